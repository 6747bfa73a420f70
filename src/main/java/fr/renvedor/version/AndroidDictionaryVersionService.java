/*
 * Tracks whether the dictionary entitlement has been bought, holding the answer in a boolean field
 * mirrored to the "versions" preferences. The constructor registers the entitlement offer with the
 * purchase config. initialize loads the stored flag and asks for a purchase restore when it is
 * false, while manageTransaction and registerDictionaryPurchased set and persist the flag.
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
import fr.renvedor.services.version.DictionaryVersionService;

public class AndroidDictionaryVersionService implements DictionaryVersionService {
    private static final String RENVEDOR_DICTIONARY_ITEM_SKU = "new_dictionary_ods9";
    private Preferences preferences;
    private boolean dictionaryPurchased = false;
    private final PurchaseManager purchaseManager;

    /**
     * Must be assigned before purchaseLastDictionary is called, since that method writes the
     * listener into it.
     */
    public RenvedorPurchaseObserver purchaseObserver = null;

    public AndroidDictionaryVersionService(PurchaseManagerConfig purchaseManagerConfig, PurchaseManager purchaseManager){
        purchaseManagerConfig.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(RENVEDOR_DICTIONARY_ITEM_SKU));
        this.purchaseManager = purchaseManager;
    }
    @Override
    public boolean initialize(){
        preferences = Gdx.app.getPreferences("versions");
        dictionaryPurchased = preferences.getBoolean("dictionaryPurchased_ODS9");
        if (!dictionaryPurchased) {
            purchaseManager.purchaseRestore();
        }
        // Returns the stored flag as it is at call time, not the outcome of the restore started
        // above; the field changes only when manageTransaction or registerDictionaryPurchased
        // runs.
        return dictionaryPurchased;
    }
    @Override
    public void purchaseLastDictionary(final PurchaseListener listener) {
        purchaseObserver.purchaseListener = listener;
        purchaseManager.purchase(RENVEDOR_DICTIONARY_ITEM_SKU);
    }
    @Override
    public boolean hasDictionaryBeenPurchased() {
        return dictionaryPurchased;
    }
    public void manageTransaction(final Transaction transaction) {
        if (transaction.getIdentifier().equals(RENVEDOR_DICTIONARY_ITEM_SKU)) {
            registerDictionaryPurchased();
        }
    }
    public void registerDictionaryPurchased() {
        // Preferences are loaded here when initialize has not run yet, because
        // AndroidVersionService can call this method directly.
        if (preferences == null) {
            preferences = Gdx.app.getPreferences("versions");
        }
        dictionaryPurchased = true;
        preferences.putBoolean("dictionaryPurchased_ODS9", true);
        preferences.flush();
    }
}
