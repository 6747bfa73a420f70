/*
 * Callbacks for each stage of a drag: start, each move with its position, drop, and cancel.
 */
package fr.renvedor.common.gui.dragndrop;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface DragEventListener {
	void onStartDragging(Actor dragged);
	void onDragging(Actor dragged, float x, float y);
	void onDrop(Actor dragged, float x, float y);
	void onCancel(Actor dragged);
}
