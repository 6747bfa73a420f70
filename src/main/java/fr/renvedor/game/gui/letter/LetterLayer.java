package fr.renvedor.game.gui.letter;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.CharArray;
import com.badlogic.gdx.utils.IntArray;

import fr.renvedor.Renvedor;
import fr.renvedor.common.gui.dragndrop.ClickEventListener;
import fr.renvedor.common.gui.dragndrop.DragAndDropManager;
import fr.renvedor.common.gui.dragndrop.DragEventListener;
import fr.renvedor.game.gui.GameBoard;

/**
 * The letters of one board: the rack at the bottom and the 8 lines above it, the top line first.
 * A person moves the tiles by drag and drop; the model's rack and grid rebuild them.
 */
public class LetterLayer extends Group implements DragEventListener, ClickEventListener
{
	private static final int LINE_COUNT = 8;
	private static final int WORD_LENGTH = 9;
	private static final int SLOT_SIZE = 45;
	private static final float RACK_HEIGHT = 90;
	/** Width of the shade that WordStatusSymbols lays over a line. */
	private static final float WORD_STATUS_WIDTH = 427;

	private final LetterManager letterManager;
	/** The tiles, below the shades, selections and drop target. */
	private final Group letters = new Group();
	private final Rack rack;
	private final Line[] lines = new Line[LINE_COUNT];
	private final RejectComponent rejectComponent;
	private final WordStatusSymbols wordStatusSymbols;
	private final MissedWordNumberSymbol missedWordNumberSymbol;
	private final Image dropTarget;
	private final DragAndDropManager dragAndDropManager;

	/** The model's rack and grid as last given, and the rack given before. */
	private final CharArray shownRack = new CharArray();
	private final CharArray previousRack = new CharArray();
	private final Array<CharArray> shownGrid = new Array<CharArray>();
	/** The board before a move shown with updateGrid(.., false), which undoLastMove brings back. */
	private final CharArray undoRack = new CharArray();
	private final Array<CharArray> undoGrid = new Array<CharArray>();
	private boolean undoableModelMove;

	private final CharArray lettersBeforePlay = new CharArray();
	private final CharArray playedLetters = new CharArray();
	/** The only line shown playable, -1 when all are. */
	private int playableLineId = -1;

	public LetterLayer(float width, float height, LetterManager letterManager, GameBoard.GameBoardAssets assets)
	{
		this.letterManager = letterManager;
		setSize(width, height);
		addActor(letters);

		rack = new Rack(0, 0, width, RACK_HEIGHT, SLOT_SIZE, SLOT_SIZE);
		float lineX = (width - WORD_STATUS_WIDTH) / 2;
		float textOffset = (WORD_STATUS_WIDTH - WORD_LENGTH * SLOT_SIZE) / 2;
		Vector2[] wordPositions = new Vector2[LINE_COUNT];
		Vector2[] symbolPositions = new Vector2[LINE_COUNT];
		for (int i = 0; i < LINE_COUNT; i++)
		{
			float y = height - SLOT_SIZE * (i + 1);
			lines[i] = new Line(i + 2, lineX, y, SLOT_SIZE, (int) textOffset, WORD_LENGTH);
			wordPositions[i] = new Vector2(lineX, y - 1);
			symbolPositions[i] = new Vector2(0, y + (SLOT_SIZE - assets.missedWordNumber.getRegionHeight()) / 2);
			shownGrid.add(new CharArray());
			undoGrid.add(new CharArray());
		}

		wordStatusSymbols = new WordStatusSymbols(wordPositions, this, assets.forbiddenWordImage);
		rejectComponent = new RejectComponent(this, assets.selectedForRejectImage);
		missedWordNumberSymbol = new MissedWordNumberSymbol(symbolPositions, this, assets.missedWordNumber);
		dropTarget = new Image(assets.dropTargetImage);
		dropTarget.setTouchable(Touchable.disabled);
		dropTarget.setVisible(false);
		addActor(dropTarget);
		dragAndDropManager = new DragAndDropManager(this, this);
	}

	// ///////////////////////////////////////////////////////////
	// Model
	// ///////////////////////////////////////////////////////////

	public void updateRack(CharArray rack)
	{
		previousRack.clear();
		previousRack.addAll(shownRack);
		shownRack.clear();
		shownRack.addAll(rack);
		buildRack();
	}

	/**
	 * @param reference
	 *        false for a move shown before it may be contested: undoLastMove takes it back
	 */
	public void updateGrid(Array<CharArray> grid, boolean reference)
	{
		undoableModelMove = !reference;
		if (!reference)
		{
			copy(shownGrid, undoGrid);
			undoRack.clear();
			undoRack.addAll(previousRack);
		}
		copy(grid, shownGrid);
		buildGrid();
	}

	/**
	 * Puts the board back as it was before the move: the one shown with updateGrid(.., false), or
	 * else the letters placed by hand.
	 */
	public void undoLastMove()
	{
		if (undoableModelMove)
		{
			undoableModelMove = false;
			shownRack.clear();
			shownRack.addAll(undoRack);
			copy(undoGrid, shownGrid);
		}
		buildRack();
		buildGrid();
		updatePlayableLines();
	}

	public void prepareToPlay()
	{
		rejectComponent.setEnabled(false);
		dragAndDropManager.setEnabled(true);
		playableLineId = -1;
		wordStatusSymbols.setAllWordsPlayable();
		for (Actor letter : letters.getChildren())
		{
			((Letter) letter).setDisplayComputerColor(false);
		}
	}

	/**
	 * A drag in progress is cancelled and the letters go back to the slots they held when the turn
	 * began.
	 */
	public void onTimeout()
	{
		dragAndDropManager.cancelDragging();
		putLettersBack();
	}

	// ///////////////////////////////////////////////////////////
	// Move
	// ///////////////////////////////////////////////////////////

	public Integer getPlayedLineId()
	{
		Line line = findPlayedLine(null);
		return line == null ? -1 : line.getId();
	}

	public boolean checkPlayedLineLength()
	{
		Line line = findPlayedLine(null);
		return line != null && line.checkWordLength();
	}

	public CharArray getPlayedLetters()
	{
		playedLetters.clear();
		Line line = findPlayedLine(null);
		if (line != null)
		{
			for (LetterSlot slot : line.getSlots())
			{
				if (!slot.isEmpty())
				{
					playedLetters.add(slot.getLetter().getValue());
				}
			}
		}
		return playedLetters;
	}

	public CharArray getRackLetters()
	{
		return rack.getLetters();
	}

	// ///////////////////////////////////////////////////////////
	// Reject
	// ///////////////////////////////////////////////////////////

	public void toggleReject()
	{
		rejectComponent.setEnabled(!rejectComponent.isEnabled());
		dragAndDropManager.setEnabled(!rejectComponent.isEnabled());
	}

	public boolean isRejectSelectionValid()
	{
		return rejectComponent.isSelectionValid();
	}

	public CharArray getRejectedLetters()
	{
		return rejectComponent.getSlectedLetters();
	}

	// ///////////////////////////////////////////////////////////
	// Computer's moves and hints
	// ///////////////////////////////////////////////////////////

	public void displayMissedWordNumber(IntArray missedWordNumbers)
	{
		missedWordNumberSymbol.setMissedWordNumbers(missedWordNumbers, firstEmptyLineId());
	}

	/**
	 * @param rack
	 *        the rack letters of the move that updateGridBeforePlay shows
	 */
	public void updateRackBeforePlay(CharArray rack)
	{
		lettersBeforePlay.clear();
		lettersBeforePlay.addAll(rack);
	}

	/**
	 * Shows the move in the computer's colour: the letters given to updateRackBeforePlay go from
	 * the rack to the end of the line, once the letters placed by hand (a contested move) are back.
	 * 
	 * @param line
	 *        the line played, -1 for the first empty line
	 */
	public void updateGridBeforePlay(int line)
	{
		putLettersBack();
		Line played = lines[line == -1 ? firstEmptyLineId() : line];
		int next = 0;
		while (next < WORD_LENGTH && !played.getSlots()[next].isEmpty())
		{
			next++;
		}
		for (int i = 0; i < lettersBeforePlay.size; i++)
		{
			Letter letter = findOnRack(lettersBeforePlay.get(i));
			if (letter != null)
			{
				letter.setSlot(played.getSlots()[next++]);
				letter.moveToSlot();
			}
		}
		played.setLineAboutToBePlayed();
	}

	// ///////////////////////////////////////////////////////////
	// Drag and drop
	// ///////////////////////////////////////////////////////////

	@Override
	public void onStartDragging(Actor dragged)
	{
		dragged.toFront();
	}

	@Override
	public void onDragging(Actor dragged, float x, float y)
	{
		Letter letter = (Letter) dragged;
		LetterSlot target = null;
		Line line = findTargetLine(letter);
		if (line != null)
		{
			int count = 0;
			for (LetterSlot slot : line.getSlots())
			{
				if (!slot.isEmpty() && slot.getLetter() != letter)
				{
					count++;
				}
			}
			target = line.getSlots()[Math.min(targetIndex(letter, line), count)];
		}
		else if (isOverRack(letter))
		{
			target = letter.isNotCurrentlyFromRack() ? rack.getOverlappedSlot(centerX(letter), centerY(letter)) : letter.getSlot();
		}
		dropTarget.setVisible(target != null);
		if (target != null)
		{
			dropTarget.setPosition(target.getX(), target.getY());
		}
	}

	@Override
	public void onDrop(Actor dragged, float x, float y)
	{
		Letter letter = (Letter) dragged;
		dropTarget.setVisible(false);
		Line fromLine = findLine(letter.getSlot());
		Line line = findTargetLine(letter);
		boolean moved = false;
		if (line != null)
		{
			moved = line.insertLetterAtSlot(letter, targetIndex(letter, line));
		}
		else if (isOverRack(letter) && letter.isNotCurrentlyFromRack())
		{
			LetterSlot slot = rack.getOverlappedSlot(centerX(letter), centerY(letter));
			if (slot != null)
			{
				letter.setSlot(slot);
				moved = true;
			}
		}
		letter.moveToSlot();
		if (moved)
		{
			if (fromLine != null && fromLine != line)
			{
				fromLine.pack();
			}
			Renvedor.soundPlayer.playLetterDrop();
			updatePlayableLines();
		}
	}

	@Override
	public void onCancel(Actor dragged)
	{
		dropTarget.setVisible(false);
		((Letter) dragged).moveToSlot();
	}

	/**
	 * Every touch of a letter is a drag, whose end is also reported as a click, and reject mode
	 * handles its own taps: a letter has no click action of its own.
	 */
	@Override
	public void clicked(Actor actor, int tapCount)
	{
	}

	// ///////////////////////////////////////////////////////////
	// Private
	// ///////////////////////////////////////////////////////////

	private Letter newLetter(char value)
	{
		Letter letter = letterManager.createLetter(value);
		letter.addListener(dragAndDropManager);
		letter.addListener(rejectComponent);
		letters.addActor(letter);
		return letter;
	}

	/**
	 * Replaces every tile of the rack, including those placed on a line, by the shown rack.
	 */
	private void buildRack()
	{
		for (int i = letters.getChildren().size - 1; i >= 0; i--)
		{
			Letter letter = (Letter) letters.getChildren().get(i);
			if (letter.isOriginallyFromRack())
			{
				letter.setSlot(null);
				letter.remove();
			}
		}
		for (int i = 0; i < shownRack.size; i++)
		{
			Letter letter = newLetter(shownRack.get(i));
			// The rack holds one row of 11 tiles: letters beyond are not shown
			if (!rack.addLetter(letter))
			{
				letter.remove();
			}
		}
		rack.fixLetterOrigin();
	}

	/**
	 * Replaces every tile on the lines by the shown grid.
	 */
	private void buildGrid()
	{
		for (Line line : lines)
		{
			for (LetterSlot slot : line.getSlots())
			{
				if (!slot.isEmpty())
				{
					Letter letter = slot.getLetter();
					letter.setSlot(null);
					letter.remove();
				}
			}
		}
		for (int i = 0; i < LINE_COUNT; i++)
		{
			CharArray word = shownGrid.get(i);
			for (int j = 0; j < word.size; j++)
			{
				Letter letter = newLetter(word.get(j));
				letter.setSlot(lines[i].getSlots()[j]);
				letter.moveToSlot();
			}
			lines[i].fixLetterOrigin();
		}
	}

	private static void copy(Array<CharArray> from, Array<CharArray> to)
	{
		for (int i = 0; i < LINE_COUNT; i++)
		{
			to.get(i).clear();
			to.get(i).addAll(from.get(i));
		}
	}

	/**
	 * Takes every letter back to the slot it held when the turn began.
	 */
	private void putLettersBack()
	{
		for (Actor actor : letters.getChildren())
		{
			((Letter) actor).setSlot(null);
		}
		for (Actor actor : letters.getChildren())
		{
			Letter letter = (Letter) actor;
			letter.setSlot(letter.getOriginSlot());
			letter.moveToSlot();
		}
		updatePlayableLines();
	}

	/**
	 * Only the line that holds rack letters may be played; all lines while none does.
	 */
	private void updatePlayableLines()
	{
		Line played = findPlayedLine(null);
		int id = played == null ? -1 : played.getId();
		if (id != playableLineId)
		{
			playableLineId = id;
			if (id == -1)
			{
				wordStatusSymbols.setAllWordsPlayable();
			}
			else
			{
				wordStatusSymbols.setPlayableWord(id);
			}
		}
	}

	/**
	 * @return the line holding a rack letter other than the one given, or null
	 */
	private Line findPlayedLine(Letter except)
	{
		for (Line line : lines)
		{
			for (LetterSlot slot : line.getSlots())
			{
				if (!slot.isEmpty() && slot.getLetter() != except && slot.getLetter().isOriginallyFromRack())
				{
					return line;
				}
			}
		}
		return null;
	}

	/**
	 * @return the line under the letter's centre if the letter may go there, or null
	 */
	private Line findTargetLine(Letter letter)
	{
		Line played = findPlayedLine(letter);
		for (Line line : lines)
		{
			LetterSlot first = line.getSlots()[0];
			float x = centerX(letter) - first.getX();
			float y = centerY(letter) - first.getY();
			if (x >= 0 && x < WORD_LENGTH * SLOT_SIZE && y >= 0 && y < SLOT_SIZE)
			{
				boolean allowed = (letter.isOriginallyFromRack() || Line.computeLineIdFromOrigin(letter.getOrigin()) == line.getId())
						&& (played == null || played == line);
				return allowed ? line : null;
			}
		}
		return null;
	}

	private static int targetIndex(Letter letter, Line line)
	{
		return (int) ((centerX(letter) - line.getSlots()[0].getX()) / SLOT_SIZE);
	}

	private boolean isOverRack(Letter letter)
	{
		return letter.isOriginallyFromRack() && centerY(letter) >= 0 && centerY(letter) <= RACK_HEIGHT;
	}

	private Line findLine(LetterSlot slot)
	{
		for (Line line : lines)
		{
			for (LetterSlot s : line.getSlots())
			{
				if (s == slot)
				{
					return line;
				}
			}
		}
		return null;
	}

	private Letter findOnRack(char value)
	{
		for (LetterSlot slot : rack.getSlots())
		{
			if (!slot.isEmpty() && slot.getLetter().getValue() == value)
			{
				return slot.getLetter();
			}
		}
		return null;
	}

	private int firstEmptyLineId()
	{
		for (Line line : lines)
		{
			if (line.getSlots()[0].isEmpty())
			{
				return line.getId();
			}
		}
		return -1;
	}

	private static float centerX(Letter letter)
	{
		return letter.getX() + letter.getWidth() / 2;
	}

	private static float centerY(Letter letter)
	{
		return letter.getY() + letter.getHeight() / 2;
	}
}
