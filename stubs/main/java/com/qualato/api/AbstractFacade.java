/*
 * Stand-in for the missing client library of the player service: the base of its facades.
 */
package com.qualato.api;

import com.qualato.http.HttpClient;

/**
 * Holds what every facade needs to send its requests: the service address, the API key and the
 * HTTP client.
 */
public abstract class AbstractFacade {

    /** Service address; each facade appends its method name to it. */
    protected final String requestUrl;
    protected final String apiKey;
    protected final HttpClient client;

    protected AbstractFacade(final String requestUrl, final String apiKey) {
        this.requestUrl = requestUrl;
        this.apiKey = apiKey;
        this.client = new HttpClient();
    }
}
