package fr.renvedor.game.gui.letter;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import fr.renvedor.common.gui.animation.OpacityAnimation;

public class WordStatusSymbols
{
	// Images
	private Image[] wordSymbols;
	private OpacityAnimation[] animations;

	/**
	 * Construct the symbols to indicate that a word is playable or can't be.
	 * During the game only one word can't be used and its symbol is responsible
	 * of indicate that the word is NOT playable. The maximum opacity of the
	 * symbols is 0.3f.
	 * 
	 * @param wordPositions
	 *        position of the black background used for each word
	 * @param scoreLayer
	 *        {@link Group} container used to display word status
	 * @param background
	 *        background texture used as symbol base
	 * @see #setAllWordsPlayable()
	 * @see #setPlayableWord(int)
	 */
	public WordStatusSymbols(Vector2[] wordPositions, Group scoreLayer, TextureRegion background)
	{
		// There is one black 427x47 overlay per word position. Each starts hidden and at zero
		// alpha.
		wordSymbols = new Image[wordPositions.length];
		animations = new OpacityAnimation[wordPositions.length];

		// Create classic image thanks to the letter background
		for (int i = 0; i < wordSymbols.length; i++)
		{
			wordSymbols[i] = new Image(background);
			wordSymbols[i].setWidth(427f);
			wordSymbols[i].setHeight(47f);
			wordSymbols[i].setColor(Color.BLACK);
			wordSymbols[i].setPosition(wordPositions[i].x, wordPositions[i].y);
			wordSymbols[i].setTouchable(Touchable.disabled);
			wordSymbols[i].setVisible(false);
			wordSymbols[i].getColor().a = 0;
			scoreLayer.addActor(wordSymbols[i]);

			// animation
			animations[i] = new OpacityAnimation();
			// Overlays never go above 0.3 opacity.
			animations[i].setOpacityMax(0.3f);
		}
	}

	// ////////////////////////////////
	// Actions
	// ////////////////////////////////

	public void setAllWordsPlayable()
	{
		int index = 0;
		for (Image symbol : this.wordSymbols)
		{
			// Every overlay fades out, whatever its current state.
			animations[index].setFadeIn(false);
			animations[index++].start(symbol);
		}
	}

	public void setPlayableWord(int playableWordId)
	{
		for (int i = 0; i < this.wordSymbols.length; i++)
		{
			// Every word except playableWordId gets a fading-in overlay. An id outside the range
			// darkens all words.
			boolean visible = playableWordId != i;
			// Visibility is set before the animation starts, so overlays being hidden disappear at
			// once instead of fading.
			this.wordSymbols[i].setVisible(visible);
			this.animations[i].setFadeIn(visible);
			this.animations[i].start(this.wordSymbols[i]);
		}
	}

}
