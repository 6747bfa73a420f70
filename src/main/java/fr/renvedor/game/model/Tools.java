package fr.renvedor.game.model;

import com.badlogic.gdx.utils.CharArray;

public class Tools {

	/**
	 * Shared scratch buffer reused by every stripChars call; its contents do not survive between
	 * calls.
	 */
	static CharArray tmpCA = new CharArray(false, 9);
			

	// Letter pounds for the standard count
	static final int[] wordPoundsStandard = { 1, 3, 3, 2, 1, 4, 2, 4, 1, 8, 10, 1, 2, 1, 1, 3, 8, 1, 1, 1, 1, 4, 10, 10,
			10, 2 };
	// Letter pounds for the competition count
	static final int[] wordPoundsCompet = { 1, 3, 3, 2, 1, 4, 2, 4, 1, 8, 10, 1, 2, 1, 1, 3, 8, 1, 1, 1, 1, 4, 10, 10,
			10, 10 };

	/**
	 * Appends to newRack the rack minus one occurrence of each letter of word. Word letters absent
	 * from the rack are ignored. Example: rack "aabc" and word "ab" give "ac".
	 */
	public static void stripChars(CharArray rack, CharArray word, CharArray newRack) {
		
		tmpCA.clear();
		tmpCA.addAll(word);
		
		for (int n = 0; n < rack.size ; n++) {
			int index = tmpCA.indexOf(rack.get(n));
			if (index == -1) {
				newRack.add(rack.get(n));	
			} else {
				tmpCA.removeIndex(index);
			}
		}
	}

	/**
	 * returns the index of the first character in this string equal to the
	 * specified character, starting the search at the specified index. If no
	 * such character occurs at or after the starting index, then -1 is returned.
	 * 
	 * @return the index of the first occurrence of the character in the character
	 *         sequence represented by this object, or -1 if the character does
	 *         not occur.
	 */
	public static int indexOf(CharArray letters, char letter, int fromIndex) {
		char[] array = letters.items;
		int size = letters.size;
		
		// Reads items directly up to size; a negative fromIndex throws.
		for ( int q = fromIndex ; q < size ; q++) {
			if (array[q] == letter) {
				return q;
			}
		}
		return -1;
	}

	/**
	 * Changes the letters in place.
	 */
	public static void toUpperCase(CharArray letters) {
		char[] array = letters.items;
		int size = letters.size;
		
		for ( int q = 0 ; q < size ; q++) {
			array[q] = Character.toUpperCase(array[q]);
		}
	}

	public static void toLowerCase(CharArray letters) {
		char[] array = letters.items;
		int size = letters.size;
		
		for ( int q = 0 ; q < size ; q++) {
			array[q] = Character.toLowerCase(array[q]);
		}
	}
 

	/**
	 * Only lowercase a, e, i, o, u count; 'y' and uppercase letters do not.
	 */
	public static boolean containsVowel(CharArray letters) {
		return (letters.contains('a') || letters.contains('e') || letters.contains('i') || letters.contains('o') || letters.contains('u'));
	}

	public static boolean isVowel(Character letter) {
		return (letter.charValue() == 'a' || letter.charValue() == 'e' || letter.charValue() == 'i' || letter.charValue() == 'o' || letter.charValue() == 'u');
	}

	/**
	 * Sum up all pounds of a solved word
	 * 
	 * @param word
	 * @param compet
	 *            if <code>true</code> we use the competition count
	 * @return the word pounds
	 */
	public static int getWordPound(CharArray word, boolean compet) {
		int letterPound;
		int wordPound = 0;

		// The tables are indexed by letter - 'a', so letters must be lowercase a to z. The two
		// tables differ only for 'z' (2 or 10). Example: "jeu" scores 8 + 1 + 1 = 10.
		for (int i = 0 ; i < word.size ; i++) {
			if (compet) {
				letterPound = wordPoundsCompet[word.get(i) - 'a'];
			} else {
				letterPound = wordPoundsStandard[word.get(i) - 'a'];
			}
			wordPound += letterPound;
		}

		return wordPound;
	}

	public static String format(String template, String... values) {
		// keep trailing empty parts so a placeholder at the end is still filled
		String[] templateParts = template.split("%s", -1);
		StringBuffer sb = new StringBuffer();
		int i = 0;
		// Values beyond the number of placeholders are ignored, and a missing value leaves its
		// placeholder empty: ("%s-%s", "a") gives "a-".
		for (; i < templateParts.length - 1; i++) {
			sb.append(templateParts[i]);
			if (i < values.length) {
				sb.append(values[i]);
			}
		}
		sb.append(templateParts[i]);
		return sb.toString();
	}

}
