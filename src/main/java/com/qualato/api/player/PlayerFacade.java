/*
 * Wraps a remote player service. Each method builds a Petition aimed at requestUrl plus an action
 * name and signed with apiKey, then adds form parameters, and every request asks for a JSON
 * response. Write-style calls (create, edit, delete, update field, set and unset data) pass the
 * Petition and the inherited client to Tools.getBooleanAnswer. Read calls post through the client
 * themselves and parse the reply with a Jackson ObjectMapper, looking for an expected key and
 * falling back to an "error" key. URL and encoding failures, and in the read calls transport and
 * parsing failures too, are rethrown as RequestException, while convenience overloads fill
 * optional arguments with empty strings or -1 and delegate to the full version.
 */
package com.qualato.api.player;

import com.qualato.api.AbstractFacade;
import com.qualato.exceptions.RequestException;
import com.qualato.http.Petition;
import com.qualato.model.EnumToField;
import com.qualato.model.OrderBy;
import com.qualato.model.Player;
import com.qualato.model.PlayerFields;
import com.qualato.model.Score;
import com.qualato.model.ScoreOrderBy;
import com.qualato.model.Tools;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Declares no fields of its own, so requestUrl, apiKey and client all come from AbstractFacade,
 * and each call works on a fresh Petition and, when parsing, a fresh ObjectMapper.
 */
public class PlayerFacade extends AbstractFacade implements PlayerInterface {

    /**
     * Action names are later concatenated straight onto requestUrl with no separator added, so a
     * base ending in "/api/" yields "/api/createPlayer".
     */
    public PlayerFacade(final String requestUrl, final String apiKey) {
        super(requestUrl, apiKey);
    }

    @Override
    public boolean createPlayer(final String gameId, final String username, final String password) throws RequestException {

        // value is set just before each addParameter call so that an UnsupportedEncodingException
        // can name the value that was being added when it failed.
        String value = null;

        try {
            // The endpoint is requestUrl with the action name appended, and the key travels with
            // the Petition rather than as a parameter added here.
            Petition pet = new Petition(requestUrl + "createPlayer", this.apiKey);

            value = gameId;
            pet.addParameter("game_id", gameId);
            value = "json";
            pet.addParameter("response", "json");
            value = username;
            pet.addParameter("username", username);
            value = password;
            pet.addParameter("password", password);

            // Sending the request and reading its yes/no reply are left to Tools.getBooleanAnswer
            // with the shared client, so only URL and encoding failures are translated in this
            // method.
            return Tools.getBooleanAnswer(pet, client);
        } catch (final MalformedURLException ex) {
            // The message carries the full action URL that was being built, so a bad base URL
            // shows up with its suffix.
            throw new RequestException("Bad URL: " + this.requestUrl + "createPlayer", ex);
        } catch (final UnsupportedEncodingException ex) {
            throw new RequestException("Bad encoding for parameter value: " + value, ex);
        }
    }

    @Override
    public boolean editPlayer(final String gameId, final Player player) throws RequestException {
        try {
            final Petition pet = new Petition(requestUrl + "editPlayer", this.apiKey);

            // Only game_id, response and username use the two-argument addParameter; every
            // property after them is added with the three-argument form and true.
            pet.addParameter("game_id", gameId);
            pet.addParameter("response", "json");
            pet.addParameter("username", player.getUsername());
            pet.addParameter("password", player.getPassword(), true);
            pet.addParameter("score", Tools.NumericToString(player.getScore()), true);
            pet.addParameter("difficulty", Tools.NumericToString(player.getDifficulty()), true);
            pet.addParameter("unique_id", Tools.NumericToString(player.getUniqueId()), true);
            pet.addParameter("first_name", player.getFirstName(), true);
            pet.addParameter("last_name", player.getLastName(), true);
            pet.addParameter("email", player.getEmail(), true);
            pet.addParameter("created", player.getCreated(), true);
            pet.addParameter("updated", player.getUpdated(), true);
            pet.addParameter("bonus", Tools.NumericToString(player.getBonus()), true);
            pet.addParameter("achievements", Tools.ListToString(player.getAchievements()), true);
            pet.addParameter("best_score", Tools.NumericToString(player.getBestScore()), true);
            pet.addParameter("gold", Tools.NumericToString(player.getGold()), true);
            pet.addParameter("money", Tools.NumericToString(player.getMoney()), true);
            pet.addParameter("kills", Tools.NumericToString(player.getKills()), true);
            pet.addParameter("lives", Tools.NumericToString(player.getLives()), true);
            pet.addParameter("time_played", Tools.NumericToString(player.getTimePlayed()), true);
            pet.addParameter("unlocked_levels", Tools.ListToString(player.getUnlockedLevels()), true);
            pet.addParameter("unlocked_items", Tools.ListToString(player.getUnlockedItems()), true);
            pet.addParameter("inventory", Tools.ListToString(player.getInventory()), true);
            pet.addParameter("last_level", Tools.NumericToString(player.getLastLevel()), true);
            pet.addParameter("current_level", Tools.NumericToString(player.getCurrentLevel()), true);
            pet.addParameter("current_time", Tools.NumericToString(player.getCurrentTime()), true);
            pet.addParameter("current_bonus", Tools.NumericToString(player.getCurrentBonus()), true);
            pet.addParameter("current_kills", Tools.NumericToString(player.getCurrentKills()), true);
            pet.addParameter("current_achievements", Tools.ListToString(player.getCurrentAchievements()), true);
            pet.addParameter("current_gold", Tools.NumericToString(player.getCurrentGold()), true);
            pet.addParameter("current_unlocked_levels", Tools.ListToString(player.getCurrentUnlockedLevels()), true);
            pet.addParameter("current_unlocked_items", Tools.ListToString(player.getCurrentUnlockedItems()), true);
            pet.addParameter("current_lives", Tools.NumericToString(player.getCurrentLives()), true);
            pet.addParameter("xp", Tools.NumericToString(player.getXp()), true);
            pet.addParameter("energy", Tools.NumericToString(player.getEnergy()), true);
            pet.addParameter("boost", Tools.NumericToString(player.getBoost()), true);
            pet.addParameter("latitude", Tools.NumericToString(player.getLatitude()), true);
            pet.addParameter("longitude", Tools.NumericToString(player.getLongitude()), true);
            pet.addParameter("game_state", player.getGameState(), true);
            pet.addParameter("platform", player.getPlatform(), true);

            return Tools.getBooleanAnswer(pet, client);

        } catch (final MalformedURLException ex) {
            throw new RequestException("Bad URL: " + this.requestUrl + "editPlayer", ex);
        } catch (final UnsupportedEncodingException ex) {
            throw new RequestException("Bad encoding for parameter value: ", ex);
        }
    }

    @Override
    public boolean deletePlayer(final String gameId, final String username) throws RequestException {
        try {
            final Petition pet = new Petition(requestUrl + "deletePlayer", this.apiKey);

            pet.addParameter("game_id", gameId);
            pet.addParameter("response", "json");
            pet.addParameter("username", username);

            return Tools.getBooleanAnswer(pet, client);

        } catch (final MalformedURLException ex) {
            throw new RequestException("Bad URL: " + this.requestUrl + "deletePlayer", ex);
        } catch (final UnsupportedEncodingException ex) {
            throw new RequestException("Bad encoding for parameter value: ", ex);
        }
    }

    @Override
    public Player getPlayer(final String gameId, final String username, final String password, final String email)
            throws RequestException {

        // Same tracking as in createPlayer: value names the parameter being encoded, for the error
        // message if encoding fails.
        String value = null;
        try {
            final Petition pet = new Petition(requestUrl + "getPlayer", this.apiKey);

            value = gameId;
            pet.addParameter("game_id", gameId);
            value = "json";
            pet.addParameter("response", "json");
            value = username;
            pet.addParameter("username", username);
            value = password;
            // password and email are added with the three-argument form and true, unlike the
            // identifiers above; the short overload passes empty strings for both.
            pet.addParameter("password", password, true);
            value = email;
            pet.addParameter("email", email, true);

            String response = null;
            try {

                // The raw reply is kept as a string, and an IOException from the client is wrapped
                // before any parsing starts.
                response = this.client.doPost(pet);

            } catch (final IOException ex) {
                throw new RequestException("Something went wrong sending the request", ex);
            }

            // The reply is first parsed into a tree so the presence of a Player or error key can
            // be checked before anything is bound to a class.
            final ObjectMapper map = new ObjectMapper();
            JsonNode tree;

            try {
                tree = map.readTree(response);
                // findValue searches the whole tree recursively, so a Player object nested under
                // any wrapper is found, and the first match is the one bound.
                if (tree.findValue("Player") != null) {

                    final Player player = map.readValue(tree.findValue("Player"), Player.class);
                    // deserializeLists runs on the freshly bound object, and the player is
                    // returned only after that step.
                    player.deserializeLists();

                    return player;
                } else {
                    // When no Player key exists the error node is concatenated into the message;
                    // if there is no error key either, string concatenation makes it read "Request
                    // error: null".
                    throw new RequestException("Request error: " + tree.findValue("error"));
                }

            } catch (final JsonProcessingException ex) {
                throw new RequestException("JSON error", ex);
            } catch (final IOException ex) {
                throw new RequestException("IO error", ex);
            }
        } catch (final MalformedURLException ex) {
            throw new RequestException("Bad URL: " + this.requestUrl + "getPlayer", ex);
        } catch (final UnsupportedEncodingException ex) {
            throw new RequestException("Bad encoding for parameter value: " + value, ex);
        }

    }

    @Override
    public Player getPlayer(final String gameId, final String username) throws RequestException {
        // Convenience overload that passes empty strings for password and email to the full
        // getPlayer.
        return getPlayer(gameId, username, "", "");
    }

    @Override
    public String getPlayerField(final String gameId, final String username, final PlayerFields field) throws RequestException {

        String value = null;

        try {
            final Petition pet = new Petition(requestUrl + "getPlayerField", this.apiKey);

            value = gameId;
            pet.addParameter("game_id", gameId);
            value = "json";
            pet.addParameter("response", "json");
            value = username;
            pet.addParameter("username", username);
            value = EnumToField.getValue(field);
            pet.addParameter("field", value);

            String response = null;
            try {

                response = this.client.doPost(pet);

            } catch (final IOException ex) {
                throw new RequestException("Something went wrong sending the request", ex);
            }

            final ObjectMapper map = new ObjectMapper();
            JsonNode tree;

            try {

                tree = map.readTree(response);
                if (tree.findValue(EnumToField.getValue(field)) != null) {
                    // asText gives the node's textual form, so numeric and boolean fields also
                    // come back as strings; the first match anywhere in the tree wins.
                    return tree.findValue(EnumToField.getValue(field)).asText();
                } else {
                    throw new RequestException("Request error: " + tree.findValue("error"));
                }

            } catch (final JsonProcessingException ex) {
                throw new RequestException("JSON error", ex);
            } catch (final IOException ex) {
                throw new RequestException("IO error", ex);
            }

        } catch (final MalformedURLException ex) {
            throw new RequestException("Bad URL: " + this.requestUrl + "getPlayerField", ex);
        } catch (final UnsupportedEncodingException ex) {
            throw new RequestException("Bad encoding for parameter value: " + value, ex);
        }

    }

    @Override
    public long getPlayerRank(final String gameId, final String username) throws RequestException {
        // Short overload: empty start and end dates and platform, and a difficulty of -1.
        return getPlayerRank(gameId, username, "", "", "", -1);
    }

    @Override
    public long getPlayerRank(final String gameId, final String username, final String startDate, final String endDate,
            final String platform, final int difficulty) throws RequestException {

        String value = null;
        try {
            // rank starts at -1 and stays so when the reply has neither a rank nor an error key,
            // so -1 is returned in that case instead of an exception.
            long rank = -1;
            final Petition pet = new Petition(requestUrl + "getPlayerRank", this.apiKey);

            value = gameId;
            pet.addParameter("game_id", gameId);
            value = "json";
            pet.addParameter("response", "json");
            value = username;
            pet.addParameter("username", username);
            value = startDate;
            pet.addParameter("start_date", value, true);
            value = endDate;
            pet.addParameter("end_date", value, true);
            value = platform;
            pet.addParameter("platform", platform, true);
            // Only a difficulty of exactly 0 is left out; any other value, including the -1 passed
            // by the short overload, is formatted by Tools.NumericToString and added.
            if (difficulty != 0) {
                value = Tools.NumericToString(difficulty);
                pet.addParameter("difficulty", value, true);
            }

            String response = null;
            try {

                response = this.client.doPost(pet);

            } catch (final IOException ex) {
                throw new RequestException("Something went wrong sending the request", ex);
            }

            final ObjectMapper map = new ObjectMapper();
            JsonNode tree;

            try {

                tree = map.readTree(response);
                if (tree.findValue("rank") != null) {
                    // asLong converts the first rank node found anywhere in the tree to a long.
                    rank = tree.findValue("rank").asLong();
                } else if (tree.findValue("error") != null) {
                    // Here the exception message is the error node's own toString, without the
                    // "Request error: " prefix that getPlayer uses.
                    throw new RequestException(tree.findValue("error").toString());
                }

            } catch (final JsonProcessingException ex) {
                throw new RequestException("JSON error", ex);
            } catch (final IOException ex) {
                throw new RequestException("IO error", ex);
            }

            return rank;

        } catch (final MalformedURLException ex) {
            throw new RequestException("Bad URL: " + this.requestUrl + "getPlayerRank", ex);
        } catch (final UnsupportedEncodingException ex) {
            throw new RequestException("Bad encoding for parameter value " + value, ex);
        }

    }

    @Override
    public boolean updatePlayerField(final String gameId, final String username, final PlayerFields field, final String value)
            throws RequestException {
        // The tracker is named param because value is already the name of the new field value
        // being written.
        String param = null;

        try {
            final Petition pet = new Petition(requestUrl + "updatePlayerField", this.apiKey);

            param = gameId;
            pet.addParameter("game_id", gameId);
            param = "json";
            pet.addParameter("response", "json");
            param = username;
            pet.addParameter("username", username);
            // The field enum is mapped to its wire name through EnumToField, as in getPlayerField,
            // and that name is what the service receives.
            param = EnumToField.getValue(field);
            pet.addParameter("field", param);
            param = value;
            pet.addParameter("value", value);

            return Tools.getBooleanAnswer(pet, client);

        } catch (final MalformedURLException ex) {
            throw new RequestException("Bad URL: " + this.requestUrl + "updatePlayerField", ex);
        } catch (final UnsupportedEncodingException ex) {
            throw new RequestException("Bad encoding for parameter value: " + param, ex);
        }
    }

    @Override
    public List<Score> getPlayerScores(final String gameId, final String username) throws RequestException {
        // Defaults: ordered by score descending, both limits -1, empty dates and platform, and a
        // difficulty of -1.
        return getPlayerScores(gameId, username, ScoreOrderBy.SCORE, OrderBy.DESC, -1, -1, "", "", "", -1);
    }

    @Override
    public List<Score> getPlayerScores(final String gameId, final String username, final ScoreOrderBy scoreOrderBy,
            final OrderBy orderBy, final int limitStart, final int limitEnd, final String startDate, final String endDate,
            final String platform, final int difficulty) throws RequestException {

        String value = null;
        try {
            final Petition pet = new Petition(requestUrl + "getPlayerScores", this.apiKey);

            value = gameId;
            pet.addParameter("game_id", gameId);
            value = "json";
            pet.addParameter("response", "json");
            value = username;
            pet.addParameter("username", username);
            // Both ordering enums are mapped to wire strings through EnumToField before being sent
            // as order_by and order.
            value = EnumToField.getValue(scoreOrderBy);
            pet.addParameter("order_by", value, true);
            value = EnumToField.getValue(orderBy);
            pet.addParameter("order", value, true);

            // limit is built from the two bounds: when limitStart is -1 only limitEnd is sent, via
            // Tools.NumericToString; otherwise both are joined with a comma, so limitStart 10 and
            // limitEnd 20 give "10,20".
            if (limitStart == -1) {
                value = Tools.NumericToString(limitEnd);
            } else {
                value = String.valueOf(limitStart) + "," + String.valueOf(limitEnd);
            }
            pet.addParameter("limit", value, true);
            value = startDate;
            pet.addParameter("start_date", startDate, true);
            value = endDate;
            pet.addParameter("end_date", endDate, true);
            // difficulty uses the same nonzero test as getPlayerRank; here it is added before
            // platform, which changes only the order in which parameters are added.
            if (difficulty != 0) {
                value = Tools.NumericToString(difficulty);
                pet.addParameter("difficulty", value, true);
            }
            value = platform;
            pet.addParameter("platform", platform, true);

            String response = null;
            try {

                response = this.client.doPost(pet);

            } catch (final IOException ex) {
                throw new RequestException("Something went wrong sending the request", ex);
            }

            final ObjectMapper map = new ObjectMapper();
            JsonNode tree;
            // scores stays empty when the reply holds no Score entries and no error, so an empty
            // list rather than an exception means nothing was found.
            final List<Score> scores = new ArrayList<Score>();

            try {
                tree = map.readTree(response);
                // An error key anywhere in the tree aborts the whole result; otherwise findValues
                // collects every Score field in the tree and each one is bound to a Score in the
                // order returned.
                if (tree.findValue("error") == null) {
                    final List<JsonNode> scoresNode = tree.findValues("Score");

                    for (int i = 0; i < scoresNode.size(); i++) {
                        scores.add(map.readValue(scoresNode.get(i), Score.class));
                    }
                } else {
                    throw new RequestException(tree.findValue("error").toString());
                }

            } catch (final JsonProcessingException ex) {
                throw new RequestException("JSON error", ex);
            } catch (final IOException ex) {
                throw new RequestException("IO error", ex);
            }

            return scores;

        } catch (final MalformedURLException ex) {
            throw new RequestException("Bad URL: " + this.requestUrl + "getPlayerScores", ex);
        } catch (final UnsupportedEncodingException ex) {
            throw new RequestException("Bad encoding for parameter value " + value, ex);
        }

    }

    @Override
    public long countPlayers(final String gameId) throws RequestException {
        // Short overload: no date or platform filter, and a difficulty of -1.
        return countPlayers(gameId, "", "", "", -1);
    }

    @Override
    public long countPlayers(final String gameId, final String startDate, final String endDate, final String platform,
            final int difficulty) throws RequestException {

        String value = null;
        try {
            // count defaults to -1 and is returned unchanged when the reply holds neither a
            // players key nor an error key.
            long count = -1;
            final Petition pet = new Petition(requestUrl + "countPlayers", this.apiKey);

            value = gameId;
            pet.addParameter("game_id", gameId);
            value = "json";
            pet.addParameter("response", "json");
            value = startDate;
            pet.addParameter("start_date", startDate, true);
            value = endDate;
            pet.addParameter("end_date", endDate, true);
            value = platform;
            pet.addParameter("platform", platform, true);
            if (difficulty != 0) {
                value = Tools.NumericToString(difficulty);
                pet.addParameter("difficulty", value, true);
            }

            String response = null;
            try {

                response = this.client.doPost(pet);

            } catch (final IOException ex) {
                throw new RequestException("Something went wrong sending the request", ex);
            }

            final ObjectMapper map = new ObjectMapper();
            JsonNode tree;

            try {
                tree = map.readTree(response);
                // The total is read from the first players key found anywhere in the tree and
                // converted with asLong.
                if (tree.findValue("players") != null) {
                    count = tree.findValue("players").asLong();
                } else if (tree.findValue("error") != null) {
                    throw new RequestException(tree.findValue("error").toString());
                }

            } catch (final JsonProcessingException ex) {
                throw new RequestException("JSON error", ex);
            } catch (final IOException ex) {
                throw new RequestException("IO error", ex);
            }

            return count;

        } catch (final MalformedURLException ex) {
            throw new RequestException("Bad URL: " + this.requestUrl + "countPlayers", ex);
        } catch (final UnsupportedEncodingException ex) {
            throw new RequestException("Bad encoding for parameter value " + value, ex);
        }

    }

    @Override
    public String getPlayerData(final String gameId, final String username, final String dataKey) throws RequestException {

        String value = null;

        try {
            final Petition pet = new Petition(requestUrl + "getPlayerData", this.apiKey);

            value = gameId;
            pet.addParameter("game_id", gameId);
            value = "json";
            pet.addParameter("response", "json");
            value = username;
            pet.addParameter("username", username);
            value = dataKey;
            pet.addParameter("key", value);

            String response = null;
            try {

                response = this.client.doPost(pet);

            } catch (final IOException ex) {
                throw new RequestException("Something went wrong sending the request", ex);
            }

            final ObjectMapper map = new ObjectMapper();
            JsonNode tree;

            try {
                tree = map.readTree(response);
                if (tree.findValue(dataKey) != null) {
                    // value is reused to hold the text that was found, replacing the last
                    // parameter it tracked, and that text is what the method returns.
                    value = tree.findValue(dataKey).asText();
                } else {
                    throw new RequestException("Request error: " + tree.findValue("error"));
                }

            } catch (final JsonProcessingException ex) {
                throw new RequestException("JSON error", ex);
            } catch (final IOException ex) {
                throw new RequestException("IO error", ex);
            }

            return value;
        } catch (final MalformedURLException ex) {
            throw new RequestException("Bad URL: " + this.requestUrl + "getPlayerData", ex);
        } catch (final UnsupportedEncodingException ex) {
            throw new RequestException("Bad encoding for parameter value: " + value, ex);
        }
    }

    @Override
    public boolean setPlayerData(final String gameId, final String username, final String dataKey, final String dataValue)
            throws RequestException {

        String value = null;

        try {
            final Petition pet = new Petition(requestUrl + "setPlayerData", this.apiKey);

            value = gameId;
            pet.addParameter("game_id", gameId);
            value = "json";
            pet.addParameter("response", "json");
            value = username;
            pet.addParameter("username", username);
            value = dataKey;
            pet.addParameter("key", value);
            value = dataValue;
            pet.addParameter("value", value);

            return Tools.getBooleanAnswer(pet, client);
        } catch (final MalformedURLException ex) {
            throw new RequestException("Bad URL: " + this.requestUrl + "setPlayerData", ex);
        } catch (final UnsupportedEncodingException ex) {
            throw new RequestException("Bad encoding for parameter value: " + value, ex);
        }

    }

    @Override
    public boolean unsetPlayerData(final String gameId, final String username, final String dataKey) throws RequestException {

        String value = null;

        try {
            final Petition pet = new Petition(requestUrl + "unsetPlayerData", this.apiKey);

            value = gameId;
            pet.addParameter("game_id", gameId);
            value = "json";
            pet.addParameter("response", "json");
            value = username;
            pet.addParameter("username", username);
            value = dataKey;
            pet.addParameter("key", value);

            return Tools.getBooleanAnswer(pet, client);
        } catch (final MalformedURLException ex) {
            throw new RequestException("Bad URL: " + this.requestUrl + "unsetPlayerData", ex);
        } catch (final UnsupportedEncodingException ex) {
            throw new RequestException("Bad encoding for parameter value: " + value, ex);
        }

    }

}
