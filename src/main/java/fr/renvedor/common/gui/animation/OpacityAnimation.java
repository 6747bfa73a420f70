package fr.renvedor.common.gui.animation;

import aurelienribon.tweenengine.Tween;

/**
 * Fades its target in (shown, then taken to the maximum opacity) or out (taken to 0, then hidden).
 */
public class OpacityAnimation extends SimpleAnimation {

    private boolean fadeIn = true;
    private float speed = 1;
    private float opacityMax = 1;
    /**
     * The direction of the running fade, kept at start so that a later setFadeIn does not change it.
     */
    private boolean fadingIn;

    public void setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    /**
     * @param speed 1 fades in about a second, 2 in half a second
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setOpacityMax(float opacityMax) {
        this.opacityMax = opacityMax;
    }

    @Override
    public void start() {
        fadingIn = fadeIn;
        if (fadingIn) {
            target.setVisible(true);
        }
        launch(Tween.to(target, ALPHA, 1 / speed).target(fadingIn ? opacityMax : 0));
    }

    @Override
    protected void onCompleted() {
        if (!fadingIn) {
            target.setVisible(false);
        }
    }
}
