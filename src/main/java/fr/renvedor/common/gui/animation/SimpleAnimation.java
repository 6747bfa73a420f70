/*
 * Adds the one actor that subclasses animate in start().
 */
package fr.renvedor.common.gui.animation;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An animation of one actor.
 */
public abstract class SimpleAnimation extends AbstractAnimation {

    protected Actor target;

    public void setTarget(Actor target) {
        this.target = target;
    }

    /**
     * Sets the target first, because start() reads it.
     */
    public void start(Actor target) {
        setTarget(target);
        start();
    }
}
