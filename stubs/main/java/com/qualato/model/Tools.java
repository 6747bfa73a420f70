/*
 * Stand-in for the missing client library of the player service: helpers of the facades.
 */
package com.qualato.model;

import com.qualato.exceptions.RequestException;
import com.qualato.http.HttpClient;
import com.qualato.http.Petition;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Helpers of the facades: boolean answers and parameter values.
 */
public final class Tools {

    private Tools() {
    }

    /**
     * Sends the petition and returns the answer's "success"; throws when the answer has none
     * (an "error" answer).
     */
    public static boolean getBooleanAnswer(final Petition pet, final HttpClient client) throws RequestException {
        final String response;
        try {
            response = client.doPost(pet);
        } catch (final IOException ex) {
            throw new RequestException("Something went wrong sending the request", ex);
        }
        final JsonNode tree;
        try {
            tree = new ObjectMapper().readTree(response);
        } catch (final IOException ex) {
            throw new RequestException("JSON error", ex);
        }
        if (tree.findValue("success") == null) {
            throw new RequestException("Request error: " + tree.findValue("error"));
        }
        return tree.findValue("success").asBoolean();
    }

    /** The number as text, null for null (an unset field). */
    public static String NumericToString(final Number value) {
        return value == null ? null : value.toString();
    }

    /** The list as comma-separated text, null for null (an unset field). */
    public static String ListToString(final List<?> list) {
        return list == null ? null : list.stream().map(String::valueOf).collect(Collectors.joining(","));
    }
}
