/*
 * Passes the store's answers to both the app version service and the dictionary version service.
 * Installing starts the version service, and a restore hands every restored transaction to both
 * services before calling ready(); install and restore errors call ready() as well, so each of
 * these paths ends in ready(). A successful purchase goes to both services and then notifies the
 * purchase listener on the libGDX render thread. A purchase error shows a notification, and a
 * cancel changes nothing.
 */
package fr.renvedor.billing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import fr.renvedor.AndroidLauncher;
import fr.renvedor.services.permission.PurchaseListener;
import fr.renvedor.version.AndroidDictionaryVersionService;
import fr.renvedor.version.AndroidVersionService;

/**
 * Hands the answers of the store to the version services, and tells the listener of the last
 * purchase when it succeeds.
 */
public class RenvedorPurchaseObserver implements PurchaseObserver {

    private final AndroidVersionService versionService;
    private final AndroidDictionaryVersionService dictionaryVersionService;
    private final AndroidLauncher launcher;

    /**
     * Set by the version services just before they ask for a purchase.
     */
    public PurchaseListener purchaseListener;

    public RenvedorPurchaseObserver(AndroidVersionService versionService, AndroidDictionaryVersionService dictionaryVersionService, AndroidLauncher launcher) {
        this.versionService = versionService;
        this.dictionaryVersionService = dictionaryVersionService;
        this.launcher = launcher;
    }

    @Override
    public void handleInstall() {
        // Restores the purchases when the version is not premium yet.
        versionService.initialize();
    }

    @Override
    public void handleInstallError(Throwable e) {
        versionService.ready();
    }

    @Override
    public void handleRestore(Transaction[] transactions) {
        // Both services see every restored transaction, in the order the store gave them.
        for (Transaction transaction : transactions) {
            versionService.manageTransaction(transaction);
            dictionaryVersionService.manageTransaction(transaction);
        }
        // ready() comes only after the whole array has been handled, so the services have seen
        // every restored transaction first.
        versionService.ready();
    }

    @Override
    public void handleRestoreError(Throwable e) {
        versionService.ready();
    }

    @Override
    public void handlePurchase(Transaction transaction) {
        versionService.manageTransaction(transaction);
        dictionaryVersionService.manageTransaction(transaction);
        // The listener is copied into a final local, so the runnable uses the listener set at this
        // moment even if the field is reassigned before it runs.
        final PurchaseListener listener = purchaseListener;
        if (listener != null) {
            // postRunnable runs the callback on the application thread, not on the thread the
            // store answered on.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    listener.onPurchaseSuccess();
                }
            });
        }
    }

    @Override
    public void handlePurchaseError(Throwable e) {
        // Only the user is told; neither the services nor the listener hear of the failure.
        launcher.showNotification("Jarnicoton", "L'achat n'a pas pu être effectué.");
    }

    /**
     * A cancelled purchase neither updates the services nor calls the listener.
     */
    @Override
    public void handlePurchaseCanceled() {
    }
}
