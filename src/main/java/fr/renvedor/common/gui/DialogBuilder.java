/*
 * Fills one reusable QuestionDialog with a text and a row of buttons, gives the buttons equal
 * widths, places the dialog in the given group (centred on request), plays the popup sound and
 * returns it. Every button gets one shared click listener that hides the dialog.
 */
package fr.renvedor.common.gui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import fr.renvedor.Renvedor;
import fr.renvedor.exception.RenvedorException;
import fr.renvedor.game.gui.ControlableGameContext;

public class DialogBuilder {

	/**
	 * Subtracted once from the width that is shared out among the buttons.
	 */
	private final int DIALOG_MARGING = 20;

	private final Group node;
	private QuestionDialog dialog;
	private final EventListener buttonListener;

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public DialogBuilder(final TextureAtlas textureAtlas, final ControlableGameContext context, final Group node) throws RenvedorException {
		this.node = node;
		this.dialog = new QuestionDialog(textureAtlas, context);
		// Reads the dialog field at click time, not at construction, so after
		// replaceStandardDialog it hides the replacement dialog.
		this.buttonListener = new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				dialog.hide();
			}
		};
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Replaces the dialog used by the next builds.
	public void replaceStandardDialog(final QuestionDialog dialog) {
		this.dialog = dialog;
	}

	// / ////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public QuestionDialog buildDialog(final float x, final float y, final float width, final float height, final String text, final Array<Button> buttons) throws RenvedorException {
		return buildDialog(x, y, width, height, text, buttons, -1);
	}

	// / ////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public QuestionDialog buildDialog(final float width, final float height, final String text, final Array<Button> buttons) throws RenvedorException {
		// Passes -1 for both coordinates, so the private build centres the dialog on both axes.
		return buildDialog(-1, -1, width, height, text, buttons, -1);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// A position of -1 centers the dialog in the node along that axis.
	private QuestionDialog buildDialog(final float x, final float y, final float width, final float height, final String text, final Array<Button> buttons, final int actionResult) throws RenvedorException {
		this.dialog.getBackground().setMinWidth(width);
		this.dialog.getBackground().setMinHeight(height);

		// The same dialog is reused, so without clearing, the text and buttons from the previous
		// build would remain.
		this.dialog.getContentTable().clear();
		this.dialog.getButtonTable().clear();

		this.dialog.setDefaultActionResult(actionResult);
		// Shown before the buttons are sized, because show lays the dialog out and the following
		// lines read its width and height.
		this.dialog.text(text, UiCommon.getLabelStyleWhite()).show(this.node.getStage());

		this.dialog.getContentTable().center();
		// Each button gets an equal share of the width left after the gaps between buttons and the
		// margin: with a width of 400, a left spacing of 10 and three buttons, (400 - 10*2 - 20) /
		// 3 = 120.
		this.dialog.getButtonTable().row().width((this.dialog.getWidth() - this.dialog.getButtonTable().defaults().getSpaceLeft() * (buttons.size - 1) - this.DIALOG_MARGING) / buttons.size);
		for (final Button button : buttons) {
			this.dialog.button(button);
			button.addListener(this.buttonListener);
		}

		// Only an exact -1 means centred: with a node width of 800 and a dialog width of 300, x =
		// 400 - 150 = 250.
		final float centeredX = x == -1 ? this.node.getWidth() / 2 - this.dialog.getWidth() / 2 : x;
		final float centeredY = y == -1 ? this.node.getHeight() / 2 - this.dialog.getHeight() / 2 : y;

		this.dialog.setX(centeredX);
		this.dialog.setY(centeredY);

		Renvedor.soundPlayer.playPopup();

		this.dialog.toFront();
		return this.dialog;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public EventListener getButtonListener() {
		return this.buttonListener;
	}

}
