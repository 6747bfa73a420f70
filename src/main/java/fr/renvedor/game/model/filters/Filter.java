package fr.renvedor.game.model.filters;

import com.badlogic.gdx.utils.CharArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.OrderedMap;

import fr.renvedor.game.model.Dictionaries;

/**
 * Used to filter the solutions so the user can enter the best solution he can
 * according to the chosen rules.
 * 
 */
public abstract class Filter {

	/**
	 * Filters start active. Subclasses decide whether to check isActive, so turning a filter off
	 * only has an effect where its filter() checks the flag.
	 */
	private boolean active = true;

	/**
	 * @return true if the filter is active; false otherwise
	 */
	protected boolean isActive() {
		return active;
	}

	/**
	 * @param active make the filter active or inactive
	 */
	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Filters the source set to put the filtered elemens in the target set. Attributes might also be modified 
	 * 
	 * @param source the set to be filtered
	 * @param target the filtered set
	 */
	public abstract void filter(OrderedMap<CharArray, Dictionaries.LineWordAttributes> source, OrderedMap<CharArray, Dictionaries.LineWordAttributes> target);

	/**
	 * @return the number of filtered words for each line
	 */
	public abstract IntArray getNumberOfFilteredElements();

	/**
	 * Resets the count of filtered elements
	 */
	public abstract void reset();
}
