/*
 * Builds one notification block: a player-name label, a message, optional icon buttons that each
 * carry an action code, an optional countdown progress bar and an optional animated image. Buttons
 * and the timer are added first. finalizeGroup then adds the actors, hides the group, attaches it
 * to the owning panel and lays it out. show(true) starts the countdown and the animation, and the
 * panel calls checkTimer every frame. When the countdown runs out, the group writes its default
 * action into the panel's context and closes the pass confirmation dialog.
 */
package fr.renvedor.game.gui.interactive;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;

import fr.renvedor.Renvedor;
import fr.renvedor.common.gui.IconBuilder;
import fr.renvedor.common.gui.ProgressBar;
import fr.renvedor.common.gui.UiCommon;
import fr.renvedor.common.gui.animation.SimpleAnimation;
import fr.renvedor.exception.RenvedorException;

/**
 * Groupe de boutons avec un texte, utilisé pour les messages de gauche
 * 
 */
public class NotificationGroup extends Group {

	private final NotificationPanel parent;
	private final Array<Button> buttons;
	private final Label message;
	private final Label owner;
	private final IconBuilder iconBuilder;
	private ProgressBar progressBar = null;
	private SimpleAnimation animation = null;
	/**
	 * Set only by the image constructor. When present, it sits under the message and is the target
	 * of the animation.
	 */
	private Image image = null;
	/**
	 * Countdown length in seconds. 0 means no timer, so show(true) never starts one.
	 */
	private int timerSeconds;
	/**
	 * Action written to the context when the countdown expires. It stays -1 until addTimer or
	 * setDefaultControllerAction sets it.
	 */
	private int defaultControllerAction;
	private boolean isTimerStarted;
	/**
	 * Wall-clock milliseconds taken when show(true) starts the countdown. checkTimer measures the
	 * elapsed time from here.
	 */
	private long startTime;
	private TimeoutListener timeoutListener = TimeoutListener.NULL;

	public NotificationGroup(NotificationPanel parent, String message, Image image) throws RenvedorException {
		this.parent = parent;
		this.buttons = new Array<Button>();
		this.message = new Label(message, UiCommon.getLabelStyleBlack());
		this.owner = new Label("", UiCommon.getLabelStyleBlack());
		// With no icon builder, addButton does nothing, so a group built this way never has
		// buttons.
		this.iconBuilder = null;
		this.timerSeconds = 0;
		defaultControllerAction = -1;
		this.isTimerStarted = false;
		this.image = image;
	}

	public NotificationGroup(NotificationPanel parent, String message, String icon, int actionResult) throws RenvedorException {
		this.iconBuilder = new IconBuilder(parent.getTextureAtlas(), parent.getContext());
		this.parent = parent;
		this.buttons = new Array<Button>();
		this.message = new Label(message, UiCommon.getLabelStyleBlack());
		this.owner = new Label("xxxx", UiCommon.getLabelStyleBlack());
		// The constructor's icon becomes button index 0 for addListener.
		buttons.add(iconBuilder.buildButton(icon, actionResult));
		this.timerSeconds = 0;
		this.defaultControllerAction = -1;
		this.isTimerStarted = false;
	}

	/**
	 * Buttons keep insertion order, which gives the index used by addListener and the
	 * left-to-right order in layout.
	 */
	public void addButton(String icon, int actionResult) throws RenvedorException {
		if (iconBuilder != null) {
			buttons.add(iconBuilder.buildButton(icon, actionResult));
		}
	}

	public void addTimer(int timerSeconds, int defaultControllerAction) {
		this.timerSeconds = timerSeconds;
		this.defaultControllerAction = defaultControllerAction;
		// The bar is only shown if this runs before finalizeGroup, because finalizeGroup collects
		// the actors once.
		this.progressBar = new ProgressBar(parent.getTextureAtlas());
	}

	public void addImageAnimation(SimpleAnimation animation) {
		// Without an image there is nothing to animate, so the animation is dropped.
		if (image != null) {
			this.animation = animation;
		}
	}

	public void setDefaultControllerAction(int defaultControllerAction) {
		this.defaultControllerAction = defaultControllerAction;
	}

	/**
	 * Call this once, after every addButton, addTimer and addImageAnimation call.
	 */
	public void finalizeGroup() {
		addActor(owner);
		addActor(message);
		if (progressBar != null) {
			addActor(progressBar);
		}
		for (Button b : buttons) {
			addActor(b);
		}
		if (image != null) {
			addActor(image);
		}
		this.setVisible(false);
		parent.addActor(this);
		// Layout reads the panel's width, so the panel must already be sized.
		layout();
	}

	public void changeMessage(String message) {
		this.message.setText(message);
		layout();
	}

	public void setNotificationPlayer(String name) {
		owner.setText(name);
	}

	public void setTimeoutListener(TimeoutListener timeoutListener) {
		this.timeoutListener = timeoutListener;
	}

	/**
	 * Stacks the parts from the bottom: buttons at y 5, then the progress bar or image, then the
	 * message, then the owner label. Each part is centred horizontally in the panel width.
	 */
	public void layout() {
		float maxButtonHeight = 0;
		for (Button b : buttons) {
			maxButtonHeight = Math.max(maxButtonHeight, b.getHeight());
		}
		float messageY;
		if (progressBar != null) {
			// Example: buttons 40 high and a bar 10 high give a message y of 40 + 10 + 15 = 65.
			messageY = maxButtonHeight + progressBar.getHeight() + 15;
		} else {
			if (image != null) {
				messageY = maxButtonHeight + image.getHeight() + 15;
			} else {
				messageY = maxButtonHeight + 10;
			}
		}
		float messageFreeWidth = parent.getWidth() - message.getPrefWidth();
		float progressHeight = progressBar == null ? 0 : progressBar.getHeight();

		message.setPosition(messageFreeWidth / 2, messageY);
		owner.setPosition((parent.getWidth() - owner.getPrefWidth()) / 2, progressHeight + maxButtonHeight + message.getPrefHeight() + 10);
		if (progressBar != null) {
			progressBar.setPosition((parent.getWidth() - progressBar.getWidth()) / 2, maxButtonHeight + 10);
		}
		float buttonsWidth = 0;
		for (Button b : buttons) {
			buttonsWidth += b.getWidth();
		}
		// Spreads the buttons with equal gaps, including both edges. Example: panel width 250 and
		// two 60-wide buttons give sep = 130 / 3 ≈ 43.3, so x = 43.3 and 146.7.
		float sep = (parent.getWidth() - buttonsWidth) / (buttons.size + 1);
		float x = sep;
		for (Button b : buttons) {
			b.setPosition(x, 5);
			x += b.getWidth() + sep;
		}

		if (image != null) {
			image.setPosition((parent.getWidth() - image.getWidth()) / 2, 5);
			// A centred origin makes a rotation turn the image around its middle.
			image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
		}
	}

	public void show(boolean show) {
		this.setVisible(show);
		if (show) {
			startTimer();
			if (animation != null) {
				animation.start(image);
			}
		} else {
			if (animation != null) {
				animation.stop();
			}
			// Clearing the flag makes checkTimer ignore this group until the next show(true).
			this.isTimerStarted = false;
			Renvedor.soundPlayer.stopLoopingAlarm();
		}
	}

	public void addListener(int buttonIndex, ChangeListener listener) {
		// buttonIndex must be below the number of buttons added.
		buttons.get(buttonIndex).addListener(listener);
	}

	private void startTimer() {
		// A zero timer starts neither the countdown nor the alarm.
		if (timerSeconds > 0) {
			startTime = System.currentTimeMillis();
			isTimerStarted = true;
			Renvedor.soundPlayer.loopAlarm(timerSeconds - 4);// démarre le loopAlarm 4 secondes avant la fin du timer
		}

	}

	public void checkTimer() {
		if (isTimerStarted) {
			float elapsedMillis = System.currentTimeMillis() - startTime;
			if (progressBar != null) {
				// Example: 5000 ms into a 20-second timer gives 5000 / 20000 = 0.25.
				progressBar.setProgression(elapsedMillis / (timerSeconds * 1000));
			}

			// On expiry the default action is applied once, because the flag is then cleared.
			// Actions 9 and 10 also need the three placeholder parameters that a Renvedor click
			// pushes.
			if (elapsedMillis > timerSeconds * 1000) {
				timeoutListener.onTimeout();
				parent.getContext().setActionResult(defaultControllerAction);
				if (defaultControllerAction == 10 || defaultControllerAction == 9) {
					parent.addDefaultContextParametersForRenvedor();
				}
				isTimerStarted = false;
				Renvedor.soundPlayer.stopLoopingAlarm(); // arrête le loopAlarm
				parent.hideDialogReallyPass();
			}
		}
	}

}
