/*
 * Stand-in of the remote player service, for the tests and the example only (not the real service):
 * a plain HTTP server on this machine that keeps players in memory and answers PlayerFacade's
 * requests in the JSON shapes it reads. Date, platform and difficulty filters are ignored.
 */
package com.qualato.service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Answers POST {base}/{method} with form parameters; every answer is JSON with status 200, failures
 * as {"error": "..."}. One thread serves the requests, so the plain maps need no locking.
 */
public class PlayerServiceStandIn {

    /** Parameters of editPlayer that are not player fields. */
    private static final Set<String> NOT_FIELDS = Set.of("api_key", "game_id", "response", "username");

    private record ScoreEntry(long score, String created) {
    }

    private static class StoredPlayer {
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, String> data = new HashMap<>();
        final List<ScoreEntry> scores = new ArrayList<>();
    }

    private final HttpServer server;
    private final ObjectMapper mapper = new ObjectMapper();
    /** Players by game id, then by username. */
    private final Map<String, Map<String, StoredPlayer>> games = new HashMap<>();

    /** Starts serving at address:port (port 0: any free port). */
    public PlayerServiceStandIn(final String address, final int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(address, port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(final HttpExchange exchange) throws IOException {
        final Map<String, String> params = new HashMap<>();
        final String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (final String pair : body.split("&")) {
            final int eq = pair.indexOf('=');
            params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        final String path = exchange.getRequestURI().getPath();
        Object answer;
        try {
            answer = answer(path.substring(path.lastIndexOf('/') + 1), params);
        } catch (final IllegalArgumentException ex) {
            answer = Map.of("error", ex.getMessage());
        }
        final byte[] json = mapper.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    private Object answer(final String method, final Map<String, String> params) {
        final Map<String, StoredPlayer> players = games.computeIfAbsent(params.get("game_id"), k -> new HashMap<>());
        final String username = params.get("username");
        if (method.equals("countPlayers")) {
            return Map.of("players", players.size());
        }
        if (method.equals("createPlayer")) {
            if (players.containsKey(username)) {
                throw new IllegalArgumentException("Player already exists");
            }
            final StoredPlayer created = new StoredPlayer();
            created.fields.put("username", username);
            created.fields.put("password", params.get("password"));
            created.fields.put("created", LocalDateTime.now().toString());
            players.put(username, created);
            return Map.of("success", true);
        }
        final StoredPlayer player = players.get(username);
        if (player == null) {
            throw new IllegalArgumentException("Unknown player");
        }
        final String key = params.get("key");
        switch (method) {
        case "editPlayer":
            params.forEach((name, value) -> {
                if (!NOT_FIELDS.contains(name)) {
                    setField(player, name, value);
                }
            });
            return Map.of("success", true);
        case "deletePlayer":
            players.remove(username);
            return Map.of("success", true);
        case "getPlayer":
            for (final String checked : List.of("password", "email")) {
                if (params.containsKey(checked) && !params.get(checked).equals(player.fields.get(checked))) {
                    throw new IllegalArgumentException("Wrong " + checked);
                }
            }
            final Map<String, String> shown = new LinkedHashMap<>(player.fields);
            shown.remove("password");
            return Map.of("Player", shown);
        case "getPlayerField":
            return Map.of(params.get("field"), player.fields.getOrDefault(params.get("field"), ""));
        case "updatePlayerField":
            setField(player, params.get("field"), params.get("value"));
            return Map.of("success", true);
        case "getPlayerRank":
            final long score = scoreOf(player);
            return Map.of("rank", 1 + players.values().stream().filter(other -> scoreOf(other) > score).count());
        case "getPlayerScores":
            return Map.of("scores", scores(player, params));
        case "getPlayerData":
            if (!player.data.containsKey(key)) {
                throw new IllegalArgumentException("Unknown key");
            }
            return Map.of(key, player.data.get(key));
        case "setPlayerData":
            player.data.put(key, params.get("value"));
            return Map.of("success", true);
        case "unsetPlayerData":
            return Map.of("success", player.data.remove(key) != null);
        default:
            throw new IllegalArgumentException("Unknown method " + method);
        }
    }

    /** Sets a field; a new score is also kept in the player's scores. */
    private static void setField(final StoredPlayer player, final String name, final String value) {
        player.fields.put(name, value);
        if (name.equals("score")) {
            player.scores.add(new ScoreEntry(Long.parseLong(value), LocalDateTime.now().toString()));
        }
    }

    private static long scoreOf(final StoredPlayer player) {
        final String score = player.fields.get("score");
        return score == null ? 0 : Long.parseLong(score);
    }

    /** The player's scores as {"Score": {...}} entries, sorted, then cut by limit ("count" or "start,count"; -1: all). */
    private static List<Object> scores(final StoredPlayer player, final Map<String, String> params) {
        Comparator<ScoreEntry> order = "created".equals(params.get("order_by"))
                ? Comparator.comparing(ScoreEntry::created) : Comparator.comparingLong(ScoreEntry::score);
        if ("desc".equals(params.get("order"))) {
            order = order.reversed();
        }
        final List<ScoreEntry> sorted = new ArrayList<>(player.scores);
        sorted.sort(order);
        final String[] limit = params.getOrDefault("limit", "-1").split(",");
        final int start = Math.min(limit.length > 1 ? Integer.parseInt(limit[0]) : 0, sorted.size());
        final int count = Integer.parseInt(limit[limit.length - 1]);
        final int end = count < 0 ? sorted.size() : Math.min(sorted.size(), start + count);
        final List<Object> entries = new ArrayList<>();
        for (final ScoreEntry entry : sorted.subList(start, end)) {
            entries.add(Map.of("Score", Map.of("score", entry.score(), "created", entry.created())));
        }
        return entries;
    }
}
