/*
 * Loads the user's settings once from a libGDX preferences store, keeps them in fields for the
 * getters, and has each setter write its new value back and flush at once. Absent keys fall back
 * to defaults: 0.5 for both volumes, true for the flags and 0 for the novelties index. The help
 * hint is stored inverted, so a fresh store still shows it.
 */
package fr.renvedor.common.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Holds the user's settings in the "RenvedorSettings" preferences file. Each setter updates the
 * field and flushes the file straight away.
 */
public class GlobalSettings {

    /**
     * Opened once in the constructor; every setter writes through this same store.
     */
    private Preferences preferences;

    private float soundVolume;
    private float musicVolume;
    private boolean helpHint;
    private boolean vibrate;
    private boolean showDefinitions;
    private boolean definitionsHint;
    private int noveltiesIndex;

    public GlobalSettings() {
        preferences = Gdx.app.getPreferences("RenvedorSettings");

        // Checking contains first lets a missing key give 0.5 instead of the store's own default
        // of 0.
        soundVolume = preferences.contains("sound") ? preferences.getFloat("sound") : 0.5f;
        musicVolume = preferences.contains("music") ? preferences.getFloat("music") : 0.5f;
        // The stored key is true once the hint has been turned off, so a missing key (read as
        // false) leaves the hint on; setHelpHint writes the negation to keep this mapping.
        helpHint = !preferences.getBoolean("helpHint");
        vibrate = preferences.getBoolean("vibrate", true);
        showDefinitions = preferences.getBoolean("definitions", true);
        definitionsHint = preferences.getBoolean("definitionsHint", true);

        noveltiesIndex = preferences.getInteger("noveltiesIndex", 0);
    }

    public float getSoundVolume() {
        return soundVolume;
    }

    public void setSoundVolume(float soundVolume) {
        this.soundVolume = soundVolume;
        preferences.putFloat("sound", soundVolume);
        preferences.flush();
    }

    public float getMusicVolume() {
        return musicVolume;
    }

    public void setMusicVolume(float musicVolume) {
        this.musicVolume = musicVolume;
        preferences.putFloat("music", musicVolume);
        preferences.flush();
    }

    public boolean isHelpHint() {
        return helpHint;
    }

    public void setHelpHint(boolean helpHint) {
        this.helpHint = helpHint;
        preferences.putBoolean("helpHint", !helpHint);
        preferences.flush();
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        preferences.putBoolean("vibrate", vibrate);
        preferences.flush();
    }

    public boolean areDefinitionsShown() {
        return showDefinitions;
    }

    public void setShowDefinitions(boolean showDefinitions) {
        this.showDefinitions = showDefinitions;
        preferences.putBoolean("definitions", showDefinitions);
        preferences.flush();
    }

    public boolean isDefinitionsHint() {
        return definitionsHint;
    }

    /**
     * One-way switch: no method in this class sets the definitions hint back to true.
     */
    public void inactivateDefinitionsHint() {
        definitionsHint = false;
        preferences.putBoolean("definitionsHint", definitionsHint);
        preferences.flush();
    }

    public int getNoveltiesIndex() {
        return noveltiesIndex;
    }

    public void setNoveltiesIndex(int noveltiesIndex) {
        this.noveltiesIndex = noveltiesIndex;
        preferences.putInteger("noveltiesIndex", noveltiesIndex);
        preferences.flush();
    }
}
