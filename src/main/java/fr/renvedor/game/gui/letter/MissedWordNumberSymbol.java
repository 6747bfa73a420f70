package fr.renvedor.game.gui.letter;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.IntArray;

import fr.renvedor.Renvedor;
import fr.renvedor.common.gui.UiCommon;
import fr.renvedor.common.gui.animation.OpacityAnimationYoyo;

/**
 * This class is used to decorate words when they can't be evaluated to display
 * the number of missed tries in a speaking way.
 * 
 */
public class MissedWordNumberSymbol
{
	/**
	 * Used to display the number text of each symbol label. The same builder
	 * is reused every time.
	 */
	private com.badlogic.gdx.utils.StringBuilder labelText = new com.badlogic.gdx.utils.StringBuilder();
	// Images
	private Group[] symbol = new Group[9];
	/**
	 * Fixed at nine entries, so tries.size must not exceed 9 or symbol[i] goes out of bounds.
	 */
	private OpacityAnimationYoyo[] animation = new OpacityAnimationYoyo[9];
	private Vector2[] linePositions;

	/**
	 * Construct the missed word tool to display the number of missed word tries
	 * on the background graphic.
	 * 
	 * @param linePositions
	 *        positions where the symbols are displayed
	 * @param scoreLayer
	 *        {@link Group} container used to display missed word number
	 * @param background
	 *        background texture used as symbol base
	 */
	public MissedWordNumberSymbol(Vector2[] linePositions, Group scoreLayer, TextureRegion background)
	{
		// Create classic image thanks to the letter background
		for (int i = 0; i < symbol.length; i++)
		{
			Image bg = new Image(background);
			Label label = new Label("", UiCommon.getLabelStyleWhite());
			label.setName("label");
			symbol[i] = new Group();
			symbol[i].addActor(bg);
			symbol[i].addActor(label);
			symbol[i].setTouchable(Touchable.disabled);
			symbol[i].setVisible(false);
			// Symbols start hidden and fully transparent, and only the animation in
			// setMissedWordNumbers brings them in.
			symbol[i].getColor().a = 0;
			label.setPosition(15, 15);
			scoreLayer.addActor(symbol[i]);

			// animation
			animation[i] = new OpacityAnimationYoyo();
		}

		this.linePositions = linePositions;
	}

	/**
	 * Set the position of these image in order to be in front of a letter.
	 * 
	 * @param tries
	 *        number of missed tries for each word
	 * @param lastTriedLine
	 *        line used to display the last symbol
	 */
	public void setMissedWordNumbers(IntArray tries, int lastTriedLine)
	{
		for (int i = 0; i < tries.size; i++)
		{
			// Entries with zero tries show no symbol and play no sound. The sound plays once for
			// each symbol shown.
			if (tries.get(i) > 0)
			{
				// Entries 0 to 7 are drawn on the line with the same index. Entry 8 follows
				// lastTriedLine, which may be -1.
				int linePosId = i == 8 ? lastTriedLine : i;
				// don't display when there is no line (linePosId == -1)
				if (linePosId > -1)
				{
					symbol[i].setPosition(linePositions[linePosId].x, linePositions[linePosId].y);

					// MAJ text
					labelText.delete(0, labelText.length);
					// The shared builder is emptied first, so digits from the previous symbol are
					// not kept.
					labelText.append(tries.get(i));
					((Label) symbol[i].findActor("label")).setText(labelText);

					// Animation !!!
					animation[i].start(symbol[i]);

					// Sound !!!!
					Renvedor.soundPlayer.playMissedWordNumber();
				}
			}
		}
	}

}
