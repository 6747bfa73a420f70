package fr.renvedor.common.gui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import fr.renvedor.exception.RenvedorException;

/**
 * The SliderBuilder helps to create graphical slider in the app.
 */
public class SliderBuilder
{
	/**
	 * These fields are static, so each new builder replaces the drawables used by later sliders.
	 * Sliders already built keep the objects they were given.
	 */
	private static Drawable knob;
	private static Drawable knobBefore;
	private static Drawable knobAfter;
	private static Drawable background;

	/**
	 * Creates a new instance of SliderBuilder.
	 *
	 * @param atlas The texture atlas containing all resources.
	 *
	 * @throws RenvedorException If no texture can be found for the slider,
	 *                         an exception is thrown.
	 */
	public SliderBuilder(TextureAtlas atlas)
		throws RenvedorException
	{
		TextureAtlas.AtlasRegion textureKnob = atlas.findRegion(AssetNames.SLIDER_KNOB);
		TextureAtlas.AtlasRegion textureKnobBefore = atlas.findRegion(AssetNames.SLIDER_KNOB_BEFORE);
		TextureAtlas.AtlasRegion textureKnobAfter = atlas.findRegion(AssetNames.SLIDER_KNOB_AFTER);
		TextureAtlas.AtlasRegion textureBackground = atlas.findRegion(AssetNames.SLIDER_BACKGROUND);
		// All four regions must exist. The check runs before any field is assigned, so a failure
		// leaves the previous drawables in place.
		if (textureKnob == null || textureKnobBefore == null || textureKnobAfter == null || textureBackground == null)
		{
			throw new RenvedorException("Texture not found when loading slider.");
		}

		knob = new TextureRegionDrawable(textureKnob);
		knobBefore = new TextureRegionDrawable(textureKnobBefore);
		knobAfter = new TextureRegionDrawable(textureKnobAfter);
		background = new TextureRegionDrawable(textureBackground);
	}

	public Slider buildSlider(final float min, final float max, final float stepSize)
		throws RenvedorException
	{
		// The slider is horizontal. libGDX rejects min > max or stepSize <= 0.
		return new Slider(min, max, stepSize, false, UiCommon.getDefaultSliderStyle(knob, knobBefore, knobAfter, background));
	}
}
