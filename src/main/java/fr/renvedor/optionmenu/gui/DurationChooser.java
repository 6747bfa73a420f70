/*
 * Shows four mutually exclusive duration buttons, for 1, 2.5, 4 and 5.5 seconds, on one menu row.
 * Two maps link each button to its duration in both directions. A shared click listener checks the
 * clicked button and unchecks the others, and setDuration uses the reverse map to check the button
 * that matches a given value.
 */
package fr.renvedor.optionmenu.gui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import fr.renvedor.common.gui.LayoutHelper;
import fr.renvedor.common.gui.MenuEntry;
import fr.renvedor.common.gui.UiCommon;

import java.util.HashMap;
import java.util.Map;

public class DurationChooser extends MenuEntry {

	private TextButton[] choices = new TextButton[4];
	private Map<TextButton, Float> durationByButton = new HashMap<TextButton, Float>();
	/**
	 * The keys are boxed Float, so a lookup needs the exact float value: 2.5f finds the second
	 * button, while 2.50001f finds nothing.
	 */
	private Map<Float, TextButton> buttonByDuration = new HashMap<Float, TextButton>();

	public DurationChooser(final TextureRegion aIcon) {
		super(aIcon);

		choices[0] = new TextButton("1\"", UiCommon.getButtonStyleForOptions(true, true));
		choices[1] = new TextButton("2,5\"", UiCommon.getButtonStyleForOptions(true, true));
		choices[2] = new TextButton("4\"", UiCommon.getButtonStyleForOptions(true, true));
		choices[3] = new TextButton("5,5\"", UiCommon.getButtonStyleForOptions(true, true));

		durationByButton.put(choices[0], 1f);
		buttonByDuration.put(1f, choices[0]);
		durationByButton.put(choices[1], 2.5f);
		buttonByDuration.put(2.5f, choices[1]);
		durationByButton.put(choices[2], 4f);
		buttonByDuration.put(4f, choices[2]);
		durationByButton.put(choices[3], 5.5f);
		buttonByDuration.put(5.5f, choices[3]);

		// Checkboxes behavior : Only one can be checked
		final ClickListener checkboxListener = new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				// The actor the listener is attached to is compared by identity, so a click that
				// lands on a button's label still selects that button.
				super.clicked(event, x, y);
				for (TextButton button : choices) {
					if (event.getListenerActor() == button) {
						button.setChecked(true);
					} else {
						button.setChecked(false);
					}
				}
			}
		};

		// Create the buttons
		for (TextButton choice : choices) {
			choice.addListener(checkboxListener);
			addActor(choice);
		}

		// Place the buttons
		LayoutHelper.horizontal(getClientAreaWidth(), choices);
		for (TextButton b : choices) {
			b.setX(b.getX() + getClientAreaXOffset() - 20);

		}

	}

	@Override
	public float getHeight() {
		// The height comes from the first button, so it reflects the button row, not the size set
		// on the entry.
		return choices[0].getHeight();
	}

	public void setDuration(float aDurationS) {
		// Every button is cleared first so that exactly one stays checked. aDurationS must be one
		// of the four mapped values.
		for (TextButton choice : choices) {
			choice.setChecked(false);
		}
		TextButton button = buttonByDuration.get(aDurationS);
		button.setChecked(true);
	}

}
