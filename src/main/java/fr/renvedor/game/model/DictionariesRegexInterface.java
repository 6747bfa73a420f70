/*
 * Regex search over the lexicon: launch a pattern, step through matches, read each match's bounds.
 */
package fr.renvedor.game.model;

public interface DictionariesRegexInterface {
	public void launchSearch(String pattern, String lexicon);
	public void newSearch(String lexicon);

    public int getResultStartIndex();
    public int getResultEndIndex();
    public int getResultLength();
    public boolean searchSuccess();
}
