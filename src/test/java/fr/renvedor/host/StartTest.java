/*
 * Runs the Android launcher under Robolectric through Host, which starts the activity, runs
 * frames, reads what is shown and taps entries or dialog buttons. The first test goes from the
 * splash to the main menu, dismisses the news dialog, checks that actions run once per frame and
 * quits through the confirmation. The rating dialog is found among Robolectric's shown dialogs by
 * its title, and its appearance is driven by the counts stored in the "rating" SharedPreferences.
 */
package fr.renvedor.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import fr.renvedor.AndroidLauncher;
import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.mainmenu.gui.MainMenuScreen;

/**
 * The program's start: the splash screen loads every asset and the main menu comes; the rating
 * dialog; quitting.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static AlertDialog ratingDialog() {
        // Returns the first AlertDialog still showing with the rating title, or null, which lets
        // the tests assert the dialog's absence too.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && "Vous semblez aimer Jarnicoton !".equals(String.valueOf(((ShadowAlertDialog) shadowOf(dialog)).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static boolean hasButton(AlertDialog dialog, int which, String text) {
        // Both the button's visibility and its label must match, so a hidden button with the right
        // text does not count.
        return dialog.getButton(which).getVisibility() == View.VISIBLE && text.equals(dialog.getButton(which).getText().toString());
    }

    @Test
    public void theMainMenuComesAfterTheSplashAndQuitterEndsTheActivity() {
        Host host = Host.start();
        assertTrue(host.screen() instanceof MainMenuScreen);
        for (String entry : new String[] {"Solo", "Duo", "Apprendre", "Options", "Quitter", "v1.5.0 (Dictionnaire 2020)", AssetNames.ACCROCHE_COMMERCIALE}) {
            assertTrue(entry, host.shows(entry));
        }
        assertEquals("Nouveautés", String.valueOf(shadowOf(host.dialog()).getTitle()));
        assertNull("no rating dialog at the first start", ratingDialog());
        // The news dialog shown at the first start is answered before the frame check.
        host.answer(AlertDialog.BUTTON_POSITIVE);
        int[] acts = {0};
        host.screen().addAction(new Action() {
            @Override
            public boolean act(float delta) {
                acts[0]++;
                // Returning false keeps the action on the screen, so it counts every frame rather
                // than just the first.
                return false;
            }
        });
        host.frame();
        assertEquals("the screen acts once a frame", 1, acts[0]);

        host.tap("Quitter");
        assertTrue(host.shows("Voulez-vous vraiment quitter ?"));
        host.tap(AssetNames.ICON_OK);
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void closingWhileTheSplashLoadsReleasesWhatWasMade() {
        // Built without Host.start, so after a single frame the splash is still loading; the test
        // passes when dispose then throws nothing.
        Host host = new Host(Robolectric.buildActivity(AndroidLauncher.class).setup().get());
        host.frame();
        assertFalse(host.screen() instanceof MainMenuScreen);
        Gdx.app.getApplicationListener().dispose();
    }

    @Test
    public void theRatingDialogAsksLaterThenNeverAgain() {
        SharedPreferences rating = RuntimeEnvironment.getApplication().getSharedPreferences("rating", 0);
        // Written before the launch so that this start shows the rating dialog with its "Plus
        // tard" button.
        rating.edit().putInt("starts", 4).commit();
        Host host = Host.start();
        AlertDialog dialog = ratingDialog();
        assertTrue(hasButton(dialog, AlertDialog.BUTTON_NEUTRAL, "Plus tard"));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Lets the click's handling run before its stored effect is read.
        host.run(0.2f);
        assertEquals(1, rating.getInt("displayedDialogNumber", 0));

        // With the count of shown dialogs at 2, the dialog offers "Ne plus me demander"; after
        // that choice a further showRatingDialog shows nothing.
        rating.edit().putInt("starts", 5).putInt("displayedDialogNumber", 2).commit();
        host.activity.showRatingDialog();
        host.run(0.2f);
        dialog = ratingDialog();
        assertTrue(hasButton(dialog, AlertDialog.BUTTON_NEGATIVE, "Ne plus me demander"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.run(0.2f);
        host.activity.showRatingDialog();
        host.run(0.2f);
        assertNull(ratingDialog());
    }
}
