/*
 * Lets players run this state's transition and stores the state they return as nextState,
 * finishing only once that result is not null.
 */
package fr.renvedor.game.controller.states;

import com.badlogic.gdx.utils.Array;

import fr.renvedor.game.controller.Player;
import fr.renvedor.game.controller.transitions.Transition;

import java.util.Iterator;

public class StateExecuteTransition extends State {

	private int identifier;

	public StateExecuteTransition(int identifier, Transition trans) {
		super(trans);
		this.identifier = identifier;
	}

	@Override
	public void run(Array<Player> players) {
		isOver = false;
		if (transition != null) {
			if (inversePlayers) {
				// With inversePlayers, every player after the first runs the transition, and only
				// the last player's result is kept.
				Iterator<Player> iterator = players.iterator();
				iterator.next();
				while (iterator.hasNext())
					nextState = iterator.next().executeTransition(transition);
			} else
				nextState = players.get(0).executeTransition(transition);
			if (nextState != null)
				isOver = true;
		}
	}

	@Override
	public int getIdentifier() {
		return identifier;
	}

}
