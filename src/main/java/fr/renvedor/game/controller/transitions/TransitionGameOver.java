/*
 * When the player plays again, re-arms state 18's first-time message and returns the first choice;
 * otherwise it returns null.
 */
package fr.renvedor.game.controller.transitions;

import fr.renvedor.game.controller.Player;
import fr.renvedor.game.controller.states.State;
import fr.renvedor.game.controller.states.StatePlayerChange;

public class TransitionGameOver extends Transition {

	@Override
	public State selectState(Player player) {
		if (player.playAgain()) {
			// State 18 must be reachable from the first choice and must be a StatePlayerChange.
			StatePlayerChange st = (StatePlayerChange) choices.get(0).getState(18, true);
			st.setFirstTime(true);
			return choices.get(0);
		}
		return null;
	}
}
