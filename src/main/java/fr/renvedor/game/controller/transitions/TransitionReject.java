/*
 * Returns the first choice once reject() is true and null otherwise, so at least one choice must
 * be added.
 */
package fr.renvedor.game.controller.transitions;

import fr.renvedor.game.controller.Player;
import fr.renvedor.game.controller.states.State;

public class TransitionReject extends Transition {

	@Override
	public State selectState(Player player) {
		if (player.reject())
			return choices.get(0);
		else
			return null;
	}
}
