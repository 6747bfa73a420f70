/*
 * Runs the first player's pick() on each call and finishes once that call returns true.
 */
package fr.renvedor.game.controller.states;

import com.badlogic.gdx.utils.Array;

import fr.renvedor.game.controller.Player;

public class StatePick extends State {

	@Override
	public void run(Array<Player> players) {
		Player player1 = players.get(0);
		isOver = player1.pick();
	}

	@Override
	public int getIdentifier() {
		return 3;
	}

}
