/*
 * Service contract for fetching a Definition by id, with a checked exception for an id that has no
 * entry.
 */
package fr.renvedor.definitions;

import fr.renvedor.services.Service;

public interface DefinitionsService extends Service {

    class NoDefinitionFound extends Exception {
        private static final long serialVersionUID = 1L;
    }

    Definition fetchDefinitionForId(int id) throws NoDefinitionFound;
}
