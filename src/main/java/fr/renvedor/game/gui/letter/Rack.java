package fr.renvedor.game.gui.letter;

import com.badlogic.gdx.utils.CharArray;

/**
 * A rack is used to group the same attributes of a set of slots.
 * 
 */
public class Rack
{
	private final float x;
	private final float y;
	private final float width;
	private final float height;

	private final LetterSlot[] slots;

	/**
	 * Temporary instance
	 */
	private final CharArray letters = new CharArray();

	public Rack(float x, float y, float width, float height, int slotSize, int slotHeight)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;

		// With width=500 and slotSize=45, this gives 11 slots per row. The 5 pixels left over are
		// split into 12 gaps of about 0.42 each.
		int slotsPerLine = (int) (width / slotSize);
		float spaceXperLetter = (width - (slotsPerLine * slotSize)) / (slotsPerLine + 1);
		// This is one row fewer than would fit. With height=200 and slotHeight=45, it gives 155/45
		// = 3 rows, and the vertical gap is (200-135)/4 = 16.25.
		int lines = (int) ((height - slotHeight) / slotHeight);
		float spaceYperLetter = (height - (lines * slotHeight)) / (lines + 1);
		slots = new LetterSlot[slotsPerLine * lines];
		int id = 0;
		// Rows are placed downward from the rack's top edge, which is y + height.
		float topY = y + height;
		for (int j = 0; j < lines; j++)
		{
			float rowOffset = spaceYperLetter * (j + 1) + (slotHeight * (j + 1));
			for (int i = 0; i < slotsPerLine; i++)
			{
				// Ids run row by row from 0. Origin 1 marks these slots as rack slots.
				slots[id] = new LetterSlot(1, id, x + spaceXperLetter * (i + 1) + (slotSize * i), topY - rowOffset);
				id++;
			}
		}
	}

	public boolean addLetter(Letter letter)
	{
		LetterSlot slot = findEmptySlot();
		boolean ok = slot != null;
		if (ok)
		{
			letter.setSlot(slot);
			letter.setPosition(slot.getX(), slot.getY());
		}
		return ok;
	}

	public CharArray getLetters()
	{
		// The same CharArray is returned every time, and its contents are replaced on each call.
		letters.clear();
		for (LetterSlot s : slots)
		{
			if (!s.isEmpty())
			{
				letters.add(s.getLetter().getValue());
			}
		}
		return letters;
	}

	/**
	 * Find first empty slot overlapped by x,y (very loose logic)
	 * 
	 * @param x
	 *        position x to be tested
	 * @param y
	 *        position y to be tested
	 * @return slot where letters is actually on the rack (given its position),
	 *         <code>null</code> if not inside the area or if all building
	 *         slots are already taken.
	 */
	public LetterSlot getOverlappedSlot(float x, float y)
	{
		LetterSlot slot = null;
		x = x - this.x;
		y = y - this.y;

		// Any point inside the rack bounds gives the first empty slot, not the slot under the
		// point. It is null if the rack is full.
		if (x >= 0 && x <= width && y >= 0 && y <= height)
		{
			// TODO replace by the exact correct slot

			// nothing viable for now
			slot = findEmptySlot();
		}

		return slot;
	}

	public LetterSlot[] getSlots()
	{
		return slots;
	}

	/**
	 * Before validating the turn, the application remove the "flag" which allow
	 * a client to move a letter. After this operation, all letters on the rack
	 * are set to the rack origin.
	 */
	public void fixLetterOrigin()
	{
		for (LetterSlot slot : this.slots)
		{
			if (!slot.isEmpty())
			{
				slot.getLetter().setOrigin(1, slot);
			}
		}
	}

	public LetterSlot findEmptySlot()
	{
		return findXiemeEmptySlot(0);
	}

	/**
	 * num counts empty slots from zero. The result is null when there are no more than num empty
	 * slots.
	 */
	public LetterSlot findXiemeEmptySlot(int num)
	{
		for (LetterSlot s : slots)
		{
			if (s.isEmpty())
			{
				if (num == 0)
				{
					return s;
				}
				num--;
			}
		}
		return null;
	}

}
