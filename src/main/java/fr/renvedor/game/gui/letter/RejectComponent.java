/*
 * Lets the player pick exactly three rack letters by clicking them while enabled. Each pick takes
 * the first free entry of three fixed selection entries and shows that entry's marker image at the
 * letter's slot; clicking the same letter again frees the entry. isSelectionValid reports when all
 * three entries are held, after which getSlectedLetters reads their values in entry order.
 * Disabling clears every entry and hides the markers.
 */
package fr.renvedor.game.gui.letter;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.CharArray;

import fr.renvedor.Renvedor;

public class RejectComponent extends ClickListener
{

	private boolean enabled;
	private Selection[] selections = new Selection[3];
	private int selectionCount;
	private CharArray selectedLetters = new CharArray(3);

	public RejectComponent(Group parent, TextureRegion backgroundTile)
	{
		initializeSelections(parent, backgroundTile);
		// Runs reset, so all three markers start hidden and the count starts at zero.
		setEnabled(false);
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		if (!this.enabled)
		{
			reset();
		}
	}

	public boolean isSelectionValid()
	{
		return this.selectionCount == 3;
	}

	/**
	 * Reads the letter of every entry, so call it only once isSelectionValid is true. Values
	 * follow entry order, not click order: picking A, B, C, dropping B and then picking D gives A,
	 * D, C. The same CharArray is cleared and returned on each call.
	 */
	public CharArray getSlectedLetters()
	{
		selectedLetters.clear();
		for (Selection s : this.selections)
		{
			selectedLetters.add(s.letter.getValue());
		}
		return this.selectedLetters;
	}

	// ///////////////////////////////////////////////////////////
	// Override
	// ///////////////////////////////////////////////////////////

	@Override
	public void clicked(InputEvent event, float x, float y)
	{
		super.clicked(event, x, y);
		if (this.enabled)
		{
			// The cast assumes this listener is only attached to Letter actors.
			Letter clickedLetter = (Letter) event.getListenerActor();
			// only letters from the rack (origin 1) can be selected
			if (clickedLetter.getOrigin() == 1)
			{
				if (!isLetterSelected(clickedLetter))
				{
					addLetterToSelected(clickedLetter);
				}
				else
				{
					removeLetterFromSelected(clickedLetter);
				}
				// The click sound also plays when a fourth letter is ignored because all three
				// entries are already taken.
				Renvedor.soundPlayer.playLetterClick();
			}
		}
	}

	// ///////////////////////////////////////////////////////////
	// Selection
	// ///////////////////////////////////////////////////////////

	private void removeLetterFromSelected(Letter letter)
	{
		for (int i = 0; i < this.selections.length; i++)
		{
			if (this.selections[i].letter == letter)
			{
				this.selections[i].letter = null;
				this.selections[i].marker.setVisible(false);
				this.selectionCount--;
				break;
			}
		}
	}

	private void addLetterToSelected(Letter letter)
	{
		if (this.selectionCount < 3)
		{
			// find available selection to add this letter
			for (int i = 0; i < this.selections.length; i++)
			{
				// Entries are not compacted on removal, so the first null entry is the one reused.
				if (this.selections[i].letter == null)
				{
					this.selections[i].letter = letter;

					// marker
					LetterSlot letterPos = letter.getSlot();
					this.selections[i].marker.setVisible(true);
					this.selections[i].marker.setPosition(letterPos.getX(), letterPos.getY());

					this.selectionCount++;
					break;
				}
			}
		}
	}

	private boolean isLetterSelected(Letter letter)
	{
		// Skips the scan when nothing is selected.
		if (this.selectionCount == 0)
		{
			return false;
		}
		else
		{
			for (Selection s : this.selections)
			{
				if (s.letter == letter)
				{
					return true;
				}
			}
			return false;
		}
	}

	// ///////////////////////////////////////////////////////////
	// Reset & Init
	// ///////////////////////////////////////////////////////////

	private void reset()
	{
		for (Selection selection : this.selections)
		{
			selection.letter = null;
			selection.marker.setVisible(false);
		}
		this.selectionCount = 0;
	}

	private void initializeSelections(Group parent, TextureRegion backgroundTile)
	{
		for (int i = 0; i < this.selections.length; i++)
		{
			this.selections[i] = new Selection();
			this.selections[i].marker = new Image(backgroundTile);
			// Disabled so a marker drawn over a letter does not take that letter's clicks.
			this.selections[i].marker.setTouchable(Touchable.disabled);
			parent.addActor(this.selections[i].marker);
		}
	}

	private class Selection
	{
		public Letter letter;
		public Image marker;

		public Selection()
		{
			this.letter = null;
		}
	}

}
