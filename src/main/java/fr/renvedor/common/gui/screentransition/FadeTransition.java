package fr.renvedor.common.gui.screentransition;

import aurelienribon.tweenengine.Tween;

import fr.renvedor.common.gui.animation.SimpleAnimation;
import fr.renvedor.services.ServiceProvider;

/**
 * Simple fade transition which make the previous screen disappear.
 */
public class FadeTransition extends AbstractScreenTransition {
	private FadeAnimation animation;
	
	/**
	 * Creates a new FadeTransition.
	 * */
	public FadeTransition(ServiceProvider serviceProvider) {
		super(serviceProvider);
		this.animation = new FadeAnimation();
	}
	
	@Override
	public void onEnter() {
		// In is added first so out draws over it, and fading out reveals in.
		addActor(this.in);
		addActor(this.out);
		animation.start(this.out);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if (!this.animation.isRunning()) {
			terminateTransition();
		}
	}
	
	/**
	 * The animation of the opacity from 100% to 0.
	 * */
	private static final class FadeAnimation extends SimpleAnimation {
		@Override
		public void start() {
			// No alpha reset: the fade starts from out's current opacity and reaches 0 after 0.5
			// seconds.
			launch(Tween.to(this.target, ALPHA, 0.5f).target(0));
		}
	}
}
