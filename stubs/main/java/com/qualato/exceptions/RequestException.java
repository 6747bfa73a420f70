/*
 * Stand-in for the missing client library of the player service: its request failure.
 */
package com.qualato.exceptions;

/**
 * A request to the service that failed: bad address or parameter, network error, unreadable or
 * error answer.
 */
public class RequestException extends Exception {

    private static final long serialVersionUID = 1L;

    public RequestException(final String message) {
        super(message);
    }

    public RequestException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
