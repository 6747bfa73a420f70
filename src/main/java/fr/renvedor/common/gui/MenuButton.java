package fr.renvedor.common.gui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A menu button is a group of an icon and a clickable label.
 */
public class MenuButton extends MenuEntry
{
	/**
	 * The displayed label in the button.
	 */
	private final Label label;

	/**
	 * Creates a new instance of MenuButton.
	 *
	 * @param icon  The icon to display.
	 * @param text  The text to display next to the icon.
	 * @param style The style for the label.
	 */
	public MenuButton(final TextureRegion icon, String text, Label.LabelStyle style)
	{
		super(icon);

		this.label = new Label(text, style);
		// The label starts at the client-area offset, which is 65 + 20 = 85.
		this.label.setX(getClientAreaXOffset());
		this.label.setY(5);

		addActor(label);
	}

	@Override
	public float getWidth()
	{
		// The width ends where the label ends, so it excludes the fixed client-area width used by
		// MenuEntry.
		return getClientAreaXOffset() + label.getWidth();
	}

	public Label getLabel()
	{
		return label;
	}
}
