/*
 * Holds the candidate next states of a branch. Subclasses pick one in selectState() from the
 * player's answer, and the finders let State.getState() search through the branch by identifier.
 */
package fr.renvedor.game.controller.transitions;

import com.badlogic.gdx.utils.Array;

import fr.renvedor.game.controller.Player;
import fr.renvedor.game.controller.states.State;

import java.util.Iterator;

public abstract class Transition {

	protected Array<State> choices;

	public Transition() {
		choices = new Array<State>();
	}

	public abstract State selectState(Player player);

	public State addState(State state) {
		choices.add(state);
		return state;
	}

	/**
	 * Returns the first choice with a matching identifier, or null when none matches.
	 */
	public State findStateInList(int identifier) {
		State result = null;
		Iterator<State> iterator = choices.iterator();
		while (iterator.hasNext()) {
			result = iterator.next();
			if (result.getIdentifier() == identifier)
				return result;
		}
		return null;
	}

	public State findStateRecursively(int searchedIdentifier, boolean loop) {
		State state = null, st;
		Iterator<State> iterator = choices.iterator();
		while (iterator.hasNext()) {
			st = iterator.next();
			if (st.getIdentifier() == searchedIdentifier)
				return st;
			// Descends through the choice's own links, and the first branch that finds a match
			// wins.
			state = st.getState(searchedIdentifier,loop);
			if (state != null)
				break;
		}
		return state;
	}
}
