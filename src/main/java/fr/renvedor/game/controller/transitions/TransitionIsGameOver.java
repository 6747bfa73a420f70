/*
 * Plays a ding when the current player is an AI, then picks choice 17 if the game is over and
 * choice 18 otherwise.
 */
package fr.renvedor.game.controller.transitions;

import fr.renvedor.Renvedor;
import fr.renvedor.game.controller.Player;
import fr.renvedor.game.controller.PlayerAI;
import fr.renvedor.game.controller.states.State;

public class TransitionIsGameOver extends Transition {

	@Override
	public State selectState(Player player) {
		if (player instanceof PlayerAI)
			Renvedor.soundPlayer.playDing();
		if (player.isGameOver())
			return findStateInList(17);
		else
			return findStateInList(18);
		
	}
}
