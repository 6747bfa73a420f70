/*
 * Checks OpacityAnimation in both directions on one actor, moving time forward with the static
 * AbstractAnimation.update. The steps of 0.5 and 0.6 seconds sum to 1.1. Each fade is still
 * running after the first step and has ended after the second, which bounds its length between 0.5
 * and 1.1 seconds.
 */
package fr.renvedor.common.gui.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class AnimationTest {

    @Test
    public void fadeInShowsTheActorAndFadeOutHidesItAtTheEnd() {
        Actor actor = new Actor();
        actor.setVisible(false);
        actor.getColor().a = 0;
        OpacityAnimation fade = new OpacityAnimation();

        fade.setFadeIn(true);
        fade.start(actor);
        assertTrue(fade.isRunning());
        assertTrue(actor.isVisible());
        AbstractAnimation.update(0.5f);
        assertTrue(fade.isRunning());
        AbstractAnimation.update(0.6f);
        assertFalse(fade.isRunning());
        assertEquals(1, actor.getColor().a, 0.001f);

        fade.setFadeIn(false);
        fade.start(actor);
        AbstractAnimation.update(0.5f);
        assertTrue(actor.isVisible());
        AbstractAnimation.update(0.6f);
        assertFalse(fade.isRunning());
        // A fade-out keeps the actor visible while it runs and hides it only at the end, with
        // alpha back at 0.
        assertFalse(actor.isVisible());
        assertEquals(0, actor.getColor().a, 0.001f);
    }
}
