/*
 * Runs one two-player game screen: the constructor hands this screen to the game controller as its
 * interface, builds the letter manager, both game boards, the status bar and the definition
 * widget, and adds the notification panel last. Each frame, act runs the controller, which calls
 * back the in* methods to move focus between boards, refresh racks, grids and counters, and switch
 * the notification panel's mode. Player input goes the other way. validatePlay writes a result
 * code and its parameters into the shared ControlableGameContext, and outReadActionResult returns
 * that same object to the controller.
 */
package fr.renvedor.game.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.CharArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;

import fr.renvedor.Renvedor;
import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.common.gui.MessageLauncher;
import fr.renvedor.common.gui.Screen;
import fr.renvedor.common.gui.UiCommon;
import fr.renvedor.common.model.LocalConfigurationSaver;
import fr.renvedor.configuration.model.Configuration;
import fr.renvedor.definitions.DefinitionsService;
import fr.renvedor.exception.RenvedorException;
import fr.renvedor.game.controller.GameController;
import fr.renvedor.game.gui.definitions.DefinitionWidgetControler;
import fr.renvedor.game.gui.definitions.LibgdxDefinitionWidget;
import fr.renvedor.game.gui.interactive.NotificationPanel;
import fr.renvedor.game.gui.interactive.TimeoutListener;
import fr.renvedor.game.gui.letter.LetterManager;
import fr.renvedor.game.model.PlayerInformations;
import fr.renvedor.help.gui.HelpLayer;
import fr.renvedor.help.model.HelpConfigurator;
import fr.renvedor.help.model.HelpGroup;
import fr.renvedor.services.AssetProviderService;
import fr.renvedor.services.LogService;
import fr.renvedor.services.ServiceProvider;
import fr.renvedor.services.permission.PermissionService;

/**
 * Game screen.<br>
 * Contains GameBoards for each player, a rack for the player and
 * information about the current turn, the number of Renvedor score and contest.
 *
 */
public class GameScreen extends Screen implements ControlableGameInterface {

	/**
	 * Registered as this screen's interface in the constructor, run once per frame by act, and
	 * disposed in onLeave.
	 */
	private final GameController gameController;
	private final LocalConfigurationSaver configurationSaver;
	private final AssetProviderService assetProvider;
	private final TextureAtlas textureAtlas;

	private GameBoardLayout gameBoardLayout;

	private GameBoard player1GameBoard;
	private GameBoard player2GameBoard;
	private LetterManager letterManager;

	/**
	 * Null until the first inActivateGrid call. validatePlay, inUpdateLetters, inPlayOrPass,
	 * inDisplayMissedNumber and the timeout listener all dereference it, so they rely on a grid
	 * having been activated first.
	 */
	private GameBoard activeGameBoard = null;

	/**
	 * One instance is shared by both boards and the notification panel and is returned as-is by
	 * outReadActionResult, so whatever validatePlay writes here is what the controller reads.
	 */
	private final ControlableGameContext context = new ControlableGameContext();

	private DefinitionWidgetControler definitionsControler;

	private final NotificationPanel notificationPanel;
	private final MessageLauncher message;



	private StatusBar statusBar;

	/**
	 * Constructor.
	 *
	 * @param provider the service provider
	 * @param gameController the game controller
	 * @param configuration the configuration
	 * @param configurationSaver the configuration saver
	 * @throws RenvedorException 
	 */
	public GameScreen(ServiceProvider provider, final GameController gameController, Configuration configuration, LocalConfigurationSaver configurationSaver) throws RenvedorException {
		super(provider);
		this.gameController = gameController;
		// The controller holds this screen as its interface from construction on, but it is only
		// driven later, from act.
		gameController.setGameInterface(this);

		this.configurationSaver = configurationSaver;

		// Service 2: asset provider
		assetProvider = (AssetProviderService)provider.getService(2);
		textureAtlas = assetProvider.get(AssetNames.MAIN_TEXTURE_ATLAS, TextureAtlas.class);

		// Misc
		message = new MessageLauncher(this, textureAtlas);
		notificationPanel = new NotificationPanel(this, textureAtlas, context, message, configuration);
		// The timeout goes to whichever board is active when it fires, not the one active when the
		// listener was created.
		notificationPanel.setTimeoutListener(new TimeoutListener() {

			@Override
			public void onTimeout() {
				getActiveGameBoard().onTimeout();
			}
		});

		// Initializations
		initializeLetterManager();
		initializeGameBoards();
		initializeStatusBar(configuration);
		initializeDefinitionWidget(textureAtlas);

		// scene2d draws children in insertion order, so adding the panel last keeps it above the
		// boards, the status bar and the definition widget.
		addActor(notificationPanel);
	}

	/**
	 * The widget is placed at (10, 5), near the bottom-left corner. The controller pairs it with
	 * the definitions and permission services and the global settings, and is later fed definition
	 * ids by inWordHasBeenPlayed.
	 */
	private void initializeDefinitionWidget(TextureAtlas textureAtlas) throws RenvedorException {
		LibgdxDefinitionWidget definitionWidget = new LibgdxDefinitionWidget(textureAtlas, UiCommon.getLabelStyleBlack());
		definitionWidget.setPosition(10, 5);
		addActor(definitionWidget);
		// Service 5: definitions, service 3: permissions
		definitionsControler = new DefinitionWidgetControler((DefinitionsService)getServiceProvider().getService(5), definitionWidget, (PermissionService)getServiceProvider().getService(3), Renvedor.settings);
	}

	public LocalConfigurationSaver getConfigurationSaver() {
		return configurationSaver;
	}

	/**
	 * A new HelpLayer is built on every call rather than cached.
	 */
	@Override
	public HelpLayer getHelpLayer() {
		// Game help
		return new HelpLayer(this, HelpConfigurator.getHelpForGameScreen());
	}

	@Override
	public void onLeave() {
		// The letter manager and the controller are released before the base class's own leave
		// handling runs.
		letterManager.dispose();
		gameController.dispose();
		super.onLeave();
	}

	@Override
	protected void onBackButton() {
		try {
			// If showMainMenu throws, the alarm is not stopped and the exception is only logged.
			screenNavigationService.showMainMenu(null, false);
			Renvedor.soundPlayer.stopLoopingAlarm();
		} catch (RenvedorException e) {
			// Service 1: log
			((LogService)getServiceProvider().getService(1)).logException(e);
		}
	}



	@Override
	public void act(float delta) {
		// The controller runs before the actors act, so widget changes it makes through the in*
		// callbacks are already in place when the actors act in the same frame.
		gameController.run();
		super.act(delta);
	}

	/**
	 * @return the name of the active player
	 */
	public String getActivePlayerName() {
		// This is an identity comparison. While no board is active, null differs from player 1's
		// board, so player 2's name is returned.
		return activeGameBoard == player1GameBoard ? statusBar.getPlayer1Name() : statusBar.getPlayer2Name();
	}

	/**
	 * @return the name of the inactive player
	 */
	public String getInactivePlayerName() {
		// This is the mirror of getActivePlayerName. With no active board it returns player 1's
		// name.
		return activeGameBoard != player1GameBoard ? statusBar.getPlayer1Name() : statusBar.getPlayer2Name();
	}


	/**
	 * Throws RenvedorException if either atlas region is missing. The font is loaded from the
	 * internal font file, drawn from the atlas region and not flipped.
	 */
	private void initializeLetterManager() throws RenvedorException {
		TextureAtlas.AtlasRegion letter = textureAtlas.findRegion(AssetNames.LETTER_BACKGROUND_TEXTURE);
		if(letter == null) throw new RenvedorException("Texture not found : letter");

		TextureAtlas.AtlasRegion letterFont = textureAtlas.findRegion(AssetNames.LETTER_FONT_TEXTURE);
		if(letterFont == null) throw new RenvedorException("Texture not found : letterFont");

		BitmapFont bitmapFont = new BitmapFont(Gdx.files.internal(AssetNames.LETTER_FONT_FILE), letterFont, false);
		letterManager = new LetterManager(letter, bitmapFont);
	}



	/**
	 * All five regions are required, and a missing one aborts construction. Both boards share one
	 * assets object, the letter manager and the context, and GameBoardLayout is then given both
	 * boards to arrange.
	 */
	private void initializeGameBoards() throws RenvedorException {
		TextureAtlas.AtlasRegion gameBoard = textureAtlas.findRegion(AssetNames.GAMEBOARD_TEXTURE);
		if(gameBoard == null) throw new RenvedorException("Texture not found : gameboard");

		TextureAtlas.AtlasRegion rejectSelected = textureAtlas.findRegion(AssetNames.SELECTED_FOR_REJECT_TEXTURE);
		if(rejectSelected == null) throw new RenvedorException("Texture not found : reject-selected");

		TextureAtlas.AtlasRegion forbiddenWord = textureAtlas.findRegion(AssetNames.PLAIN_TEXTURE);
		if(forbiddenWord == null) throw new RenvedorException("Texture not found : plain");

		TextureAtlas.AtlasRegion missedWordNumber = textureAtlas.findRegion(AssetNames.MISSED_WORD_NUMBER);
		if(missedWordNumber == null) throw new RenvedorException("Texture not found : red-ball-icon-app");

		TextureAtlas.AtlasRegion dropTarget = textureAtlas.findRegion(AssetNames.DROP_TARGET_TEXTURE);
		if(dropTarget == null) throw new RenvedorException("Texture not found : drop-target");

		GameBoard.GameBoardAssets parameters = new GameBoard.GameBoardAssets();
		parameters.background = gameBoard;
		parameters.selectedForRejectImage = rejectSelected;
		parameters.forbiddenWordImage = forbiddenWord;
		parameters.missedWordNumber = missedWordNumber;
		parameters.dropTargetImage = dropTarget;
		player1GameBoard = new GameBoard(parameters, letterManager, context);
		player2GameBoard = new GameBoard(parameters, letterManager, context);

		addActor(player1GameBoard);
		addActor(player2GameBoard);

		gameBoardLayout = new GameBoardLayout(player1GameBoard, player2GameBoard, this);
	}

	private void initializeStatusBar(Configuration configuration) throws RenvedorException {

		// The first listener behaves exactly like the back button, and the second shows help.
		statusBar = new StatusBar(textureAtlas, new ChangeListener() {

			@Override
			public void changed(ChangeListener.ChangeEvent event, Actor actor) {
				onBackButton();
			}
		}, new ChangeListener() {

			@Override
			public void changed(ChangeListener.ChangeEvent event, Actor actor) {
				displayHelp(true);
			}
		});
		// This puts the bar's top edge 5 units below the screen's top edge. For example, a
		// 480-high screen and a 60-high bar give y = 480 − 60 − 5 = 415.
		statusBar.setY(getHeight() - statusBar.getHeight() - 5);
		statusBar.setPlayer1Name(configuration.getPlayer1Name());
		statusBar.setPlayer2Name(configuration.getPlayer2Name());
		addActor(statusBar);
	}





	/**
	 * Reads the active board's played line and either records an action in the context or shows an
	 * error message. The context is left at -1 when no new line was formed or the line is too
	 * short.
	 */
	public void validatePlay(boolean usePassButton) {
		// Resetting first means a refused play never leaves a previous turn's result in the
		// context.
		context.setActionResult(-1);
		Integer lineId = activeGameBoard.getPlayedLineId();
		if(lineId != -1) {
			if(activeGameBoard.checkPlayedLineLength()) {
				// The pass button forces code 6. Otherwise the code comes from the action
				// currently selected in the notification panel.
				context.setActionResult(usePassButton? 6 : notificationPanel.getRenvedorAction());
				// Parameters are appended in this order: line id, played letters, rack letters.
				context.addActionParameters(lineId);
				context.addActionParameters(activeGameBoard.getPlayedLetters());
				context.addActionParameters(activeGameBoard.getRackLetters());

				Renvedor.soundPlayer.playWordValid();
				notificationPanel.toggleNothing();
			}
			else {
				message.displayMessage("Les mots doivent etre composés d'au moins 3 lettres.");
			}
		}
		else {
			message.displayMessage("Formez un nouveau mot.");
		}
	}



	public GameBoard getActiveGameBoard() {
		return activeGameBoard;
	}





	@Override
	public ControlableGameContext outReadActionResult() {
		return context;
	}



	public void setDisplayGroup(HelpGroup helpGroup) {
		helpLayer.setDisplayGroup(helpGroup);
	}



	@Override
	public void inActivateGrid(int playerIndex, boolean active) {

		// Index 0 focuses player 1 and puts the notification panel on the right. Any other index
		// focuses player 2 and puts the panel on the left.
		if(playerIndex == 0) {
			gameBoardLayout.focusOnPlayer1(active);
			activeGameBoard = player1GameBoard;
			notificationPanel.setRight();
		}
		else {
			gameBoardLayout.focusOnPlayer2(active);
			activeGameBoard = player2GameBoard;
			notificationPanel.setLeft();
		}		

		notificationPanel.toggleNothing();
		// The help configuration is reloaded for the player now in focus. The new-turn sound plays
		// only when active is true.
		helpLayer.loadConfiguration(playerIndex);
		if(active) Renvedor.soundPlayer.playNewTurn();

		// Both boards are prepared, not only the newly active one.
		player1GameBoard.prepareToPlay();
		player2GameBoard.prepareToPlay();
	}



	@Override
	public void inPickOrReject() {
		notificationPanel.togglePickOrReject();
	}



	@Override
	public void inPickWithoutReject() {
		message.displayMessage(getActivePlayerName()+" pioche une (des) lettre(s)");
	}



	@Override
	public void inUpdateLetters(CharArray rackLetters) {
		// Only the active board's rack changes, whichever player the letters belong to.
		activeGameBoard.updateRack(rackLetters);
	}



	@Override
	public void inRejectLetters() {
		message.displayMessage("Veuillez changer trois lettres");
		notificationPanel.toggleReject();
	}



	@Override
	public void inPlayOrPass() {
		notificationPanel.togglePlay();
		activeGameBoard.prepareToPlay();
	}



	@Override
	public void inContestOrRenvedorOrNothing(boolean contestPossible) {
		notificationPanel.toggleContestOrRenvedorOrNothing(contestPossible);
	}



	@Override
	public void inRenvedorOrNothing() {
		notificationPanel.toggleRenvedorOrNothing();
	}



	@Override
	public void inUpdateGridAndRack(int playerIndex, CharArray rackCharacters, Array<CharArray> gridCharacters, boolean reference, int score, int renvedor, int contest) {
		// The three counters go to the status bar first. Then the same index picks the board,
		// whose rack is updated before its grid.
		if(playerIndex == 0) {
			statusBar.setPlayer1Score(score);
			statusBar.setPlayer1Renvedor(renvedor);
			statusBar.setPlayer1Contest(contest);
		}
		else {
			statusBar.setPlayer2Score(score);
			statusBar.setPlayer2Renvedor(renvedor);
			statusBar.setPlayer2Contest(contest);
		}

		GameBoard gameBoard = playerIndex == 0 ? player1GameBoard : player2GameBoard;
		gameBoard.updateRack(rackCharacters);
		gameBoard.updateGrid(gridCharacters, reference);
	}



	@Override
	public void inDisplayMessage(int playerIndex, String text) {
		// playerIndex 0 prefixes player 1's name and any other value prefixes player 2's; the
		// text argument is what follows, so index 1 with "passe" shows player 2's
		// name, a space, then "passe".
		text = (playerIndex == 0? statusBar.getPlayer1Name() : statusBar.getPlayer2Name()) + " " + text;
		message.displayMessage(text);
	}



	@Override
	public void inGameIsOver(int winnerIndex, IntMap<PlayerInformations> playersInformation) {
		// Any winnerIndex other than 0 names player 2. Both names are passed along with the
		// winner's name and the per-player information.
		String winnerName = winnerIndex == 0 ? statusBar.getPlayer1Name() : statusBar.getPlayer2Name();
		notificationPanel.toggleGameOver(statusBar.getPlayer1Name(), statusBar.getPlayer2Name(), winnerName, playersInformation);
	}



	@Override
	public void inDisplayMissedNumber(IntArray wordNumbers) {
		activeGameBoard.displayMissedWordNumber(wordNumbers);
	}



	@Override
	public void inUpdateGridBeforePlay(int playerIndex, CharArray droppedLetters, int line) {
		GameBoard gameBoard;
		if(playerIndex == 0) {
			gameBoard = player1GameBoard;
		} else {
			gameBoard = player2GameBoard;
		}
		// The panel is cleared first. Then the board's rack takes the dropped letters, and its
		// grid is prepared for the given line.
		notificationPanel.toggleNothing();
		gameBoard.updateRackBeforePlay(droppedLetters);
		gameBoard.updateGridBeforePlay(line);
	}



	@Override
	public void inDisplayComputerWaiting() {
		notificationPanel.toggleWaiting();
	}



	@Override
	public void inUpdateContestNumber(int playerIndex, int nbContest) {
		if(playerIndex == 0) {
			statusBar.setPlayer1Contest(nbContest);
		}
		else {
			statusBar.setPlayer2Contest(nbContest);
		}
	}



	@Override
	public void inWordHasBeenPlayed(int playerIndex, CharArray playedWord, int definitionId) {
		// Only definitionId is used. The player index and the played word are not read.
		definitionsControler.takeDefintitionIntoAccount(definitionId);
	}



	@Override
	public void inToggleRenvedorModeAfterContest() {
		notificationPanel.toggleRenvedor(9);
	}

}
