/*
 * Stand-in for the missing client library of the player service: a sort direction.
 */
package com.qualato.model;

/**
 * Sort direction.
 */
public enum OrderBy {
    ASC, DESC
}
