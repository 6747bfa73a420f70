/*
 * Stand-in for the missing client library of the player service: a player.
 */
package com.qualato.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A player as the service sends it (each field under its wire name). Unset fields are null. List
 * fields arrive as comma-separated text: deserializeLists() turns them into lists.
 */
public class Player {

    @JsonProperty
    private String username;
    @JsonProperty
    private String password;
    @JsonProperty
    private Long score;
    @JsonProperty
    private Integer difficulty;
    @JsonProperty("unique_id")
    private Long uniqueId;
    @JsonProperty("first_name")
    private String firstName;
    @JsonProperty("last_name")
    private String lastName;
    @JsonProperty
    private String email;
    @JsonProperty
    private String created;
    @JsonProperty
    private String updated;
    @JsonProperty
    private Long bonus;
    @JsonProperty("achievements")
    private String achievementsText;
    private List<String> achievements;
    @JsonProperty("best_score")
    private Long bestScore;
    @JsonProperty
    private Long gold;
    @JsonProperty
    private Long money;
    @JsonProperty
    private Long kills;
    @JsonProperty
    private Long lives;
    @JsonProperty("time_played")
    private Long timePlayed;
    @JsonProperty("unlocked_levels")
    private String unlockedLevelsText;
    private List<String> unlockedLevels;
    @JsonProperty("unlocked_items")
    private String unlockedItemsText;
    private List<String> unlockedItems;
    @JsonProperty("inventory")
    private String inventoryText;
    private List<String> inventory;
    @JsonProperty("last_level")
    private Long lastLevel;
    @JsonProperty("current_level")
    private Long currentLevel;
    @JsonProperty("current_time")
    private Long currentTime;
    @JsonProperty("current_bonus")
    private Long currentBonus;
    @JsonProperty("current_kills")
    private Long currentKills;
    @JsonProperty("current_achievements")
    private String currentAchievementsText;
    private List<String> currentAchievements;
    @JsonProperty("current_gold")
    private Long currentGold;
    @JsonProperty("current_unlocked_levels")
    private String currentUnlockedLevelsText;
    private List<String> currentUnlockedLevels;
    @JsonProperty("current_unlocked_items")
    private String currentUnlockedItemsText;
    private List<String> currentUnlockedItems;
    @JsonProperty("current_lives")
    private Long currentLives;
    @JsonProperty
    private Long xp;
    @JsonProperty
    private Long energy;
    @JsonProperty
    private Long boost;
    @JsonProperty
    private Double latitude;
    @JsonProperty
    private Double longitude;
    @JsonProperty("game_state")
    private String gameState;
    @JsonProperty
    private String platform;

    /** Turns the list fields that arrived as text into lists. */
    public void deserializeLists() {
        achievements = toList(achievementsText);
        unlockedLevels = toList(unlockedLevelsText);
        unlockedItems = toList(unlockedItemsText);
        inventory = toList(inventoryText);
        currentAchievements = toList(currentAchievementsText);
        currentUnlockedLevels = toList(currentUnlockedLevelsText);
        currentUnlockedItems = toList(currentUnlockedItemsText);
    }

    private static List<String> toList(final String text) {
        if (text == null) {
            return null;
        }
        return text.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(text.split(",")));
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public Long getScore() {
        return score;
    }

    public Integer getDifficulty() {
        return difficulty;
    }

    public Long getUniqueId() {
        return uniqueId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getCreated() {
        return created;
    }

    public String getUpdated() {
        return updated;
    }

    public Long getBonus() {
        return bonus;
    }

    public List<String> getAchievements() {
        return achievements;
    }

    public Long getBestScore() {
        return bestScore;
    }

    public Long getGold() {
        return gold;
    }

    public Long getMoney() {
        return money;
    }

    public Long getKills() {
        return kills;
    }

    public Long getLives() {
        return lives;
    }

    public Long getTimePlayed() {
        return timePlayed;
    }

    public List<String> getUnlockedLevels() {
        return unlockedLevels;
    }

    public List<String> getUnlockedItems() {
        return unlockedItems;
    }

    public List<String> getInventory() {
        return inventory;
    }

    public Long getLastLevel() {
        return lastLevel;
    }

    public Long getCurrentLevel() {
        return currentLevel;
    }

    public Long getCurrentTime() {
        return currentTime;
    }

    public Long getCurrentBonus() {
        return currentBonus;
    }

    public Long getCurrentKills() {
        return currentKills;
    }

    public List<String> getCurrentAchievements() {
        return currentAchievements;
    }

    public Long getCurrentGold() {
        return currentGold;
    }

    public List<String> getCurrentUnlockedLevels() {
        return currentUnlockedLevels;
    }

    public List<String> getCurrentUnlockedItems() {
        return currentUnlockedItems;
    }

    public Long getCurrentLives() {
        return currentLives;
    }

    public Long getXp() {
        return xp;
    }

    public Long getEnergy() {
        return energy;
    }

    public Long getBoost() {
        return boost;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getGameState() {
        return gameState;
    }

    public String getPlatform() {
        return platform;
    }
}
