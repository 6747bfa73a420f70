/*
 * Slides the leaving screen out and the coming screen in side by side, both moving the width of
 * the leaving screen. onEnter sets the start positions and starts both tweens. Each act checks the
 * leaving screen's tween and, once it has stopped, hands over to the new screen and removes both
 * children.
 */
package fr.renvedor.common.gui.screentransition;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quart;

import fr.renvedor.common.gui.animation.SimpleAnimation;
import fr.renvedor.services.ServiceProvider;

/**
 * A sliding transition that displaces the current screen to the left or to the right during a time of 0.4 seconds.
 */
public class SlideTransition extends AbstractScreenTransition {
	
	private final SlideAnimation inAnimation;
	private final SlideAnimation outAnimation;
	/**
	 * Read only in onEnter, so a change applies to the next transition.
	 */
	private boolean rightToLeft;
	
	public SlideTransition(ServiceProvider serviceProvider, boolean rightToLeft) {
		super(serviceProvider);
		this.rightToLeft = rightToLeft;
		this.inAnimation = new SlideAnimation();
		this.outAnimation = new SlideAnimation();
	}
	
	public void setRightToLeft(boolean rightToLeft) {
		this.rightToLeft = rightToLeft;
	}
	
	@Override
	public void onEnter() {
		addActor(this.out);
		// Added after the leaving screen, so the coming screen is drawn on top.
		addActor(this.in);
		
		if (rightToLeft) {
			// With a width of 480, the new screen goes from x 480 to 0 while the old one goes from
			// 0 to -480.
			this.in.setX(this.out.getWidth());
			this.inAnimation.setTargetX(0);
			this.out.setX(0);
			this.outAnimation.setTargetX(-this.out.getWidth());
		} else {
			this.in.setX(-this.out.getWidth());
			this.inAnimation.setTargetX(0);
			this.out.setX(0);
			this.outAnimation.setTargetX(out.getWidth());
		}
		this.inAnimation.start(this.in);
		this.outAnimation.start(this.out);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		// Only the leaving screen's tween is checked; both use the same 0.4 s duration and easing,
		// so they end together.
		if (!this.outAnimation.isRunning()) {
			terminateTransition();
			// Removes both screens from this transition once the new screen has been set.
			clear();
		}
	}
	
	private static final class SlideAnimation extends SimpleAnimation {
		
		private float targetX; 
		
		public void setTargetX(float targetX) {
			this.targetX = targetX;
		}
		
		@Override
		public void start() {
			launch(Tween.to(this.target, X, 0.4f).target(targetX).ease(Quart.IN));
		}
	}
	
	
	

}
