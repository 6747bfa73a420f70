/*
 * Extends the game options with the computer level, two ratings, a rated-game flag and two
 * help-hint flags. Both ratings are clamped to 1100..2099 by their setters. reload runs the base
 * reload first and uses its result to decide whether to read the stored values or apply defaults.
 * save writes its own keys and then calls the base save, which writes the shared keys and flushes.
 */
package fr.renvedor.configuration.model;

import fr.renvedor.common.model.LocalConfigurationSaver;
import fr.renvedor.common.model.Savable;

public class ConfigurationHvsAI extends Configuration implements Savable {

  private int level;
  /**
   * Shared constant used as the name of the computer player.
   */
  public static final String computerName = "Ordinateur";
  private int standardPoints;
  private int competitionPoints;
  private boolean ratedGame;
  private boolean displayHelpHint = false;
  private boolean displayHelpHintLevel = false;
  /**
   * Inclusive bounds that both rating setters clamp to.
   */
  private final static int MAXIMAL_RATING = 2099;
  private final static int MINIMAL_RATING = 1100;

  /**
   * Only the level is set here; both ratings start at 0 and are clamped only once they pass
   * through their setters.
   */
  public ConfigurationHvsAI(int level) {
    this.level = level;
  }

  public ConfigurationHvsAI(ConfigurationHvsAI configuration) {
    super(configuration);
    setLevel(configuration.getLevel());
    setStandardPoints(configuration.getStandardPoints());
    setCompetitionPoints(configuration.getCompetitionPoints());
    setRatedGame(configuration.isRatedGame());
    setDisplayHelpHint(configuration.isDisplayHelpHint());
    setDisplayHelpHintLevel(configuration.isDisplayHelpHintLevel());
  }

  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public int getStandardPoints() {
    return standardPoints;
  }

  public void setStandardPoints(int standardPoints) {
    // Clamping example: 900 becomes 1100, 2500 becomes 2099, and 1500 is kept as is.
    if (standardPoints < MINIMAL_RATING) this.standardPoints = MINIMAL_RATING;
    else if (standardPoints > MAXIMAL_RATING) this.standardPoints = MAXIMAL_RATING;
    else this.standardPoints = standardPoints;
  }

  public int getCompetitionPoints() {
    return competitionPoints;
  }

  public void setCompetitionPoints(int competitionPoints) {
    if (competitionPoints < MINIMAL_RATING) this.competitionPoints = MINIMAL_RATING;
    else if (competitionPoints > MAXIMAL_RATING) this.competitionPoints = MAXIMAL_RATING;
    else this.competitionPoints = competitionPoints;
  }

  public boolean isRatedGame() {
    return ratedGame;
  }

  public void setRatedGame(boolean ratedGame) {
    this.ratedGame = ratedGame;
  }

  @Override
  public boolean reload(LocalConfigurationSaver saver) {
    // The base reload runs the CRC check and loads the shared fields, and its result chooses
    // between the two branches below.
    boolean ok = super.reload(saver);
    if (ok) {
      // A stored level of 0 is replaced by 1.
      if ((level = saver.getInteger("Options", "level")) == 0) level = 1;
      setStandardPoints(saver.getInteger("Options", "StandardPoints"));
      setCompetitionPoints(saver.getInteger("Options", "CompetitionPoints"));
      ratedGame = saver.getBoolean("Options", "ratedGame");
    } else {
      // The defaults bypass the setters, but the rating value used is already inside the clamped
      // range.
      level = 1;
      standardPoints = MINIMAL_RATING;
      competitionPoints = MINIMAL_RATING;
      ratedGame = false;
    }
    // The help-hint flags are read in both branches, even after a failed check, and are stored
    // inverted as in save.
    displayHelpHint = !saver.getBoolean("Options", "HelpHint");
    displayHelpHintLevel = !saver.getBoolean("Options", "HelpHintLevel");

    return ok;
  }

  @Override
  public void save(LocalConfigurationSaver saver) {
    saver.setInteger("Options", "level", level);
    saver.setInteger("Options", "StandardPoints", standardPoints);
    saver.setInteger("Options", "CompetitionPoints", competitionPoints);
    saver.setBoolean("Options", "ratedGame", ratedGame);

    saver.setBoolean("Options", "HelpHint", !displayHelpHint);
    saver.setBoolean("Options", "HelpHintLevel", !displayHelpHintLevel);

    // Must stay last, because the base save flushes the saver after writing the shared keys.
    super.save(saver);
  }

  @Override
  public ConfigurationHvsAI clone() {
    return new ConfigurationHvsAI(this);
  }

  public boolean isDisplayHelpHint() {
    return displayHelpHint;
  }

  public void setDisplayHelpHint(boolean displayHelpHint) {
    this.displayHelpHint = displayHelpHint;
  }

  public boolean isDisplayHelpHintLevel() {
    return displayHelpHintLevel;
  }

  public void setDisplayHelpHintLevel(boolean displayHelpHintLevel) {
    this.displayHelpHintLevel = displayHelpHintLevel;
  }
}
