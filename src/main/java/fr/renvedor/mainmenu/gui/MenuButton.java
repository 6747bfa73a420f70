/*
 * Pairs an icon image button with a text label to its right inside one group, and sizes the group
 * to cover both so menu layout can use its width and height.
 */
package fr.renvedor.mainmenu.gui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class MenuButton extends Group {

	private final Label label;

	public MenuButton(TextureRegion textureRegion, String buttonText, Label.LabelStyle labelStyle) {
		ImageButton button = new ImageButton(new TextureRegionDrawable(textureRegion));
		addActor(button);

		label = new Label(buttonText, labelStyle);
		// The label sits 10 units right of the icon and 5 up; the group's height follows only the
		// icon, so a taller label extends past it.
		label.setX(button.getWidth() + 10);
		label.setY(5);
		addActor(label);
		setWidth(button.getWidth() + 10 + label.getWidth());
		setHeight(button.getHeight());

	}

	public Label getLabel() {
		return label;
	}

}
