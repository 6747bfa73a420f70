package fr.renvedor.common.gui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import fr.renvedor.Renvedor;
import fr.renvedor.game.gui.animation.MessageAnimation;

/**
 * MessageLauncher handles transitory messages shown to the user each time an
 * action is performed.
 */
public class MessageLauncher
{
	/**
	 * The actor to which the rendering of the messages belongs to.
	 */
	private final Group node;
	/**
	 * The image used as background for the text.
	 */
	private final Image back1;
	/**
	 * The second image used as background for the text.
	 */
	private final Image back2;
	/**
	 * The displayed text.
	 */
	private final Label label;
	/**
	 * The animation used to display the message.
	 */
	private final MessageAnimation animation;

	/**
	 * The display time for the message (in seconds).
	 */
	private final float messageDisplayTime = 3;

	/**
	 * Creates a new instance of MessageLauncher.
	 *
	 * @param node  The actor for which the rendering belongs.
	 * @param atlas The atlas used to render the background image.
	 */
	public MessageLauncher(Group node, TextureAtlas atlas)
	{
		this.node = node;

		back1 = new Image(atlas.findRegion(AssetNames.MESSAGE_BACK1));
		back2 = new Image(atlas.findRegion(AssetNames.MESSAGE_BACK2));

		label = new Label("", UiCommon.getLabelStyleWhite());

		// This first target is computed with an empty label. displayMessage recomputes it for
		// every new text.
		animation = new MessageAnimation(node.getWidth() / 2f - label.getWidth() / 2f, messageDisplayTime);

		node.addActor(back1);
		node.addActor(back2);
		node.addActor(label);
		back1.setVisible(false);
		back2.setVisible(false);
		label.setVisible(false);

		animation.addBackgroundToAnimate(back1, back2);
	}

	/**
	 * Displays the specified message.
	 *
	 * @param message The displayed text.
	 */
	public void displayMessage(final String message)
	{
		// If an animation is already running, don't display another message.
		if (!animation.isRunning())
		{
			label.setText(message);
			// The label and the first background start fully past the left edge, and the second
			// background starts past the right edge.
			label.setX(-label.getPrefWidth());
			label.setY((node.getHeight() / 2) + (label.getPrefHeight() / 2));

			// The backgrounds stretch to the text's preferred width. layout() applies the new size
			// before they are shown.
			back1.setWidth(label.getPrefWidth());
			back2.setWidth(label.getPrefWidth());
			back1.setX(-label.getPrefWidth());
			back1.setY(node.getHeight() / 2);
			back2.setX(node.getWidth());
			back2.setY((node.getHeight() / 2) - 2);
			back1.layout();
			back2.layout();

			back1.setVisible(true);
			back2.setVisible(true);
			label.setVisible(true);
			// Raising them keeps the message above actors added to the node after construction.
			// The label goes last so it sits over both backgrounds.
			back1.toFront();
			back2.toFront();
			label.toFront();

			// This centres the label. With a node 800 wide and text 200 wide, the target is 300.
			animation.setTargetX((node.getWidth() / 2f - label.getPrefWidth() / 2f));
			animation.start(label);

			Renvedor.soundPlayer.playMessage();
		}
	}
}
