/*
 * Places actors in a column or a row with equal gaps before, between and after them, each gap
 * being an even share of the space their sizes leave over.
 */
package fr.renvedor.common.gui;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Collection;

/**
 * Helper to layout elements in screens.
 */
public class LayoutHelper
{
	public static void vertical(float height, Collection<Actor> actors)
	{
		float totalElementHeight = 0;
		for (Actor actor : actors)
		{
			totalElementHeight += actor.getHeight();
		}

		// Example: height 480 and two actors 100 high give (480 - 200) / 3 ≈ 93.3, so they land at
		// y 93.3 and 293.3.
		float y = (height - totalElementHeight) / (actors.size() + 1);
		float separation = y;
		for (Actor actor : actors)
		{
			actor.setX(75.77f);
			actor.setY(y);
			y += actor.getHeight() + separation;
		}
	}

	public static void horizontal(float width, Actor... actors)
	{
		float totalElementWidth = 0;
		for (Actor actor : actors)
		{
			totalElementWidth += actor.getWidth();
		}

		float separation = (width - totalElementWidth) / (actors.length + 1);
		float originX = 0;
		for (Actor actor : actors)
		{
			// Each actor starts one gap past the previous actor's right edge, read back from getX
			// after setting it.
			actor.setX(originX + separation);
			actor.setY(0);
			originX = actor.getX() + actor.getWidth();
		}
	}
}
