package fr.renvedor.services.version;

import fr.renvedor.services.Service;
import fr.renvedor.services.permission.PurchaseListener;

/**
 * Whether the last dictionary has been bought.
 */
public interface DictionaryVersionService extends Service {

    boolean initialize();

    void purchaseLastDictionary(PurchaseListener listener);

    boolean hasDictionaryBeenPurchased();
}
