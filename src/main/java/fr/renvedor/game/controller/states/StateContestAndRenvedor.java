package fr.renvedor.game.controller.states;

import com.badlogic.gdx.utils.Array;

import fr.renvedor.game.controller.Player;

public class StateContestAndRenvedor extends State {

	/**
	 * Uses only the first player; the state ends once contestAndRenvedor() returns true.
	 */
	@Override
	public void run(Array<Player> players) {
		Player player1 = players.get(0);
		isOver = player1.contestAndRenvedor();
	}

	@Override
	public int getIdentifier() {
		return 9;
	}

}
