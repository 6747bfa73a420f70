/*
 * Looks up definitions by integer id in a map supplied at construction. An id with no entry throws
 * NoDefinitionFound rather than returning null.
 */
package fr.renvedor.definitions;

import java.util.Map;

public class DefinitionsDictionary implements DefinitionsService {

    /**
     * The given map is kept as is, not copied.
     */
    private final Map<Integer, Definition> definitionByIndex;

    public DefinitionsDictionary(Map<Integer, Definition> definitionByIndex) {
        this.definitionByIndex = definitionByIndex;
    }

    @Override
    public Definition fetchDefinitionForId(int id) throws NoDefinitionFound {
        Definition definition = definitionByIndex.get(id);
        if( definition == null) {
            throw new NoDefinitionFound();
        }
        return definition;
    }
}
