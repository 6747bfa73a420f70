/*
 * Permission service that hands each call to one of two wrapped services. It chooses on every call
 * by asking the version service whether the premium version is active. Since nothing is cached, a
 * change in isPremiumVersion, such as after a purchase, is seen by the very next call.
 */
package fr.renvedor.services.permission;

import fr.renvedor.services.version.VersionService;

/**
 * Hands every question on to the premium or the free permissions, as the version is now.
 */
public class PermissionFromVersionService implements PermissionService {

    private final VersionService versionService;
    private final PermissionService freePermissions;
    private final PermissionService premiumPermissions;

    public PermissionFromVersionService(VersionService versionService, PermissionService freePermissions, PermissionService premiumPermissions) {
        this.versionService = versionService;
        this.freePermissions = freePermissions;
        this.premiumPermissions = premiumPermissions;
    }

    private PermissionService current() {
        return versionService.isPremiumVersion() ? premiumPermissions : freePermissions;
    }

    @Override
    public boolean isPlayAllowed() {
        return current().isPlayAllowed();
    }

    @Override
    public void consumePlay() {
        // A game started while premium goes to the premium service alone, so the free service is
        // not told of it.
        current().consumePlay();
    }

    @Override
    public boolean displayAdds() {
        return current().displayAdds();
    }

    @Override
    public boolean areDefinitionsAllowed() {
        return current().areDefinitionsAllowed();
    }

    @Override
    public boolean isHistoricAllowed() {
        return current().isHistoricAllowed();
    }
}
