package fr.renvedor.game.controller;

/**
 * Gives how long a computed action waits before it is shown.
 */
public interface RandomDurationComputer {

    /**
     * @return a duration in seconds
     */
    int getDuration();
}
