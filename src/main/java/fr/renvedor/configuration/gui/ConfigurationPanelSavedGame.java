/*
 * Shows a saved-game notice as a small white button that grows into a full-screen summary of the
 * interrupted game. It then lets the player resume the game, or abandon it and record the state.
 * maximize and minimize run a move animation and a size animation together. When the size
 * animation completes, setInformation shows or hides the details according to the maximized flag
 * and rebuilds the summary text from the model. setModel must supply the configuration before the
 * panel is expanded.
 */
package fr.renvedor.configuration.gui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import fr.renvedor.Renvedor;
import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.common.gui.IconBuilder;
import fr.renvedor.common.gui.UiCommon;
import fr.renvedor.common.gui.animation.SimpleMoveToAnimation;
import fr.renvedor.common.gui.animation.SizeAnimation;
import fr.renvedor.common.model.LocalConfigurationSaver;
import fr.renvedor.configuration.controller.ComputeRatedGame;
import fr.renvedor.configuration.model.Configuration;
import fr.renvedor.configuration.model.ConfigurationHvsAI;
import fr.renvedor.exception.RenvedorException;
import fr.renvedor.services.permission.PermissionService;

public class ConfigurationPanelSavedGame extends Button {
	private final Label message;
	private final Label information;
	private final ImageButton buttonOK;
	private ImageButton buttonKO;
	private SimpleMoveToAnimation cpsgAnimationTranslate = new SimpleMoveToAnimation();
	private SizeAnimation cpsgAnimationSize;
	/**
	 * Read by setInformation when the resize finishes, so it decides what is visible once an
	 * animation ends.
	 */
	private boolean maximized = false;
	private Configuration model = null;
	private ConfigurationScreen parent;
	private final ComputeRatedGame computeRatedGame;

	public ConfigurationPanelSavedGame(TextureAtlas textureAtlas, IconBuilder iconBuilder, final LocalConfigurationSaver localConfigurationSaver,
			ConfigurationScreen parent) throws RenvedorException {

		// The up, down and checked states use the same white nine-patch with 3-pixel edges, so
		// pressing or checking does not change the look.
		super(new Button.ButtonStyle(
				new NinePatchDrawable(new NinePatch(textureAtlas.findRegion(AssetNames.NINEPATCH_NOTIF_ZONE_WHITE), 3, 3, 3, 3)),
				new NinePatchDrawable(new NinePatch(textureAtlas.findRegion(AssetNames.NINEPATCH_NOTIF_ZONE_WHITE), 3, 3, 3, 3)),
				new NinePatchDrawable(new NinePatch(textureAtlas.findRegion(AssetNames.NINEPATCH_NOTIF_ZONE_WHITE), 3, 3, 3, 3))));
		this.parent = parent;
		this.computeRatedGame = new ComputeRatedGame();
		this.message = new Label("Vous avez une partie en cours", UiCommon.getLabelStyleBlackForMenu());
		this.information = new Label("",
				new Label.LabelStyle(UiCommon.getMiddleFont(), Color.BLACK));
		this.information.setPosition(250, 250);
		this.information.setVisible(false);
		this.buttonOK = iconBuilder.buildButton(AssetNames.ICON_OK_LITTLE);
		this.buttonKO = iconBuilder.buildButton(AssetNames.ICON_KO_LITTLE);
		this.buttonOK.setVisible(false);
		this.buttonKO.setVisible(false);
		this.buttonOK.setPosition(280, 20);
		this.buttonKO.setPosition(360, 20);
		this.cpsgAnimationTranslate.setDuration(0.5f);
		// Visibility and text change only after the resize completes, not when it starts.
		this.cpsgAnimationSize = new SizeAnimation() {
			@Override
			protected void onCompleted() {
				setInformation();
			}
		};
		this.cpsgAnimationSize.setDuration(0.5f);

		this.addActor(this.message);
		this.addActor(this.information);
		this.addActor(this.buttonOK);
		this.addActor(this.buttonKO);
		// The collapsed notice is 150x70 at (615, 65), the same spot minimize moves it back to.
		this.setPosition(615, 65);
		this.setSize(150, 70);
		// Centres the message across the parent's width, 52 pixels below its top.
		this.message.setPosition(parent.getWidth() / 2 - this.message.getWidth() / 2, parent.getHeight() - 52);

		this.buttonOK.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The service with id 3 is cast to PermissionService. When it asks for ads,
				// minimize and reload run only in the interstitial's callback. Otherwise they run
				// at once.
				if (((PermissionService) parent.getServiceProvider().getService(3))
						.displayAdds()) {
					Renvedor.nativeDialogManager.showInterstitial(new Runnable() {
						@Override
						public void run() {
							minimize();
							try {
								parent.executeReload();
							} catch (RenvedorException e) {
								e.printStackTrace();
							}
						}
					});
				} else {
					minimize();
					try {
						parent.executeReload();
					} catch (RenvedorException e) {
						e.printStackTrace();
					}
				}
			}
		});
		this.buttonKO.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ConfigurationPanelSavedGame.this.maximized = false;
				minimize();
				try {
					// Only ConfigurationHvsAI models can be rated. For any other model the cast
					// throws, and the empty catch skips the computation. For a rated game, the
					// computation is run with true here, while setInformation uses false.
					if (((ConfigurationHvsAI) model).isRatedGame()) {
						computeRatedGame.compute((ConfigurationHvsAI) model, true);
					}
				} catch (ClassCastException e) {
				}
				// The abandonment is written under "Game"/"currentState" and flushed right away.
				localConfigurationSaver.setInteger("Game", "currentState", 17);
				localConfigurationSaver.flush();
			}
		});
	}

	public boolean isMaximized() {
		return this.maximized;
	}

	public void minimize() {
		this.maximized = false;
		this.information.setVisible(false);
		this.buttonOK.setVisible(false);
		this.buttonKO.setVisible(false);
		this.cpsgAnimationTranslate.setDestination(615, 65);
		this.cpsgAnimationTranslate.start(this);
		// Shrinking to 0x0 ends in setInformation with maximized false, which hides the details
		// and the whole panel.
		this.cpsgAnimationSize.setSize(0, 0);
		this.cpsgAnimationSize.start(this);
	}

	public void maximize() {
		this.maximized = true;
		this.cpsgAnimationTranslate.setDestination(0, 0);
		this.cpsgAnimationTranslate.start(this);
		this.cpsgAnimationSize.setSize(800, 480);
		this.cpsgAnimationSize.start(this);
		// Marks the button checked once it is expanding. It keeps the same look because of the
		// shared style.
		this.setChecked(true);
	}

	public void setInformation() {
		this.information.setVisible(this.maximized);
		this.buttonOK.setVisible(this.maximized);
		this.buttonKO.setVisible(this.maximized);
		this.setVisible(this.maximized);
		String mode = "SOLO";
		// Any model that is not a ConfigurationHvsAI is shown as "DUO". The model must not be
		// null, because it is read just below.
		if (!(this.model instanceof ConfigurationHvsAI)) {
			mode = "DUO";
		}
		String message = "Mode: " + mode + "\nFormule: "
				+ (this.model.isCompetitionMode() ? "Compétition" : "Standard") + "\nTemps de jeu: "
				+ this.model.getTime() + "\n\nScore de la partie en cours:\n" + "                 "
				+ this.model.getPlayer1Name() + ": " + this.parent.reloadPlayerScore(0) + " points\n"
				+ "                 " + this.model.getPlayer2Name() + ": " + this.parent.reloadPlayerScore(1)
				+ " points\n\n";
		try {
			// For a non-AI model this cast throws and the whole AI section, including level and
			// rating, is skipped.
			ConfigurationHvsAI configurationHvsAI = (ConfigurationHvsAI) this.model;
			message += "Niveau de l'ordinateur: " + configurationHvsAI.getLevel() + "\nPartie côtée: "
					+ (configurationHvsAI.isRatedGame() ? "Oui" : "Non") + "\n\n";
			if (configurationHvsAI.isRatedGame()) {
				message += "La partie actuelle est côtée.\n";
				message += "En cas d'abandon, vous perdrez ";
				// The same rating computation as abandoning, but called with false. Its absolute
				// value is shown, so a negative result reads as a positive number of points lost.
				message += Math.abs(this.computeRatedGame.compute(configurationHvsAI, false)) + " points de côte." + "\n\n";
			}
		} catch (ClassCastException cce) {
		}
		message += "Voulez-vous reprendre la partie sauvegardée ?";
		this.information.setText(message);

	}

	public Configuration getModel() {
		return this.model;
	}

	/**
	 * Must be called before maximize, because setInformation reads this model when the resize
	 * finishes.
	 */
	public void setModel(Configuration model) {
		this.model = model;
	}
}
