package fr.renvedor.game.gui.letter;

import com.badlogic.gdx.math.Vector2;

/**
 * A line is used to group letter slots, belongs to one graphical word, ensures
 * that the number of letters in the word is correct (at least 3) and make the
 * pack operation when elements are filled/removed.
 * 
 */
public class Line
{
	private final Vector2 position = new Vector2();
	private final int originId;

	private final LetterSlot[] slots;

	public Line(int originId, float x, float y, int width, int textOffset, int wordLength)
	{
		this.originId = originId;
		slots = new LetterSlot[wordLength];
		position.set(x, y);
		for (int i = 0; i < slots.length; i++)
		{
			// Slot x is the line x, plus i times width, plus textOffset. With x=10, width=45 and
			// textOffset=5, slot 2 sits at 10+90+5=105.
			slots[i] = new LetterSlot(originId, i, x + (i * width) + textOffset, y);
		}
	}

	public int getId()
	{
		// Origin 1 is the rack, so the first line (origin 2) gets id 0.
		return computeLineIdFromOrigin(this.originId);
	}

	public Vector2 getPosition()
	{
		return this.position;
	}

	public LetterSlot[] getSlots()
	{
		return this.slots;
	}

	// /////////////////////////////////////////////////////////////////////////
	// Evaluation
	// /////////////////////////////////////////////////////////////////////////

	public String getWord()
	{
		// Empty slots are skipped, so any gaps close up in the returned word.
		String word = "";
		for (LetterSlot slot : this.slots)
		{
			if (slot.getLetter() != null)
			{
				word += slot.getLetter().getValue();
			}
		}
		return word;
	}

	public boolean isLinePlayed()
	{
		// True as soon as any filled slot holds a letter whose current origin is the rack.
		boolean foundFilledSlot = false;
		for (LetterSlot slot : this.slots)
		{
			// origin 1 is the rack
			if (!slot.isEmpty() && slot.getLetter().getOrigin() == 1)
			{
				foundFilledSlot = true;
				break;
			}
		}
		return foundFilledSlot;
	}

	public void setLineAboutToBePlayed()
	{
		for (LetterSlot slot : this.slots)
		{
			if (slot.getLetter() != null)
			{
				slot.getLetter().setDisplayComputerColor(true);
			}
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// Trajan management
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * Add a letter to this slot, waranting all the invariants
	 * 
	 * @param letter
	 *        the letter being moved
	 * @param targetSlotIndex
	 *        index of the slot to be inserted in this line
	 */
	public boolean insertLetterAtSlot(Letter letter, int targetSlotIndex)
	{
		boolean ok = false;
		int fromOrigin = letter.getOrigin();
		// Only letters from the rack or from this same line can be inserted. Any other letter
		// returns false and changes nothing.
		if (fromOrigin == 1 || fromOrigin == this.originId)
		{
			// at least one slot must be empty :
			// and allowed to do a swap
			if ((!letter.isNotCurrentlyFromRack() && atLeastOneSlotEmpty()) // from
																			// rack
					||
					// from same line, must at least swap with one
					(letter.isNotCurrentlyFromRack() && atLeastOneSlotEmpty() && this.slots[targetSlotIndex].getLetter() != letter))
			{
				// When the target holds a letter, that letter is detached here and later pushed
				// into the slots after the inserted letter.
				ok = true;

				// must finally receive next letter in return
				// (applied only if target slot isn't empty)
				Letter swappedLetter = this.slots[targetSlotIndex].getLetter(); // may
																				// be
																				// null
				if (swappedLetter != null)
				{
					// remove the referenced element
					swappedLetter.setSlot(null);
				}
				// pack() may shift the inserted letter left, so the ripple below starts after its
				// slot id as it stands after packing.
				letter.setSlot(this.slots[targetSlotIndex]);
				// TODO à mon avis à ne faire qu'à la fin de l'action genre
				// click...
				pack();

				// there was at least one slot empty an packed, so the last
				// slots aren't reachable anyway
				for (int i = letter.getSlot().getId() + 1; i < slots.length && swappedLetter != null; i++)
				{
					Letter subSwappedLetter = slots[i].getLetter(); // may be
																	// null
					if (subSwappedLetter != null)
					{
						// remove the referenced element
						subSwappedLetter.setSlot(null);
					}

					// Each displaced letter takes the next slot and evicts that slot's letter. The
					// ripple stops at the first empty slot, where the carried letter becomes null.
					swappedLetter.setSlot(slots[i]);
					swappedLetter.moveToSlot();
					swappedLetter = subSwappedLetter;
				}
			}
		}

		return ok;
	}

	/**
	 * Check word length rules :
	 * <ul>
	 * <li>at least 3 letters word length or empty
	 * </ul>
	 * 
	 * @return <code>true</code> if all rules match, <code>false</code>
	 *         otherwise.
	 */
	public boolean checkWordLength()
	{
		// True if the first slot is empty (an empty line) or if the first three slots are all
		// filled. With "AB_" a gap comes before the third letter, so the result is false.
		boolean lengthOk = false;
		int letterCount = 0;
		for (LetterSlot slot : this.slots)
		{
			if (!slot.isEmpty())
			{
				letterCount++;
				if (letterCount == 3)
				{
					lengthOk = true;
					break;
				}
			}
			else if (letterCount != 0)
			{
				break;
			}
			else
			{
				// first slot empty: the line is empty
				lengthOk = true;
				break;
			}
		}

		return lengthOk;
	}

	/**
	 * Pack all the available slots (from left to right) by removing the letters
	 * in the palce of the interspace between a letter and the edge of the
	 * previous letter.
	 * 
	 * <ul>
	 * <li>at least one slot in the list must be empty ({@link #insertLetterAtSlot(Letter, int)}
	 * permits this).
	 * <li>insert the same letter at the origin of the move for the current line
	 * (it's the second one being in place) or for an external line (whatever is
	 * the first or second one in place)
	 * </ul>
	 */
	public void pack()
	{
		// Each pass moves a letter into an empty slot on its left. After a pass that moved
		// something, the scan shrinks by one. A pass with no move leaves nextActiveSlots at 0 and
		// ends the loop. For [_,A,_,B]: pass 1 gives [A,_,B,_], pass 2 gives [A,B,_,_], pass 3
		// moves nothing.
		int activeSlots = this.slots.length;
		boolean slotModified = false;
		while (activeSlots > 0)
		{
			int nextActiveSlots = 0;
			boolean before = true;

			// each slot...
			for (int slotId = 0; slotId < activeSlots; slotId++)
			{
				// check neighbourhood to push the letter to next slot if it's
				// available
				boolean hasVoidOnRight = (slotId == activeSlots - 1) || slots[slotId + 1].isEmpty();

				// void on left must contain a letter otherwise keep keep before
				// to true
				if (slots[slotId].isEmpty() && !hasVoidOnRight)
				{
					slots[slotId + 1].getLetter().setSlot(slots[slotId]);
					slotModified = true;
					if (before)
					{
						nextActiveSlots = activeSlots - 1;
						before = false;
					}
				}
			}
			activeSlots = nextActiveSlots;
		}

		// Letters are animated only once, after all passes, and only when something actually
		// moved.
		if (slotModified)
		{
			for (LetterSlot slot : this.slots)
			{
				if (!slot.isEmpty())
				{
					slot.getLetter().moveToSlot();
				}
			}
		}
	}

	/**
	 * Before validating the turn, the application remove the "flag" which allow
	 * a client to move a letter. After this operation, all played letters are
	 * set to the origin of the line so further moves will update this one: it
	 * means that a player can't modify a letter played in a previous turn
	 * having it in a temporary position on its rack.
	 */
	public void fixLetterOrigin()
	{
		for (LetterSlot slot : this.slots)
		{
			if (!slot.isEmpty())
			{
				// The current slot is passed along, so each letter's origin and its slot are
				// recorded together.
				slot.getLetter().setOrigin(this.originId, slot);
			}
		}

	}

	/**
	 * @return <code>true</code> if exactly one letter of this line originally
	 *         comes from the rack
	 */
	public boolean hasOnlyOneTemporaryLetter()
	{
		int originalFromRack = 0;
		for (LetterSlot slot : slots)
		{
			if (slot.getLetter() != null && slot.getLetter().isOriginallyFromRack())
			{
				originalFromRack++;
			}
		}

		// Zero letters, or two or more, give false.
		return originalFromRack == 1;
	}

	// /////////////////////////////////////////////////////////////////////////
	// Static & Private
	// /////////////////////////////////////////////////////////////////////////

	private boolean atLeastOneSlotEmpty()
	{
		boolean empty = false;
		for (LetterSlot slot : this.slots)
		{
			if (slot.isEmpty())
			{
				empty = true;
				break;
			}
		}
		return empty;
	}

	public static int computeLineIdFromOrigin(int origin)
	{
		// origin 1 is the rack, line origins are shifted by 2
		return origin - 2;
	}

}
