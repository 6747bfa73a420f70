/*
 * Rates a game against the AI and returns the points gained or lost. The opponent's rating comes
 * from the AI level, and the distance to the player's rating picks a gap band. Whether the result
 * matched the stronger side picks a column, then the time setting scales the points and extra
 * Renvedor wins add a bonus on a victory. The result can also be added to the competition or the
 * standard total.
 */
package fr.renvedor.configuration.controller;

import com.badlogic.gdx.utils.IntMap;

import fr.renvedor.configuration.model.ConfigurationHvsAI;
import fr.renvedor.game.model.PlayerInformations;

public class ComputeRatedGame {

    /**
     * Counts the rows of pointGap; points has one more row, used when the gap is above 499.
     */
    private final int numberOfGaps = 8;
    private final int[][] pointGap = {
            {0, 24},
            {25, 49},
            {50, 99},
            {100, 149},
            {150, 199},
            {200, 299},
            {300, 399},
            {400, 499}
    };
    // columns indexed by NORMAL_VICTORY, NORMAL_DEFEAT, ABNORMAL_VICTORY, ABNORMAL_DEFEAT
    private final int[][] points = {
            {6, -5, 6, -5},
            {6, -5, 7, -6},
            {5, -4, 8, -7},
            {4, -3, 10, -8},
            {3, -2, 13, -10},
            {2, -1, 17, -13},
            {1, -1, 22, -16},
            {1, 0, 28, -20},
            {0, 0, 40, -29}
    };

    // indexed by time ordinal: {victory, defeat}
    private final float[][] timePercents = {
            {0, 0},
            {0.35f, -0.2f},
            {0.2f, -0.1f},
            {0.05f, 0},
            {0, 0},
            {0, 0},
    };
    /**
     * Indexed by AI level minus one, so the level must lie between 1 and 10.
     */
    private final int[] bonusRenvedorPerLevel = {4, 4, 4, 3, 3, 2, 2, 1, 1, 0};
    private final int NORMAL_VICTORY = 0;
    private final int NORMAL_DEFEAT = 1;
    private final int ABNORMAL_VICTORY = 2;
    private final int ABNORMAL_DEFEAT = 3;

    public int compute(ConfigurationHvsAI configurationHvsAI, boolean playerWon, int nbRenvedorGagnee, boolean updateScore) {
        int pts;
        int nbRenvedorBonuses;
        int levelPerformanceIndex;
        int earnedPoints;
        // Level 3 gives 1000 + 300 + 50 = 1350.
        int opponentRating = 1000 + 100 * configurationHvsAI.getLevel() + 50;
        if (configurationHvsAI.isCompetitionMode()) {
            pts = configurationHvsAI.getCompetitionPoints();
        } else {
            pts = configurationHvsAI.getStandardPoints();
        }
        int gap = Math.abs(pts - opponentRating);
        // Starts at the overflow row and keeps it if no band matches; the loop stops at the first
        // matching band.
        int idxGap = numberOfGaps;
        int i = 0;
        while (i < numberOfGaps && idxGap == numberOfGaps) {
            if (gap >= pointGap[i][0] && gap <= pointGap[i][1]) {
                idxGap = i;
            }
            i++;
        }

        // Equal ratings count as the player being expected to win.
        if (pts >= opponentRating) {
            if (playerWon) {
                levelPerformanceIndex = NORMAL_VICTORY;//gagnant qui aurait du gagner
            } else {
                levelPerformanceIndex = ABNORMAL_DEFEAT;//perdant qui aurait du gagner
            }
        } else {
            if (playerWon) {
                levelPerformanceIndex = ABNORMAL_VICTORY;//gagnant qui aurait du perdre
            } else {
                levelPerformanceIndex = NORMAL_DEFEAT;//perdant qui aurait du perdre
            }
        }

        earnedPoints = points[idxGap][levelPerformanceIndex];
        // The time ordinal picks the row. With gap row 3 and a normal victory (4 points) at time
        // ordinal 1, the result is 4 + round(4 × 0.35) = 4 + 1 = 5.
        earnedPoints += Math.round(earnedPoints * timePercents[configurationHvsAI.getTime().ordinal()][playerWon ? 0 : 1]);

        if (playerWon) {
            // At level 5 the threshold is 3, so 4 Renvedor wins give 4 - 3 + 1 = 2 bonuses, worth
            // 3 × 2 = 6 extra points.
            nbRenvedorBonuses = nbRenvedorGagnee - bonusRenvedorPerLevel[configurationHvsAI.getLevel() - 1] + 1;
            if (nbRenvedorBonuses > 0) {
                earnedPoints += 3 * (nbRenvedorBonuses);
            }
        }
        if (updateScore) {
            if (configurationHvsAI.isCompetitionMode()) {
                // The total that was read at the start is the one updated, so competition and
                // standard ratings stay separate.
                configurationHvsAI.setCompetitionPoints(pts + earnedPoints);
            } else {
                configurationHvsAI.setStandardPoints(pts + earnedPoints);
            }
        }

        return earnedPoints;
    }

    public int compute(ConfigurationHvsAI configurationHvsAI, IntMap<PlayerInformations> player) {
        // Entry 0's result is rated, and a tie in score counts as a win for it.
        boolean playerWon = Integer.valueOf(player.get(0).score) >= Integer.valueOf(player.get(1).score);
        int nbRenvedorGagnee = Integer.valueOf(player.get(0).numberOfRenvedor);
        return compute(configurationHvsAI, playerWon, nbRenvedorGagnee, true);
    }

    public int compute(ConfigurationHvsAI configurationHvsAI, boolean updateScore) {
        // Rates the game as a loss with no Renvedor bonus.
        return compute(configurationHvsAI, false, 0, updateScore);
    }

}
