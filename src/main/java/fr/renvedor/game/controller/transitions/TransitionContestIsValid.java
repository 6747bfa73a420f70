/*
 * Branches on the validity of the player's last move: choice 30 when valid, choice 31 when not.
 */
package fr.renvedor.game.controller.transitions;

import fr.renvedor.game.controller.Player;
import fr.renvedor.game.controller.states.State;

public class TransitionContestIsValid extends Transition {

	@Override
	public State selectState(Player player) {
		int identifier = player.getLastMoveValidity() ? 30 : 31;
		return findStateInList(identifier);
	}
}
