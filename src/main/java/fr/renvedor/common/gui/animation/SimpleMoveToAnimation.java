/*
 * Tweens its target's x and y from their current values to the stored destination.
 */
package fr.renvedor.common.gui.animation;

import aurelienribon.tweenengine.Tween;

/**
 * Moves its target to a destination.
 */
public class SimpleMoveToAnimation extends SimpleAnimation {

    /**
     * Defaults to one second, with a destination of (0, 0).
     */
    private float duration = 1;
    private float x;
    private float y;

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setDestination(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public void start() {
        launch(Tween.to(target, XY, duration).target(x, y));
    }
}
