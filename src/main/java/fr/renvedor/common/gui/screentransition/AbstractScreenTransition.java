package fr.renvedor.common.gui.screentransition;

import fr.renvedor.common.gui.Screen;
import fr.renvedor.services.ServiceProvider;

/**
 * Effect that enables the transition between the screen and the next. Use {@link #setOut(Screen)} and {@link #setIn(Screen)} to set the screen which will appear then disappear.
 */
public abstract class AbstractScreenTransition extends Screen {
	
	protected Screen out;
	protected Screen in;
	
	public AbstractScreenTransition(ServiceProvider serviceProvider) {
		super(serviceProvider);
	}
	
	/** @return The screen which will appear during the transition. */
	public Screen getIn() {
		return in;
	}
	
	/** Define the screen which will appear during the transition. */
	public void setIn(Screen in) {
		this.in = in;
	}
	
	/** Define the screen which will disappear during the transition. */
	public void setOut(Screen out) {
		this.out = out;
	}
	
	@Override
	public void onEnter() {
	}
	
	/**
	 * Both in and out must be set before the first act, because both screens act every frame.
	 */
	@Override
	public void act(float delta) {
		// A screen added as a child of this transition is acted by super.act, and only once.
		if (this.in.getParent() != this) this.in.act(delta);
		if (this.out.getParent() != this) this.out.act(delta);
		
		super.act(delta);
	}
	
	@Override
	public void onLeave() {
		// Only the outgoing screen is told it is leaving. The incoming screen becomes current
		// through the navigation service.
		this.out.onLeave();
		
		super.onLeave();
	}
	
	/**
	 * Set the current screen to the screen that will appear. Should be called when the transition have been terminated.
	 */
	protected void terminateTransition() {
		// Subclasses call this from act once their animation has stopped.
		this.screenNavigationService.setScreen(this.in);
	}
}
