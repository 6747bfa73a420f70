/*
 * Picks the choice whose identifier playOrPass() returns, or null when none matches.
 */
package fr.renvedor.game.controller.transitions;

import fr.renvedor.game.controller.Player;
import fr.renvedor.game.controller.states.State;

public class TransitionPlayOrPass extends Transition {

	@Override
	public State selectState(Player player) {
		return findStateInList(player.playOrPass());
	}
}
