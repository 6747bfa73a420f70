/*
 * Wraps a Universal Tween Engine tween or timeline with a running flag and a completion hook. All
 * instances share one static TweenManager, which advances only when the static update(delta) is
 * called. The static block registers an Actor accessor, so tweens can read and write position,
 * scale, rotation, alpha and size through the type constants. Subclasses build a tween in start()
 * and pass it to launch(), which stops any earlier tween first. onCompleted() runs once when the
 * tween ends on its own, but not after stop().
 */
package fr.renvedor.common.gui.animation;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenAccessor;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An animation run by the tween manager that all animations share; Ui.act drives it each frame.
 */
public abstract class AbstractAnimation {

    /**
     * Tween types of an Actor.
     */
    public static final int X = 1;
    public static final int Y = 2;
    public static final int XY = 3;
    public static final int SCALE = 4;
    public static final int ROTATION = 5;
    public static final int ALPHA = 6;
    public static final int SIZE = 7;

    /**
     * Every animation's tween is added to this single static manager.
     */
    private static final TweenManager manager = new TweenManager();

    static {
        // The accessor must be registered before any Tween.to on an Actor; the static block does
        // this once, when the class is loaded.
        Tween.registerAccessor(Actor.class, new ActorAccessor());
    }

    /**
     * The tween this animation owns right now; null when none is running.
     */
    private BaseTween<?> tween;
    private boolean running;

    public static void update(float delta) {
        manager.update(delta);
    }

    public abstract void start();

    /**
     * Runs the given tween or timeline until it completes or stop() is called.
     */
    protected void launch(BaseTween<?> tween) {
        // Stopping first kills and detaches any earlier tween, so two tweens of one animation
        // never drive the same actor at once.
        stop();
        this.tween = tween;
        running = true;
        // The callback fires only on completion, not on start, begin or end events.
        tween.setCallbackTriggers(TweenCallback.COMPLETE);
        tween.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                // Only the tween currently held can end this animation; a tween that has since
                // been replaced is ignored.
                if (source == AbstractAnimation.this.tween) {
                    running = false;
                    AbstractAnimation.this.tween = null;
                    onCompleted();
                }
            }
        });
        // The tween is only registered with the manager here; it moves only on later update()
        // calls.
        tween.start(manager);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Called once the tween has completed.
     */
    protected void onCompleted() {
    }

    public void stop() {
        if (tween != null) {
            // The callback is removed before kill, so a killed tween cannot trigger onCompleted().
            tween.setCallback(null);
            tween.kill();
            tween = null;
        }
        // The running flag is reset even when there was no tween.
        running = false;
    }

    private static final class ActorAccessor implements TweenAccessor<Actor> {

        @Override
        public int getValues(Actor actor, int tweenType, float[] values) {
            // Returns how many values were written: 2 for XY and SIZE, 1 for the other types, and
            // -1 for an unknown type.
            switch (tweenType) {
                case X:
                    values[0] = actor.getX();
                    return 1;
                case Y:
                    values[0] = actor.getY();
                    return 1;
                case XY:
                    values[0] = actor.getX();
                    values[1] = actor.getY();
                    return 2;
                case SCALE:
                    // Only the X scale is read, and setValues applies one value to both axes, so
                    // the first frame of a SCALE tween gives the actor equal X and Y scale.
                    values[0] = actor.getScaleX();
                    return 1;
                case ROTATION:
                    values[0] = actor.getRotation();
                    return 1;
                case ALPHA:
                    // Alpha is read from the actor's color and written back into that same Color
                    // object.
                    values[0] = actor.getColor().a;
                    return 1;
                case SIZE:
                    values[0] = actor.getWidth();
                    values[1] = actor.getHeight();
                    return 2;
                default:
                    return -1;
            }
        }

        @Override
        public void setValues(Actor actor, int tweenType, float[] values) {
            switch (tweenType) {
                case X:
                    actor.setX(values[0]);
                    break;
                case Y:
                    actor.setY(values[0]);
                    break;
                case XY:
                    actor.setPosition(values[0], values[1]);
                    break;
                case SCALE:
                    actor.setScale(values[0]);
                    break;
                case ROTATION:
                    actor.setRotation(values[0]);
                    break;
                case ALPHA:
                    actor.getColor().a = values[0];
                    break;
                case SIZE:
                    actor.setSize(values[0], values[1]);
                    break;
                default:
                    break;
            }
        }
    }
}
