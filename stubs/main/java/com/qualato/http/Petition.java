/*
 * Stand-in for the missing client library of the player service: one request and its parameters.
 */
package com.qualato.http;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * One request: its address and its form-encoded parameters, the API key first.
 */
public class Petition {

    private final URL url;
    private final StringBuilder body = new StringBuilder();

    public Petition(final String url, final String apiKey) throws MalformedURLException {
        this.url = new URL(url);
        body.append("api_key=").append(URLEncoder.encode(apiKey, StandardCharsets.UTF_8));
    }

    /** Adds a parameter, its value URL-encoded as UTF-8. */
    public void addParameter(final String name, final String value) throws UnsupportedEncodingException {
        body.append('&').append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }

    /** As addParameter(name, value), but an optional parameter with no value (null or empty) is left out. */
    public void addParameter(final String name, final String value, final boolean optional) throws UnsupportedEncodingException {
        if (!optional || (value != null && !value.isEmpty())) {
            addParameter(name, value);
        }
    }

    public URL getUrl() {
        return url;
    }

    /** The parameters, form-encoded. */
    public String getBody() {
        return body.toString();
    }
}
