/*
 * Checks that a player's decisions and draws travel over a local TCP link. Two connections share a
 * free port; one ends up master and the other client. An emitting player writes to one connection
 * while a receiving copy reads from the other. The copy reports -1 until data arrives, so the test
 * polls it under a deadline.
 */
package fr.renvedor.game.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;

/**
 * Two devices on this machine: one connection listens as master, the other joins it as client;
 * what this device's player decides and draws reaches the other device's copy of it.
 */
public class NetworkPlayersTest {

    /**
     * Polls every 10 ms for up to 5 s, then asserts, so a connection that never comes up fails
     * here and not later.
     */
    private static void waitFor(TCPConnexion connexion) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!connexion.isInitialized() && System.currentTimeMillis() < end)
            Thread.sleep(10);
        assertTrue(connexion.isInitialized());
    }

    @Test
    public void aDecisionAndADrawReachTheOtherDevice() throws Exception {
        new TCPConnexion().dispose();
        // Port 0 makes the system choose a free port. The socket is closed at the end of the try,
        // and only its number is passed on through the system property both connections read.
        try (ServerSocket freePort = new ServerSocket(0)) {
            System.setProperty("fr.renvedor.tcp.port", "" + freePort.getLocalPort());
        }
        TCPConnexion here = new TCPConnexion(), there = new TCPConnexion();
        here.intializeConnection();
        there.intializeConnection();
        waitFor(here);
        waitFor(there);
        // Cleared once both connections are up, so the port does not leak into other tests.
        System.clearProperty("fr.renvedor.tcp.port");
        // Exactly one of the two joined as client; the other listens as master.
        assertNotEquals(here.isClient(), there.isClient());

        PlayerTCPEmission player = new PlayerTCPEmission();
        // The controllers are built with null saver and null definitions; they are only registered
        // with the players.
        player.registerGameController(new GameController(null, false, null));
        player.setOutputStream(here.getOutputStream());
        PlayerTCPReception copy = new PlayerTCPReception();
        copy.registerGameController(new GameController(null, false, null));
        copy.setInputStream(there.getInputStream());

        // Nothing has been sent yet, so the copy has no decision to report.
        assertEquals(-1, copy.pickOrReject());
        // Under 3 letters the player picks without being asked.
        assertEquals(3, player.pickOrReject());
        player.pick();
        // One 5 s deadline covers both polling loops below: the decision first, then the drawn
        // letters.
        long end = System.currentTimeMillis() + 5000;
        int decision;
        while ((decision = copy.pickOrReject()) == -1 && System.currentTimeMillis() < end)
            Thread.sleep(10);
        assertEquals(3, decision);
        while (!copy.pick() && System.currentTimeMillis() < end)
            Thread.sleep(10);
        // 3 letters are picked on top of the 3 already held, giving 6, and the copy's rack matches
        // the sender's letter for letter.
        assertEquals(6, copy.getRackLetters().size);
        assertEquals(player.getRackLetters().toString(""), copy.getRackLetters().toString(""));

        here.dispose();
        there.dispose();
    }
}
