package fr.renvedor.game.model;

import com.badlogic.gdx.utils.CharArray;

import java.util.Random;

/**
 * Class holding all letters/probability for stack
 */

public class LetterStack {
    private CharArray stack = new CharArray(true, 150);
    private CharArray pickedLetters = new CharArray(false, 6);
    
    private final Random random = new Random();

    public LetterStack() {
    	fill();
    }
    
    /**
     * 144 letters in all; the draw chance of a letter is its count over the total, e.g. 'e' is 22
     * of 144.
     */
    private void fill() {
    	add(13, 'a');
    	add(3, 'b');
    	add(3, 'c');
    	add(4, 'd');
    	add(22, 'e');
    	add(3, 'f');
    	add(3, 'g');
    	add(3, 'h');
    	add(11, 'i');
    	add(1, 'j');
    	add(1, 'k');
    	add(7, 'l');
    	add(4, 'm');
    	add(9, 'n');
    	add(9, 'o');
    	add(3, 'p');
    	add(1, 'q');
    	add(8, 'r');
    	add(10, 's');
    	add(9, 't');
    	add(9, 'u');
    	add(3, 'v');
    	add(1, 'w');
    	add(1, 'x');
    	add(1, 'y');
    	add(2, 'z');
    }
    
    private void add(int nbOfLetter, Character letter) {
		for (int i = 0; i < nbOfLetter; i++) {
			stack.add(letter);
		}
	}
 
    /**
     * Remove a specific letter from the stack.
     * 
     * @param letter to remove.
     * 
     * @return false if letter is not present in stack.
     */
    public boolean removeLetter(char letter) {
        // removeValue drops one copy only.
        boolean isPresent = stack.contains(letter);
        if (isPresent)
        	stack.removeValue(letter);
        return isPresent;
    }
    
  
    /**
     * Removes one copy for each letter given.
     */
    public void removeLetters(CharArray letters) {
        stack.removeAll(letters);

    }
    /**
     * Insert letters into the stack.
     * 
     * @param letters to insert.
     * 
     * @return true .
     */
    public boolean addLetters(CharArray letters) {
        stack.addAll(letters);
        stack.sort();
        return true;
    }
    
    /**
     * Pick int letters from the stack.
     * <p>
     * Letters are removed from stack during the operation in a random way.
     *
     * @param number of letters to pick.
     * 
     * @return array of picked letters.
     */
    public CharArray pickLetters(int number) {
        return pickLetters(number, false);
    }
    
    /**
     * Pick int letters from the stack with respect of a rule.
     * <p>
     * The rule consists in having at least one vowel in random pickup. 
     * <p>
     * Letters are removed from stack during the operation in a random way.
     *
     * @param number of letters to pick.
     * @param needAtLeastOneVowel is picking rule active.
     * 
     * @return array of picked letters.
     */
    public CharArray pickLetters(int number, boolean needAtLeastOneVowel) {
    	// The same array is returned each time, so the next pick overwrites it.
    	pickedLetters.clear();
        while (pickedLetters.size < number) {
        	// The stack must not be empty.
        	Character pickedLetter = stack.get(random.nextInt(stack.size));
            
            if (needAtLeastOneVowel) { 
            	// Only the last draw is forced, and only when no vowel was drawn yet; this needs a
            	// vowel left in the stack, or the loop never ends.
            	if (pickedLetters.size == number - 1 && !Tools.containsVowel(pickedLetters)) {
            		//Last Character to be picked if no yet present we will block further random draw to finish with a vowel
	        		while ( !Tools.isVowel(pickedLetter)) {
	        			pickedLetter = stack.get(random.nextInt(stack.size));  
	        		}
            	}
            }      
            
            // Removed at once, so the same copy is never drawn twice.
            removeLetter(pickedLetter);
            pickedLetters.add(pickedLetter);
        }
        return pickedLetters;
    }
    
    public CharArray getPreviouslyPickedLetters() {
        return pickedLetters;
    }

	public void reset() {
		stack.clear();
		fill();
	}
}
