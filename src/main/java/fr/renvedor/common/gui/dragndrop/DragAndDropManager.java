/*
 * Lets a scene2d actor be dragged by one pointer at a time, while also reporting its clicks. A
 * touch down records the actor, the pointer and the touch point in the actor's own coordinates.
 * Each later drag event for that actor and pointer moves the actor by the gap between the touch
 * and that recorded point. A touch up or cancelDragging ends the drag, and the optional drag
 * listener hears each stage.
 */
package fr.renvedor.common.gui.dragndrop;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A click listener that handles drag and drop and provides a clicked callback.
 * To disable drag and drop, just call {@link #setEnabled(boolean)}.
 */
public class DragAndDropManager extends ClickListener {
	/**
	 * The touch point in the actor's local coordinates when the drag began; the actor is moved so
	 * the touch stays at this point.
	 */
	private final Vector2 touchOffset;
	private final DragEventListener dragEventListener;
	private final ClickEventListener clickListener;
	/**
	 * The actor being dragged, or null when no drag is in progress; at most one drag runs at a
	 * time.
	 */
	private Actor dragged;
	private int pointerId;
	private boolean enabled;
	
	public DragAndDropManager(DragEventListener dragEventListener, ClickEventListener clickListener) {
		this.touchOffset = new Vector2();
		this.dragged = null;
		this.enabled = true;
		this.dragEventListener = dragEventListener;
		this.clickListener = clickListener;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}
	
	
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointerId, int button) {
		// The parent runs before the enabled check, and its answer keeps the touch, so clicks are
		// still tracked and reported while dragging is disabled.
		boolean tracked = super.touchDown(event, x, y, pointerId, button);
		if (!enabled) return tracked;
		
		// While a drag runs, a second touch is refused, so a second finger cannot start its own
		// drag.
		if (this.dragged == null){
			this.dragged = event.getListenerActor();
			this.pointerId = pointerId;
			this.touchOffset.x = x;
			this.touchOffset.y = y;
			
			if (dragEventListener != null) {
				this.dragEventListener.onStartDragging(dragged);
			}
			return true;
		}
		return false;
	}
	
	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		if (!enabled) return;
		
		// Both the actor and the pointer must match, so moves from another finger are ignored.
		if (this.dragged != null && this.dragged == event.getListenerActor() && this.pointerId == pointer){
			// The touch is in local coordinates that move with the actor, so only the gap matters:
			// with an offset of (10, 5) and a touch at (14, 5), the actor moves 4 to the right,
			// and the touch is back at local x 10.
			this.dragged.setX(this.dragged.getX() + x - this.touchOffset.x);
			this.dragged.setY(this.dragged.getY() + y - this.touchOffset.y);
			
			if (dragEventListener != null) {
				this.dragEventListener.onDragging(this.dragged, x, y);
			}
		}
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The click listener has no null check, so one must be passed to the constructor, while
		// the drag listener may be null.
		this.clickListener.clicked(event.getListenerActor(), getTapCount());
	}
	
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// The pointer is not checked here. The drop is skipped while disabled, so a drag still
		// running when dragging is disabled stays set until cancelDragging is called.
		if (enabled && this.dragged != null && this.dragged == event.getListenerActor()){
			if (dragEventListener != null) {
				this.dragEventListener.onDrop(dragged, x, y);
			}
			this.dragged = null;
		}
		// The parent's touchUp runs after the drop so it can still detect a click.
		super.touchUp(event, x, y, pointer, button);
	}
	
	public void cancelDragging(){
		// The field is cleared before onCancel runs, so the listener sees no drag in progress and
		// a second call notifies nothing.
		Actor actor = this.dragged;
		this.dragged = null;
		if (actor != null && dragEventListener != null)
			dragEventListener.onCancel(actor);
	}
	
}
