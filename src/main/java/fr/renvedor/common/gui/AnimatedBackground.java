package fr.renvedor.common.gui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import fr.renvedor.exception.RenvedorException;

/**
 * White backdrop under two copies of one gradient, the second flipped vertically, each fading on
 * its own period. With 5 s and 6 s the combined look repeats every 30 s.
 */
public class AnimatedBackground extends BaseActor {
    private static final float GRADIENT1_OPACITY_ANIMATION_PERIOD_IN_SECONDS = 5.0f;
    private static final float GRADIENT2_OPACITY_ANIMATION_PERIOD_IN_SECONDS = 6.0f;
    private Image whiteBackground;
    private Image gradient1;
    private Image gradient2;
    /* BEWARE : drawing and animating should be consistent (ie, there must be one animation for every gradient). */
    private OpacityAnimation gradient1Animation;
    private OpacityAnimation gradient2Animation;

    // //////////////////////////////////////////////////////////////////////////////////////////////////////////
    public AnimatedBackground(final TextureAtlas textureAtlas) throws RenvedorException {
        super(textureAtlas);
        createWhiteBackground();
        createGradient1();
        // Each animation drives the alpha of the image built just before it, so that image must
        // exist first.
        this.gradient1Animation = new OpacityAnimation(this.gradient1, GRADIENT1_OPACITY_ANIMATION_PERIOD_IN_SECONDS);
        createGradient2();
        this.gradient2Animation = new OpacityAnimation(this.gradient2, GRADIENT2_OPACITY_ANIMATION_PERIOD_IN_SECONDS);
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void createWhiteBackground() throws RenvedorException {
        final TextureRegion textureRegion = findRegionByName(AssetNames.PLAIN_TEXTURE);
        this.whiteBackground = new Image(textureRegion);

        // Stretched to 800x480.
        this.whiteBackground.setWidth(800.0f);
        this.whiteBackground.setHeight(480.0f);
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void createGradient1() throws RenvedorException {
        final TextureRegion textureRegion = findRegionByName(AssetNames.BACKGROUND_TEXTURE);
        this.gradient1 = new Image(textureRegion);

        // Stretched to 800x480.
        this.gradient1.setWidth(800.0f);
        this.gradient1.setHeight(480.0f);
        // Starts transparent, matching the animation's alpha at t = 0, so the first frame shows no
        // jump.
        this.gradient1.getColor().a = 0.0f;
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void createGradient2() throws RenvedorException {
        final TextureRegion textureRegion = findRegionByName(AssetNames.BACKGROUND_TEXTURE);
        // A fresh region over the same texture coordinates; flipping the region returned by the
        // atlas would flip it for gradient1 and every other user too.
        final TextureRegion flippedTextureRegion = new TextureRegion(textureRegion.getTexture(), textureRegion.getU(), textureRegion.getV(),
                textureRegion.getU2(), textureRegion.getV2());
        flippedTextureRegion.flip(false, true);
        this.gradient2 = new Image(flippedTextureRegion);

        // Stretched to 800x480.
        this.gradient2.setWidth(800.0f);
        this.gradient2.setHeight(480.0f);
        this.gradient2.getColor().a = 0.0f;
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void act(final float deltaInSeconds) {
        super.act(deltaInSeconds);

        // The images are not children of this actor, so nothing else advances their fades.
        this.gradient1Animation.update(deltaInSeconds);
        this.gradient2Animation.update(deltaInSeconds);
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void draw(final Batch batch, final float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Back to front: white, then the flipped gradient, with gradient1 on top.
        this.whiteBackground.draw(batch, parentAlpha);

        this.gradient2.draw(batch, parentAlpha);
        this.gradient1.draw(batch, parentAlpha);
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * We implement an animation as a fade in/out process.
     */
    private static final class OpacityAnimation {
        private final Actor actorToAnimate;
        private final float periodInSeconds;
        /**
         * Counts elapsed periods; alpha goes 0 to 1 to 0 once per period.
         */
        private float t = 0.0f;

        // ///////////////////////////////////////////////////////////////////////////////////////////////////////
        /**
         * OpacityAnimation constructor
         *
         * @param actorToAnimate    an instance of Actor to animate
         * @param periodInSeconds   the period of the animation in seconds : passing to 0 to 1 of the factor t
         *                          mean passing from 0 to pi by the sine function
         */
        public OpacityAnimation(final Actor actorToAnimate, final float periodInSeconds) {
            this.actorToAnimate = actorToAnimate;
            this.periodInSeconds = periodInSeconds;
        }

        // /////////////////////////////////////////////////////////////////////////////////////////////////////////
        /**
         * Update the actor
         *
         * @param deltaInSeconds    the elapsed time
         */
        public void update(final float deltaInSeconds) {
            // Example: a 5 s period at 60 frames per second adds about 0.0033 per frame; after 2.5
            // s, t = 0.5 and alpha peaks at 1.
            this.t += deltaInSeconds / this.periodInSeconds;
            final float sine = (float) Math.sin(this.t * Math.PI);

            // the absolute value of the sine has a period of pi and makes the opacity cyclically
            // rise from 0 to 1 and fall back to 0.
            this.actorToAnimate.getColor().a = Math.abs(sine);
        }
    }
}
