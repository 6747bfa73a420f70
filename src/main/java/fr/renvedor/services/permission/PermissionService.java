package fr.renvedor.services.permission;

import fr.renvedor.services.Service;

/**
 * What the player may do in the current version.
 */
public interface PermissionService extends Service {

    boolean isPlayAllowed();

    /**
     * Called when a game starts.
     */
    void consumePlay();

    boolean displayAdds();

    boolean areDefinitionsAllowed();

    boolean isHistoricAllowed();
}
