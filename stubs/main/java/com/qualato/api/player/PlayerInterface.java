/*
 * Stand-in for the missing client library of the player service: the calls of PlayerFacade.
 */
package com.qualato.api.player;

import com.qualato.exceptions.RequestException;
import com.qualato.model.OrderBy;
import com.qualato.model.Player;
import com.qualato.model.PlayerFields;
import com.qualato.model.Score;
import com.qualato.model.ScoreOrderBy;

import java.util.List;

/**
 * The player service's calls.
 */
public interface PlayerInterface {

    boolean createPlayer(String gameId, String username, String password) throws RequestException;

    boolean editPlayer(String gameId, Player player) throws RequestException;

    boolean deletePlayer(String gameId, String username) throws RequestException;

    Player getPlayer(String gameId, String username, String password, String email) throws RequestException;

    Player getPlayer(String gameId, String username) throws RequestException;

    String getPlayerField(String gameId, String username, PlayerFields field) throws RequestException;

    long getPlayerRank(String gameId, String username) throws RequestException;

    long getPlayerRank(String gameId, String username, String startDate, String endDate, String platform, int difficulty)
            throws RequestException;

    boolean updatePlayerField(String gameId, String username, PlayerFields field, String value) throws RequestException;

    List<Score> getPlayerScores(String gameId, String username) throws RequestException;

    List<Score> getPlayerScores(String gameId, String username, ScoreOrderBy scoreOrderBy, OrderBy orderBy, int limitStart,
            int limitEnd, String startDate, String endDate, String platform, int difficulty) throws RequestException;

    long countPlayers(String gameId) throws RequestException;

    long countPlayers(String gameId, String startDate, String endDate, String platform, int difficulty) throws RequestException;

    String getPlayerData(String gameId, String username, String dataKey) throws RequestException;

    boolean setPlayerData(String gameId, String username, String dataKey, String dataValue) throws RequestException;

    boolean unsetPlayerData(String gameId, String username, String dataKey) throws RequestException;
}
