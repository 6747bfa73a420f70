package fr.renvedor.common.gui.animation;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Grows its target from the scale it has to full size (scale 1), after a delay.
 */
public class ScaleAnimation extends SimpleAnimation {

    private final float duration;
    private final float delay;
    private final boolean show;

    /**
     * @param duration length of the growth, in seconds
     * @param delay    time before the growth begins, in seconds
     * @param show     the target is made visible when the growth begins
     */
    public ScaleAnimation(float duration, float delay, boolean show) {
        this.duration = duration;
        this.delay = delay;
        this.show = show;
    }

    @Override
    public void start() {
        launch(Timeline.createSequence()
                .push(Tween.call(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        if (show) {
                            target.setVisible(true);
                        }
                    }
                }).delay(delay))
                .push(Tween.to(target, SCALE, duration).target(1)));
    }
}
