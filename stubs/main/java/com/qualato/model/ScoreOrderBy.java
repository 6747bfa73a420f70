/*
 * Stand-in for the missing client library of the player service: what scores are sorted by.
 */
package com.qualato.model;

/**
 * What a player's scores are sorted by.
 */
public enum ScoreOrderBy {
    SCORE, CREATED
}
