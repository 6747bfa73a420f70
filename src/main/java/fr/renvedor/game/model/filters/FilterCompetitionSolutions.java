/*
 * Drops every solution marked as a conjugation or as a same-entry word and replaces the target
 * map's contents with the rest, in source order. It ignores the active flag, counts nothing and
 * has nothing to reset, so getNumberOfFilteredElements always returns the same empty array.
 */
package fr.renvedor.game.model.filters;

import com.badlogic.gdx.utils.CharArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;

import fr.renvedor.game.model.Dictionaries;

/**
 * Used to filter the solutions so that there are no conjugations and only one occurence of a word
 * 
 */
public class FilterCompetitionSolutions extends Filter {

	private IntArray emptyArray = new IntArray();

	public FilterCompetitionSolutions() {
		super();
	}

	@Override
	public IntArray getNumberOfFilteredElements() {
		return emptyArray;
	}

	@Override
	public void reset() {
	}

	@Override
	public void filter(OrderedMap<CharArray, Dictionaries.LineWordAttributes> rawSolutions,
			OrderedMap<CharArray, Dictionaries.LineWordAttributes> solutions) {

		ObjectMap.Entries<CharArray, Dictionaries.LineWordAttributes> iterator = rawSolutions.entries();
		OrderedMap<CharArray, Dictionaries.LineWordAttributes> result = new OrderedMap<CharArray, Dictionaries.LineWordAttributes>();

		while (iterator.hasNext()) {
			ObjectMap.Entry<CharArray, Dictionaries.LineWordAttributes> e = iterator.next();
			// we do not keep conjuguases
			if (!(e.value.conjugation || e.value.sameEntry)) {
				result.put(e.key, e.value);
			}
		}
		// Survivors are gathered in a separate map first, so passing the same map as source and
		// target still works.
		solutions.clear();
		solutions.putAll(result);
	}
}
