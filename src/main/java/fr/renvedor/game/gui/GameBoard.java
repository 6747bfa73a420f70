/*
 * Scene2d group for one player's board: a background image with a LetterLayer stacked on top at
 * the same size. Every public method forwards directly to that layer, so rack, grid, reject
 * selection, undo and timeout behaviour all live in LetterLayer. The board only fixes its size and
 * the draw order of the two layers.
 */
package fr.renvedor.game.gui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.CharArray;
import com.badlogic.gdx.utils.IntArray;

import fr.renvedor.game.gui.letter.LetterLayer;
import fr.renvedor.game.gui.letter.LetterManager;

public class GameBoard extends Group {

	/**
	 * Texture bundle shared by the board and its letter layer; the whole object is passed to
	 * LetterLayer, while background is package-private and read here only for sizing and the base
	 * image.
	 */
	public static class GameBoardAssets {

		public TextureRegion dropTargetImage;

		public TextureRegion forbiddenWordImage;

		public TextureRegion selectedForRejectImage;

		public TextureRegion missedWordNumber;

		TextureRegion background;
	}

	private final LetterLayer letterLayer;
	
	public GameBoard(GameBoardAssets assets, LetterManager letterManager, ControlableGameContext gameContext) {

		// Size is taken from the background region and must be set before the layer is built,
		// because LetterLayer receives getWidth() and getHeight() as its own dimensions.
		setWidth(assets.background.getRegionWidth());
		setHeight(assets.background.getRegionHeight());

		// Scene2d draws children in insertion order, so adding the image first keeps it beneath
		// the letters.
		addActor(new Image(assets.background));

		letterLayer = new LetterLayer(getWidth(), getHeight(), letterManager, assets);
		addActor(letterLayer);
	}

	// ******************************************
	// Public Methods
	// ******************************************

	public void updateRack(CharArray rackLetters) {

		letterLayer.updateRack(rackLetters);
	}

	/**
	 * The reference flag is passed through unchanged; the layer decides how a reference grid
	 * differs from a played one.
	 */
	public void updateGrid(Array<CharArray> gameRows, boolean reference) {

		letterLayer.updateGrid(gameRows, reference);
	}

	public void prepareToPlay() {

		letterLayer.prepareToPlay();
	}

	public CharArray getPlayedLetters() {

		return letterLayer.getPlayedLetters();
	}

	public CharArray getRackLetters() {

		return letterLayer.getRackLetters();
	}

	public Integer getPlayedLineId() {

		return letterLayer.getPlayedLineId();
	}

	public boolean checkPlayedLineLength() {

		return letterLayer.checkPlayedLineLength();
	}

	public void toggleReject() {

		letterLayer.toggleReject();
	}

	public boolean isRejectSelectionValid() {

		return letterLayer.isRejectSelectionValid();
	}

	public CharArray getRejectedLetters() {

		return letterLayer.getRejectedLetters();
	}

	public void displayMissedWordNumber(IntArray wordNumbers) {

		letterLayer.displayMissedWordNumber(wordNumbers);
	}

	public void undoLastMove() {

		letterLayer.undoLastMove();
	}

	public void updateRackBeforePlay(CharArray letters) {

		letterLayer.updateRackBeforePlay(letters);
	}

	public void updateGridBeforePlay(int line) {

		letterLayer.updateGridBeforePlay(line);
	}

	public void onTimeout() {

		letterLayer.onTimeout();
	}
}
