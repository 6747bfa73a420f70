package fr.renvedor.services.permission;

/**
 * Told when a purchase has succeeded.
 */
public interface PurchaseListener {

    void onPurchaseSuccess();
}
