/*
 * Regex search over one lexicon string that keeps a single Matcher across calls: launchSearch
 * compiles the pattern and finds the first match, newSearch moves to the next, and the getters
 * read the current match. launchSearch must come first, as the matcher is null until then.
 */
package fr.renvedor.regex;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fr.renvedor.game.model.DictionariesRegexInterface;

/**
 * Dictionary searches over java.util.regex.
 */
public class CommonJavaRegex implements DictionariesRegexInterface {

    private Matcher matcher;
    private boolean success;

    @Override
    public void launchSearch(String pattern, String lexicon) {
        matcher = Pattern.compile(pattern).matcher(lexicon);
        success = matcher.find();
    }

    @Override
    public void newSearch(String lexicon) {
        success = matcher.find();
    }

    @Override
    public int getResultStartIndex() {
        // Only meaningful while searchSuccess() is true; after a failed find, Matcher.start throws
        // IllegalStateException.
        return matcher.start();
    }

    @Override
    public int getResultEndIndex() {
        return matcher.end();
    }

    @Override
    public int getResultLength() {
        // A match spanning indices 4 to 9 gives 9 - 4 = 5.
        return matcher.end() - matcher.start();
    }

    @Override
    public boolean searchSuccess() {
        return success;
    }
}
