/*
 * Turns each split line into a Definition and puts it into the shared map under its numeric index.
 * The map is owned by the caller and filled in place.
 */
package fr.renvedor.definitions.loading;

import fr.renvedor.common.csv.CsvLineProcessor;
import fr.renvedor.definitions.Definition;

import java.util.Map;

class FeedDefinitionsByIndex implements CsvLineProcessor {

    private final Map<Integer, Definition> definitionsByIndex;

    public FeedDefinitionsByIndex(
            Map<Integer, Definition> definitionsByIndex) {
        this.definitionsByIndex = definitionsByIndex;
    }

    /**
     * Field positions: the line "12|chat|n.|animal" becomes the key 12 with the word "chat".
     */
    private static final int INDEX_FIELD_ID = 0;
    private static final int WORD_FIELD_ID = 1;
    private static final int NATURE_FIELD_ID = 2;
    private static final int DEFINITION_FIELD_ID = 3;

    @Override
    public void processLine(String[] fields) {
        // A non-numeric index makes parseInt throw NumberFormatException. A repeated index
        // replaces the earlier entry.
        definitionsByIndex.put(Integer.parseInt(fields[INDEX_FIELD_ID]),
                new Definition(
                        fields[WORD_FIELD_ID],
                        fields[NATURE_FIELD_ID],
                        fields[DEFINITION_FIELD_ID]));
    }
}
