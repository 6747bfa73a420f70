package fr.renvedor.rating;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Tells when the rating dialog is shown, and with which button. The starts are counted in the
 * preferences: the dialog comes after STARTS_BEFORE_ASKING starts, first with "Plus tard", and once
 * it has been put off LATER_ANSWERS_BEFORE_NEVER times, with "Ne plus me demander". Once hidden, it
 * never comes again.
 */
public class AndroidRatingService {

    private static final int STARTS_BEFORE_ASKING = 5;
    private static final int LATER_ANSWERS_BEFORE_NEVER = 2;

    private static final String STARTS = "starts";
    private static final String DISPLAYED_DIALOG_NUMBER = "displayedDialogNumber";
    private static final String HIDE_DIALOG = "hideDialog";

    private final Preferences preferences;

    public AndroidRatingService() {
        preferences = Gdx.app.getPreferences("rating");
        preferences.putInteger(STARTS, preferences.getInteger(STARTS) + 1);
        preferences.flush();
    }

    private boolean isTimeToAsk() {
        return !preferences.getBoolean(HIDE_DIALOG) && preferences.getInteger(STARTS) >= STARTS_BEFORE_ASKING;
    }

    /**
     * @return true when the dialog is shown with "Ne plus me demander"
     */
    public boolean displayDialogOkOrNeverAsk() {
        return isTimeToAsk() && preferences.getInteger(DISPLAYED_DIALOG_NUMBER) >= LATER_ANSWERS_BEFORE_NEVER;
    }

    /**
     * @return true when the dialog is shown with "Plus tard"
     */
    public boolean displayDialogOkOrLater() {
        return isTimeToAsk() && preferences.getInteger(DISPLAYED_DIALOG_NUMBER) < LATER_ANSWERS_BEFORE_NEVER;
    }

    /**
     * "Plus tard": asks again after as many starts.
     */
    public void increaseDisplayedDialogNumber() {
        preferences.putInteger(DISPLAYED_DIALOG_NUMBER, preferences.getInteger(DISPLAYED_DIALOG_NUMBER) + 1);
        preferences.putInteger(STARTS, 0);
        preferences.flush();
    }

    /**
     * Never asks again.
     */
    public void setHideDialog() {
        preferences.putBoolean(HIDE_DIALOG, true);
        preferences.flush();
    }
}
