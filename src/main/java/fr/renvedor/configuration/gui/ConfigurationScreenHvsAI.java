/*
 * Builds the human-versus-computer setup screen: three menu buttons open sub screens for formula,
 * level and time, each showing its current value beside it, plus a rated-game checkbox and a
 * career panel. The model is created by initializeModel and then shared by reference with the
 * three sub screens and the career panel, so edits made there appear here without copying. On
 * onEnter the model is reloaded from the solo section of the saver once, and act then refreshes
 * the value buttons every frame. A play listener placed ahead of the inherited one decides through
 * doPlay whether the inherited listener may launch the game.
 */
package fr.renvedor.configuration.gui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import fr.renvedor.Renvedor;
import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.common.gui.CheckboxBuilder;
import fr.renvedor.common.gui.MenuButton;
import fr.renvedor.common.gui.MessageLauncher;
import fr.renvedor.common.gui.Screen;
import fr.renvedor.common.gui.UiCommon;
import fr.renvedor.common.gui.animation.ScaleAndRotateAnimation;
import fr.renvedor.common.gui.screentransition.AbstractScreenTransition;
import fr.renvedor.common.gui.screentransition.SlideTransition;
import fr.renvedor.common.model.LocalConfigurationSaver;
import fr.renvedor.configuration.model.ConfigurationHvsAI;
import fr.renvedor.exception.RenvedorException;
import fr.renvedor.help.gui.HelpLayer;
import fr.renvedor.help.model.HelpConfigurator;
import fr.renvedor.help.model.HelpGroup;
import fr.renvedor.mainmenu.controller.GameBuilder;
import fr.renvedor.services.permission.PermissionService;

/**
 * Screen used by the user, before a game, to configure arguments related to Human versus Ai
 * <p>
 * It can be seen as a 'control center' displaying currently used parameters and allowing to modify them via sub screens
 *
 * @see ConfigurationScreenLevels
 * @see ConfigurationScreenFormula
 * @see ConfigurationScreenTime
 */
public class ConfigurationScreenHvsAI extends ConfigurationScreen {

	/**
	 * Left margin of panel
	 */
	private ConfigurationCareer career;

	/**
	 * Animation on career panel
	 */
	private ScaleAndRotateAnimation careerAnimation;
	/**
	 * Indicates whether animation should be played when we enter this screen
	 */
	private boolean playCareerAnimation = false;

	/**
	 * Central panel
	 */
	private MenuButton formulaButton;
	private MenuButton levelButton;
	private MenuButton timeButton;
	/**
	 * Buttons used only as value displays; they get their text in act, not from clicks.
	 */
	private TextButton previousFormula;
	private StringBuilder previousFormulaText; // avoid GC: do not instantiate strings in the act method
	private TextButton previousLevel;
	private TextButton previousTime;
	private StringBuilder previousTimeText; // avoid GC: do not instantiate strings in the act method
	/**
	 * Check box to indicate that the game has to been validated in career (vs a solo game)
	 */
	private CheckBox ratedGame;

	/**
	 * Assigned in initializeWidgets, which the base constructor calls before this class's field
	 * initializers run, so this field and the others set there must keep no initializer or they
	 * would be reset afterwards.
	 */
	private AbstractScreenTransition transition;

	/**
	 * Secondary screens, related to particular configuration
	 */
	private ConfigurationScreenFormula confFormula;
	private ConfigurationScreenLevels confLevels;
	private ConfigurationScreenTime confTime;

	/**
	 * Shared with the career panel so that both show messages through the same launcher.
	 */
	private MessageLauncher messageLauncher;

	public ConfigurationScreenHvsAI(final Screen parentScreen,
	                                final GameBuilder gameBuilder,
	                                final LocalConfigurationSaver localConfigurationSaver) throws RenvedorException {
		super(parentScreen, gameBuilder, localConfigurationSaver, true, true);
	}

	/**
	 * Read and cleared by onEnter, so a true value plays the career animation on the next entry
	 * only.
	 */
	public boolean isPlayCareerAnimation() {
		return playCareerAnimation;
	}

	public void setPlayCareerAnimation(final boolean playCareerAnimation) {
		this.playCareerAnimation = playCareerAnimation;
	}

	@Override
	protected void initializeWidgets() throws RenvedorException {
		transition = new SlideTransition(serviceProvider, true);
		messageLauncher = new MessageLauncher(this, textureAtlas);
		final TextureAtlas.AtlasRegion formula = textureAtlas.findRegion(AssetNames.ICON_F);
		final TextureAtlas.AtlasRegion level = textureAtlas.findRegion(AssetNames.ICON_LEVEL);
		final TextureAtlas.AtlasRegion time = textureAtlas.findRegion(AssetNames.ICON_HOURGLASS);

		formulaButton = new MenuButton(formula, "Formule:", UiCommon.getLabelStyleBlackForMenu());
		levelButton = new MenuButton(level, "Niveau:", UiCommon.getLabelStyleBlackForMenu());
		timeButton = new MenuButton(time, "Temps:", UiCommon.getLabelStyleBlackForMenu());

		ratedGame = new CheckboxBuilder(textureAtlas).buildCheckbox(" Effectuer une partie côtée", true, false);

		// The checked drawable is the same as up, so the display buttons look the same whether or
		// not they are toggled; the middle is sized to 160 by 50.
		final NinePatch ninePatch = new NinePatch(textureAtlas.findRegion(AssetNames.NINEPATCH_BUTTON_CHECKED), 6, 6, 6, 6);
		final TextButton.TextButtonStyle styleButton = new TextButton.TextButtonStyle();
		ninePatch.setMiddleHeight(50);
		ninePatch.setMiddleWidth(160);
		styleButton.font = UiCommon.getDefaultBitmapFont();
		styleButton.fontColor = Color.WHITE;
		styleButton.up = new NinePatchDrawable(ninePatch);
		styleButton.checked = styleButton.up;

		previousFormula = new TextButton("", styleButton);
		previousFormulaText = new StringBuilder();

		previousLevel = new TextButton("", styleButton);

		previousTime = new TextButton("", styleButton);
		previousTimeText = new StringBuilder();

		// Initialize local configuration sub screens
		confFormula =  new ConfigurationScreenFormula(this, model);
		// Each sub screen gets this screen as parent, so its back button slides back here, and
		// gets the same model, which it edits in place.
		confLevels = new ConfigurationScreenLevels(this, model);
		confTime = new ConfigurationScreenTime(this, model);

		career = new ConfigurationCareer(textureAtlas, this, model, messageLauncher);

		// Centring the origin makes the scale and rotate animation pivot around the panel's middle
		// rather than its corner.
		career.setOrigin(career.getWidth() / 2f, career.getHeight() / 2f);
		career.setX(550);
		career.setY(154);

		careerAnimation = new ScaleAndRotateAnimation();
		careerAnimation.setTarget(career);
		addActor(career);

		//*******************************************************************
		//******************** Listeners ************************************
		//*******************************************************************
		formulaButton.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				transition.setIn(confFormula);
				screenNavigationService.setScreen(transition);
			}
		});

		levelButton.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				transition.setIn(confLevels);
				screenNavigationService.setScreen(transition);
			}
		});

		timeButton.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {

				transition.setIn(confTime);
				screenNavigationService.setScreen(transition);
			}
		});

		// runs before the default play listener
		playButton.getListeners().insert(0, new ClickListener() {
			// Inserted at index 0 so it runs before the inherited play listener, which only calls
			// validatePlay while doPlay is true; an empty player 1 name sets doPlay false and the
			// click shows a message instead of launching. The service at index 3 is cast to
			// PermissionService, a play is consumed, and when it asks for ads the interstitial's
			// callback sets doPlay true again.
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				// make sure that Player name is not empty
				if (model.getPlayer1Name().isEmpty()) {
					messageLauncher.displayMessage("Veuillez créer une carrière avant de commencer une partie");
					doPlay = false;
				} else {
					// A refusal above left doPlay false: this click plays.
					doPlay = true;
					((PermissionService) getServiceProvider().getService(3)).consumePlay();
					if (((PermissionService) getServiceProvider().getService(3)).displayAdds()) {
						Renvedor.nativeDialogManager.showInterstitial(new Runnable() {
							@Override
							public void run() {
								doPlay = true;
							}
						});
					} else {
						doPlay = true;
					}
				}
			}
		});

		// Checking the box forces the level to 1 before the rated flag is stored: a model at level
		// 5 becomes level 1 and rated; unchecking leaves the level as it was.
		ratedGame.addListener(new ChangeListener() {
			@Override
			public void changed(final ChangeListener.ChangeEvent event, final Actor actor) {
				if (ratedGame.isChecked()) {
					((ConfigurationHvsAI) model).setLevel(1);
				}
				((ConfigurationHvsAI) model).setRatedGame(ratedGame.isChecked());
			}
		});
		// Closing the help clears the hint flag, which makes act switch the help to groups 4 and 1
		// or 2 instead of group 3.
		helpLayer.addCloseListener(new ChangeListener() {
			@Override
			public void changed(final ChangeListener.ChangeEvent event, final Actor actor) {
				if (((ConfigurationHvsAI) model).isDisplayHelpHint()) {
					((ConfigurationHvsAI) model).setDisplayHelpHint(false);
				}
			}
		});
	}

	@Override
	protected int addWidgetsInTable() throws RenvedorException {

		// Each row is an empty spacer column, a menu button and its value display; the last row
		// puts the checkbox in the third column, and 3 is returned as the column count. The base
		// constructor then appends the row holding the previous and play buttons.
		table.add().left().spaceLeft(20);
		table.add(formulaButton).left().spaceBottom(20).spaceLeft(20);
		table.add(previousFormula).left().spaceBottom(20);
		table.row();
		table.add().left().spaceLeft(20);
		table.add(levelButton).left().spaceBottom(20).spaceLeft(20);
		table.add(previousLevel).left().spaceBottom(20);
		table.row();
		table.add().left().spaceLeft(20);
		table.add(timeButton).left().spaceBottom(20).spaceLeft(20);
		table.add(previousTime).left().spaceBottom(20);
		table.row();
		table.add().left().spaceLeft(20);
		table.add().left().spaceBottom(20).spaceLeft(20);
		table.add(ratedGame).left().spaceBottom(20);
		table.row();

		return 3;
	}

	@Override
	protected void executePlay() throws RenvedorException {
		// The game screen built from the current model slides in through this screen's own
		// transition.
		transition.setIn(gameBuilder.buildHumanVsAiGame(model));
		screenNavigationService.setScreen(transition);
	}

	@Override
	protected void fillModel() throws RenvedorException {
		// Player 2 always gets the fixed computer name before the base class saves the model and
		// launches.
		model.setPlayer2Name(ConfigurationHvsAI.computerName);
		((ConfigurationHvsAI) model).setRatedGame(ratedGame.isChecked());
	}

	@Override
	protected void initializeModel() {
		model = new ConfigurationHvsAI(1);
	}

	@Override
	public void act(final float delta) {
		// Nothing is shown until the model has been reloaded; afterwards the displays are
		// rewritten every frame, reusing the string builders. The time display is left untouched
		// while the model has no time.
		if (model.isReloaded()) {
			// update previous configuration field while values are set
			previousFormulaText.setLength(0);
			if (model.isCompetitionMode()) {
				previousFormulaText.append("Compétition");
			} else {
				previousFormulaText.append("Standard");
			}
			previousFormula.setText(previousFormulaText.toString());
			previousLevel.setText(((ConfigurationHvsAI) model).getLevel() + "");
			if (model.getTime() != null) {
				previousTimeText.setLength(0);
				previousTimeText.append(model.getTime() + "");
				previousTime.setText(previousTimeText.toString());
			}

			// Runs every frame once the hint is off: the help shows group 4 plus group 1 when no
			// player name exists, else group 2.
			if (!((ConfigurationHvsAI) model).isDisplayHelpHint()) {
				// remove hint if it has been removed at least once
				helpLayer.setDisplayGroup(HelpGroup.GROUP_4);
				if (model.getPlayer1Name().isEmpty()) {
					helpLayer.addDisplayGroup(HelpGroup.GROUP_1);
				} else {
					helpLayer.addDisplayGroup(HelpGroup.GROUP_2);
				}
			}

		}

		super.act(delta);
	}

	@Override
	public void onEnter() {
		// Selecting the solo configuration must precede reload so that values are read from the
		// solo section of the saver.
		localConfigurationSaver.setSoloConfiguration();
		// Reloading only on the first entry keeps edits made in the sub screens when coming back
		// from them; the result also decides in the base onEnter whether the saved-game panel
		// opens.
		if (!model.isReloaded()) {
			reloadProfileOK = model.reload(localConfigurationSaver);
			// A failed reload is reported as a corrupt profile only when a preference file already
			// exists, so a first launch stays silent.
			if (!reloadProfileOK && localConfigurationSaver.isPreferenceFileAlreadyCreated()) {
				messageLauncher.displayMessage("Fichier de sauvegarde des préférences corrompu: "
						+ "profil remis à zéro.");
			}
		}

		career.setCareerPanelVisible();

		if (isPlayCareerAnimation()) {
			// The animation starts from a full turn at one tenth scale.
			career.setRotation(360);
			career.setScale(0.1f);
			careerAnimation.start();
			// "reset" the boolean: only perform the animation once
			setPlayCareerAnimation(false);
		}

		career.updateCareer();
		// The checkbox is synced from the model on every entry, since the sub screens and reload
		// can change it.
		ratedGame.setChecked(((ConfigurationHvsAI) model).isRatedGame());

		if (((ConfigurationHvsAI) model).isDisplayHelpHint()) {
			helpLayer.setDisplayGroup(HelpGroup.GROUP_3);
			displayHelp(true);
		}

		// Called last because the base onEnter reads reloadProfileOK, set above, and hands the
		// model to the saved-game panel.
		super.onEnter();
	}

	/**
	 * Returns the help layer related to this screen
	 *
	 * @return The help layer
	 */
	@Override
	protected HelpLayer getHelpLayer() {
		// Every call builds a new layer from the configurator.
		return new HelpLayer(this, HelpConfigurator.getHelpForConfigurationHvsAI());
	}

}
