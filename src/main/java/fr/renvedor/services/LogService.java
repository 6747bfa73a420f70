package fr.renvedor.services;

import fr.renvedor.exception.RenvedorException;

/**
 * Logs the errors of the game.
 */
public interface LogService extends Service {

    void logException(RenvedorException e);
}
