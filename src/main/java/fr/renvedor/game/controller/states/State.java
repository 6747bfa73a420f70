/*
 * Base of a graph of game states: run() acts for the players and sets isOver, and each state links
 * onward either through a Transition whose choices branch or through a single nextState.
 * getState() walks this graph depth-first by identifier, and the initial-state flag with nbLoop
 * stops a search that comes back to its start.
 */
package fr.renvedor.game.controller.states;

import com.badlogic.gdx.utils.Array;

import fr.renvedor.game.controller.Player;
import fr.renvedor.game.controller.transitions.Transition;

public abstract class State {

	protected Transition transition;
	/**
	 * Subclasses that read this act for every player except the first, rather than for the first
	 * one.
	 */
	protected boolean inversePlayers;
	private boolean initialState;
	
	public State() {
		this.transition = null;
		this.inversePlayers = false;
		this.initialState = false;
	}

	public State(Transition transition) {
		this.transition = transition;
		this.inversePlayers = false;
		this.initialState = false;
	}
	
	/**
	 * Counts visits to the initial state in non-looping searches; resetLoop() must clear it before
	 * each new search, or the first visit already counts as the second.
	 */
	private int nbLoop = 0;
	protected State nextState = null;
	protected boolean isOver = false;

	public abstract void run(Array<Player> players);

	public boolean isOver() {
		return isOver;
	}

	public State setNextState(State state) {
		nextState = state;
		return nextState;
	}
	
	public abstract int getIdentifier();
	
	public State getState(int searchedIdentifier, boolean loop) {
		State state = null;
		// Stop once the search has come back to the initial state
		if (isInitialState() && !loop) {
			nbLoop++;
			if (nbLoop > 1)
				return null;
		}
		// When a transition is set it is searched in place of nextState, even if nextState is also
		// set.
		if (getIdentifier() == searchedIdentifier)
			state = this;
		else if (transition != null)
			state = transition.findStateRecursively(searchedIdentifier,loop);
		else if (nextState != null)
			state = nextState.getState(searchedIdentifier,loop);
		return state;
	}

	public void resetLoop() {
		nbLoop = 0;
	}
	
    public State next() {
        return nextState;
    }
	
	/** Method to be called to set the inverse players state. */
	public void setInversePlayers(boolean inversePlayers) {
		this.inversePlayers = inversePlayers;
	}
	
	/** Method to return the transition. */
	public Transition getTransition() {
		return transition;
	}
	
	public boolean isInitialState() {
		return initialState;
	}

	public void setInitialState(boolean initialState) {
		this.initialState = initialState;
	}
}
