/*
 * Holds the game options (two player names, competition mode, the per-move time setting and the
 * time-hint flag) and stores them in a LocalConfigurationSaver under the "Options" section. save
 * writes every field and then flushes. reload reads the fields back only when the saver's CRC
 * check passes, and otherwise resets them to defaults; either way it marks the object as reloaded.
 * The copy constructor and clone copy each field through the setters and share the same
 * ConfigurationTime constant.
 */
package fr.renvedor.configuration.model;

import fr.renvedor.common.model.LocalConfigurationSaver;
import fr.renvedor.common.model.Savable;

public class Configuration implements Savable {

  private String player1Name = "";
  private String player2Name = "";
  private boolean competitionMode;
  private ConfigurationTime time;

  /**
   * Only reload sets this to true, and it does so in both of its branches; copies carry the flag
   * over.
   */
  private boolean reloaded = false;
  private boolean displayTimeHint;



  public Configuration() {
  }

  public Configuration(Configuration configuration) {
    setPlayer1Name(configuration.getPlayer1Name());
    setPlayer2Name(configuration.getPlayer2Name());
    setCompetitionMode(configuration.isCompetitionMode());
    setTime(configuration.getTime());
    setDisplayTimeHint(configuration.isDisplayTimeHint());
    setReloaded(configuration.isReloaded());

  }

  public String getPlayer1Name() {
    return player1Name;
  }

  public void setPlayer1Name(String player1Name) {
    this.player1Name = player1Name;
  }

  public String getPlayer2Name() {
    return player2Name;
  }

  public void setPlayer2Name(String player2Name) {
    this.player2Name = player2Name;
  }

  public boolean isCompetitionMode() {
    return competitionMode;
  }

  public void setCompetitionMode(boolean competitionMode) {
    this.competitionMode = competitionMode;
  }

  public ConfigurationTime getTime() {
    return time;
  }

  public void setTime(ConfigurationTime time) {
    this.time = time;
  }

  @Override
  public void save(LocalConfigurationSaver saver) {
    saver.setBoolean("Options", "competitionMode", competitionMode);
    // When time is null the "time" key is not written, so the saver keeps whatever value it
    // already held.
    if(time!=null) saver.setInteger("Options", "time", time.ordinal());

    saver.setString("Options", "player1Name", player1Name);
    saver.setString("Options", "player2Name", player2Name);
    // The flag is stored inverted under "dontDisplayTimeHint" and reload inverts it back, so the
    // two lines must change together.
    saver.setBoolean("Options", "dontDisplayTimeHint", !isDisplayTimeHint());
    saver.flush();
  }

  @Override
  public boolean reload(LocalConfigurationSaver saver) {
    if (saver.checkCRCConsistency()) {
      competitionMode = saver.getBoolean("Options", "competitionMode");

      try {
        // The stored number is used as an index into values(), so reordering the enum changes what
        // saved files mean; an out-of-range value such as 7 falls back to TIME_NO_LIMIT.
        time = ConfigurationTime.values()[saver.getInteger("Options", "time")];
      } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
        time = ConfigurationTime.TIME_NO_LIMIT;
      }

      player1Name = saver.getString("Options", "player1Name");
      player2Name = saver.getString("Options", "player2Name");
      // Empty names get French defaults, except in the human-vs-AI subclass, which keeps them
      // empty.
      if (!(this instanceof ConfigurationHvsAI)) {
        if (player1Name.isEmpty()) player1Name = "Joueur 1";
        if (player2Name.isEmpty()) player2Name = "Joueur 2";
      }

      setDisplayTimeHint(!saver.getBoolean("Options", "dontDisplayTimeHint"));

      setReloaded(true);
      return true;
    } else {
      // reset options with the default value
      competitionMode = false;
      time = ConfigurationTime.TIME_NO_LIMIT;
      player1Name = "";
      player2Name = "";
      // The names were cleared just above, so any configuration that is not human-vs-AI always
      // gets both defaults here.
      if (!(this instanceof ConfigurationHvsAI)) {
        if (player1Name.isEmpty()) player1Name = "Joueur 1";
        if (player2Name.isEmpty()) player2Name = "Joueur 2";
      }
      setDisplayTimeHint(true);

      // The object counts as reloaded even after a failed check; the false return tells the
      // caller, and the subclass uses it to pick its own defaults.
      setReloaded(true);
      return false;
    }
  }

  public boolean isReloaded() {
    return reloaded;
  }

  public void setReloaded(boolean reloaded) {
    this.reloaded = reloaded;
  }

  public boolean isDisplayTimeHint() {
    return displayTimeHint;
  }

  public void setDisplayTimeHint(boolean displayTimeHint) {
    this.displayTimeHint = displayTimeHint;
  }

  @Override
  public Configuration clone() {
    return new Configuration(this);
  }
}
