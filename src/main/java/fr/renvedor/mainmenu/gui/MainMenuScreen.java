/*
 * Builds the game's main menu screen. The constructor creates the configuration, option and demo
 * screens, which share one GameBuilder and one configuration saver. It then places the logo, the
 * five menu buttons, the purchase buttons and the online-mode button, and creates the screen
 * states last. onEnter picks the starting state, shows the purchase button that fits the installed
 * version and may offer the definitions hint. From then on, act forwards each frame to the current
 * state. Each navigation button reuses one slide transition: it sets the target screen with setIn
 * and then hands the transition to the navigation service.
 */
package fr.renvedor.mainmenu.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import fr.renvedor.Renvedor;
import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.common.gui.DialogBuilder;
import fr.renvedor.common.gui.IconBuilder;
import fr.renvedor.common.gui.MenuButton;
import fr.renvedor.common.gui.QuestionDialog;
import fr.renvedor.common.gui.Screen;
import fr.renvedor.common.gui.UiCommon;
import fr.renvedor.common.gui.screentransition.AbstractScreenTransition;
import fr.renvedor.common.gui.screentransition.SlideTransition;
import fr.renvedor.common.model.LocalConfigurationSaver;
import fr.renvedor.configuration.gui.ConfigurationScreenHvsAI;
import fr.renvedor.configuration.gui.ConfigurationScreenHvsH;
import fr.renvedor.exception.RenvedorException;
import fr.renvedor.mainmenu.controller.GameBuilder;
import fr.renvedor.optionmenu.gui.DemoMenu;
import fr.renvedor.optionmenu.gui.OptionMenu;
import fr.renvedor.purchase.PurchaseThenDisplayScreenAndLoadDictionaryListener;
import fr.renvedor.services.ServiceProvider;
import fr.renvedor.services.permission.PermissionService;
import fr.renvedor.services.version.DictionaryVersionService;
import fr.renvedor.services.version.VersionService;

public class MainMenuScreen extends Screen {

	/**
	 * The GameBuilder and both configuration screens receive this one instance, so they all read
	 * and write the same stored configuration.
	 */
	private final LocalConfigurationSaver configurationSaver = new LocalConfigurationSaver();

	/**
	 * Read only in onEnter: true starts states[0] and false starts states[1], so setUseCinematic
	 * must be called before the screen is entered.
	 */
	private boolean useCinematic = false;

	/**
	 * Null means no state is running, and act then updates only the actors.
	 */
	private State currentState = null;

	/**
	 * Attached to the quit dialog, so pressing back while the quit question is open exits the
	 * application instead of just closing the dialog.
	 */
	private QuestionDialog.BackButtonBehaviour quitAppBehaviour = new QuestionDialog.BackButtonBehaviour() {

		@Override
		public void onBackButton() {
			Gdx.app.exit();

		}
	};

	/**
	 * Index 0 holds the cinematic state and index 1 the available state; both are set in
	 * initializeStates.
	 */
	private State[] states;

	/**
	 * The same transition is shared by every navigation click, so setIn must always come before
	 * setScreen or the previous target would be shown.
	 */
	private final AbstractScreenTransition transition;

	private final GameBuilder gameBuilder;

	private ConfigurationScreenHvsAI humanVsAIConfScreen;
	private ConfigurationScreenHvsH humanVsHumanConfScreen;
	private OptionMenu optionMenu;
	private DemoMenu demoMenu;

	private final PermissionService permissionService;

	// ui
	private final TextureAtlas textureAtlas;
	private final DialogBuilder dialogBuilder;
	private final IconBuilder iconBuilder;
	private Array<Button> buttonsForQuitQuestion;
	private Array<Button> buttonsForDefinitionsHintDialog;
	private MenuButton[] buttons;
	private MenuButton soloButton;
	private MenuButton duoButton;
	private MenuButton demoButton;
	private MenuButton optionsButton;
	private MenuButton quitButton;
	private ImageButton buyButton;
	private ImageButton buyDicButton;
	private ImageButton onlineModeButton;
	private AnimatedLogo logo;
	private final Label versionLabel;

	/**
	 * Throws when the logo region is missing from the atlas or when the buttons cannot be built.
	 */
	public MainMenuScreen(ServiceProvider serviceProvider) throws RenvedorException {
		super(serviceProvider);

		transition = new SlideTransition(serviceProvider, true);

		gameBuilder = new GameBuilder(configurationSaver, serviceProvider);
		humanVsAIConfScreen = new ConfigurationScreenHvsAI(this, gameBuilder, configurationSaver);
		humanVsHumanConfScreen = new ConfigurationScreenHvsH(this, gameBuilder, configurationSaver);
		optionMenu = new OptionMenu(serviceProvider, this);
		demoMenu = new DemoMenu(gameBuilder, serviceProvider, this);

		// Kept for the definitions check in onEnter; the play buttons fetch the service again on
		// each click.
		permissionService = (PermissionService) serviceProvider.getService(3);

		textureAtlas = getAssetProvider().get(AssetNames.MAIN_TEXTURE_ATLAS, TextureAtlas.class);
		dialogBuilder = new DialogBuilder(textureAtlas, null, this);
		iconBuilder = new IconBuilder(textureAtlas, null);

		// Placed 200 units left of the screen's right edge at the bottom; the text is read again
		// on every onEnter.
		versionLabel = new Label(Renvedor.nativeDialogManager.getRenvedorVersion(), UiCommon.getLabelStyleBlack());
		versionLabel.setPosition(this.getWidth() - 200, 0);
		addActor(versionLabel);

		// The logo and buttons are created before initializeStates, so they already exist when the
		// states are constructed.
		initializeLogo(textureAtlas);
		initializeButtons(textureAtlas);
		initializeStates();
	}

	@Override
	public void onEnter() {
		super.onEnter();

		if (useCinematic) {
			activateState(states[0]);
		}
		else {
			activateState(states[1]);
		}

		// For a non-premium version, hasNotDic is false and only buyButton shows; a premium
		// version without the dictionary shows only buyDicButton; a premium version with it shows
		// neither.
		VersionService versionService = (VersionService) getServiceProvider().getService(4);
		boolean isPremium = versionService.isPremiumVersion();
		boolean hasNotDic = isPremium ? !((DictionaryVersionService) getServiceProvider().getService(6)).hasDictionaryBeenPurchased() : false;
		buyButton.setVisible(!isPremium);
		buyDicButton.setVisible(hasNotDic);

		// The hint appears only while it is still active, and both of its answer buttons turn it
		// off, so it is offered until the player answers it.
		if (permissionService.areDefinitionsAllowed() && !Renvedor.settings.areDefinitionsShown() && Renvedor.settings.isDefinitionsHint()) {
			try {
				dialogBuilder
						.buildDialog(
								280,
								150,
								"Vous utilisez une version Premium du jeu mais \n les définitions sont désactivées.\n Souhaitez-vous les afficher pendant le jeu ?\n Vous pourrez les désactiver dans le menu Option.",
								buttonsForDefinitionsHintDialog);
			} catch (RenvedorException e) {
				// A dialog build failure is only printed, and onEnter still refreshes the version
				// label.
				e.printStackTrace();
			}
		}

		versionLabel.setText(Renvedor.nativeDialogManager.getRenvedorVersion());
	}

	public void setUseCinematic(boolean useCinematic) {
		this.useCinematic = useCinematic;
	}

	@Override
	public void act(float delta) {

		// The state is updated before super.act, so anything the state changes this frame is seen
		// by the actors' own actions in the same frame.
		if (currentState != null) {
			currentState.act(delta);
		}

		super.act(delta);
	}

	@Override
	protected void onBackButton() {
		try {
			// The same question is used for the device back button and for the Quit menu button.
			dialogBuilder.buildDialog(280, 150, "Voulez-vous vraiment quitter ?", buttonsForQuitQuestion).setBackButtonBehaviour(quitAppBehaviour);
		} catch (RenvedorException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Both purchase buttons sit at the same spot, so this returns whichever is shown: buyDicButton
	 * when it is visible, otherwise buyButton.
	 */
	protected ImageButton getBuyButton() {
		if (buyDicButton.isVisible()) {
			return buyDicButton;
		}
		else {
			return buyButton;
		}
	}

	protected ImageButton getOnlineModeButton() {
		return onlineModeButton;
	}

	protected MenuButton getHumanVsAiButton() {
		return soloButton;
	}

	protected MenuButton getHumanVsHumanButton() {
		return duoButton;
	}

	protected MenuButton getDemoButton() {
		return demoButton;
	}

	protected MenuButton getOptionButton() {
		return optionsButton;
	}

	protected MenuButton getQuitButton() {
		return quitButton;
	}

	protected AnimatedLogo getLogo() {
		return logo;
	}

	/**
	 * The previous state always gets onLeave before the new one gets onEnter; passing null just
	 * stops the current state.
	 */
	protected void activateState(State state) {

		if (currentState != null) {
			currentState.onLeave();
		}

		currentState = state;

		if (currentState != null) {
			currentState.onEnter();
		}

	}

	protected void activateAvailableState() {
		activateState(states[1]);
	}

	private void initializeStates() {

		states = new State[3];

		states[0] = new EnteringCinematicState(this);

		states[1] = new AvailableState(this);

		// currentState is still null here, so this changes nothing and no state runs until onEnter
		// chooses one.
		activateState(null);

	}

	private void initializeButtons(TextureAtlas textureAtlas) throws RenvedorException {
		// The array order sets the vertical layout from bottom to top: quit at index 0 is lowest
		// and solo at index 4 is highest.
		buttons = new MenuButton[5];

		// get icons
		TextureAtlas.AtlasRegion childIcon = textureAtlas.findRegion(AssetNames.ICON_SOLO);
		TextureAtlas.AtlasRegion coupleIcon = textureAtlas.findRegion(AssetNames.ICON_DUO);
		TextureAtlas.AtlasRegion lightIcon = textureAtlas.findRegion(AssetNames.ICON_LIGHT);
		TextureAtlas.AtlasRegion optionIcon = textureAtlas.findRegion(AssetNames.ICON_OPTIONS);
		TextureAtlas.AtlasRegion exitIcon = textureAtlas.findRegion(AssetNames.ICON_QUIT);

		soloButton = new MenuButton(childIcon, "Solo", UiCommon.getLabelStyleBlackForMenu());
		duoButton = new MenuButton(coupleIcon, "Duo", UiCommon.getLabelStyleBlackForMenu());
		demoButton = new MenuButton(lightIcon, "Apprendre", UiCommon.getLabelStyleBlackForMenu());
		optionsButton = new MenuButton(optionIcon, "Options", UiCommon.getLabelStyleBlackForMenu());
		quitButton = new MenuButton(exitIcon, "Quitter", UiCommon.getLabelStyleBlackForMenu());

		// dialog for quitting
		buttonsForQuitQuestion = new Array<Button>();
		// Only the yes button gets a listener here, and it ends the application.
		Button yesButton = iconBuilder.buildButton(AssetNames.ICON_OK);
		yesButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {

				Gdx.app.exit();

			}
		});
		buttonsForQuitQuestion.add(yesButton);
		buttonsForQuitQuestion.add(iconBuilder.buildButton(AssetNames.ICON_KO));

		// dialog for hint definitions
		buttonsForDefinitionsHintDialog = new Array<Button>();
		Button checkButton = iconBuilder.buildButton(AssetNames.ICON_OK_LITTLE);
		checkButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Accepting turns definitions on and disables the hint, so the offer is not
				// repeated on later entries.
				Renvedor.settings.setShowDefinitions(true);
				Renvedor.settings.inactivateDefinitionsHint();
			}
		});
		Button closeButton = iconBuilder.buildButton(AssetNames.ICON_KO_LITTLE);
		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Refusing leaves the definitions setting unchanged but still disables the hint.
				Renvedor.settings.inactivateDefinitionsHint();
			}
		});
		buttonsForDefinitionsHintDialog.add(checkButton);
		buttonsForDefinitionsHintDialog.add(closeButton);

		quitButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MainMenuScreen.this.onBackButton();
			}
		});

		addActor(quitButton);
		buttons[0] = quitButton;

		optionsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				transition.setIn(optionMenu);
				MainMenuScreen.this.screenNavigationService.setScreen(transition);
			}
		});

		addActor(optionsButton);
		buttons[1] = optionsButton;

		demoButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				transition.setIn(demoMenu);
				MainMenuScreen.this.screenNavigationService.setScreen(transition);
			}
		});

		addActor(demoButton);
		buttons[2] = demoButton;

		duoButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Permission is checked on each click, not once, so a purchase made since the menu
				// opened takes effect; otherwise the limitation screen opens with a purchase
				// listener.
				PermissionService permService = (PermissionService) getServiceProvider().getService(3);
				if (permService.isPlayAllowed()) {
					transition.setIn(humanVsHumanConfScreen);
					MainMenuScreen.this.screenNavigationService.setScreen(transition);
				}
				else {
					Renvedor.nativeDialogManager.showLimitationScreen(new PurchaseThenDisplayScreenAndLoadDictionaryListener(serviceProvider, MainMenuScreen.this));
				}
			}
		});
		addActor(duoButton);
		buttons[3] = duoButton;

		soloButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				PermissionService permService = (PermissionService) getServiceProvider().getService(3);
				if (permService.isPlayAllowed()) {
					// Unlike the duo path, solo asks the configuration screen to play its career
					// animation before the transition.
					humanVsAIConfScreen.setPlayCareerAnimation(true);
					transition.setIn(humanVsAIConfScreen);
					MainMenuScreen.this.screenNavigationService.setScreen(transition);
				}
				else {
					Renvedor.nativeDialogManager.showLimitationScreen(new PurchaseThenDisplayScreenAndLoadDictionaryListener(serviceProvider, MainMenuScreen.this));
				}
			}
		});
		addActor(soloButton);
		buttons[4] = soloButton;

		// set buttons position (all buttons are assumed to have the solo button's height)
		float defaultY = 0;
		// Each button is placed one gap above the top of the previous one. With a 60-unit height:
		// total 300, gap (480-300)/6 = 30, so the buttons sit at y = 30, 120, 210, 300 and 390,
		// leaving 30 above the top one.
		float buttonsHeight = soloButton.getHeight() * buttons.length;
		float spaceBetweenButtons = (480 - buttonsHeight) / (buttons.length + 1);
		float x = 75.77f;
		float y = defaultY;
		for (MenuButton button : buttons) {
			button.setX(x);
			button.setY(y + spaceBetweenButtons);

			y = button.getY() + button.getHeight();
		}

		// Shares its position with buyDicButton; the visibility set in onEnter keeps at most one
		// of them shown.
		buyButton = iconBuilder.buildButton(AssetNames.ACCROCHE_COMMERCIALE);
		buyButton.setX(630);
		buyButton.setY(320);
		buyButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Renvedor.nativeDialogManager.showCommercialScreen(new PurchaseThenDisplayScreenAndLoadDictionaryListener(serviceProvider, MainMenuScreen.this));
			}
		});
		addActor(buyButton);

		buyDicButton = iconBuilder.buildButton(AssetNames.BUY_ODS);
		buyDicButton.setX(630);
		buyDicButton.setY(320);
		buyDicButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Renvedor.nativeDialogManager.showBuyNewDictionaryScreen(new PurchaseThenDisplayScreenAndLoadDictionaryListener(serviceProvider, MainMenuScreen.this));
			}
		});
		addActor(buyDicButton);

		// Clicking hands off to the native dialog manager's online redirect.
		onlineModeButton = iconBuilder.buildButton(AssetNames.LUDISSIMOTS);
		onlineModeButton.setX(400);
		onlineModeButton.setY(70);
		onlineModeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Renvedor.nativeDialogManager.redirectToLudissimots();
			}
		});
		addActor(onlineModeButton);
	}

	private void initializeLogo(TextureAtlas textureAtlas) throws RenvedorException {

		TextureAtlas.AtlasRegion logoRegion = textureAtlas.findRegion(AssetNames.MAIN_MENU_LOGO);
		// A missing logo region aborts construction of the whole screen.
		if (logoRegion == null) {
			throw new RenvedorException("Texture not found henri4");
		}

		logo = new AnimatedLogo(logoRegion);
		logo.setPosition(450, 120);
		addActor(logo);

	}
}
