/*
 * Tells whether the premium version is active and starts its purchase, reporting success to the
 * given listener.
 */
package fr.renvedor.services.version;

import fr.renvedor.services.Service;
import fr.renvedor.services.permission.PurchaseListener;

/**
 * Free or premium version.
 */
public interface VersionService extends Service {

    boolean isPremiumVersion();

    boolean initialize();

    void purchasePremiumVersion(PurchaseListener listener);
}
