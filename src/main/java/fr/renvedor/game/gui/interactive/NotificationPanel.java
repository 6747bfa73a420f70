/*
 * Side panel, 250 by 150, that holds a game information panel and eight notification groups. Each
 * group has its buttons wired to action codes, and some have countdown timers. Each toggle method
 * first hides every group through toggleNothing, then shows one group labelled with the relevant
 * player. It also switches the help group and the active board's touchability. Button listeners
 * and timer expiries report choices by writing an action result, sometimes with parameters, into
 * the shared ControlableGameContext. act polls every group's timer each frame. setLeft and
 * setRight place the panel and fade it in.
 */
package fr.renvedor.game.gui.interactive;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.CharArray;
import com.badlogic.gdx.utils.IntMap;

import fr.renvedor.Renvedor;
import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.common.gui.ButtonBuilder;
import fr.renvedor.common.gui.DialogBuilder;
import fr.renvedor.common.gui.IconBuilder;
import fr.renvedor.common.gui.MessageLauncher;
import fr.renvedor.common.gui.QuestionDialog;
import fr.renvedor.common.gui.animation.OpacityAnimation;
import fr.renvedor.common.gui.animation.RotateAnimation;
import fr.renvedor.configuration.model.Configuration;
import fr.renvedor.configuration.model.ConfigurationTime;
import fr.renvedor.exception.RenvedorException;
import fr.renvedor.game.gui.ControlableGameContext;
import fr.renvedor.game.gui.GameScreen;
import fr.renvedor.game.model.PlayerInformations;
import fr.renvedor.help.model.HelpGroup;
import fr.renvedor.services.LogService;
import fr.renvedor.services.ScreenNavigationService;
import fr.renvedor.services.permission.PermissionService;

/**
 * Panel personnalisé de gauche/droite, contenant l'aide pour les actions, ainsi que les informations de jeu
 * 
 */
public class NotificationPanel extends Group {

	// ----------------CONSTANTES --------------------
	private final static float HEIGHT = 150;// hauteur du panel
	/**
	 * Vertical position that both setLeft and setRight use.
	 */
	private final static float Y = 50;
	private final static float WIDTH = 250;// largeur du panel

	// --------------ATTRIBUTS ----------------------
	private final GameScreen parent;
	/**
	 * Shared with every group. Listeners and expired timers write the chosen action and its
	 * parameters here.
	 */
	private ControlableGameContext context;
	private ButtonBuilder buttonBuilder;
	private DialogBuilder dialogBuilder;
	private IconBuilder iconBuilder;
	private final MessageLauncher messageLauncher;
	private final TextureAtlas textureAtlas;
	// animation d'apparition du panel
	private final OpacityAnimation animation;
	// boutons de la question "Voulez vous vraiment passer alors que vous avez des lettres positionnées ?"
	private final Array<Button> buttonListForReallyPass;
	/**
	 * Holds a single 'x', added in the constructor. It is sent as placeholder letters by
	 * addDefaultContextParametersForRenvedor.
	 */
	private final CharArray placeholderLetters = new CharArray();
	// dialogue créé dynamiquement (quand l'utilisateur clique sur "Passer" avec des lettres posées)
	private QuestionDialog dialogReallyPass;
	// --------- RENVEDOR/NON RENVEDOR !! ------------
	private int renvedorAction = 10;
	// --------- LISTE DES GROUPES DE CONTROLES -----
	private NotificationGroup playPassGroup;
	private NotificationGroup pickRejectGroup;
	private NotificationGroup renvedorGroup;
	private NotificationGroup rejectGroup;
	private NotificationGroup contestOrRenvedorQuestionGroup;
	private NotificationGroup contestOrRenvedorLastLineQuestionGroup;
	private NotificationGroup renvedorQuestionGroup;
	private NotificationGroup waitingTimeGroup;
	private GameOverNotification gameOverNotification;
	/**
	 * Every group that toggleNothing hides and that act polls. gameOverNotification is not part of
	 * it.
	 */
	private Array<NotificationGroup> notificationGroups;

	// --------------CONSTRUCTEURS ---------------
	/**
	 * Construit le panel
	 * 
	 * @throws RenvedorException
	 */
	public NotificationPanel(GameScreen parent, TextureAtlas atlas, ControlableGameContext context, MessageLauncher messageLauncher, Configuration configuration)
			throws RenvedorException {
		super();
		buttonBuilder = new ButtonBuilder(atlas, context);
		dialogBuilder = new DialogBuilder(atlas, context, parent);
		iconBuilder = new IconBuilder(atlas, context);
		buttonListForReallyPass = new Array<Button>();
		this.parent = parent;
		this.context = context;
		this.messageLauncher = messageLauncher;
		this.textureAtlas = atlas;
		// The size must be set before initialize, because each finalizeGroup lays its group out
		// against this panel's width.
		setSize(WIDTH, HEIGHT);
		initialize(configuration);
		this.animation = new OpacityAnimation();
		animation.setFadeIn(true);
		animation.setSpeed(1);
		// The placeholder is filled once and then reused by every call to
		// addDefaultContextParametersForRenvedor.
		this.placeholderLetters.add('x');
	}

	public TextureAtlas getTextureAtlas() {
		return textureAtlas;
	}

	public ControlableGameContext getContext() {
		return context;
	}

	/**
	 * Initialise le panel
	 * 
	 * @throws RenvedorException
	 */
	private void initialize(Configuration configuration) throws RenvedorException {
		notificationGroups = new Array<NotificationGroup>();

		// The OK button carries action 6 and KO carries 7. The optional timer also falls back to 7
		// when it runs out.
		playPassGroup = new NotificationGroup(this, "Placez un mot sur votre\ngrille pour jouer, ou passer:", AssetNames.ICON_OK,
				6);
		playPassGroup.addButton(AssetNames.ICON_KO, 7);
		if (configuration.getTime() != ConfigurationTime.TIME_NO_LIMIT) {
			playPassGroup.addTimer(ConfigurationTime.valueOf(configuration.getTime()), 7);
		}
		playPassGroup.finalizeGroup();

		pickRejectGroup = new NotificationGroup(this, "Voulez vous piocher ou rejeter ?", AssetNames.ICON_PICK,
				3);
		pickRejectGroup.addButton(AssetNames.ICON_REJECT, 4);
		// After 10 seconds without an answer, action 3 is applied.
		pickRejectGroup.addTimer(10, 3);
		pickRejectGroup.finalizeGroup();

		renvedorGroup = new NotificationGroup(this, "Jouez un mot sur la grille de\nl'adversaire et cliquez sur Jarnicoton:",
				AssetNames.ICON_RENVEDOR, 10);
		renvedorGroup.addButton(AssetNames.ICON_KO, 10);
		// The timeout action 10 given here is replaced by whatever toggleRenvedor receives.
		if (configuration.getTime() != ConfigurationTime.TIME_NO_LIMIT) {
			renvedorGroup.addTimer(ConfigurationTime.valueOf(configuration.getTime()), 10);
		}
		renvedorGroup.finalizeGroup();

		// This group has a single button with action 4 and no timer. Its listener checks the
		// selection before anything is sent.
		rejectGroup = new NotificationGroup(this, "Choisissez trois lettres à rejeter\net cliquez sur Rejeter:", AssetNames.ICON_REJECT,
				4);
		rejectGroup.finalizeGroup();

		// The buttons carry actions 8, 29 and 11 in that order. After 20 seconds, 11 is applied.
		contestOrRenvedorQuestionGroup = new NotificationGroup(this, "Contest. OU Contest. + Jarnicoton ! OU Valider ?",
				AssetNames.ICON_CONTEST, 8);
		contestOrRenvedorQuestionGroup.addButton(AssetNames.ICON_CONTEST_RENVEDOR, 29);
		contestOrRenvedorQuestionGroup.addButton(AssetNames.ICON_OK, 11);
		contestOrRenvedorQuestionGroup.addTimer(20, 11);
		contestOrRenvedorQuestionGroup.finalizeGroup();

		contestOrRenvedorLastLineQuestionGroup = new NotificationGroup(this, "Règle de la dernière ligne:\nvoulez-vous faire un Contest et Jarnicoton ?",
				AssetNames.ICON_OK, 29);
		contestOrRenvedorLastLineQuestionGroup.addButton(AssetNames.ICON_KO, 11);
		contestOrRenvedorLastLineQuestionGroup.addTimer(20, 11);
		contestOrRenvedorLastLineQuestionGroup.finalizeGroup();

		// The OK button's -1 is paired with a listener that opens the Renvedor group with action
		// 10. The KO button and a 20-second timeout both give 16.
		renvedorQuestionGroup = new NotificationGroup(this, "Voulez-vous tenter un Jarnicoton ?", AssetNames.ICON_OK,
				-1);
		renvedorQuestionGroup.addButton(AssetNames.ICON_KO, 16);
		renvedorQuestionGroup.addTimer(20, 16);
		renvedorQuestionGroup.finalizeGroup();

		// This group uses the image constructor, so it has no buttons and no timer. Only the
		// rotating image and the message show.
		waitingTimeGroup = new NotificationGroup(this, "L'ordinateur réfléchit...", new Image(getTextureAtlas().findRegion(AssetNames.WAITING)));
		waitingTimeGroup.addImageAnimation(new RotateAnimation());
		waitingTimeGroup.finalizeGroup();

		notificationGroups.add(playPassGroup);
		notificationGroups.add(pickRejectGroup);
		notificationGroups.add(renvedorGroup);
		notificationGroups.add(rejectGroup);
		notificationGroups.add(contestOrRenvedorQuestionGroup);
		notificationGroups.add(contestOrRenvedorLastLineQuestionGroup);
		notificationGroups.add(renvedorQuestionGroup);
		notificationGroups.add(waitingTimeGroup);

		playPassGroup.addListener(0, new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				parent.validatePlay(true);
			}
		});

		playPassGroup.addListener(1, new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// A played line id of -1 is treated as no letters placed. Passing immediately
				// requires both a played line and a valid line length to be absent.
				if (parent.getActiveGameBoard().getPlayedLineId().intValue() != -1
						&& parent.getActiveGameBoard().checkPlayedLineLength()) {
					// des lettres sont placées, l'utilisateur risque de cliquer sur passer par erreur. Demande confirmation
					context.setActionResult(-1);
					try {
						// The dialog is built again on each such click. If building fails, the
						// error is only printed and dialogReallyPass keeps its previous value.
						dialogReallyPass = dialogBuilder.buildDialog(280, 150, "Vous avez des lettres posées sur la grille.\nDésirez-vous tout de même passer ?",
								buttonListForReallyPass);
					} catch (RenvedorException e) {
						e.printStackTrace();
					}
				}
			}
		});

		renvedorGroup.addListener(0, new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				parent.validatePlay(false);
			}
		});

		renvedorGroup.addListener(1, new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// This matches the timeout path in NotificationGroup.checkTimer: the current
				// Renvedor action plus the three placeholder parameters.
				context.setActionResult(getRenvedorAction());
				addDefaultContextParametersForRenvedor();
			}
		});

		rejectGroup.addListener(0, new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// An invalid selection only shows a message, and the context is left untouched.
				if (parent.getActiveGameBoard().isRejectSelectionValid()) {
					context.setActionResult(4);
					context.addActionParameters(parent.getActiveGameBoard().getRejectedLetters());
					toggleReject();
				} else {
					messageLauncher.displayMessage("Vous devez selectioner 3 lettres à rejeter.");
				}
			}
		});

		renvedorQuestionGroup.addListener(0, new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				toggleRenvedor(10);
			}
		});

		// These buttons must exist before the first pass click builds the dialog.
		buttonListForReallyPass.add(iconBuilder.buildButton(AssetNames.ICON_OK, 7));
		buttonListForReallyPass.add(iconBuilder.buildButton(AssetNames.ICON_KO, -1));

		// construction de la notification de fin de partie
		gameOverNotification = new GameOverNotification(parent, buttonBuilder, iconBuilder, textureAtlas, context, configuration);
		gameOverNotification.addBackToMainMenuListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				try {
					// retourne au menu principal
					((ScreenNavigationService) parent.getServiceProvider().getService(0)).showMainMenu(null, false);
				} catch (RenvedorException e) {
					((LogService) parent.getServiceProvider().getService(1)).logException(e);
				}
			}
		});
		gameOverNotification.addPlayAgainListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// rejoue
				PermissionService permissionService = (PermissionService) parent.getServiceProvider().getService(3);
				if (permissionService.isPlayAllowed()) {
					// A play is consumed before action 17 is set. When ads are shown, action 17 is
					// only set from the interstitial's callback.
					permissionService.consumePlay();
					if (permissionService.displayAdds()) {
						Renvedor.nativeDialogManager.showInterstitial(new Runnable() {

							@Override
							public void run() {
								context.setActionResult(17);
							}
						});
					} else {
						context.setActionResult(17);
					}
				} else {
					// l'utilisateur n'a plus de permission.
					try {
						// retourne au menu principal
						((ScreenNavigationService) parent.getServiceProvider().getService(0)).showMainMenu(null, false);
					} catch (RenvedorException e) {
						((LogService) parent.getServiceProvider().getService(1)).logException(e);
					}
				}
			}
		});

		GameInformationsPanel gameInformationsPanel = new GameInformationsPanel(configuration, textureAtlas, WIDTH);
		// The information panel is pinned to the top of this panel: y = 150 minus its own height.
		gameInformationsPanel.setY(getHeight() - gameInformationsPanel.getHeight());
		gameInformationsPanel.setWidth(WIDTH);
		gameInformationsPanel.layout();
		addActor(gameInformationsPanel);
	}

	// ------------------ METHODES PUBLIQUES ----------------------------------

	@Override
	public void act(float delta) {
		// Only the group timers advance here. Group.act is overridden and is not called.
		for (NotificationGroup g : notificationGroups) {
			g.checkTimer();
		}
	}

	/**
	 * Shows the Renvedor group under the inactive player's name and stores the action that its
	 * second button and its timeout will send. Action 9 also undoes the active board's last move.
	 */
	public void toggleRenvedor(int renvedorAction) {
		toggleNothing();
		renvedorGroup.setNotificationPlayer(parent.getInactivePlayerName());
		renvedorGroup.show(true);
		parent.getActiveGameBoard().setTouchable(Touchable.enabled);
		this.renvedorAction = renvedorAction;
		parent.setDisplayGroup(HelpGroup.GROUP_3);
		if (this.renvedorAction == 9) {
			parent.getActiveGameBoard().undoLastMove();
		}
		// This runs after show(true). That is harmless, because the default action is only read
		// when the timer expires.
		renvedorGroup.setDefaultControllerAction(renvedorAction);
	}

	public void togglePlay() {
		toggleNothing();
		playPassGroup.setNotificationPlayer(parent.getActivePlayerName());
		playPassGroup.show(true);
		parent.setDisplayGroup(HelpGroup.GROUP_1);
		parent.getActiveGameBoard().setTouchable(Touchable.enabled);

	}

	/**
	 * Hiding every group also stops each group's countdown, animation and looping alarm.
	 */
	public void toggleNothing() {
		for (NotificationGroup g : notificationGroups) {
			g.show(false);
		}
		parent.setDisplayGroup(HelpGroup.ALWAYS_DISPLAYED_GROUP);
	}

	public void toggleReject() {
		toggleNothing();
		rejectGroup.setNotificationPlayer(parent.getActivePlayerName());
		rejectGroup.show(true);
		parent.getActiveGameBoard().toggleReject();
		parent.setDisplayGroup(HelpGroup.GROUP_2);
		parent.getActiveGameBoard().setTouchable(Touchable.enabled);
	}

	public void toggleGameOver(String playerName1, String playerName2, String winnerName, IntMap<PlayerInformations> globalInformations) {
		toggleNothing();
		gameOverNotification.show(this, playerName1, playerName2, winnerName, globalInformations, parent.getConfigurationSaver());
	}

	public void togglePickOrReject() {
		toggleNothing();
		pickRejectGroup.setNotificationPlayer(parent.getActivePlayerName());
		pickRejectGroup.show(true);
		// The board is locked because this choice is made only with the buttons.
		parent.getActiveGameBoard().setTouchable(Touchable.disabled);
	}

	public void toggleContestOrRenvedorOrNothing(boolean first) {
		toggleNothing();
		// true selects the contest, contest-plus-Renvedor or validate question. false selects the
		// last-line question.
		if (first) {
			contestOrRenvedorQuestionGroup.setNotificationPlayer(parent.getInactivePlayerName());
			contestOrRenvedorQuestionGroup.show(true);
		} else {
			contestOrRenvedorLastLineQuestionGroup.setNotificationPlayer(parent.getInactivePlayerName());
			contestOrRenvedorLastLineQuestionGroup.show(true);
		}
	}

	public void toggleRenvedorOrNothing() {
		toggleNothing();
		renvedorQuestionGroup.setNotificationPlayer(parent.getInactivePlayerName());
		renvedorQuestionGroup.show(true);
	}

	public void toggleWaiting() {
		toggleNothing();
		waitingTimeGroup.show(true);
	}

	public int getRenvedorAction() {
		return renvedorAction;
	}

	public void setRight() {
		getColor().a = 0;
		// The panel sits 20 units right of the active board. Alpha starts at 0 so the fade-in
		// animation can raise it.
		setPosition(parent.getActiveGameBoard().getWidth() + 20, Y);
		this.animation.start(this);
	}

	public void setLeft() {
		getColor().a = 0;
		setPosition(0, Y);
		this.animation.start(this);
	}

	/**
	 * Adds three parameters in a fixed order: the start position -1, then the same placeholder
	 * CharArray twice.
	 */
	public void addDefaultContextParametersForRenvedor() {
		context.addActionParameters(-1);// fausse position de départ
		context.addActionParameters(placeholderLetters);// fausses lettres rejetées
		context.addActionParameters(placeholderLetters);// fausses lettres jokers contestées
	}

	public void hideDialogReallyPass() {
		// This does nothing if the dialog was never built or is already hidden.
		if (dialogReallyPass != null && dialogReallyPass.isVisible()) {
			dialogReallyPass.hide();
		}
	}

	/**
	 * Only the play/pass and Renvedor groups report timeouts; the others keep the no-op listener.
	 */
	public void setTimeoutListener(TimeoutListener timeoutListener) {
		playPassGroup.setTimeoutListener(timeoutListener);
		renvedorGroup.setTimeoutListener(timeoutListener);
	}
}
