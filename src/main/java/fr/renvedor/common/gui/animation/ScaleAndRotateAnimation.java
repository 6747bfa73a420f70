package fr.renvedor.common.gui.animation;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

/**
 * Takes its target from the rotation and scale its caller set to rotation 0 and scale 1.
 */
public class ScaleAndRotateAnimation extends SimpleAnimation {

    private static final float DURATION = 1;

    @Override
    public void start() {
        launch(Timeline.createParallel()
                .push(Tween.to(target, ROTATION, DURATION).target(0))
                .push(Tween.to(target, SCALE, DURATION).target(1)));
    }
}
