/*
 * Loads a dictionary file into memory and runs pattern searches over it, caching each word found
 * in an ordered map keyed by the word. The same bytes are kept as a little-endian buffer and as a
 * one-byte-per-character string, so a match offset in the string is also a position in the buffer.
 * findWord reads each match's letters and binary records into LineWordAttributes, and the cache
 * grows across calls until clearResultList empties it.
 */
package fr.renvedor.game.model;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.CharArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.OrderedMap;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Memory based dictionary interface.
 */
public class Dictionaries {
    private String dictionaryAsString;
    private final ByteBuffer byteBuffer;
    private DictionariesRegexInterface regexInterface;

    /* Cached data about words found by regex */
    private final OrderedMap<CharArray, LineWordAttributes> lastSearchResults = new OrderedMap<CharArray, LineWordAttributes>();

    public Dictionaries(FileHandle dictionnaryFile, DictionariesRegexInterface dictionnaryRegexInterface) {
        byteBuffer = ByteBuffer.wrap(dictionnaryFile.readBytes());
        // Little-endian order governs every getInt read of definition ids in findWord.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        try {
        	// ISO-8859-1 maps each byte to exactly one char, which keeps string indices and buffer
        	// positions aligned.
        	dictionaryAsString = new String(byteBuffer.array(), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        regexInterface = dictionnaryRegexInterface;
	}
    
    /**
     * Rebuilds a word whose letters are stored shuffled: the i-th decimal digit of wordIndex is
     * the position of the i-th stored letter, with a leading 0 added when the index is one digit
     * short. Example: letters "abc" with index 120 give digits 1,2,0, so a goes to 1, b to 2, c to
     * 0, giving "cab"; index 12 becomes "012", giving "abc".
     */
    private char[] decodeWord(CharSequence asciiLetters, int wordIndex) {
    	char[] word = new char[asciiLetters.length()];
       	String wordIndexAsString = Integer.toString(wordIndex);
       	if (wordIndexAsString.length() == asciiLetters.length() - 1) {
       		// add leading 0 to wordIndexAsString
       		wordIndexAsString = "0" + wordIndexAsString;  
       	}
        for (int i = 0; i < asciiLetters.length(); i++) {
        	int index = Character.digit(wordIndexAsString.charAt(i),10);
        	word[index] = asciiLetters.charAt(i);
        }
        return word;
    }

    public void clearResultList() {
        lastSearchResults.clear();
    }

    /**
     * Return all the words belonging to dic that matches the specified regex.
     * <p> 
     * Each found word is added to the internal cache of result.
     *
     * @param regex  character sequence with wild card (only ? are allowed) matching words to search
     * @param line   line the found words are attached to
     * @param gridWord string: if not empty limit words to those having more letters than this.
     * @return True if at least one word has been found
     */
    public boolean findWord(CharArray regex, Integer line, CharArray gridWord) {
        boolean foundOne = false;
        // Minimum match length: 5 without a grid word, otherwise the grid word's size plus 2, e.g.
        // 6 for a 4-letter line; shorter matches are skipped without reading their records.
        int nbLetters = 5;
        if (gridWord.notEmpty())
            nbLetters = gridWord.size + 2;
        
        // The pattern is framed by the separator characters that the subSequence call below strips
        // one from each side.
        String regexString = "\n" + regex.toString("").toUpperCase() + ";";
		regexInterface.launchSearch(regexString, dictionaryAsString);
        
        int resultStart, resultEnd;
        int resultLength;
        IntArray definitionsIdForCurrentWord = new IntArray();
        // The loop condition re-checks searchSuccess, so a search with no match at all ends
        // without reading anything.
        do {
        	if (regexInterface.searchSuccess()) { 
                resultLength = regexInterface.getResultLength();
                resultStart = regexInterface.getResultStartIndex();
                resultEnd = regexInterface.getResultEndIndex();
                if (resultLength >= nbLetters) {
                    foundOne = true;
                    
                    int indexInByteBuffer = 0;
                    // Records start right at resultEnd: a 4-byte id, one flags byte, then 4 bytes
                    // per other form, repeated until a record has the hasNext bit clear; a record
                    // with 2 other forms spans 4 + 1 + 8 = 13 bytes.
                    while (true) {
                    	int positionInByteBuffer = resultEnd + indexInByteBuffer;
                    	int definitionId = byteBuffer.getInt(positionInByteBuffer);
                    	CharArray word = new CharArray(false, 9);
                    	
                    	// Remove leading and trailing separator to normalize
                    	word.addAll(decodeWord(dictionaryAsString.subSequence(resultStart + 1, resultEnd - 1), definitionId));
                    	Tools.toLowerCase(word);
                    	
                    	indexInByteBuffer += 4;
                    	positionInByteBuffer = resultEnd + indexInByteBuffer;
                    	byte flags = byteBuffer.get(positionInByteBuffer);
                    	// Flags layout: bits 0-1 vocabulary level (0 to 3), bit 2 conjugated, bits
                    	// 3-6 other-form count (0 to 15), bit 7 set when another record follows.
                    	boolean isConjugated = ((flags & 0b0100) >> 2) != 0;
                    	int vocabularyLevel = flags & 0b0011;

                    	int nbCorrespondingOtherForms =  ((flags & 0b01111000) >> 3);
                    	boolean hasNext = ((flags & 0b10000000) >> 7) != 0;
                    	
                    	indexInByteBuffer++;
                    	
                    	// We assume none equal definitions are in the same series
                   		boolean sameDefinition = false;
                   		int firstOtherFormId=0;
                    	// For the grid word itself, its other-form ids are collected; for any
                    	// other word, sameDefinition turns true at the first id already collected,
                    	// ending the loop early, which only works if the grid word's record was
                    	// read earlier in this call.
                    	for (int i = 0; i < nbCorrespondingOtherForms && !sameDefinition; i++) {
                    		int correspondingDefinitionId = byteBuffer.getInt(resultEnd + indexInByteBuffer +i*4); 
                    		if (i==0) {
                    			firstOtherFormId = correspondingDefinitionId;
                    		}
                    		if (word.toString().equals(gridWord.toString()))
                    			definitionsIdForCurrentWord.add(correspondingDefinitionId);
                    		else			
                    			sameDefinition = definitionsIdForCurrentWord.contains(correspondingDefinitionId);
                    	}
                    	// Skipping by the full count still lands on the next record after an early
                    	// exit above.
                    	indexInByteBuffer += (nbCorrespondingOtherForms*4);
                    	int nbAddedLetters = -1;
                    	if (gridWord.notEmpty())
                    		nbAddedLetters = word.size - gridWord.size;	
                    	// With a grid word, only strictly longer words are cached, e.g. a 7-letter
                    	// word over a 5-letter line has nbAddedLetters 2.
                    	if (gridWord.isEmpty() || gridWord.notEmpty() && word.size > gridWord.size) {
                    		CharArray key = new CharArray(false, 10);
                    		key.addAll(word);
                    		
                    		lastSearchResults.put(key, new LineWordAttributes(line, word, vocabularyLevel, isConjugated, sameDefinition, nbAddedLetters, firstOtherFormId));
                    	}
                    	if (!hasNext) {
                    		break;
                    	}
                    }
                }
                
                regexInterface.newSearch(dictionaryAsString);
            }
        } while (regexInterface.searchSuccess());
                
        return foundOne;
    }

    
    /**
     * Class holding word attributes (line, origin, vocabulary, ...)
     */
    public class LineWordAttributes {
        public Integer line;
        public CharArray word;
        public Integer vocabulary;
        public Boolean conjugation;
        public Boolean sameEntry;
        public Integer nbAddedChar;
        /**
         * First other-form id of the record, or 0 when it lists none; not the id used to decode
         * the letters.
         */
        public Integer definitionId;

        public LineWordAttributes(Integer line, CharArray word, Integer vocabulary, Boolean conjugation, Boolean sameEntry,
                Integer nbAddedChar, Integer definitionId) {
            this.line = line;
            this.word = word;
            this.vocabulary = vocabulary;
            this.conjugation = conjugation;
            this.sameEntry = sameEntry;
            this.nbAddedChar = nbAddedChar;
            this.definitionId = definitionId;
        }
    }

    /**
     * Returns the live cache, so callers filtering or iterating it share state with later
     * searches.
     */
    public OrderedMap<CharArray, LineWordAttributes> getPreviousSearchResults() {
        return lastSearchResults;
    }

}
