/*
 * Stores novelty strings in the order they are added.
 */
package fr.renvedor.mainmenu.model;

import java.util.ArrayList;
import java.util.List;

public class NoveltiesContainer {
	private List<String> novelties = new ArrayList<String>();

	public int size() {
		return novelties.size();
	}

	public void add(String aNovelty) {
		novelties.add(aNovelty);
	}

	public String getLastNovelty() {
		// On an empty list this asks ArrayList for index -1, which throws
		// IndexOutOfBoundsException.
		return novelties.get(size() - 1);
	}

}
