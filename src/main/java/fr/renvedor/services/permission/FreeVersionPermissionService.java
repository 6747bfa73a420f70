/*
 * Free-tier permissions: one game per calendar day, ads on, and definitions and history off. The
 * day of the last game is kept in the "permissions" preferences. isPlayAllowed compares today with
 * that day and consumePlay overwrites it, so the daily limit holds only if consumePlay is called
 * when a game starts.
 */
package fr.renvedor.services.permission;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import fr.renvedor.common.date.AbstractDateFormat;
import fr.renvedor.common.date.Day;

/**
 * Free version: one game a day, ads, no definitions and no history.
 */
public class FreeVersionPermissionService implements PermissionService {

    private static final String LAST_PLAY_DAY = "lastPlayDay";

    private final AbstractDateFormat dateFormat;

    public FreeVersionPermissionService(AbstractDateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    private Preferences getPreferences() {
        return Gdx.app.getPreferences("permissions");
    }

    @Override
    public boolean isPlayAllowed() {
        String lastPlayDay = getPreferences().getString(LAST_PLAY_DAY, null);
        // Allowed when no game was ever recorded, or when today is strictly after the stored day;
        // a second game on the same day finds isAfter false.
        return lastPlayDay == null || Day.today(dateFormat).isAfter(Day.createFormString(lastPlayDay, dateFormat));
    }

    @Override
    public void consumePlay() {
        Preferences preferences = getPreferences();
        // Written with the same date format that createFormString later reads it back with.
        preferences.putString(LAST_PLAY_DAY, Day.today(dateFormat).asString());
        preferences.flush();
    }

    @Override
    public boolean displayAdds() {
        return true;
    }

    @Override
    public boolean areDefinitionsAllowed() {
        return false;
    }

    @Override
    public boolean isHistoricAllowed() {
        return false;
    }
}
