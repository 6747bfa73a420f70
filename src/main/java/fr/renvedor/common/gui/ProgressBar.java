package fr.renvedor.common.gui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A progress bar shows the progress of an underlying task.
 */
public class ProgressBar extends Actor
{
	/**
	 * The image that represents the completed part of this control.
	 */
	private final TextureRegion inner;
	/**
	 * The image that surrounds the progress part of this control.
	 */
	private final TextureRegion outter;

	/**
	 * A scale factor used to compute the uv offset.
	 */
	private float uDelta;
	
	private static final float INNER_WIDTH = 179;
	private static final float INNER_X_OFFSET = 2;
	private static final float INNER_Y_OFFSET = 2;
	/**
	 * This value represents the progression of the job done. Value is between
	 * 0 and 1, where 0 means 0% of the work is done, and 1 means 100% of the
	 * work is done.
	 */
	private float progression = 0;

	/**
	 * Creates a new instance of ProgressBar.
	 *
	 * @param atlas The atlas holding references to different textures.
	 */
	public ProgressBar(TextureAtlas atlas)
	{
		inner = atlas.findRegion(AssetNames.PROGRESSBAR_INNER);
		outter = atlas.findRegion(AssetNames.PROGRESSBAR_OUTTER);

		// This is the inner region's width in texture u units. Scaling it by progression crops the
		// texture instead of stretching it.
		uDelta = inner.getU2() - inner.getU();

		setWidth(outter.getRegionWidth());
		setHeight(outter.getRegionHeight());
	}

	/**
	 * Use this method to set the progress of the underlying work.
	 *
	 * @param progress The progress.
	 */
	public void setProgression(float progress)
	{
		progression = progress;
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		Color color = getColor();
		// The actor's own colour alpha is overwritten with the parent alpha on every draw.
		color.a = parentAlpha;
		batch.setColor(color);

		// The outline is drawn first so the fill, inset by 2 pixels, lies on top of it.
		batch.draw(outter, getX(), getY(), 0, 0, outter.getRegionWidth(), outter.getRegionHeight(), 1, 1, 0);
		// At progression 0.5 the quad is 89.5 wide and samples u to u + uDelta / 2. V2 is passed
		// before V to keep the region upright.
		batch.draw(inner.getTexture(), getX() + INNER_X_OFFSET, getY() + INNER_Y_OFFSET, progression * INNER_WIDTH,
				inner.getRegionHeight(), inner.getU(), inner.getV2(), inner.getU() + uDelta * progression, inner.getV());
	}
}
