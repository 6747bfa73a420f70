/*
 * Walks through the PlayerFacade calls against a PlayerServiceStandIn and prints each result
 * instead of asserting, so the output shows what each call returns. It creates a player, replaces
 * it with a Player built from JSON, reads and updates fields, ranks two players, lists scores, and
 * sets and clears custom data. It then deletes the player and prints the RequestException that a
 * later lookup raises. The service is stopped in finally, so a failing call still shuts it down.
 */
package com.qualato.api.player;

import com.qualato.exceptions.RequestException;
import com.qualato.model.Player;
import com.qualato.model.PlayerFields;
import com.qualato.model.Score;
import com.qualato.service.PlayerServiceStandIn;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;

/**
 * Example (run on request only: its name is not one that surefire runs by default): starts the
 * stand-in of the player service on 127.0.0.1 and makes PlayerFacade's calls against it, printing
 * the answers.
 */
public class PlayerServiceExample {

    @Test
    public void run() throws Exception {
        final PlayerServiceStandIn service = new PlayerServiceStandIn("127.0.0.1", 0);
        try {
            // Port 0 is passed when starting, so the URL is built from the port the service
            // reports.
            final PlayerFacade players = new PlayerFacade("http://127.0.0.1:" + service.getPort() + "/", "example-key");
            final String game = "example";

            System.out.println("createPlayer alice: " + players.createPlayer(game, "alice", "secret"));
            // A Player read from its wire form, as the service would send it.
            final Player edited = new ObjectMapper().readValue(
                    "{\"username\": \"alice\", \"first_name\": \"Alice\", \"score\": \"120\", \"achievements\": \"first,fast\"}",
                    Player.class);
            // Called after Jackson has filled the fields and before the object is sent with
            // editPlayer.
            edited.deserializeLists();
            System.out.println("editPlayer alice: " + players.editPlayer(game, edited));
            // This lookup uses the four-argument getPlayer with the password, unlike the
            // two-argument one used after the delete.
            final Player alice = players.getPlayer(game, "alice", "secret", "");
            System.out.println("getPlayer alice: " + alice.getFirstName() + ", score " + alice.getScore() + ", achievements "
                    + alice.getAchievements());

            System.out.println("updatePlayerField score 300: " + players.updatePlayerField(game, "alice", PlayerFields.SCORE, "300"));
            System.out.println("getPlayerField score: " + players.getPlayerField(game, "alice", PlayerFields.SCORE));

            players.createPlayer(game, "bob", "pass");
            players.updatePlayerField(game, "bob", PlayerFields.SCORE, "500");
            // The second player's 500 beats 300, so with higher scores ranking first, as
            // PlayerFacadeTest expects, this prints 2.
            System.out.println("getPlayerRank alice: " + players.getPlayerRank(game, "alice"));
            System.out.println("countPlayers: " + players.countPlayers(game));
            for (final Score score : players.getPlayerScores(game, "alice")) {
                System.out.println("getPlayerScores alice: " + score.getScore() + " at " + score.getCreated());
            }

            System.out.println("setPlayerData color: " + players.setPlayerData(game, "alice", "color", "blue"));
            System.out.println("getPlayerData color: " + players.getPlayerData(game, "alice", "color"));
            System.out.println("unsetPlayerData color: " + players.unsetPlayerData(game, "alice", "color"));

            System.out.println("deletePlayer alice: " + players.deletePlayer(game, "alice"));
            // Only the failure path prints; a lookup that still succeeded would print nothing
            // here.
            try {
                players.getPlayer(game, "alice");
            } catch (final RequestException ex) {
                System.out.println("getPlayer alice after delete: " + ex.getMessage());
            }
            // The second player remains, so this prints one fewer than the earlier count.
            System.out.println("countPlayers: " + players.countPlayers(game));
        } finally {
            service.stop();
        }
    }
}
