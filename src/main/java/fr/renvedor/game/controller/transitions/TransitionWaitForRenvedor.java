/*
 * Returns choice 9 once waitForGuiAnswer() is true; otherwise it looks up -1, which finds a choice
 * only if one uses that identifier.
 */
package fr.renvedor.game.controller.transitions;

import fr.renvedor.game.controller.Player;
import fr.renvedor.game.controller.states.State;

public class TransitionWaitForRenvedor extends Transition {

	@Override
	public State selectState(Player player) {
		int identifier = player.waitForGuiAnswer() ? 9 : -1;
		return findStateInList(identifier);
	}
}
