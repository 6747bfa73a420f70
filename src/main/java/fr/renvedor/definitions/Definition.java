/*
 * Immutable entry of the dictionary: a word, its nature and its definition text, all set once by
 * the constructor.
 */
package fr.renvedor.definitions;

public class Definition {

    private final String word;
    private final String nature;
    private final String definition;

    public Definition(String word, String nature, String definition) {
        this.word = word;
        this.nature = nature;
        this.definition = definition;
    }

    public String getWord() {
        return word;
    }

    public String getNature() {
        return nature;
    }

    public String getDefinition() {
        return definition;
    }
}
