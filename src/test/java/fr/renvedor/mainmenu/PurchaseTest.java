/*
 * Drives the free and premium versions through Host. The first test meets the definitions limit in
 * the options, then uses up the day's game directly through the permission service (service 3) and
 * follows the limit dialog to the premium offer. The second hands a Transaction straight to the
 * purchase observer of the version service (service 4). It then checks the main menu, the 2024
 * words through known, and that service 5 is the new definitions dictionary. Both read the running
 * game through Gdx.app, so they only work after Host.start.
 */
package fr.renvedor.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.utils.CharArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.renvedor.Renvedor;
import fr.renvedor.RenvedorMessages;
import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.configuration.gui.ConfigurationScreenHvsAI;
import fr.renvedor.definitions.DefinitionsDictionary;
import fr.renvedor.game.model.Grid;
import fr.renvedor.game.model.Rack;
import fr.renvedor.host.Host;
import fr.renvedor.mainmenu.gui.MainMenuScreen;
import fr.renvedor.optionmenu.gui.OptionMenu;
import fr.renvedor.services.permission.PermissionService;
import fr.renvedor.version.AndroidVersionService;

/**
 * Free and premium through the screens: the daily limit and the offer, the definitions box, a
 * purchase (handed to the observer by the test, the billing stand-in answering unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private static Renvedor game() {
        // The running game is the application listener; this only holds once Host.start has
        // launched it.
        return (Renvedor) Gdx.app.getApplicationListener();
    }

    private static String dialogText(Host host) {
        // Joins title and message with " - ", giving for instance "Jarnicoton - La version
        // gratuite…" as checked in the first test.
        return shadowOf(host.dialog()).getTitle() + " - " + shadowOf(host.dialog()).getMessage();
    }

    private static void goToOptions(Host host) {
        host.tap("Options");
        // Polls until the option menu is the screen, giving up after 5 and failing the assert.
        assertTrue(host.runUntil(() -> host.screen() instanceof OptionMenu, 5));
        closeHelp(host);
    }

    /** Closes the help shown at a screen's first visit. */
    private static void closeHelp(Host host) {
        // The first wait lets the help appear before its close button is tapped; the second lets
        // it close.
        host.run(0.5f);
        host.tap(AssetNames.BUTTON_CLOSE_HELP);
        host.run(1.2f);
    }

    /** Whether the dictionary in use knows this word. */
    private static boolean known(String word) {
        // The solver runs on a rack made of the word's own letters, and the word's validity is
        // asked for line -1. The check uses the dictionary registered at that moment, so after the
        // purchase it sees the 2024 list.
        Rack rack = new Rack();
        rack.setRack(new CharArray(word.toCharArray()));
        Grid grid = new Grid();
        grid.launchSolver(rack, false);
        return grid.getWordValidity(new CharArray(word.toCharArray()), -1);
    }

    @Test
    public void theFreeVersionAllowsOneGameADayAndNoDefinitions() {
        Host host = Host.start();
        host.answer(AlertDialog.BUTTON_POSITIVE);
        goToOptions(host);
        host.tap(" Définitions");
        // In the free version the Définitions toggle opens the limitation dialog instead of
        // changing the setting.
        assertTrue(dialogText(host).endsWith(RenvedorMessages.RENVEDOR_DEFINITIONS_LIMITATION_TEXT));
        host.answer(AlertDialog.BUTTON_NEGATIVE);
        host.back();
        assertTrue(host.runUntil(() -> host.screen() instanceof MainMenuScreen, 5));

        host.tap("Solo");
        assertTrue(host.runUntil(() -> host.screen() instanceof ConfigurationScreenHvsAI, 5));
        // The day's game, as the set-up screen's Play consumes it.
        ((PermissionService) game().getService(3)).consumePlay();
        closeHelp(host);
        host.back();
        assertTrue(host.runUntil(() -> host.screen() instanceof MainMenuScreen, 5));
        host.run(0.5f);
        host.tap("Solo");
        // With no game left, Solo keeps the main menu and opens the limit dialog; its positive
        // answer leads to the premium offer.
        assertTrue(host.screen() instanceof MainMenuScreen);
        assertEquals("Jarnicoton - La version gratuite de Jarnicoton est limitée à 1 partie par jour.", dialogText(host));
        host.answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(dialogText(host).startsWith("Passer à Jarnicoton Premium."));
        host.answer(AlertDialog.BUTTON_POSITIVE);
        assertNull(host.dialog());
        // The purchase was not made, so the menu still shows its commercial entry, and Duo meets
        // the same limit.
        assertTrue(host.shows(AssetNames.ACCROCHE_COMMERCIALE));
        host.tap("Duo");
        assertTrue(dialogText(host).contains("limitée à 1 partie par jour"));
    }

    @Test
    public void aPurchaseTurnsTheProgramPremiumWithThe2024Dictionary() {
        Host host = Host.start();
        host.answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(known("wifi"));
        host.tap(AssetNames.ACCROCHE_COMMERCIALE);
        assertTrue(dialogText(host).startsWith("Passer à Jarnicoton Premium."));
        host.answer(AlertDialog.BUTTON_POSITIVE);
        Transaction transaction = new Transaction();
        // This identifier is the product that the observer treats as the premium version.
        transaction.setIdentifier("version_complete_ods9");
        ((AndroidVersionService) game().getService(4)).purchaseObserver.handlePurchase(transaction);
        // The main menu comes again with its entrance.
        host.run(3);

        assertFalse(host.shows(AssetNames.ACCROCHE_COMMERCIALE));
        assertFalse(host.shows(AssetNames.BUY_ODS));
        assertTrue(host.shows("v1.5.0 (Dictionnaire 2024)"));
        for (String word : new String[] {"wifi", "emoji", "vegan", "selfie", "infox", "ecran"}) {
            assertTrue(word, known(word));
        }
        // After the purchase the definitions service is the same object as the new dictionary
        // asset.
        assertSame(game().get(AssetNames.DEFINITIONS_DICTIONARY_NEW, DefinitionsDictionary.class), game().getService(5));
        goToOptions(host);
        // Definitions are on after the purchase; tapping the toggle now turns them off with no
        // dialog.
        assertTrue(Renvedor.settings.areDefinitionsShown());
        host.tap(" Définitions");
        assertNull(host.dialog());
        assertFalse(Renvedor.settings.areDefinitionsShown());
    }
}
