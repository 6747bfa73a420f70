package fr.renvedor.game.gui.letter;

/**
 * LetterSlot are represented by an absolute position (x, y) followed by the
 * current letter that occupies the slot.
 * 
 */
public class LetterSlot
{
	private final float x;
	private final float y;
	private Letter letter = null;

	private final int origin;
	private final int id;

	public LetterSlot(int origin, int id, float x, float y)
	{
		this.origin = origin;
		this.id = id;
		this.x = x;
		this.y = y;
	}

	public boolean isEmpty()
	{
		return getLetter() == null;
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public Letter getLetter()
	{
		return this.letter;
	}

	public int getId()
	{
		return id;
	}

	/**
	 * A non-null letter is stamped with this slot's origin and id as its last position. Passing
	 * null only empties the slot and leaves the letter that was there unchanged.
	 */
	public void setLetter(Letter letter)
	{
		this.letter = letter;
		if (this.letter != null)
		{
			this.letter.getLastPosition().setOrigin(origin);
			this.letter.getLastPosition().setWordOffset(id);
		}
	}

	@Override
	public String toString()
	{
		return "LetterSlot (" + this.x + ", " + this.y + ")";
	}

	/**
	 * False only for slots built with origin 1, which are the rack's slots.
	 */
	public boolean isNotFromRack()
	{
		// origin 1 is the rack
		return this.origin != 1;
	}

}
