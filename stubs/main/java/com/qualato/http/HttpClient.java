/*
 * Stand-in for the missing client library of the player service: its HTTP client.
 */
package com.qualato.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Sends petitions to the service.
 */
public class HttpClient {

    /** Sends the petition as a form-encoded POST and returns the body of the answer. */
    public String doPost(final Petition pet) throws IOException {
        final HttpURLConnection con = (HttpURLConnection) pet.getUrl().openConnection();
        try {
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = con.getOutputStream()) {
                out.write(pet.getBody().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = con.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            con.disconnect();
        }
    }
}
