package fr.renvedor.configuration.gui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.common.gui.DialogBuilder;
import fr.renvedor.common.gui.IconBuilder;
import fr.renvedor.common.gui.Screen;
import fr.renvedor.common.gui.screentransition.SlideTransition;
import fr.renvedor.common.model.LocalConfigurationSaver;
import fr.renvedor.configuration.model.Configuration;
import fr.renvedor.exception.RenvedorException;
import fr.renvedor.mainmenu.controller.GameBuilder;
import fr.renvedor.mainmenu.gui.MainMenuScreen;

/**
 * The user can, before launching a game, select many options (game rules, levels of AI, user's name...)
 * <p>
 * Of course, those options depends on the mode of game (solo, duo, career)
 * <p>
 * This abstract class is the parent class for all those configuration screens
 */
public abstract class ConfigurationScreen extends Screen {

	protected Configuration model;

	/**
	 * Animation between screens (one screen slides the previous)
	 */
	private final SlideTransition transition = new SlideTransition(serviceProvider, false);

	/**
	 * When the user launch reload, Career score is automatically reloaded.
	 * <p>
	 * However, when user explicitly use the 'reload' button, this boolean is used to decide whether information is reloaded or not
	 */
	protected boolean reloadProfileOK = true;
	/**
	 * if true: the user can click on the 'play' button
	 * <p>
	 * Used while advertisement is played.
	 */
	protected boolean doPlay = true;

	protected GameBuilder gameBuilder;

	/**
	 * Screen parent : the one to go back when we click on ':previous' button
	 */
	private final Screen parent;

	/**
	 * Save configuration in a local file
	 */
	protected final LocalConfigurationSaver localConfigurationSaver;

	protected final TextureAtlas textureAtlas;
	/**
	 * Manage icons on buttons
	 */
	protected final IconBuilder iconBuilder;
	/**
	 * Manage simple dialogs
	 */
	protected DialogBuilder dialogBuilder;

	/**
	 * Go to the game, with current configuration options
	 */
	protected ImageButton playButton;
	/**
	 * Display the help (if helpLayer is available)
	 */
	protected ImageButton helpButton;

	/**
	 * Listener to go back to previous screen
	 */
	protected final ClickListener clickOnPreviousListener;
	/**
	 * Go to previous screen
	 */
	protected ImageButton previousButton;

	/**
	 * Each screen is based on a table, then widget are added inside
	 */
	protected final Table table;

	/**
	 * When life comes back, we can start/reload a previous game
	 */
	private ConfigurationPanelSavedGame savedGamePanel;

	/**
	 * Constructor, called once
	 *
	 * @param parentScreen        Screen parent : the one to go back when we click on ':previous' button
	 * @param gameBuilder         The 'controller' : used to launch the game from scratch or from previous game (life came back)
	 * @param localConfigurationSaver The local configuration saver: one object to save/retrieve any kind of configuration
	 * @param onePlayer           indicates whether the 'play' button is displayed
	 * @throws RenvedorException May occur in case of security class
	 */
	public ConfigurationScreen(final Screen parentScreen, final GameBuilder gameBuilder,
			                   final LocalConfigurationSaver localConfigurationSaver, final boolean onePlayer,
			                   final boolean hasHelpLayer) throws RenvedorException {
		// Field initializers run only after this call returns, so the transition above already
		// sees the service provider set here.
		super(parentScreen.getServiceProvider());
		this.gameBuilder = gameBuilder;
		this.parent = parentScreen;
		this.localConfigurationSaver = localConfigurationSaver;
		transition.setOut(this);
		this.textureAtlas = getAssetProvider().get(AssetNames.MAIN_TEXTURE_ATLAS, TextureAtlas.class);

		// Both builders need the atlas loaded on the previous line.
		iconBuilder = new IconBuilder(textureAtlas, null);
		dialogBuilder = new DialogBuilder(textureAtlas, null, this);
		if (onePlayer) {
			playButton = iconBuilder.buildButton(AssetNames.ICON_GO_PLAY);
		}
		// The play button exists only when onePlayer is true, so its listener must stay under the
		// same condition. Subclasses that touch playButton must pass true.
		if (onePlayer) {
			playButton.addListener(
					new ClickListener() {
						@Override
						public void clicked(final InputEvent event, final float x, final float y) {
							try {
								// A subclass listener placed ahead of this one can set doPlay to
								// false to cancel this click.
								if (doPlay) {
									// no need to ask the user to reload his profile, he explicitly clicked on Play
									reloadProfileOK = true;
									validatePlay();
								}
							} catch (final RenvedorException e) {
								e.printStackTrace();
							}
						}
					});
		}
		if (hasHelpLayer) {
			helpButton = iconBuilder.buildButton(AssetNames.ICON_HELP);
			helpButton.addListener(new ClickListener() {
				@Override
				public void clicked(final InputEvent event, final float x, final float y) {
					displayHelp(true);
				}
			});
		}
		clickOnPreviousListener = new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				// Clicks on a locked LevelImage are ignored. Any other actor always goes back.
				if (event.getListenerActor() instanceof LevelImage) {
					if (((LevelImage) event.getListenerActor()).isUnlocked()) {
						// only process click on unlocked level
						onBackButton();
					}
				} else {
					onBackButton();
				}
			}
		};

		previousButton = iconBuilder.buildButton(AssetNames.ICON_PREVIOUS);
		previousButton.addListener(clickOnPreviousListener);

		// The model must exist before the widgets are built. These hooks run from the constructor,
		// before subclass field initializers. A subclass field assigned in a hook must have no
		// initializer of its own, or that initializer would overwrite the value.
		initializeModel();
		initializeWidgets(); // need to be initialized before it is possible to use fill method

		// The table is created only after initializeWidgets, so that hook must not use it. Widgets
		// are placed in addWidgetsInTable.
		table = new Table();

		addWidgetsInTable();
		table.row();
		table.add().spaceLeft(20); // adds a row of free space
		table.add(previousButton).left();

		if (onePlayer) {
			table.add(playButton);
		}
		if (hasHelpLayer) {
			// Placed 60 units in from the top right corner, using the screen size known at
			// construction.
			helpButton.setPosition(getWidth() - 60, getHeight() - 60);
			addActor(helpButton);
		}

		table.left().setFillParent(true);
		addActor(table);

		try {
			savedGamePanel = new ConfigurationPanelSavedGame(textureAtlas, iconBuilder, localConfigurationSaver, this);
			addActor(savedGamePanel);
			savedGamePanel.setVisible(false);
		} catch (final RenvedorException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onBackButton() {
		try {
			fillModel();
		} catch (final RenvedorException e) {
			e.printStackTrace();
		}
		// While the saved-game panel is maximized, back only shrinks it and the screen stays.
		if (savedGamePanel.isMaximized()) {
			// only minimize previous screen
			savedGamePanel.minimize();
		} else {
			previous();
		}
	}

	/**
	 * Validate play: save current configuration and launch game
	 *
	 * @throws RenvedorException May occur? TODO: remove exception?
	 */
	private void validatePlay() throws RenvedorException {
		fillModel();
		model.save(localConfigurationSaver);
		executePlay();
	}

	/**
	 * Go to previous screen (stored in attribute parent)
	 */
	protected void previous() {
		// Only a MainMenuScreen parent has cinematics turned off. Other parents, such as the HvsAI
		// screen for its sub screens, are left unchanged.
		try {
			((MainMenuScreen) parent).setUseCinematic(false);
		} catch (final ClassCastException c) {
			//do nothing
		}

		// Going back slides the other way than reloading, which uses true.
		transition.setRightToLeft(false);
		transition.setIn(parent);

		screenNavigationService.setScreen(transition);
	}

	protected void executeReload() throws RenvedorException {
		transition.setRightToLeft(true);

		transition.setIn(gameBuilder.loadPreviousGame(model));
		screenNavigationService.setScreen(transition);
	}

	@Override
	public void onEnter() {
		// The model is bound once, on the first entry. Some subclasses assign it only after this
		// constructor.
		if (savedGamePanel.getModel() == null) {
			savedGamePanel.setModel(model);
		}

		// The saved-game panel opens only if the profile reload succeeded and a saved game exists.
		if (reloadProfileOK && localConfigurationSaver.hasDataSavedForGame()) {
			savedGamePanel.setVisible(true);
			savedGamePanel.maximize();
		} else {
			savedGamePanel.setVisible(false);
		}
	}

	@Override
	public void onLeave() {
		// Some screens pass a null saver, and then nothing is saved. When a saved game exists, the
		// values are not written.
		if (localConfigurationSaver != null && !localConfigurationSaver.hasDataSavedForGame()) {
			// if we left without pressing the play button, we still save the values for next time
			// (but we don't want to save value if user is reloading a previous game)
			model.save(localConfigurationSaver);
		}
		super.onLeave();
	}

	/**
	 * Keys are built as "Player" + index, so index 1 reads section "Player1". Returns 0 without a
	 * saver.
	 */
	public int reloadPlayerScore(final int index) {
		if (localConfigurationSaver != null) {
			return localConfigurationSaver.getInteger("Player" + index, "currentScore");
		} else {
			return 0;
		}
	}

	public int reloadNumberOfRenvedor(final int index) {
		if (localConfigurationSaver != null) {
			return localConfigurationSaver.getInteger("Player" + index, "nbRenvedorWon");
		} else {
			return 0;
		}
	}

	/**
	 * Called once to initialize every widget
	 *
	 * @throws RenvedorException May occur in case of security class
	 */
	protected abstract void initializeWidgets() throws RenvedorException;

	/**
	 * Called once: add every widget in the table
	 *
	 * @return int used to compute the next column, when the next widget will be added
	 * @throws RenvedorException May occur in case of security class
	 */
	protected abstract int addWidgetsInTable() throws RenvedorException;

	/**
	 * Method call before leaving screen: launch the game
	 *
	 * @throws RenvedorException May occur in case of security class
	 */
	protected abstract void executePlay() throws RenvedorException;

	/**
	 * Method used to fill parameters (done while validating configuration)
	 *
	 * @throws RenvedorException May occur in case of security class
	 */
	protected abstract void fillModel() throws RenvedorException;

	/**
	 * attribute 'model' is necessary to initialize widgets. This method instantiate it according correct type.
	 */
	protected abstract void initializeModel();

	public Configuration getModel() {
		return model;
	}
}
