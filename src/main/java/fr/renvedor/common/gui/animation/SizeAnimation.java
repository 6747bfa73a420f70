package fr.renvedor.common.gui.animation;

import aurelienribon.tweenengine.Tween;

/**
 * Takes its target to a width and height; onCompleted() is called at the end.
 */
public class SizeAnimation extends SimpleAnimation {

    private float duration = 1;
    private float width;
    private float height;

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void start() {
        launch(Tween.to(target, SIZE, duration).target(width, height));
    }
}
