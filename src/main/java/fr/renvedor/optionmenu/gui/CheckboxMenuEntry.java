/*
 * Puts a single checkbox, built by CheckboxBuilder from the atlas, into an icon menu row. Check
 * state, disabled state and extra listeners are all forwarded to that checkbox.
 */
package fr.renvedor.optionmenu.gui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;

import fr.renvedor.common.gui.CheckboxBuilder;
import fr.renvedor.common.gui.MenuEntry;
import fr.renvedor.exception.RenvedorException;

public class CheckboxMenuEntry extends MenuEntry {

	private final CheckBox checkBox;

	public CheckboxMenuEntry(final String label, final TextureRegion icon, final TextureAtlas aTextureAtlas, final boolean aChecked, final EventListener onChecbox)
			throws RenvedorException {
		super(icon);

		checkBox = new CheckboxBuilder(aTextureAtlas).buildCheckbox(label, aChecked, true);
		addActor(checkBox);
		// Places the box to the right of the icon area and centres it vertically, using the entry
		// height as it stands after super(icon).
		checkBox.setPosition(getClientAreaXOffset(), getHeight() / 2f - checkBox.getHeight() / 2f);

		// A null listener is not registered; one can still be attached later through
		// addCheckboxListener.
		if (onChecbox != null) {
			checkBox.addListener(onChecbox);
		}
	}

	public void addCheckboxListener(final EventListener onChecbox) {
		checkBox.addListener(onChecbox);
	}

	/**
	 * Set the entry as disable or enable the checkbox only
	 * 
	 * @param aIsEnable
	 */
	public void setEnable(final boolean aIsEnable) {
		checkBox.setDisabled(!aIsEnable);

	}

	public void setChecked(final boolean aChecked) {
		// In scene2d, a change of checked state made here fires a ChangeEvent to the box's
		// listeners, just as a tap would.
		checkBox.setChecked(aChecked);
	}

	public boolean isChecked() {
		return checkBox.isChecked();
	}
}
