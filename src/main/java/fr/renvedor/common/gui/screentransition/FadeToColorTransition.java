package fr.renvedor.common.gui.screentransition;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quint;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import fr.renvedor.common.gui.animation.SimpleAnimation;
import fr.renvedor.services.ServiceProvider;

/**
 * ScreenTransition that makes the previous screen fade in a screen of a specified new color.
 */
public class FadeToColorTransition extends AbstractScreenTransition {
	private FadeAnimation animation;
	private Image fadeEffect;
	
	/**
	 * Creates a new FadeToColorTransition using the specified color and the region of a colored image that will fade.
	 */
	public FadeToColorTransition(ServiceProvider serviceProvider, Color color, TextureRegion textureRegionToFade) {
		super(serviceProvider);
		this.animation = new FadeAnimation();
		this.fadeEffect = new Image(textureRegionToFade);
		this.fadeEffect.setColor(color);
	}
	
	@Override
	public void onEnter() {
		// Out is added before the overlay so the overlay draws on top. The overlay is then sized
		// to cover out.
		addActor(this.out);
		addActor(this.fadeEffect);
		fadeEffect.setWidth(this.out.getWidth());
		fadeEffect.setHeight(this.out.getHeight());
		this.animation.start(fadeEffect);
	}
	
	@Override
	public void act(float delta){
		super.act(delta);
		
		// The incoming screen is never added here, so it only appears after the switch.
		if (!this.animation.isRunning()){
			terminateTransition();
		}
	}
	
	/**
	 * The animation of the fade effect's opacity from 0 to 100%.
	 */
	private static final class FadeAnimation extends SimpleAnimation {
		@Override
		public void start() {
			// Alpha is reset so every run starts fully transparent, whatever the color's alpha
			// was. It then eases in to 1 over 2 seconds.
			this.target.getColor().a = 0;
			launch(Tween.to(this.target, ALPHA, 2).target(1).ease(Quint.IN));
		}
	}
}
