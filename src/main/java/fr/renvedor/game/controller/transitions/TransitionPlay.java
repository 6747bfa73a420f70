/*
 * Returns null until play() succeeds, then sends a human player to choice 14 and an AI player to
 * choice 23 or 28.
 */
package fr.renvedor.game.controller.transitions;

import fr.renvedor.game.controller.Player;
import fr.renvedor.game.controller.PlayerAI;
import fr.renvedor.game.controller.states.State;

public class TransitionPlay extends Transition {

	@Override
	public State selectState(Player player) {
		if (player.play()) {
			if (player instanceof PlayerAI) {
				// check that the last line was played
				if (player.isInLastLineMode(true) && player.hasPlayedOnLastLine() && !player.isDemoMode())
					return findStateInList(23);
				else
					return findStateInList(28);
			} else
				return findStateInList(14);
		} else
			return null;
	}
}
