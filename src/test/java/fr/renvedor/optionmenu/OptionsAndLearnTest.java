/*
 * Walks Options and Apprendre from the main menu through Host. The options test checks that help
 * shows on the first visit only, the about page, vibration, and the two volume sliders with their
 * stored values, then the back key and the previous icon. The Apprendre test checks the rules
 * page, the two video links and a computer demo whose turns change the boards and show
 * definitions. It then calls HTMLStatsTest and checks the script passed to the stats page. Premium
 * is set in SharedPreferences before the launch so that the demo shows definitions.
 */
package fr.renvedor.optionmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import fr.quavavio.jarnicoton.R;
import fr.renvedor.Renvedor;
import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.game.gui.GameScreen;
import fr.renvedor.host.Host;
import fr.renvedor.mainmenu.gui.MainMenuScreen;
import fr.renvedor.optionmenu.gui.DemoMenu;
import fr.renvedor.optionmenu.gui.OptionMenu;
import fr.renvedor.tests.HTMLStatsTest;

/**
 * Options and Apprendre from the main menu, and the stats page of HTMLStatsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsAndLearnTest {

    /**
     * Taps, waits up to 5 for a screen of the given class, then runs 1 more so the screen's
     * entrance has finished before the next tap.
     */
    private static void go(Host host, String button, Class<?> screen) {
        host.tap(button);
        assertTrue(host.runUntil(() -> screen.isInstance(host.screen()), 5));
        host.run(1);
    }

    /** Closes the HTML dialog as the device's back key does. */
    private static void closePage(Host host) {
        // The latest dialog is the one holding the HTML page, so this closes it and nothing else.
        ShadowDialog.getLatestDialog().onBackPressed();
        host.run(0.2f);
    }

    @Test
    public void optionsShowHelpOnceAndKeepTheirSettings() {
        Host host = Host.start();
        host.answer(AlertDialog.BUTTON_POSITIVE);
        go(host, "Options", OptionMenu.class);
        // The help shows on the first visit; its close button hides it once 1.2 has run.
        assertTrue(host.shows("L'aide reste disponible ici"));
        host.tap(AssetNames.BUTTON_CLOSE_HELP);
        host.run(1.2f);
        assertFalse(host.shows("L'aide reste disponible ici"));

        host.tap("À propos");
        // shownPage gives the URL of the page in the HTML dialog.
        assertEquals("file:///android_asset/data/html/about.html", host.shownPage());
        closePage(host);

        // The label starts with a space; vibration is on by default, so one tap turns it off in
        // both the settings and the sound player.
        host.tap(" Vibreur");
        assertFalse(Renvedor.settings.isVibrate());
        assertFalse(Renvedor.soundPlayer.isVibrationActivated());

        // The sound slider's right end, the music slider's left end.
        host.tap(425, 348);
        host.tap(165, 425);
        // The taps leave sound at 1 and music at 0, and both are stored in RenvedorSettings; the
        // -1 default makes a missing music key fail rather than read as 0.
        assertEquals(1f, Renvedor.soundPlayer.getSoundVolume(), 0.01f);
        assertEquals(0f, Renvedor.soundPlayer.getBackgroundMusicVolume(), 0.01f);
        assertEquals(1f, Gdx.app.getPreferences("RenvedorSettings").getFloat("sound"), 0.01f);
        assertEquals(0f, Gdx.app.getPreferences("RenvedorSettings").getFloat("music", -1), 0.01f);

        host.back();
        assertTrue(host.runUntil(() -> host.screen() instanceof MainMenuScreen, 5));
        host.run(1);
        go(host, "Options", OptionMenu.class);
        assertFalse("the help comes on the first visit only", host.shows("L'aide reste disponible ici"));
        // Help can still be opened by hand from its icon after the first visit.
        host.tap(AssetNames.ICON_HELP);
        host.run(1);
        assertTrue(host.shows("Volume des sons"));
        // The back key closes the help first.
        host.back();
        host.run(1.2f);
        assertFalse(host.shows("Volume des sons"));
        assertTrue(host.screen() instanceof OptionMenu);
        host.tap(AssetNames.ICON_PREVIOUS);
        assertTrue(host.runUntil(() -> host.screen() instanceof MainMenuScreen, 5));
    }

    @Test
    public void apprendreShowsTheRulesTheVideosAndTheDemoAndTheStatsPageItsHistory() {
        // Premium, so that the demo shows the definitions of the words played.
        RuntimeEnvironment.getApplication().getSharedPreferences("versions", 0).edit().putBoolean("premiumVersion", true).commit();
        // The premium flag is written before the launch, so the game reads it at start.
        Host host = Host.start();
        host.answer(AlertDialog.BUTTON_POSITIVE);
        go(host, "Apprendre", DemoMenu.class);
        host.tap("Les règles");
        assertEquals("file:///android_asset/data/html/rules.html", host.shownPage());
        closePage(host);
        host.tap("Vidéo du mode DUO");
        // getNextStartedActivity takes the intent off the queue, so each check reads the intent of
        // its own tap.
        assertEquals("vnd.youtube:TRunS-LfeuU", shadowOf(host.activity).getNextStartedActivity().getDataString());
        host.tap("Vidéo du mode SOLO");
        assertEquals("vnd.youtube:kh2tZmdhrEg", shadowOf(host.activity).getNextStartedActivity().getDataString());

        // The computer plays against itself: the boards take turns, the words played are defined.
        go(host, "Démo ordinateur", GameScreen.class);
        // A snapshot of the board actors' description; a later change shows that a turn has been
        // played.
        String boards = host.find(AssetNames.GAMEBOARD_TEXTURE).toString();
        assertTrue(host.runUntil(() -> !host.find(AssetNames.GAMEBOARD_TEXTURE).toString().equals(boards), 30));
        // (?s) lets .* span the lines of describe's dump; a match is a Label such as WORD followed
        // by text, " : " and more text, placed at 30,15.
        assertTrue(host.runUntil(() -> host.describe().matches("(?s).*Label \"[A-Z]+ [^\"]* : [^\"]*\" at 30,15.*"), 30));
        host.back();
        assertTrue(host.runUntil(() -> host.screen() instanceof MainMenuScreen, 5));

        // Nothing in the program calls it: a developer's check of the stats page.
        new HTMLStatsTest().doTest();
        host.run(0.2f);
        assertEquals("file:///android_asset/data/html/stats.html", host.shownPage());
        // The page dialog's WebView, found by its layout id.
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.web_view);
        // The page has loaded (the device's part).
        shadowOf(page).getWebViewClient().onPageFinished(page, host.shownPage());
        String script = shadowOf(page).getLastEvaluatedJavascript();
        // The script evaluated once the page has finished holds a passDataFromJava call carrying
        // both player names and a played word.
        assertTrue(script, script.contains("passDataFromJava(") && script.contains("Alice") && script.contains("Bruno") && script.contains("NATREMIE"));
    }
}
