/*
 * Creates text buttons in the default style; each click reports the action code the button was
 * built with to a shared game context and then plays the click sound.
 */
package fr.renvedor.common.gui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import fr.renvedor.Renvedor;
import fr.renvedor.exception.RenvedorException;
import fr.renvedor.game.gui.ControlableGameContext;

public class ButtonBuilder {

	private final ControlableGameContext context;

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	public ButtonBuilder(final TextureAtlas textureAtlas, final ControlableGameContext context) throws RenvedorException {
		this.context = context;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	public ImageTextButton buildButton(final String text) {
		// Builds with action code -1, which is reported to the context on each click like any
		// other code.
		return buildButton(text, -1);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	public ImageTextButton buildButton(final String text, final int controllerAction) {
		// Each call makes a new button; the listener captures controllerAction, so every button
		// keeps the code it was built with.
		final ImageTextButton button = new ImageTextButton(text, UiCommon.getDefaultButtonStyle());
		button.addListener(new ChangeListener() {

			@Override
			public void changed(final ChangeEvent event, final Actor actor) {
				// With no context the click only plays the sound, so a null context is accepted.
				if (ButtonBuilder.this.context != null) {
					ButtonBuilder.this.context.setActionResult(controllerAction);
				}
				Renvedor.soundPlayer.playClick();
			}
		});

		return button;
	}

}
