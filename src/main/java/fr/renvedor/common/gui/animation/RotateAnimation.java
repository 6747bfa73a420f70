package fr.renvedor.common.gui.animation;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;

/**
 * Turns its target clockwise round its origin, a turn a second, until stop().
 */
public class RotateAnimation extends SimpleAnimation {

    @Override
    public void start() {
        launch(Tween.to(target, ROTATION, 1).targetRelative(-360).ease(Linear.INOUT)
                .repeat(Tween.INFINITY, 0));
    }
}
