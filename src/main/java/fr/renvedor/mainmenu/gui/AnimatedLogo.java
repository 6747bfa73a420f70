/*
 * Logo image drawn at 1.3 times its region size that slowly pulses by shrinking its width and
 * height on two separate cycles.
 */
package fr.renvedor.mainmenu.gui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class AnimatedLogo extends Image {

    private static final float X_DURATION = 20f;
    private static final float Y_DURATION = 16.777f;

    public float tx = 0;
    public float ty = 0;

    public AnimatedLogo(final TextureRegion region) {
        super(region);
        this.setWidth(region.getRegionWidth() * 1.3f);
        this.setHeight(region.getRegionHeight() * 1.3f);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // tx goes from 0 to 1 over 20 seconds and then wraps; sin(tx·π) peaks at mid-cycle, so the
        // width scale dips to 0.95 at 10 seconds and returns to 1.
        tx += delta / X_DURATION;
        if (tx > 1) tx -= 1;
        this.setScaleX(1 - (float) Math.sin(tx * Math.PI) * 0.05f);

        // Height follows a 16.777-second cycle and dips to 0.96, so the two axes drift out of
        // phase.
        ty += delta / Y_DURATION;
        if (ty > 1) ty -= 1;
        this.setScaleY(1 - (float) Math.sin(ty * Math.PI) * 0.04f);
    }

}
