/*
 * Applies a rule to words on line -1, the last line: if every solution is on that line, only the
 * longest ones are kept. Otherwise all last-line words are dropped and the other lines' words are
 * kept. An inactive filter leaves the target untouched, and no counts are kept.
 */
package fr.renvedor.game.model.filters;

import com.badlogic.gdx.utils.CharArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;

import fr.renvedor.game.model.Dictionaries;

public class FilterLastLineRule extends Filter {

	private IntArray emptyArray =new IntArray();

	public FilterLastLineRule() {
		super();
	}

	public void reset() {
	}

	@Override
	public void filter(OrderedMap<CharArray, Dictionaries.LineWordAttributes> rawSolutions,
			OrderedMap<CharArray, Dictionaries.LineWordAttributes> solutions) {

		// Keep only the biggest words in the last line if no other line is retained.
		if (isActive()) {
			ObjectMap.Entries<CharArray, Dictionaries.LineWordAttributes> iterator = rawSolutions.entries();
			OrderedMap<CharArray, Dictionaries.LineWordAttributes> result = new OrderedMap<CharArray, Dictionaries.LineWordAttributes>();

			// Determine whether only the last line is filled with words
			boolean onlyLastLine = true;
			int longestWordSize = 0;
			while(iterator.hasNext()) {
				ObjectMap.Entry<CharArray, Dictionaries.LineWordAttributes> e = iterator.next();
				// Any entry on another line ends the scan, and the longest size is then unused.
				onlyLastLine = (e.value.line == -1);
				if (!onlyLastLine) {
					break;
				}
				longestWordSize = Math.max(longestWordSize, e.value.word.size);
			}

			iterator.reset();
			// filter the small words from the last line
			while (iterator.hasNext()) {
				ObjectMap.Entry<CharArray, Dictionaries.LineWordAttributes> e = iterator.next();

				if (onlyLastLine) {
					// E.g. last-line words of sizes 5, 7 and 7 keep both sevens; an empty source
					// keeps nothing and clears the target.
					if (e.value.word.size==longestWordSize) {
						result.put(e.key, e.value);
					}
				} else {
					if (e.value.line != -1) {
						result.put(e.key, e.value);
					}
				}
			}
			solutions.clear();
			solutions.putAll(result);
		}
	}


	@Override
	public IntArray getNumberOfFilteredElements() {
		return emptyArray;
	}
}
