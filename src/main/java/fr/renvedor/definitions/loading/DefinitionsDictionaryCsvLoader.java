/*
 * Builds a DefinitionsDictionary from a pipe-separated stream. Each line is split into fields,
 * passed through the ellipsis replacer and then stored by its index field in a map. The finished
 * map is wrapped in the dictionary that is returned.
 */
package fr.renvedor.definitions.loading;

import fr.renvedor.common.csv.ForEachLineFromCsvStream;
import fr.renvedor.definitions.Definition;
import fr.renvedor.definitions.DefinitionsDictionary;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class DefinitionsDictionaryCsvLoader {

    /**
     * Escaped pipe, the regular expression for a literal "|".
     */
    private static final String FIELDS_SEPARATOR = "\\|";
    private Map<Integer, Definition> definitionsByIndex;

    public DefinitionsDictionary loadFromCsvStream(
            final InputStream inputStream) throws IOException {
        buildDefinitionsByIndex(inputStream);
        return new DefinitionsDictionary(definitionsByIndex);
    }

    private void buildDefinitionsByIndex(InputStream inputStream) throws IOException {
        // Each call starts a new map, so entries from streams loaded earlier never mix into the
        // new dictionary.
        definitionsByIndex = new HashMap<Integer, Definition>();
        // The replacer wraps the feeder, so word fields are cleaned before they are stored.
        new ForEachLineFromCsvStream(inputStream)
                .withSeparator(FIELDS_SEPARATOR)
                .apply(
                        new ReplaceEllipsisCharactersByThreeDotsInWordFields(
                                new FeedDefinitionsByIndex(definitionsByIndex)));
    }
}
