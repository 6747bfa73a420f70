/*
 * Sends its message when the turn passes to the next player, or once on first entry, and always
 * finishes in a single run.
 */
package fr.renvedor.game.controller.states;

import com.badlogic.gdx.utils.Array;

import fr.renvedor.game.controller.MessageBox;
import fr.renvedor.game.controller.Player;

public class StatePlayerChange extends StateSendMessage {

	/**
	 * TransitionGameOver sets this back to true when the player plays again, so the message is
	 * sent once more.
	 */
	private boolean firstTime = true;

	public StatePlayerChange(int identifier, MessageBox msgBox, int message) {
		super(identifier, msgBox, message);
	}
	
	@Override
	public void run(Array<Player> players) {
		Player player1 = players.get(0);
		if (player1.isTurnOver()) {
			player1.setTurnOver(false);
			// Rotate the players so that the next one comes first
			for (int i = 0; i < players.size - 1; i++)
				players.swap(i, i + 1);
			players.get(0).setFirstMoveOfTheTurn(true);
			super.run(players);
		} else if (isFirstTime()) {
			super.run(players);
			setFirstTime(false);
		}
		isOver = true;
	}

	public boolean isFirstTime() {
		return firstTime;
	}

	public void setFirstTime(boolean firstTime) {
		this.firstTime = firstTime;
	}
}
