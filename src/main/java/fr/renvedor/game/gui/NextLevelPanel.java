/*
 * Shows a fixed 400×107 level-up panel: a stretched white nine-patch background, a graduation
 * image at the group's origin, a red congratulation label and a black level label. updateNextLevel
 * replaces the level text with the new number and plays applause.
 */
package fr.renvedor.game.gui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import fr.renvedor.Renvedor;
import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.common.gui.UiCommon;

public class NextLevelPanel extends Group {

	private final Image background;
	private final Image graduation;
	private final Label congratulationsLabel;
	private Label nextLevel;

	
	public NextLevelPanel(TextureAtlas textureAtlas) {
		super();
		// The 3-unit borders on every side stay unscaled while the centre stretches to the 400×107
		// size set below.
		background = new Image(new NinePatchDrawable(new NinePatch(textureAtlas.findRegion(AssetNames.NINEPATCH_NOTIF_ZONE_WHITE), 3, 3, 3, 3)));
		graduation = new Image(textureAtlas.findRegion(AssetNames.GRADUATION));
		congratulationsLabel = new Label("Félicitations !", UiCommon.getLabelStyleRed());
		// This is placeholder text. updateNextLevel overwrites it entirely rather than appending
		// to it.
		nextLevel = new Label("Vous passez au niveau ", UiCommon.getLabelStyleBlack());
		
		background.setSize(400, 107);
		setSize(400, 107);
		congratulationsLabel.setPosition(160, 85);
		nextLevel.setPosition(160, 40);
		
		addActor(background);
		addActor(graduation);
		addActor(congratulationsLabel);
		addActor(nextLevel);		
	}

	
	
	/**
	 * Update the nextLevelLabel text.
	 * @param nextLevelValue level number to display.
	 */
	public void updateNextLevel(int nextLevelValue){
		// For value 4, the label reads the fixed phrase, then "4", then " !". Every call also
		// plays the applause sound.
		nextLevel.setText("Vous passez au niveau  " + nextLevelValue + " !");
		Renvedor.soundPlayer.playApplause();
	}
}
