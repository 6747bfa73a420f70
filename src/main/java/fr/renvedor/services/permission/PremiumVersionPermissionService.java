/*
 * Premium-tier permissions with fixed answers: play, definitions and history always allowed, ads
 * never shown, and consumePlay keeps no count.
 */
package fr.renvedor.services.permission;

/**
 * Premium version: everything is allowed, no ads.
 */
public class PremiumVersionPermissionService implements PermissionService {

    @Override
    public boolean isPlayAllowed() {
        return true;
    }

    @Override
    public void consumePlay() {
    }

    @Override
    public boolean displayAdds() {
        return false;
    }

    @Override
    public boolean areDefinitionsAllowed() {
        return true;
    }

    @Override
    public boolean isHistoricAllowed() {
        return true;
    }
}
