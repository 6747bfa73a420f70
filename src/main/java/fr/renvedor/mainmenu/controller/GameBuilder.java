/*
 * Assembles a GameController for each kind of game started from the main menu, adds its two
 * players, initializes it and wraps it in a GameScreen. Saved games are rebuilt through the
 * LocalConfigurationSaver, and new human games are written to it right after setup. The
 * computer-vs-computer game gives its controller no saver at all. Each method keeps the order
 * addPlayer twice, initialize, competition mode, then reload or save.
 */
package fr.renvedor.mainmenu.controller;

import fr.renvedor.common.gui.Screen;
import fr.renvedor.common.model.LocalConfigurationSaver;
import fr.renvedor.configuration.model.Configuration;
import fr.renvedor.configuration.model.ConfigurationHvsAI;
import fr.renvedor.configuration.model.ConfigurationTime;
import fr.renvedor.exception.RenvedorException;
import fr.renvedor.game.controller.GameController;
import fr.renvedor.game.controller.PlayerAI;
import fr.renvedor.game.controller.PlayerLocal;
import fr.renvedor.game.gui.GameScreen;
import fr.renvedor.services.ServiceProvider;

public class GameBuilder {

    private final LocalConfigurationSaver configurationSaver;
    private final ServiceProvider serviceProvider;

    public GameBuilder(final LocalConfigurationSaver configurationSaver, final ServiceProvider serviceProvider) {
        this.configurationSaver = configurationSaver;
        this.serviceProvider = serviceProvider;
    }

    public GameScreen loadPreviousGame(final Configuration configuration) throws RenvedorException {
        // Reloads the configuration from the saver before it is read below for competition mode.
        configuration.reload(configurationSaver);
        final GameController partieController =
                new GameController(configurationSaver, true, serviceProvider.getService(5));
        // Both players come from the saver, asked with 0 and then 1, and are added in that order.
        partieController.addPlayer(configurationSaver.getNewPlayerFromType(0));
        partieController.addPlayer(configurationSaver.getNewPlayerFromType(1));
        // This passes true where new games pass false; the saved state is applied by reload only
        // after competition mode is set.
        partieController.initialize(true);
        if (configuration.isCompetitionMode()) {
            partieController.setCompetitionMode();
        }
        partieController.reload(configurationSaver);
        return new GameScreen(serviceProvider, partieController, configuration, configurationSaver);
    }

    public GameScreen buildHumanVsAiGame(final Configuration configuration) throws RenvedorException {
        final GameController partieController =
                new GameController(configurationSaver, false, serviceProvider.getService(5));
        partieController.addPlayer(new PlayerLocal());
        // When the configuration is not a ConfigurationHvsAI the cast fails, and an AI of level 1
        // with TIME_NO_LIMIT is added instead, so the configured time is not used.
        try {
            partieController.addPlayer(new PlayerAI(
                    ((ConfigurationHvsAI) configuration).getLevel(),
                    configuration.getTime(),
                    false));
        } catch (final ClassCastException e) {
            partieController.addPlayer(new PlayerAI(1, ConfigurationTime.TIME_NO_LIMIT,
                    false));
        }
        // Starting a new partie
        partieController.initialize(false);
        // coinFlip runs after initialize and before save, so save sees the game as the flip left
        // it.
        partieController.coinFlip();
        if (configuration.isCompetitionMode()) {
            partieController.setCompetitionMode();
        }
        partieController.save(configurationSaver);
        return new GameScreen(serviceProvider, partieController, configuration, configurationSaver);
    }

    public GameScreen buildHumanVsHumanGame(final Configuration configuration) throws RenvedorException {
        final GameController partieController =
                new GameController(configurationSaver, true, serviceProvider.getService(5));
        partieController.addPlayer(new PlayerLocal());
        partieController.addPlayer(new PlayerLocal());
        partieController.initialize(false);
        partieController.coinFlip();
        if (configuration.isCompetitionMode()) {
            partieController.setCompetitionMode();
        }
        partieController.save(configurationSaver);
        return new GameScreen(serviceProvider, partieController, configuration, configurationSaver);
    }

    /**
     * Builds its own Configuration in competition mode with TIME_NO_LIMIT, while the two AIs, of
     * levels 6 and 3, each get TIME_PER_ROUND_1MN.
     */
    public Screen buildAiVsAiGame(final int level1) throws RenvedorException {
        final Configuration configuration = new Configuration();
        configuration.setPlayer1Name("Ordinateur1");
        configuration.setPlayer2Name("Ordinateur2");
        configuration.setCompetitionMode(true);
        configuration.setTime(ConfigurationTime.TIME_NO_LIMIT);

        // The controller gets null in place of the saver, and save is never called for this game.
        final GameController partieController =
                new GameController(null, true, serviceProvider.getService(5));
        partieController.addPlayer(
                new PlayerAI(6, ConfigurationTime.TIME_PER_ROUND_1MN, true));
        partieController.addPlayer(
                new PlayerAI(3, ConfigurationTime.TIME_PER_ROUND_1MN, true));
        partieController.initialize(false);
        partieController.setCompetitionMode();

        // The screen still receives the builder's saver, even though the controller does not.
        return new GameScreen(serviceProvider, partieController, configuration, configurationSaver);
    }

}
