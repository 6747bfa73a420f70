package fr.renvedor.game.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.CharArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.ObjectMap.Entries;
import com.badlogic.gdx.utils.ObjectMap.Entry;
import com.badlogic.gdx.utils.OrderedMap;

import fr.renvedor.game.model.Dictionaries.LineWordAttributes;
import fr.renvedor.game.model.filters.Filter;
import fr.renvedor.game.model.filters.FilterCompetitionSolutions;
import fr.renvedor.game.model.filters.FilterLastLineRule;
import fr.renvedor.game.model.filters.FilterLevelOfDifficulty;

/**
 * Runs dictionary searches for the grid and keeps the raw results, the filtered results and, in
 * last-line mode, the solutions allowed on the last line.
 */
public class AnagramSolver {
    /**
     * Shared by every solver instance; registerDictionnaries must be called before any search or
     * result query.
     */
    private static Dictionaries dic; 
    
    public static void registerDictionnaries(Dictionaries dictionaries) {
        AnagramSolver.dic = dictionaries;
    }
    
    
    private Array<Filter> filters = new Array<Filter>();
    
    // Filtered list of words found based on registered filters below 
    OrderedMap<CharArray, LineWordAttributes> filteredResults = new OrderedMap<CharArray, Dictionaries.LineWordAttributes>();
    OrderedMap<CharArray, LineWordAttributes> filteredResultsForLastLine = new OrderedMap<CharArray, Dictionaries.LineWordAttributes>();
    
    private int wordIndex;
    
    public void findAnagrams(CharArray regex, int line, CharArray gridWord) {
        dic.findWord(regex, line, gridWord);
    }
    
    
    /**
     * Competition and last-line filters read and write the raw results in place, so every later
     * filter sees the reduced set; the other filters write into filteredResults. This is why
     * addFilter puts those two first.
     */
    public void filterResults(boolean lastLineMode) {
        // Must apply filters here from input list of filters
        for (Filter f : filters) {
            // Special case to solve competitive play...
            boolean isFilterCompetition = f instanceof FilterCompetitionSolutions;
            if (isFilterCompetition|| f instanceof FilterLastLineRule) {
                // The last-line filter only acts when the last line is being played.
                if (f instanceof FilterLastLineRule)
                    f.setActive(lastLineMode);
                f.filter(dic.getPreviousSearchResults(), dic.getPreviousSearchResults());
                // Make available all solutions for last line search...
                if (lastLineMode && isFilterCompetition)
                    filteredResultsForLastLine.putAll(dic.getPreviousSearchResults());
            }
            else
                f.filter(dic.getPreviousSearchResults(), filteredResults);
        }
    }

    /**
     * Find out if a word has been found while generating anagrams.<br>
     * Use a cached list of words but check if line-dependent words match the specified line.
     * <p>
     * @param word   character array of the word to query
     * @param line   line index of the word to query
     * @param findInLastLineStack  search among the solutions kept for the last line instead of all results
     * @return   {@code true} if the word has been found among suggestions
     */
    public boolean findResult(CharArray word, int line, boolean findInLastLineStack) {
        // Stops at the first entry with the same letters whose line is -1 (valid on any line) or
        // equals the given line; an entry for another line is skipped.
        boolean found = false;
        
        Entries<CharArray, LineWordAttributes> entryList;
        if (findInLastLineStack) {
            entryList = filteredResultsForLastLine.entries();
        } else
            entryList = dic.getPreviousSearchResults().entries();
        
        while (entryList.hasNext() && !found) {
            Entry<CharArray, LineWordAttributes> e = entryList.next();
            if (e.value.word.toString().equals(word.toString())) {
                if (e.value.line == -1 || e.value.line == line)
                    found = true;
            }
            // Set for every entry visited, so after a match it holds that entry's definitionId,
            // and after no match the last entry's.
            wordIndex = e.value.definitionId;
        }
        return found;
    }
    
    public int getResultFilteredSize() {
        return filteredResults.size;
    }
    
    public void clearResultList() {
        dic.clearResultList();
        filteredResults.clear();
        filteredResultsForLastLine.clear();
        
        // Reset filters as well
        for (Filter fi : filters)
            fi.reset();
    }
    
    public OrderedMap<CharArray, LineWordAttributes> getResultsFiltered() {
        return filteredResults;
    }
   
    public OrderedMap<CharArray, LineWordAttributes> getResults() {
        return dic.getPreviousSearchResults();
    }
   
    /**
     * Inserting at index 1 needs at least one filter already present, so the competition filter
     * must be added first.
     */
    public void addFilter(Filter f) {
        // Competition mode needs absolute priority 
        if (f instanceof FilterCompetitionSolutions)
            filters.insert(0, f);
        else if (f instanceof FilterLastLineRule)
        	filters.insert(1, f);
        else
            filters.add(f);
    }
    
    /**
     * Returns null when no level-of-difficulty filter has been added.
     */
    public IntArray getNumberOfMissedWords() {
        IntArray retVal = null;
        for (Filter f : filters) {
            if (f instanceof FilterLevelOfDifficulty) {
                retVal = ((FilterLevelOfDifficulty) f).getNumberOfFilteredElements();
                break;
            }
        }
        return retVal;
    }
    
    /**
     * Number of raw results removed by the filters.
     */
    public int getTotalNumberOfMissedWords() {
        return dic.getPreviousSearchResults().size - filteredResults.size;
    }

    public void clearFilters() {
        filters.clear();
    }

    public int getWordIndex() {
        return wordIndex;
    }

}
