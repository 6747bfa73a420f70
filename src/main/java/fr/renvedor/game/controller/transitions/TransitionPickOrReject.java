/*
 * Asks pick-or-reject only on the first move of a turn, and later moves go to choice 3.
 */
package fr.renvedor.game.controller.transitions;

import fr.renvedor.game.controller.Player;
import fr.renvedor.game.controller.states.State;

public class TransitionPickOrReject extends Transition {

	@Override
	public State selectState(Player player) {
		if (player.isFirstMoveOfTheTurn()) {
			int query = player.pickOrReject();
			State result = findStateInList(query);
			// An answer that matches no choice keeps the flag set, so the player is asked again on
			// the next call.
			if (result != null)
				player.setFirstMoveOfTheTurn(false);
			return result;
		} else
			return findStateInList(3);
	}

}
