/*
 * Saves and restores a game's state in one of two libGDX preference stores, solo or duo.
 * setSoloConfiguration or setDuoConfiguration must run before any other method that touches
 * preferences, or the store is null. Keys are built as context, an optional player id, "_" and a
 * name. Grid, rack and the two-argument getString use the player last set by savePlayer or
 * setPlayerId. Puts reach disk only on flush, which also stores a CRC over every other entry;
 * checkCRCConsistency recomputes that CRC on reload to detect edits made outside this class.
 */
package fr.renvedor.common.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.CharArray;
import com.badlogic.gdx.utils.compression.CRC;

import fr.renvedor.configuration.model.ConfigurationTime;
import fr.renvedor.game.controller.Player;
import fr.renvedor.game.controller.PlayerAI;
import fr.renvedor.game.controller.PlayerLocal;
import fr.renvedor.game.controller.PlayerTCPEmission;
import fr.renvedor.game.controller.PlayerTCPReception;

import java.util.Map;
import java.util.Set;

public class LocalConfigurationSaver {

    private Preferences preferences;

    /**
     * -1 means no player is selected: grid and rack saves are then skipped, and the two-argument
     * getString reads the key without a player id.
     */
    private int currentPlayerId;

    private final static boolean checkCRC = true;

    /**
     * Reused across computations; updateCRC calls Init each time, so a digest never carries over
     * from an earlier run.
     */
    private final CRC checksum;

    public LocalConfigurationSaver() {
        currentPlayerId = -1;
        checksum = new CRC();
    }

    public void setSoloConfiguration() {
        preferences = Gdx.app.getPreferences("RenvedorGameSolo");
    }

    public void setDuoConfiguration() {
        preferences = Gdx.app.getPreferences("RenvedorGameDuo");
    }

    public void setPlayerId(int playerId) {
        currentPlayerId = playerId;
    }

    public void savePlayer(int playerId, boolean firstMoveOfTheGame,
                           boolean firstMoveOfTheTurn, int nbContestWon, int nbRenvedorWon,
                           boolean lastMoveIsValid, boolean bonusLetter, boolean isTurnOver,
                           int playerWhoAttackIdent) {

        // Also selects this player, so later savePlayerGrid and savePlayerRack calls write under
        // the same id, e.g. "Player1_rack".
        setPlayerId(playerId);
        preferences.putBoolean("Player" + playerId + "_firstMoveOfTheGame", firstMoveOfTheGame);
        preferences.putBoolean("Player" + playerId + "_firstMoveOfTheTurn", firstMoveOfTheTurn);
        preferences.putInteger("Player" + playerId + "_nbContestWon", nbContestWon);
        preferences.putInteger("Player" + playerId + "_nbRenvedorWon", nbRenvedorWon);
        preferences.putBoolean("Player" + playerId + "_lastMoveIsValid", lastMoveIsValid);
        preferences.putBoolean("Player" + playerId + "_bonusLetter", bonusLetter);
        preferences.putBoolean("Player" + playerId + "_isTurnOver", isTurnOver);
        preferences.putInteger("Player" + playerId + "_playerWhoAttackIdent", playerWhoAttackIdent);
    }

    public void savePlayerGrid(Array<CharArray> grid) {
        if (currentPlayerId != -1) {
            int i = 0;
            for (CharArray line : grid) {
                // Each row is stored as its characters joined with no separator, under
                // Player<id>_line<i> with i counting from 0; getGridLine reads a row back by the
                // same index.
                preferences.putString("Player" + currentPlayerId + "_line" + i, line.toString(""));
                i++;
            }
        }
    }

    public void savePlayerRack(CharArray rack) {
        if (currentPlayerId != -1)
            preferences.putString("Player" + currentPlayerId + "_rack", rack.toString(""));
    }

    public void savePlayerType(Player player) {
        // Codes 0 to 3 are decoded by getNewPlayerFromType; a player of any other class writes no
        // type key.
        if (player instanceof PlayerLocal)
            preferences.putInteger("Player" + player.getIdent() + "_type", 0);
        else if (player instanceof PlayerAI)
            preferences.putInteger("Player" + player.getIdent() + "_type", 1);
        else if (player instanceof PlayerTCPEmission)
            preferences.putInteger("Player" + player.getIdent() + "_type", 2);
        else if (player instanceof PlayerTCPReception)
            preferences.putInteger("Player" + player.getIdent() + "_type", 3);
    }

    public void saveCurrentPlayerIdAndState(int currentPlayerId, int currentState) {
        preferences.putInteger("Game_currentPlayer", currentPlayerId);
        preferences.putInteger("Game_currentState", currentState);
    }

    public void setBoolean(String context, String name, boolean value) {
        preferences.putBoolean(context + "_" + name, value);
    }

    public void setInteger(String context, String name, int value) {
        preferences.putInteger(context + "_" + name, value);
    }

    public void setString(String context, String name, String value) {
        preferences.putString(context + "_" + name, value);
    }

    public boolean hasDataSavedForGame() {
        // 17 is the state of a finished game
        return (preferences.contains("Game_currentState") && getInteger("Game", "currentState") != 17);
    }

    public Player getNewPlayerFromType(int playerId) {
        // A missing type key reads as 0 and yields a local player; case 1 rebuilds the AI from the
        // saved level and the time stored as an enum ordinal.
        int typePlayer = preferences.getInteger("Player" + playerId + "_type");
        switch (typePlayer) {
            case 0:
                return new PlayerLocal();
            case 1:
                return new PlayerAI(preferences.getInteger("Options_level"), ConfigurationTime.values()[preferences.getInteger("Options_time")], false);
            case 2:
                return new PlayerTCPEmission();
            case 3:
                return new PlayerTCPReception();
            default:
                // Unknown codes give null, which callers must handle.
                return null;
        }
    }

    public String getGridLine(int iLine) {
        return preferences.getString("Player" + currentPlayerId + "_line" + iLine);
    }

    public String getString(String context, String name) {
        return getString(context, name, currentPlayerId);
    }

    /**
     * The default player id differs by type: string reads use currentPlayerId, while integer and
     * boolean reads default to -1 and so hit the global keys.
     */
    public String getString(String context, String name, int playerIdx) {
        if (playerIdx != -1) {
            return preferences.getString(context + playerIdx + "_" + name);
        }
        return preferences.getString(context + "_" + name);
    }

    public int getInteger(String context, String name) {
        return getInteger(context, name, -1);
    }

    public int getInteger(String context, String name, int playerId) {
        if (playerId != -1) {
            // With an id, getInteger("Player", "nbContestWon", 1) reads "Player1_nbContestWon",
            // the key savePlayer writes.
            return preferences.getInteger(context + playerId + "_" + name);
        }
        return preferences.getInteger(context + "_" + name);
    }

    public boolean getBoolean(String context, String name) {
        return getBoolean(context, name, -1);
    }

    public boolean getBoolean(String context, String name, int playerId) {
        if (playerId != -1) {
            return preferences.getBoolean(context + playerId + "_" + name);
        }
        return preferences.getBoolean(context + "_" + name);
    }

    public void flush() {
        // Writes the entries first, then writeCRC computes the checksum over them and flushes
        // again to store it.
        preferences.flush();
        writeCRC();
    }

    public boolean isPreferenceFileAlreadyCreated() {
        // True as soon as the store holds any entry, including just the CRC.
        return !preferences.get().isEmpty();
    }

    public boolean checkCRCConsistency() {
        if (checkCRC) {
            updateCRC();
            // A store with no CRC key reads 0 here, so it matches only if the computed digest
            // happens to be 0.
            return (preferences.getInteger("CRC") == checksum.GetDigest());
        }

        return true;
    }

    public void updateCRC() {
        checksum.Init();
        Array<String> sortedPreferences = new Array<String>();
        // récupération des préférences du fichier.
        Map<String, ?> map = preferences.get();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            // The CRC entry is left out so the stored checksum never feeds into its own digest.
            if (!key.equals("CRC")) {
                // Each entry contributes its key directly followed by its value's string form.
                sortedPreferences.add(key + map.get(key).toString());
            }
        }
        // trie des préférences
        sortedPreferences.sort();
        // création de la chaine à hâcher
        String chaine = "";
        // Entries are sorted and joined before hashing because the map's iteration order is not
        // fixed; a fixed suffix is then hashed after them.
        for (String aSortedPreference : sortedPreferences) {
            chaine += aSortedPreference;
        }
        // hâchage
        checksum.Update(chaine.getBytes());

        // Ajout du sel
        checksum.Update("SGJDIKLD".getBytes());
    }

    public void writeCRC() {
        updateCRC();

        // The digest is stored as an int alongside the entries it covers.
        preferences.putInteger("CRC", checksum.GetDigest());
        preferences.flush();
    }
}
