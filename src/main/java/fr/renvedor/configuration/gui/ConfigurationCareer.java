/*
 * Shows a career panel that either asks for a new player name or shows an existing career's name,
 * levels and progress bars, depending on whether the model's player 1 name is empty. The
 * constructor builds both panels but keeps everything hidden until setCareerPanelVisible picks
 * one. Creating or deleting a career writes the name and both point totals into the shared model,
 * then swaps the two panels with a pair of opacity animations. updateCareer turns the point totals
 * into level numbers, level titles and bar widths, but only when the model reports it was
 * reloaded.
 */
package fr.renvedor.configuration.gui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Array;

import fr.renvedor.Renvedor;
import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.common.gui.DialogBuilder;
import fr.renvedor.common.gui.IconBuilder;
import fr.renvedor.common.gui.MessageLauncher;
import fr.renvedor.common.gui.Screen;
import fr.renvedor.common.gui.TextFieldBuilder;
import fr.renvedor.common.gui.UiCommon;
import fr.renvedor.common.gui.animation.OpacityAnimation;
import fr.renvedor.configuration.model.Configuration;
import fr.renvedor.configuration.model.ConfigurationHvsAI;
import fr.renvedor.exception.RenvedorException;

public class ConfigurationCareer extends Group {
	private Image standardProgress;
	private Image competitionProgress;

	/**
	 * Square badges that show the numeric level for each formula; their text is written only by
	 * updateCareer.
	 */
	private TextButton competitionLevel;
	private TextButton standardLevel;

	private Label standardLabel = new Label("", UiCommon.getLabelStyleWhite());
	private Label competitionLabel = new Label("", UiCommon.getLabelStyleWhite());
	/**
	 * Ten titles, where level n uses entry n - 1.
	 */
	private Array<String> levelNames;

	private TextureAtlas textureAtlas;
	private Table tableNewCareer;
	private Table tableExistingCareer;
	private TextFieldBuilder tfBuilder;
	private IconBuilder iconBuilder;
	private DialogBuilder dialogBuilder;
	private Group groupExistingCareer;
	/**
	 * Animation 1 is set up to fade out and animation 2 to fade in. Each click handler decides
	 * which panel each one targets, so the same pair serves both creating and deleting a career.
	 */
	private OpacityAnimation opacityAnimation1;
	private OpacityAnimation opacityAnimation2;
	private Label nameLabel;
	private ConfigurationHvsAI model;
	private MessageLauncher messageLauncher;
	private Image borders;

	/**
	 * The model must be a ConfigurationHvsAI, otherwise the cast below throws ClassCastException.
	 */
	public ConfigurationCareer(TextureAtlas textureAtlas, Screen parentScreen, Configuration model,
			MessageLauncher messageLauncher) throws RenvedorException {
		this.textureAtlas = textureAtlas;
		this.tableNewCareer = new Table();
		this.tableExistingCareer = new Table();
		this.tfBuilder = new TextFieldBuilder(textureAtlas);
		this.iconBuilder = new IconBuilder(textureAtlas, null);
		this.dialogBuilder = new DialogBuilder(textureAtlas, null, parentScreen);
		this.groupExistingCareer = new Group();
		this.opacityAnimation1 = new OpacityAnimation();
		this.opacityAnimation2 = new OpacityAnimation();
		this.opacityAnimation1.setFadeIn(false);
		this.opacityAnimation1.setSpeed(1f);
		this.opacityAnimation2.setFadeIn(true);
		this.opacityAnimation2.setSpeed(1f);
		this.model = (ConfigurationHvsAI) model;
		this.messageLauncher = messageLauncher;

		// The 6-pixel nine-patch edges frame a middle stretched to 215x240, matching the group
		// size set just after.
		NinePatch ninePatch = new NinePatch(textureAtlas.findRegion(AssetNames.NINEPATCH_BUTTON), 6, 6, 6, 6);
		ninePatch.setMiddleHeight(240);
		ninePatch.setMiddleWidth(215);
		this.setWidth(215);
		this.setHeight(240);
		borders = new Image(ninePatch);

		// Both tables must exist before they are added below. nameLabel, the level badges and the
		// progress images that updateCareer uses are created here.
		this.createTableForNewCareer();
		this.createTableForExistingCareer();

		Image back = new Image(textureAtlas.findRegion(AssetNames.CAREER_BACKGROUND));
		Image progressBorder = new Image(textureAtlas.findRegion(AssetNames.CAREER_PROGRESS_BORDER));

		// Children draw in insertion order, so the progress border image is painted over the
		// table's bars.
		groupExistingCareer.addActor(back);
		groupExistingCareer.addActor(tableExistingCareer);
		groupExistingCareer.addActor(progressBorder);

		this.addActor(this.borders);
		this.addActor(this.tableNewCareer);
		this.addActor(this.groupExistingCareer);

		this.tableNewCareer.left().bottom();
		this.tableExistingCareer.left().bottom();
		// The 5-pixel offset keeps the table and border inside the 6-pixel frame of the
		// nine-patch.
		this.tableExistingCareer.setPosition(5, 5);
		progressBorder.setPosition(5, 5);
		this.tableExistingCareer.setSize(this.getWidth(), this.getHeight());

		// Nothing is shown until setCareerPanelVisible runs.
		this.groupExistingCareer.setVisible(false);
		this.tableNewCareer.setVisible(false);
		this.borders.setVisible(false);
	}

	/**
	 * Decides the panel from the name alone: an empty player 1 name shows the new-career form,
	 * anything else shows the existing career. Either way the outer frame is made visible.
	 */
	public void setCareerPanelVisible() {
		if (model.getPlayer1Name().isEmpty()) {
			this.groupExistingCareer.setVisible(false);
			this.tableNewCareer.setVisible(true);
			// The hidden panel is left fully transparent, so it starts from alpha 0 when an
			// opacity animation later targets it.
			this.groupExistingCareer.getColor().a = 0;
		} else {
			this.tableNewCareer.setVisible(false);
			this.groupExistingCareer.setVisible(true);
			this.tableNewCareer.getColor().a = 0;
		}
		this.borders.setVisible(true);
	}

	private void createTableForNewCareer() throws RenvedorException {
		Label title = new Label("Nouvelle\nCarriere", UiCommon.getLabelStyleBlack());
		Label usernameLabel = new Label("Pseudo :", UiCommon.getLabelStyleBlack());
		final TextField usernameTF = this.tfBuilder.buildTextField("");

		ImageButton validButton = this.iconBuilder
				.buildButton(AssetNames.ICON_OK_LITTLE);
		validButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// An empty name only shows a message. No state or panel changes.
				if (usernameTF.getText().isEmpty()) {
					messageLauncher.displayMessage("Veuillez rentrer un nom de joueur pour commencer une carrière");
				} else {
					opacityAnimation1.start(tableNewCareer);
					opacityAnimation2.start(groupExistingCareer);
					Renvedor.soundPlayer.playNewTurn();
					// The name and the 1100-point starting totals must be stored before
					// updateCareer reads them. With 1100 points, updateCareer gives level 1, the
					// title "Débutant" and a bar 2.2 pixels wide.
					model.setPlayer1Name(usernameTF.getText());
					model.setCompetitionPoints(1100);
					model.setStandardPoints(1100);
					updateCareer();
				}
			}
		});

		this.tableNewCareer.add(title).center().spaceBottom(90).colspan(2);
		this.tableNewCareer.row();
		this.tableNewCareer.add(usernameLabel).center().spaceBottom(10).spaceRight(10).spaceLeft(5);
		this.tableNewCareer.add(usernameTF).center().spaceBottom(10);
		this.tableNewCareer.row();
		this.tableNewCareer.add(validButton).right().spaceBottom(20).colspan(2);
		this.tableNewCareer.row();
		this.tableNewCareer.add();
	}

	/**
	 * Builds the rows title, picture with name and delete button, competition badge and title,
	 * competition bar, standard badge and title, and standard bar. It also wires the delete
	 * confirmation and fills the level titles.
	 */
	private void createTableForExistingCareer() throws RenvedorException {
		Label title = new Label("Carrière", UiCommon.getLabelStyleBlack());
		Image profilePic = new Image(textureAtlas.findRegion(AssetNames.UNKNOWN_PROFILE));
		this.nameLabel = new Label(model.getPlayer1Name(), UiCommon.getLabelStyleBlack());
		ImageButton deleteButton = this.iconBuilder
				.buildButton(AssetNames.ICON_KO_LITTLE);
		standardProgress = new Image(textureAtlas.findRegion(AssetNames.BLUE_LINE));
		competitionProgress = new Image(textureAtlas.findRegion(AssetNames.RED_LINE));

		NinePatch ninePatch = new NinePatch(textureAtlas.findRegion(AssetNames.NINEPATCH_BUTTON_CHECKED), 6, 6, 6, 6);
		TextButton.TextButtonStyle checkedTS = new TextButton.TextButtonStyle();
		ninePatch.setMiddleHeight(30);
		ninePatch.setMiddleWidth(30);
		checkedTS.font = UiCommon.getDefaultBitmapFont();
		checkedTS.fontColor = Color.WHITE;
		// The up and checked states share one drawable, so the badges look the same whether
		// checked or not.
		checkedTS.up = checkedTS.checked = new NinePatchDrawable(ninePatch);
		competitionLevel = new TextButton("", checkedTS);
		standardLevel = new TextButton("", checkedTS);

		Table nameDetailTable = new Table();
		nameDetailTable.add(nameLabel);
		nameDetailTable.row();
		nameDetailTable.add(deleteButton);

		this.tableExistingCareer.add(title).colspan(2);
		this.tableExistingCareer.row();
		this.tableExistingCareer.add(profilePic).spaceBottom(10);
		this.tableExistingCareer.add(nameDetailTable);
		this.tableExistingCareer.row();
		// A 35-pixel badge column plus a 140-pixel title column. The bar rows span both columns.
		this.tableExistingCareer.add(competitionLevel).height(35).width(35);
		this.tableExistingCareer.add(competitionLabel).width(140);
		this.tableExistingCareer.row();
		this.tableExistingCareer.add(competitionProgress).left().height(30).colspan(2);
		this.tableExistingCareer.row();
		this.tableExistingCareer.add(standardLevel).height(35).width(35);
		this.tableExistingCareer.add(standardLabel).width(140);
		this.tableExistingCareer.row();
		this.tableExistingCareer.add(standardProgress).left().height(30).colspan(2);

		// These buttons are handed to the delete dialog. confirmDeleteButton confirms the deletion.
		final Array<Button> deleteDialogButtons = new Array<>();
		// Confirming clears the name and resets both totals to 1100 while fading back to the
		// new-career form. It does not call updateCareer; the next career creation does.
		Button confirmDeleteButton = this.iconBuilder.buildButton(AssetNames.ICON_OK);
		confirmDeleteButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				opacityAnimation1.start(groupExistingCareer);
				opacityAnimation2.start(tableNewCareer);
				model.setPlayer1Name("");
				model.setCompetitionPoints(1100);
				model.setStandardPoints(1100);
			}
		});
		deleteDialogButtons.add(confirmDeleteButton);
		deleteDialogButtons.add(this.iconBuilder.buildButton(AssetNames.ICON_KO));
		deleteButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				try {
					// A new 280x180 dialog is built on every click with the same two buttons. A
					// RenvedorException is only printed, and the click does nothing further.
					dialogBuilder.buildDialog(280, 180,
							"Attention, tous les scores seront supprimés.\nVoulez-vous vraiment supprimer la carrière ?",
							deleteDialogButtons);
				} catch (RenvedorException e) {
					e.printStackTrace();
				}
			}
		});

		// The array is sized for ten titles. The order here is the level order used by
		// updateCareer.
		this.levelNames = new Array<>(10);
		levelNames.add("Débutant");
		levelNames.add("Moucheté");
		levelNames.add("Fine Mouche");
		levelNames.add("Bonne épée");
		levelNames.add("Poigne de fer");
		levelNames.add("Pique tout");
		levelNames.add("Fine lame");
		levelNames.add("Redoutable");
		levelNames.add("Maitre d'armes");
		levelNames.add("Roi de Jarnicoton");

	}

	/**
	 * Does nothing unless model.isReloaded() returns true. In that case it refreshes the name,
	 * both badges, both titles and both bar widths from the point totals.
	 */
	public void updateCareer() {
		if (this.model.isReloaded()) {
			// Each level spans 100 points above 1000; the remainder drives the progress bar width
			int standardProgressPoints = this.model.getStandardPoints() % 100 + 1;
			// Integer division gives the level. For example, 1250 points gives (1250 - 1000) / 100
			// = 2, and 1250 % 100 + 1 = 51 progress points.
			int standardLevelNumber = (this.model.getStandardPoints() - 1000) / 100;
			int competitionProgressPoints = this.model.getCompetitionPoints() % 100 + 1;
			int competitionLevelNumber = (this.model.getCompetitionPoints() - 1000) / 100;

			this.nameLabel.setText(this.model.getPlayer1Name());

			// Bar width is 2.2 pixels per progress point, from 2.2 up to 220. invalidate makes the
			// table lay out again with the new widths.
			this.tableExistingCareer.getCell(standardProgress).width(2.2f * standardProgressPoints);
			this.tableExistingCareer.getCell(competitionProgress).width(2.2f * competitionProgressPoints);
			this.tableExistingCareer.invalidate();

			this.standardLevel.setText(Integer.toString(standardLevelNumber));
			this.competitionLevel.setText(Integer.toString(competitionLevelNumber));
			// Only ten titles exist, so a title is found only for levels 1 to 10, which means
			// totals from 1100 to 2099.
			this.standardLabel.setText(this.levelNames.get(standardLevelNumber - 1));
			this.competitionLabel.setText(this.levelNames.get(competitionLevelNumber - 1));
		}
	}
}
