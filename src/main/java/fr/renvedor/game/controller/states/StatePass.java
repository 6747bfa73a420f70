/*
 * Ends the first player's turn by setting its turn-over flag, and finishes on the first run.
 */
package fr.renvedor.game.controller.states;

import com.badlogic.gdx.utils.Array;

import fr.renvedor.game.controller.Player;

public class StatePass extends State {

    @Override
    public void run(Array<Player> players) {
        Player player1 = players.get(0);
        player1.setTurnOver(true);
        isOver = true;
    }

    @Override
    public int getIdentifier() {
        return 7;
    }

}
