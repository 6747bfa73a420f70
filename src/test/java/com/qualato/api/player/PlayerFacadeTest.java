/*
 * JUnit tests of PlayerFacade, each run against a new PlayerServiceStandIn on the loopback
 * interface. Port 0 is requested and the facade's base URL is built from getPort(). setUp creates
 * one player in the shared game and asserts that it worked, and tearDown stops the service so none
 * outlives its test. Missing players and data are expected to come back as RequestException. Rank,
 * count and score history are checked against the scores written.
 */
package com.qualato.api.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.qualato.exceptions.RequestException;
import com.qualato.model.PlayerFields;
import com.qualato.model.Score;
import com.qualato.service.PlayerServiceStandIn;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * PlayerFacade's calls against the stand-in of the player service on 127.0.0.1.
 */
public class PlayerFacadeTest {

    private static final String GAME = "game";

    private PlayerServiceStandIn service;
    private PlayerFacade players;

    @Before
    public void setUp() throws Exception {
        service = new PlayerServiceStandIn("127.0.0.1", 0);
        players = new PlayerFacade("http://127.0.0.1:" + service.getPort() + "/", "key");
        // Every test therefore starts from this one player on a service of its own.
        assertTrue(players.createPlayer(GAME, "alice", "secret"));
    }

    @After
    public void tearDown() {
        service.stop();
    }

    @Test
    public void createAndGetPlayer() throws Exception {
        assertEquals("alice", players.getPlayer(GAME, "alice").getUsername());
        // An unknown user name is expected to fail with RequestException rather than return null.
        assertThrows(RequestException.class, () -> players.getPlayer(GAME, "nobody"));
    }

    @Test
    public void updateAndReadField() throws Exception {
        assertTrue(players.updatePlayerField(GAME, "alice", PlayerFields.FIRST_NAME, "Alice"));
        assertEquals("Alice", players.getPlayerField(GAME, "alice", PlayerFields.FIRST_NAME));
    }

    @Test
    public void setGetUnsetData() throws Exception {
        assertTrue(players.setPlayerData(GAME, "alice", "color", "blue"));
        assertEquals("blue", players.getPlayerData(GAME, "alice", "color"));
        assertTrue(players.unsetPlayerData(GAME, "alice", "color"));
        // Once unset, the key reads as missing and the lookup throws.
        assertThrows(RequestException.class, () -> players.getPlayerData(GAME, "alice", "color"));
    }

    @Test
    public void rankAndCount() throws Exception {
        players.createPlayer(GAME, "bob", "pass");
        players.updatePlayerField(GAME, "alice", PlayerFields.SCORE, "100");
        players.updatePlayerField(GAME, "bob", PlayerFields.SCORE, "200");
        // With scores of 200 against 100 the second player leads, so the first player ranks 2;
        // higher scores rank first.
        assertEquals(2, players.getPlayerRank(GAME, "alice"));
        assertEquals(2, players.countPlayers(GAME));
    }

    @Test
    public void scores() throws Exception {
        for (final String score : new String[] {"100", "300", "200"}) {
            players.updatePlayerField(GAME, "alice", PlayerFields.SCORE, score);
        }
        final List<Score> scores = players.getPlayerScores(GAME, "alice");
        assertEquals(3, scores.size());
        // Each update adds a score to the history, listed highest first as 300, 200, 100, so index
        // 0 holds 300 and index 2 holds 100.
        assertEquals(300, scores.get(0).getScore());
        assertEquals(100, scores.get(2).getScore());
    }

    @Test
    public void deletePlayer() throws Exception {
        assertTrue(players.deletePlayer(GAME, "alice"));
        assertThrows(RequestException.class, () -> players.getPlayer(GAME, "alice"));
        // Deleting the only player leaves the game empty.
        assertEquals(0, players.countPlayers(GAME));
    }
}
