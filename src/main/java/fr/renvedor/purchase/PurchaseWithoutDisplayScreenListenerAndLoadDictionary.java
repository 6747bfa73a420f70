/*
 * Purchase callback that acts once the dictionary-version service (code 6) reports the newest
 * dictionary as bought. It then moves both word lookups to the newer assets: the anagram solver's
 * dictionaries and the game's definitions dictionary. Both are read from the asset service (code
 * 2), so they must already be loaded when a purchase succeeds. Subclasses use serviceProvider to
 * add steps after this one.
 */
package fr.renvedor.purchase;

import fr.renvedor.Renvedor;
import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.definitions.DefinitionsDictionary;
import fr.renvedor.game.model.AnagramSolver;
import fr.renvedor.game.model.Dictionaries;
import fr.renvedor.services.AssetProviderService;
import fr.renvedor.services.ServiceProvider;
import fr.renvedor.services.version.DictionaryVersionService;
import fr.renvedor.services.permission.PurchaseListener;

/**
 * After a purchase, switches to the new dictionary when it now belongs to the player.
 */
public class PurchaseWithoutDisplayScreenListenerAndLoadDictionary implements PurchaseListener {

    protected final ServiceProvider serviceProvider;

    public PurchaseWithoutDisplayScreenListenerAndLoadDictionary(ServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public void onPurchaseSuccess() {
        // For any other successful purchase this check fails and the current dictionaries stay in
        // place.
        if (((DictionaryVersionService) serviceProvider.getService(6)).hasDictionaryBeenPurchased()) {
            AssetProviderService assets = (AssetProviderService) serviceProvider.getService(2);
            AnagramSolver.registerDictionnaries(assets.get(AssetNames.DICTIONARIES_ODS_NEW, Dictionaries.class));
            // Service 0 is the game itself.
            ((Renvedor) serviceProvider.getService(0)).changeDictionaryForDefinition(
                    assets.get(AssetNames.DEFINITIONS_DICTIONARY_NEW, DefinitionsDictionary.class));
        }
    }
}
