/*
 * Holds a player's drawn letters as an unordered char list, plus one saved list that
 * restorePreviousRack copies back. setRack saves the old rack before replacing it, but
 * removeLetters saves the letters being removed, so what a restore yields depends on which of the
 * two ran last. save and reload persist the letters through the configuration saver.
 */
package fr.renvedor.game.model;

import com.badlogic.gdx.utils.CharArray;

import fr.renvedor.common.model.LocalConfigurationSaver;
import fr.renvedor.common.model.Savable;

public class Rack implements Savable {
	private CharArray rack; // letters drawn
	private CharArray savedLetters; //save the Renvedor for undo

	public Rack() {
		rack = new CharArray(false, 10);
		savedLetters = new CharArray(false, 10);
	}

	public void addLetters(CharArray letters) {
		rack.addAll(letters);
	}

	public boolean setRack(CharArray letters) {
		savedLetters.clear();
		savedLetters.addAll(rack);

		rack.clear();
		rack.addAll(letters);

		return true;
	}

	public boolean removeLetters(CharArray letters) {

		boolean removed = true;

		savedLetters.clear();
		// Overwritten even when the removal below fails, so it always holds the last requested
		// letters.
		savedLetters.addAll(letters);

		// Stops at the first letter missing from the rack, each rack letter counting once; the
		// rack is then left unchanged.
		CharArray rest = new CharArray(rack);
		for (int c = 0; c < letters.size && removed; c++) {
			if (!rest.removeValue(letters.get(c))) {
				removed = false;
			}
		}
		if (removed) {
			// Each requested letter takes out one matching occurrence; e.g. rack aabc minus aa
			// leaves bc.
			rack.removeAll(savedLetters);
		}
		return removed;
	}

	public String toString() {
		return rack.toString("");
	}
	
	/** 
	 * In order to avoid clone()
	 */
	public CharArray asCharArray() {
		// Returns the live list, so changes made through it alter this rack; clone gives a copy
		// instead.
		return rack;
	}

	public int size() {
		return rack.size;
	}
	
	@Override
	public CharArray clone() {
		return new CharArray(rack);
	}

	public void restorePreviousRack() {
		rack.clear();
		addLetters(savedLetters);
	}

	public CharArray getSavedLetters() {
		return savedLetters;
	}

	public void reset() {
		savedLetters.clear();
		rack.clear();
	}

	@Override
	public void save (LocalConfigurationSaver gameSaver) {
		gameSaver.savePlayerRack(rack);
	}

	@Override
	public boolean reload(LocalConfigurationSaver gameSaver) {
		// Appends without clearing, so any letters already in the rack stay alongside the reloaded
		// ones.
		rack.addAll(gameSaver.getString("Player", "rack").toCharArray());
		return true;
	}
}
