package fr.renvedor.game.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.CharArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.ObjectMap.Entries;
import com.badlogic.gdx.utils.ObjectMap.Entry;
import com.badlogic.gdx.utils.OrderedMap;

import fr.renvedor.common.model.LocalConfigurationSaver;
import fr.renvedor.common.model.Savable;
import fr.renvedor.configuration.model.ConfigurationTime;
import fr.renvedor.definitions.Definition;
import fr.renvedor.definitions.DefinitionsService;
import fr.renvedor.definitions.DefinitionsService.NoDefinitionFound;
import fr.renvedor.game.controller.GameHistoricBuilder;
import fr.renvedor.game.gui.definitions.DefinitionShownFormater;
import fr.renvedor.game.model.Dictionaries.LineWordAttributes;
import fr.renvedor.game.model.filters.FilterCompetitionSolutions;
import fr.renvedor.game.model.filters.FilterLastLineRule;
import fr.renvedor.game.model.filters.FilterLevelOfDifficulty;

/**
 * Eight lines of at most nine letters. The solver is static, so every Grid shares it and the
 * filters added by setLod or setCompetitionMode.
 */
public class Grid implements Savable {
    private static final AnagramSolver anagramSolver = new AnagramSolver();
    
    private Array<CharArray> grid = new Array<CharArray>(false, 8);
    private CharArray savedWord = new CharArray(false, 9);
    private int savedLine;
    
    /**
     * Returned for line -1; callers must not add to it.
     */
    private final CharArray emptyCharArray =new CharArray(0);
    
    private final CharArray regex = new CharArray(true, 18);
    
    private final GameHistoricBuilder historicBuilder = new GameHistoricBuilder();

	private DefinitionsService definitionsService;

	private FilterLevelOfDifficulty filterLevelOfDifficulty = null;

 
    public Grid() {
    	initialize();
    }
    
    private void initialize() {
        for (int i = 0; i < 8; i++) 
            grid.add(new CharArray(false, 9));
        savedLine = 0;
    }


    /**
     * Return full grid
     *
     * @return Bidimensional array of word filling the grid.
     */
    public Array<CharArray> getGrid() {
        return grid;
    }
    
    /**
     * Return the word present at given index.
     * <p>
     * @param line index to get word.
     *
     * @return word array of word present at given index.
     */ 
    public CharArray getWord(int line) {
    	// Returns the stored line itself, so changes to it change the grid.
    	if (line > -1)
    		return grid.get(line);
    	else
    		return emptyCharArray;
    }

	public void setGrid(Array<CharArray> grid) {
		this.grid = grid;
	}
     
    /**
     * Update the grid at given line with a word.
     *
     * @param proposedWord to update grid with
     * @param line index to update
     * 
     * @return true if the word is recognized.
     */
    public boolean updateGrid(CharArray proposedWord, int line) {
        boolean foundInList = false;
        
        if (line < 8) {
        	// With -1 the word goes on the first free line; the grid must then have one.
        	if (line == -1)
        		line = firstEmptyLine();
        	
            // Save previous word and line in case we need to reload it
            savedWord.clear();
            savedWord.addAll(grid.get(line));
            savedLine = line;
            
            grid.get(line).clear();
            grid.get(line).addAll(proposedWord);
            
            
            // Check if it is a known word
            foundInList = anagramSolver.findResult(proposedWord, line, false);
            
            // Runs after validation so the check uses the index played; packing may then shift
            // savedLine.
            pack();
        }
        return foundInList;
    }
    
    /**
     * Pack grid by removing free lines in the middle
     * <p> 
     */
    private void pack() {
		// Remove all empty line in the middle
 		boolean hasPacked ;
    	for (int i = 0; i < 8; i++) {
    		hasPacked = true;
			while (grid.get(i).size == 0 && hasPacked) {
				hasPacked = false;
				for (int j = i + 1; j < 8; j++) {
					if (grid.get(j).size != 0) {
						grid.get(j - 1).addAll(grid.get(j));
						grid.get(j).clear();
						if (savedLine == j)
							savedLine--;
						hasPacked = true;
					}
				}
			}
		}
    }
    
    /**
     * Return index of first empty line in grid 
     * <p>  
     * @return -1 if grid has 8 valid words else index if one free line is present
     */ 
    private int firstEmptyLine() {
    	int emptyLine = -1;
    	for (int i = 0; i < grid.size && emptyLine == -1; i++) {
    		if (grid.get(i).size == 0) {
    			emptyLine = i;
    		}
    	}
    	return emptyLine;
    }
    
    /**
     * Update the grid at first empty line with a word.<br>
     *
     * @param word to update grid with
     */
    public void updateGrid(CharArray word) {
    	int firstEmptyLine = firstEmptyLine();
    	grid.get(firstEmptyLine).clear();
        grid.get(firstEmptyLine).addAll(word);
        savedLine = firstEmptyLine;
	    historicBuilder.setRenvedorDone();
	}

    
    /**
     * Clear previous result list.
     */
    public void clearResultList() {
        anagramSolver.clearResultList();
    }
    
    /**
     * Sort the rack and search all words playable on each line of the grid. 
     * 
     * @param rack Rack 
     * @param competition disables the last line mode when true
     */
    public void launchSolver(Rack rack, boolean competition) {
    	anagramSolver.clearResultList();
    
    	// Sorting a copy keeps the rack's own order intact.
    	final CharArray sortedRack = rack.clone();
       	sortedRack.sort();
    	
        boolean enableLastLineMode = false;
        int firstEmptyLine = -1;
    	int i = 0;
    	for (CharArray line : grid) {
    		// A nine-letter line cannot grow.
    		if (line != null && line.size > 0) {
    			if (line.size < 9) {    				
    				// copy word + rack
     				regex.clear();
                    regex.addAll(line);
                    regex.addAll(rack.asCharArray());
                    regex.sort();

                    // Put a wildcard (standing for unknown letter)
                    // after each rack letter in the sorted letters,
                    // ie. line "abcde" with rack "jkl" gives "abcdej?k?l?".
                    int start = 0;
                    for (int j = 0; j < sortedRack.size; j++) {
                        // Searching from just past the last insert gives each repeated rack letter
                        // its own wildcard.
                        start = Tools.indexOf(regex, sortedRack.get(j), start) + 1;
                        if (start != -1)
                            regex.insert(start, '?');
                    }
                    anagramSolver.findAnagrams(regex, i, line);
                }
            } else {
                if (firstEmptyLine == -1)
                    firstEmptyLine = i;
            }
            i++;
        }

        // Do a complete search if possible
        if (firstEmptyLine >= 0) {
            regex.clear();
            for (int j = 0; j < sortedRack.size; j++) {
            	regex.add(sortedRack.get(j));
            	regex.add('?');
            }
            anagramSolver.findAnagrams(regex, -1, new CharArray());
        }

        // The grid is kept packed, so a first free line at index 7 means only the last line is
        // left; competition turns this mode off.
        enableLastLineMode = isInLastLineMode(false);
        
        if (competition) {
        	enableLastLineMode = false;
        }
        
        anagramSolver.filterResults(enableLastLineMode);
        
        // Must come after filtering; uses savedLine and the word index from the last findResult.
        computeStatistics();
    }
    
    /**
     * Get the validity status of (word, line) pair.<br>
     *
     * @param word to check
     * @param line line index to get validity
     * @return true if the word is valid at given line
     */
    public boolean getWordValidity(CharArray word, int line) {
        return anagramSolver.findResult(word, line, false);
    }
    
    /**
     * Tell if the generator list contains at least one filtered solution.
     *
     * @return true if at least one solution is present in final list.
     */
    public boolean hasFilteredResults() {
        return anagramSolver.getResultFilteredSize() > 0;
    }
    
    /**
     * Tell if the generator list contains at least one unfiltered solution.
     *
     * @return true if at least one solution is present in final list.
     */
    public boolean hasResults() {
    	return anagramSolver.getResults().size > 0;
    }

    
    /**
     * Return the list of words filtered by last generation.
     *
     * @return list of words or empty list.
     */
    public OrderedMap<CharArray, LineWordAttributes> getFilteredResults() {
        return anagramSolver.getResultsFiltered();
    }
    
    /**
     * Return the list of all words found by last generation.
     *
     * @return list of all words (unfiltered) or empty list.
     */
    public OrderedMap<CharArray, LineWordAttributes> getAllResults() {
        return anagramSolver.getResults();
    }

    /**
     * Restore previous line (as saved) into grid.<br>
     * 
     */
    public void restorePreviousLine() {
        // savedLine may have moved during packing.
        grid.get(savedLine).clear();
        grid.get(savedLine).addAll(savedWord);
    }

    /**
     * Return previous played line into grid.<br>
     * 
     * @return CharArray of last played word.
     */
    public CharArray getPlayedWord() {
        return grid.get(getPlayedLine());
    }
    
    public int getPlayedLine() {
        return savedLine;
    }
    
    public CharArray getSavedWord() {
        return savedWord;
    }
    
    /**
     * Clear one line content.
     *
     * @param line index to purge.
     */
    public void removeLine(int line) {
    	if (line != -1) {
    		grid.get(line).clear();
    		historicBuilder.removeLine(line);
    		pack();
    	}
        
    }
    
    /**
     * Tell if there is a free line.<br>
     * <br>
     * @return true if there are no free lines.
     */
    public boolean hasNoEmptyLine() {
    	return firstEmptyLine() == -1;
    }
    
    /**
     * The grid is packed, so an empty first line means every line is empty.
     */
    public boolean isEmpty() {
    	return firstEmptyLine() == 0;
    }

	public void reset() {
		grid.clear();
		historicBuilder.clear();
		// Filters on the shared solver are kept.
		initialize();
	}

	@Override
	public void save(LocalConfigurationSaver lcs) {
		lcs.savePlayerGrid(grid);
	}

	@Override
	public boolean reload(LocalConfigurationSaver lcs) {
		// Appends to the current lines, so they must be empty, as after construction or reset.
		int i = 0;
        for (CharArray c : grid) {
        	c.addAll(lcs.getGridLine(i).toCharArray());
        	i++;
        }
        
        return true;
	}
	
	/**
	 * Each call adds one more filter to the shared solver.
	 */
	public void setLod(int lod, ConfigurationTime renvedorTime) {
		filterLevelOfDifficulty = new FilterLevelOfDifficulty(lod, renvedorTime);
		anagramSolver.addFilter(filterLevelOfDifficulty);
	}
	
	/**
	 * Get the number of solutions filtered by level of difficulty.
	 **/
	public IntArray getNumberOfMissedWords() {
		return anagramSolver.getNumberOfMissedWords();
	}

	public int getTotalNumberOfMissedWords() {
		return anagramSolver.getTotalNumberOfMissedWords();
	}

	public void setCompetitionMode() {
		// Competition first, since addFilter inserts the last-line filter at index 1.
		anagramSolver.addFilter(new FilterCompetitionSolutions());
		anagramSolver.addFilter(new FilterLastLineRule());
		if (filterLevelOfDifficulty != null)
			filterLevelOfDifficulty.setCompetitionMode(true);
	}

	public static AnagramSolver getAnagramSolver() {
		return anagramSolver;
	}

	/**
	 * With false, looks at the first free line; with true, at the line last played.
	 */
	public boolean isInLastLineMode(boolean useSavedLine) {
		boolean enableLastLineMode = true;
	      // check last line
        if (!useSavedLine) {
    	    if (firstEmptyLine() != 7)
    	    	enableLastLineMode = false;
        }
        else
        	if (savedLine != 7)
        	    	enableLastLineMode = false;
		return enableLastLineMode;
	}

	public boolean isWordValidOnLastLine() {
		 // That set is only filled in last-line mode with the competition filter.
		 return anagramSolver.findResult(grid.get(savedLine), savedLine, true);
	}
	
	/**
	 * Records the played word, then each solution against the grid line with the same index;
	 * solutions with line -1 match no line and are left out. The definitions service must be set
	 * first.
	 */
	private void computeStatistics() {
		int lineIndex = getPlayedLine();
		DefinitionShownFormater formater = new DefinitionShownFormater();
		
		CharArray playedWord = grid.get(lineIndex);
		if (playedWord != null && playedWord.size > 0) {
			Entries<CharArray, LineWordAttributes> solutionsEntries = getAllResults().entries();
			// first add words played
			try {
				// get word played definition
				final Definition definition = definitionsService.fetchDefinitionForId(getWordIndex());
				historicBuilder.add(lineIndex, playedWord, null, formater.format(definition));
			} catch (NoDefinitionFound e) {
				// no definition exists for this word
				historicBuilder.add(lineIndex, playedWord, null, "");
			}
			if (getAllResults().size > 0) {
				while (solutionsEntries.hasNext()) {
					int j = 0;
					Entry<CharArray, LineWordAttributes> value = solutionsEntries.next();
					// add the solution to the line it belongs to
					for (CharArray word: grid) {
						if (value.value.line == j) {
							try {
								final Definition definition = definitionsService.fetchDefinitionForId(value.value.definitionId);
								historicBuilder.add(j, word, value.value.word, formater.format(definition));
							} catch (NoDefinitionFound e) {
								historicBuilder.add(j, word, value.value.word, "");
							}
						}
						j++;
					}
				}
			}	
		}
	}

	/**
	 * To call after launchSolver()
	 */
	public GameHistoric getHistoric() {
		return historicBuilder.getHistoric();
	}

	/**
	 * Definition id of the last word checked by the solver.
	 */
	public int getWordIndex() {
		return anagramSolver.getWordIndex();
	}

	/**
	 * @param definitionsService service used to fill the history with definitions
	 */
	public void setDefinitionsService(DefinitionsService definitionsService) {
		this.definitionsService = definitionsService;
	}

	/**
	 * Can player interact with the grid?
	 * @return true if at least one line is neither full nor empty, else false
	 */
	public boolean isGridPlayable() {
		for (CharArray  line: grid) {
			if (line.size != 9 && line.size != 0) { 
				return true;
			}
		}
		return false;
	}
}
