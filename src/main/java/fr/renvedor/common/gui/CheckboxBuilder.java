/*
 * Looks up the checked and unchecked regions in the atlas when constructed, then builds checkboxes
 * on the default checkbox style from them, optionally switching to the big font.
 */
package fr.renvedor.common.gui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import fr.renvedor.exception.RenvedorException;

public class CheckboxBuilder {

	/**
	 * Static, so every instance and every checkbox it builds use the pair stored by the most
	 * recent constructor call.
	 */
	private static Drawable checked;
	private static Drawable unchecked;

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Throws a RenvedorException if one of the checkbox textures is missing from the atlas.
	public CheckboxBuilder(final TextureAtlas textureAtlas) throws RenvedorException {

		final TextureAtlas.AtlasRegion checkedTexture = textureAtlas.findRegion(AssetNames.CHECKBOX_CHECKED);
		final TextureAtlas.AtlasRegion uncheckedTexture = textureAtlas.findRegion(AssetNames.CHECKBOX_UNCHECKED);

		// Both lookups are tested before either field is assigned, so a failed lookup leaves the
		// previously stored drawables unchanged.
		if (checkedTexture == null || uncheckedTexture == null) {
			throw new RenvedorException("Texture not found when loading checkbox.");
		}

		checked = new TextureRegionDrawable(checkedTexture);
		unchecked = new TextureRegionDrawable(uncheckedTexture);
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return the checkbox
	 */
	public CheckBox buildCheckbox(final String text, final boolean isChecked, final boolean isBigFont) throws RenvedorException {
		final CheckBox.CheckBoxStyle style = UiCommon.getDefaultCheckboxStyle(checked, unchecked);
		// Only the font is replaced; every other style field stays as the default style provides
		// it.
		if (isBigFont) {
			style.font = UiCommon.getBigBitmapFont();
		}

		final CheckBox checkbox = new CheckBox(text, style);
		checkbox.setChecked(isChecked);
		return checkbox;
	}

}
