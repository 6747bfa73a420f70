package fr.renvedor.common.gui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import fr.renvedor.exception.RenvedorException;

/**
 * The TextFieldBuilder helps to create graphical text field in the app.
 */
public class TextFieldBuilder
{
	/**
	 * These fields are static and shared. A new builder replaces them for later text fields only.
	 */
	private static Drawable cursor;
	private static Drawable selection;
	private static Drawable background;

	/**
	 * Creates a new instance of TextFieldBuilder.
	 *
	 * @param atlas The texture atlas containing all resources.
	 *
	 * @throws RenvedorException If no texture can be found for the text field,
	 *                         an exception is thrown.
	 */
	public TextFieldBuilder(TextureAtlas atlas)
		throws RenvedorException
	{
		TextureAtlas.AtlasRegion textureCursor = atlas.findRegion(AssetNames.TF_CURSOR);
		TextureAtlas.AtlasRegion textureSelection = atlas.findRegion(AssetNames.TF_SELECTION);
		TextureAtlas.AtlasRegion textureBackground = atlas.findRegion(AssetNames.TF_BACKGROUND);
		// The check runs before assignment, so a failed construction keeps the earlier drawables.
		if (textureCursor == null || textureSelection == null || textureBackground == null)
		{
			throw new RenvedorException("Texture not found when loading text field.");
		}

		cursor = new TextureRegionDrawable(textureCursor);
		selection = new TextureRegionDrawable(textureSelection);
		background = new TextureRegionDrawable(textureBackground);
	}

	/**
	 * The argument becomes the field's initial text, not a caption.
	 */
	public TextField buildTextField(final String label)
		throws RenvedorException
	{
		return new TextField(label, UiCommon.getDefaultTextFieldStyle(cursor, selection, background));
	}
}
