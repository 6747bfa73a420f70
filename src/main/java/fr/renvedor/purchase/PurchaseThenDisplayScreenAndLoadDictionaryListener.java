package fr.renvedor.purchase;

import fr.renvedor.common.gui.Screen;
import fr.renvedor.services.ScreenNavigationService;
import fr.renvedor.services.ServiceProvider;

/**
 * After a purchase, switches the dictionary as needed, then shows the given screen again so that it
 * shows the new version.
 */
public class PurchaseThenDisplayScreenAndLoadDictionaryListener extends PurchaseWithoutDisplayScreenListenerAndLoadDictionary {

    private final Screen screen;

    public PurchaseThenDisplayScreenAndLoadDictionaryListener(ServiceProvider serviceProvider, Screen screen) {
        super(serviceProvider);
        this.screen = screen;
    }

    @Override
    public void onPurchaseSuccess() {
        super.onPurchaseSuccess();
        ((ScreenNavigationService) serviceProvider.getService(0)).setScreen(screen);
    }
}
