/*
 * Tracks the premium entitlement and runs a small status machine that decides when versioning is
 * ready. The constructor registers three entitlement SKUs, purchasePremiumVersion buys only the
 * ods9 one, and manageTransaction accepts any of the three as premium, also marking the dictionary
 * as bought for ods9. initialize reads the stored premium flag and, only on its first run, either
 * checks the dictionary service or starts a restore; ready() is the other way to reach READY.
 */
package fr.renvedor.version;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.Transaction;

import fr.renvedor.billing.RenvedorPurchaseObserver;
import fr.renvedor.services.permission.PurchaseListener;
import fr.renvedor.services.version.VersionService;

public class AndroidVersionService implements VersionService {
    private static final String RENVEDOR_PREMIUM_ITEM_SKU = "version_complete";
    private static final String RENVEDOR_PREMIUM_ODS8_ITEM_SKU = "version_complete_ods8";
    private static final String RENVEDOR_PREMIUM_ODS9_ITEM_SKU = "version_complete_ods9";
    private Preferences preferences;
    private Status status = Status.NOT_INITIALIZED;
    private boolean premiumVersion = false;
    private final AndroidDictionaryVersionService dictionaryVersionService;
    private final PurchaseManager purchaseManager;

    /**
     * Must be assigned before purchasePremiumVersion runs, since that method writes the listener
     * into it.
     */
    public RenvedorPurchaseObserver purchaseObserver = null;

    public AndroidVersionService(AndroidDictionaryVersionService dictionaryVersionService, final PurchaseManagerConfig purchaseManagerConfig, PurchaseManager purchaseManager){
        purchaseManagerConfig.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(RENVEDOR_PREMIUM_ITEM_SKU));
        purchaseManagerConfig.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(RENVEDOR_PREMIUM_ODS8_ITEM_SKU));
        purchaseManagerConfig.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(RENVEDOR_PREMIUM_ODS9_ITEM_SKU));
        this.dictionaryVersionService = dictionaryVersionService;
        this.purchaseManager = purchaseManager;
    }

    @Override
    public boolean isPremiumVersion() {
        return premiumVersion;
    }
    @Override
    public boolean initialize(){
        preferences = Gdx.app.getPreferences("versions");
        premiumVersion = preferences.getBoolean("premiumVersion");
        // Only the first call moves status out of NOT_INITIALIZED; later calls just reload
        // premiumVersion and report the current status. Example: a stored premium flag of true
        // with a dictionary flag of false leaves status at CONNECTING_GOOGLE_IAP and returns
        // false, and every later call returns false until ready() is called.
        if (status == Status.NOT_INITIALIZED) {
            status = Status.CONNECTING_GOOGLE_IAP;
            if (premiumVersion) {
                if (dictionaryVersionService.initialize()) {
                    status = Status.READY;
                }
            } else {
                purchaseManager.purchaseRestore();
            }
        }
        return status == Status.READY;
    }
    @Override
    public void purchasePremiumVersion(final PurchaseListener listener) {
        purchaseObserver.purchaseListener = listener;
        purchaseManager.purchase(RENVEDOR_PREMIUM_ODS9_ITEM_SKU);
    }
    private void registerPremiumVersion() {
        if (preferences == null) {
            preferences = Gdx.app.getPreferences("versions");
        }
        premiumVersion = true;
        preferences.putBoolean("premiumVersion", true);
        preferences.flush();
    }
    public void manageTransaction(Transaction transaction) {
        // Transactions for other identifiers are ignored; version_complete or
        // version_complete_ods8 sets premium but leaves the dictionary flag as it was.
        if (transaction.getIdentifier().equals(RENVEDOR_PREMIUM_ODS8_ITEM_SKU) || transaction.getIdentifier().equals(RENVEDOR_PREMIUM_ODS9_ITEM_SKU) || transaction.getIdentifier().equals(RENVEDOR_PREMIUM_ITEM_SKU)) {
            registerPremiumVersion();
            if (transaction.getIdentifier().equals(RENVEDOR_PREMIUM_ODS9_ITEM_SKU)) {
                dictionaryVersionService.registerDictionaryPurchased();
            }
        }
    }
    public void ready() {
        status = Status.READY;
    }

    private enum Status {
        NOT_INITIALIZED,
        CONNECTING_GOOGLE_IAP,
        READY;
    }
}
