/*
 * Randomly hides solutions the player is not expected to know and counts the hidden words per
 * line. LevelsOfDifficulty turns the level, the word's vocabulary level, its length and its
 * added-letter count into a percent that decides each word. The target is added to without
 * clearing, and the active flag is not checked.
 */
package fr.renvedor.game.model.filters;

import com.badlogic.gdx.utils.CharArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;

import fr.renvedor.configuration.model.ConfigurationTime;
import fr.renvedor.game.model.Dictionaries;

import java.util.Random;

public class FilterLevelOfDifficulty extends Filter {

	private static final LevelsOfDifficulty lodHelper = new LevelsOfDifficulty();

	private final Random random;
	private int lod;
	private boolean competitionMode;
	private IntArray numberOfFilteredElements;
	private ConfigurationTime time = ConfigurationTime.TIME_NO_LIMIT;

	public FilterLevelOfDifficulty(int lod, ConfigurationTime timeLimit) {
		super();
		this.random = new Random();
		this.lod = lod;
		this.numberOfFilteredElements = new IntArray();
		time = timeLimit;
		competitionMode = false;
		
		// Nine counters: line -1 goes to slot 8, and every other line uses its own number as the
		// slot.
		for (int q =0 ;q<9;q++) {
			numberOfFilteredElements.add(0);
		}
	}

	public boolean isCompetitionMode() {
		return competitionMode;
	}

	public void setCompetitionMode(boolean competitionMode) {
		this.competitionMode = competitionMode;
	}

	@Override
	public void filter(OrderedMap<CharArray, Dictionaries.LineWordAttributes> rawSolutions,
			OrderedMap<CharArray, Dictionaries.LineWordAttributes> solutions) {

		// Filter by level
		ObjectMap.Entries<CharArray, Dictionaries.LineWordAttributes> iterator = rawSolutions.entries();
		// Counts restart on every call, so they describe only the latest filtering.
		reset();

		while (iterator.hasNext()) {
			ObjectMap.Entry<CharArray, Dictionaries.LineWordAttributes> e = iterator.next();
			int percent = lodHelper.getVisionPercents(lod, e.value.vocabulary, e.value.word.size, time,
					e.value.nbAddedChar);
			// Add acceptable words to the word list
			if (random.nextInt(100) < percent) {
				solutions.put(e.key, e.value);
			} else {
				// player does not know the word but same-entry words are kept outside competition mode
				if (!isCompetitionMode() && e.value.sameEntry) {
					solutions.put(e.key, e.value);
				} 
				// A hidden word is counted even when the same-entry rule above still adds it.
				int line = (e.value.line==-1)?8:e.value.line;
				numberOfFilteredElements.items[line]++;
			}
		}
	}

	@Override
	public IntArray getNumberOfFilteredElements() {
		return numberOfFilteredElements;
	}

	@Override
	public void reset() {
		for (int q =0 ;q<9;q++) {
			numberOfFilteredElements.set(q, 0);
		}
	}
}
