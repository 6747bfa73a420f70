package fr.renvedor.common.gui.animation;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

/**
 * Shows its hidden, transparent target, fades it in, holds it, fades it out and hides it again.
 */
public class OpacityAnimationYoyo extends SimpleAnimation {

    private static final float FADE_DURATION = 0.5f;
    private static final float HOLD_DURATION = 1.5f;

    @Override
    public void start() {
        target.getColor().a = 0;
        target.setVisible(true);
        // A pause between two fades rather than repeatYoyo's delay, which can make the tween engine
        // loop for ever when the delay ends on a rounding error.
        launch(Timeline.createSequence()
                .push(Tween.to(target, ALPHA, FADE_DURATION).target(1))
                .pushPause(HOLD_DURATION)
                .push(Tween.to(target, ALPHA, FADE_DURATION).target(0)));
    }

    @Override
    protected void onCompleted() {
        target.setVisible(false);
    }
}
