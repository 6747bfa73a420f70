package fr.renvedor.game.gui.letter;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

/**
 * Makes the letter tiles of both boards from one tile region and one font.
 */
public class LetterManager
{
	private final AtlasRegion letterTile;
	private final BitmapFont font;

	public LetterManager(AtlasRegion letterTile, BitmapFont font)
	{
		this.letterTile = letterTile;
		this.font = font;
	}

	public Letter createLetter(char value)
	{
		return new Letter(value, letterTile, font);
	}

	/**
	 * Frees the font; its texture belongs to the atlas.
	 */
	public void dispose()
	{
		font.dispose();
	}
}
