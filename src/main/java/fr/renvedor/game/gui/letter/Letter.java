package fr.renvedor.game.gui.letter;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A letter tile: the tile region with its letter written over it. It knows the slot it occupies
 * and its origin, the place it held when the turn began (1 the rack, 2 to 9 a line).
 */
public class Letter extends Actor
{
	/** Tint of the letters of a move the computer is about to play. */
	private static final Color COMPUTER_COLOR = new Color(1f, 0.6f, 0.6f, 1f);

	private final char value;
	private final String text;
	private final TextureRegion tile;
	private final BitmapFont font;
	private final float textWidth;
	private final float textHeight;

	private LetterSlot slot;
	private int origin = 1;
	private LetterSlot originSlot;
	private boolean displayComputerColor;
	private final LastPosition lastPosition = new LastPosition();

	public Letter(char value, TextureRegion tile, BitmapFont font)
	{
		this.value = value;
		this.text = String.valueOf(Character.toUpperCase(value));
		this.tile = tile;
		this.font = font;
		GlyphLayout layout = new GlyphLayout(font, text);
		textWidth = layout.width;
		textHeight = layout.height;
		setSize(tile.getRegionWidth(), tile.getRegionHeight());
	}

	public char getValue()
	{
		return value;
	}

	public LetterSlot getSlot()
	{
		return slot;
	}

	/**
	 * Leaves the current slot (emptied if it still holds this letter) and fills the given one;
	 * null only leaves. The actor is not moved: see {@link #moveToSlot()}.
	 */
	public void setSlot(LetterSlot slot)
	{
		if (this.slot != null && this.slot.getLetter() == this)
		{
			this.slot.setLetter(null);
		}
		this.slot = slot;
		if (slot != null)
		{
			slot.setLetter(this);
		}
	}

	public int getOrigin()
	{
		return origin;
	}

	/**
	 * Records where the letter stands for this turn: its origin and the slot it goes back to.
	 */
	public void setOrigin(int origin, LetterSlot slot)
	{
		this.origin = origin;
		this.originSlot = slot;
	}

	LetterSlot getOriginSlot()
	{
		return originSlot;
	}

	public boolean isOriginallyFromRack()
	{
		return origin == 1;
	}

	public boolean isNotCurrentlyFromRack()
	{
		return slot != null && slot.isNotFromRack();
	}

	public void moveToSlot()
	{
		setPosition(slot.getX(), slot.getY());
	}

	public void setDisplayComputerColor(boolean displayComputerColor)
	{
		this.displayComputerColor = displayComputerColor;
	}

	public LastPosition getLastPosition()
	{
		return lastPosition;
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		Color tint = displayComputerColor ? COMPUTER_COLOR : getColor();
		batch.setColor(tint.r, tint.g, tint.b, getColor().a * parentAlpha);
		batch.draw(tile, getX(), getY(), getWidth(), getHeight());
		batch.setColor(Color.WHITE);
		font.setColor(0f, 0f, 0f, getColor().a * parentAlpha);
		font.draw(batch, text, getX() + (getWidth() - textWidth) / 2, getY() + (getHeight() + textHeight) / 2);
	}

	/**
	 * The last slot the letter was put in, as its slot stamps it.
	 */
	public static class LastPosition
	{
		private int origin;
		private int wordOffset;

		public void setOrigin(int origin)
		{
			this.origin = origin;
		}

		public void setWordOffset(int wordOffset)
		{
			this.wordOffset = wordOffset;
		}
	}
}
