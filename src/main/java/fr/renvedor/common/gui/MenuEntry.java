package fr.renvedor.common.gui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Abstract class used as a parent class for all elements that needs to show an
 * icon.
 */
public abstract class MenuEntry extends Group
{
	/**
	 * The height of the texture used as an icon.
	 */
	private final float iconHeight;
	/**
	 * The width of the texture used as an icon.
	 */
	private final float iconWidth;

	/**
	 * The height of the icon.
	 */
	private static final float ICON_HEIGHT = 65;
	/**
	 * The width of the icon.
	 */
	private static final float ICON_WIDTH = 65;
	/**
	 * The width of the client area for this control. It is the place where all
	 * additional components will be added to in children classes.
	 */
	private static final float CLIENT_AREA_WIDTH = 351;
	/**
	 * The margin that is applied to this control.
	 */
	private static final float MARGIN = 20;

	/**
	 * The region's own size drives getWidth and getHeight, while the image itself is centred in a
	 * fixed 65x65 slot.
	 */
	public MenuEntry(TextureRegion icon)
	{
		iconHeight = icon.getRegionHeight();
		iconWidth = icon.getRegionWidth();

		final Image iconArt = new Image(new TextureRegionDrawable(icon));

		// A 45x45 icon lands at (10, 10). An icon larger than 65 gets a negative offset and
		// overflows the slot.
		iconArt.setX((ICON_WIDTH / 2) - (iconArt.getWidth() / 2));
		iconArt.setY((ICON_HEIGHT / 2) - (iconArt.getHeight() / 2));
		addActor(iconArt);
	}

	@Override
	public float getWidth()
	{
		// A 65-wide icon gives 65 + 351 + 20 = 436.
		return iconWidth + CLIENT_AREA_WIDTH + MARGIN;
	}

	@Override
	public float getHeight()
	{
		return iconHeight;
	}

	protected float getClientAreaWidth()
	{
		return CLIENT_AREA_WIDTH;
	}

	/**
	 * Get the offset along the X axis of the client area.
	 *
	 * @return The offset of the client area, after the icon and the margin.
	 */
	protected float getClientAreaXOffset()
	{
		// This uses the fixed slot width, not the region width, so the client area never moves
		// with the icon size.
		return ICON_WIDTH + MARGIN;
	}
}
