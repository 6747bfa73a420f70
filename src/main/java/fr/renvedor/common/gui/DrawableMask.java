/*
 * Serves as a scene2d Drawable whose draw ignores the size it is asked for and puts the batch's
 * earlier tint back afterwards, so the orange reaches only this one region.
 */
package fr.renvedor.common.gui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Drawable that draws its region tinted orange, at the region's own size
 */
public class DrawableMask extends TextureRegionDrawable {

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public DrawableMask(final TextureRegion region) {
		super(region);
	}

    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void draw(final Batch batch, final float x, final float y, final float width, final float height) {
        // Saved in packed form so the exact previous tint, alpha included, is restored after
        // drawing.
        float color = batch.getPackedColor();
        batch.setColor(Color.ORANGE);
        // Width and height are not used here, so a widget that stretches this drawable still shows
        // it at the region's size.
        batch.draw(this.getRegion(), x, y);
        batch.setPackedColor(color);
    }
}
