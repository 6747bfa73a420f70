/*
 * Plays the menu's entry animation: the menu buttons slide in from the right one after another,
 * and then the logo, the button labels and the side buttons fade in together. The four setters
 * supply the actors, and all of them must be called before start. start builds one parallel
 * timeline for the slides and one for the fades, chains them in a sequence so the fades begin only
 * after every slide has ended, and passes the sequence to launch.
 */
package fr.renvedor.mainmenu.gui.animation;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import fr.renvedor.common.gui.MenuButton;
import fr.renvedor.common.gui.animation.AbstractAnimation;
import fr.renvedor.mainmenu.gui.AnimatedLogo;

public class EnteringCinematic extends AbstractAnimation {

	private MenuButton[] buttons = null;

	private ImageButton buyButton;

	private AnimatedLogo logo;

	private ImageButton onlineButton;

	public void setButtons(final MenuButton[] aButtons) {
		buttons = aButtons;
	}

	public void setBuyButton(final ImageButton aBuyButton) {
		buyButton = aBuyButton;
	}

	public void setLogo(final AnimatedLogo aLogo) {
		logo = aLogo;
	}

	public void setOnlineButton(final ImageButton aOnlineButton) {
		onlineButton = aOnlineButton;
	}

	@Override
	public void start() {
		final Timeline parallelSlide = Timeline.createParallel();
		final Timeline parallelFade = Timeline.createParallel();

		// Buttons move to the right position
		float delay = 0.0f;
		// Buttons are handled in array order, so the first element slides in first and each later
		// one starts a step behind it.
		for (final MenuButton button : buttons) {
			button.setX(800);// far away
			// Each slide lasts 1 s and starts 0.25 s after the previous one. With three buttons,
			// the third starts at 0.5 s and the slide phase ends at 1.5 s.
			parallelSlide.push(Tween.to(button, X, 1).target(75.77f).delay(delay).ease(Cubic.OUT));
			delay += 0.25f;

			// fade in the button label
			button.getLabel().getColor().a = 0.0f;
			// Alpha is set to zero now so the labels stay hidden while they slide; their fade runs
			// only after the whole slide timeline has finished.
			parallelFade.push(Tween.to(button.getLabel(), ALPHA, 1.0f).target(1.0f));
		}

		// Logo and buttons Fade in
		logo.getColor().a = 0.0f;
		parallelFade.push(Tween.to(logo, ALPHA, 1.0f).target(1.0f));
		// A hidden buy button gets no tween and keeps its alpha.
		if (buyButton.isVisible()) {
			buyButton.getColor().a = 0.0f;
			parallelFade.push(Tween.to(buyButton, ALPHA, 1.0f).target(1.0f));
		}
		onlineButton.getColor().a = 0.0f;
		parallelFade.push(Tween.to(onlineButton, ALPHA, 1.0f).target(1.0f));

		final Timeline sequence = Timeline.createSequence();
		sequence.push(parallelSlide);// Slide first
		sequence.push(parallelFade);// then Fade
		launch(sequence);
	}
}
