package fr.renvedor.game.model.filters;

import fr.renvedor.configuration.model.ConfigurationTime;

/**
 * contains all data defining levels of difficulty
 */
public class LevelsOfDifficulty {

	int[][] visionPercents = {{40, 0, 0},
			{47, 0, 0},
			{55, 0, 0},
			{60, 35, 0},
			{65, 45, 0},
			{70, 55, 0},
			{80, 70, 50},
			{85, 80, 70},
			{90, 90, 90},
			{100, 100, 100}};

	/**
	 * Percent removed at each level for words of 6 or 7 letters, doubled for 8 or 9 letters.
	 * Shorter words get no penalty.
	 */
	int[] steps = { 18,18,18,
			10,10,10,
			5,5,5,
	0};

	/**
	 *  returns the % of difficulty according to the game situation
	 *  
	 * @param lod the level of difficulty (1 to 10)
	 * @param vocab the vocabulary level of the player (1 to 3)
	 * @param wordSize the size of the word
	 * @return the % of chance to be knwon by the user
	 */
	public int getVisionPercents(int lod, int vocab, int wordSize, ConfigurationTime time, int addedChars) {
		// Rows are levels 1 to 10 and columns are vocabulary 1 to 3. Example: level 4, vocabulary
		// 2, 8 letters and 2 added characters give 35 - 20 - 25 = -10, which is clamped to 0.
		int percent = visionPercents[lod-1][vocab - 1];

		switch (wordSize) {
		case 6:
		case 7: {
			percent-=steps[lod-1];
			break;
		}
		case 8:
		case 9: {
			percent-=2*steps[lod-1];
			break;
		}
		}

		if (addedChars>1) {
			percent -= 25;
		}

		if (percent<0) {
			percent =0;
		}

		if (percent > 100) {
			percent = 100;
		}
		return percent;
	}
}
