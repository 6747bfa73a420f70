/*
 * Callback that receives the actor a click landed on and how many taps made it.
 */
package fr.renvedor.common.gui.dragndrop;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface ClickEventListener {
	void clicked(Actor actor, int tapCount);
}
