/*
 * Stand-in for the missing client library of the player service: one score of a player.
 */
package com.qualato.model;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One score of a player, as the service sends it.
 */
public class Score {

    @JsonProperty
    private long score;
    @JsonProperty
    private String created;

    public long getScore() {
        return score;
    }

    public String getCreated() {
        return created;
    }
}
