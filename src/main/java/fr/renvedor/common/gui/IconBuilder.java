package fr.renvedor.common.gui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import fr.renvedor.Renvedor;
import fr.renvedor.exception.RenvedorException;
import fr.renvedor.game.gui.ControlableGameContext;

/**
 * The Icon builder helps to create graphical icon in the app.
 */
public class IconBuilder
{
	/**
	 * A reference to the main atlas asset. It is used to share textures across
	 * the app.
	 */
	private final TextureAtlas atlas;
	private final ControlableGameContext context;

	/**
	 * Creates a new instance of IconBuilder.
	 *
	 * @param atlas   The main texture atlas.
	 * @param context The context notified when a button is clicked, may be null.
	 */
	public IconBuilder(TextureAtlas atlas, ControlableGameContext context)
	{
		this.atlas = atlas;
		this.context = context;
	}

	/**
	 * Builds a button whose clicks report -1 as the action result.
	 */
	public ImageButton buildButton(String key)
		throws RenvedorException
	{
		return buildButton(key, -1);
	}

	/**
	 * Every change event passes controllerAction to the context, then plays the click sound.
	 */
	public ImageButton buildButton(final String key, final int controllerAction)
		throws RenvedorException
	{
		// findRegion returns null for an unknown key, so a missing asset fails here rather than as
		// a null drawable later.
		final TextureAtlas.AtlasRegion texture = atlas.findRegion(key);
		if (texture == null)
		{
			throw new RenvedorException("Texture not found when loading icon (" + key + ")");
		}
		final TextureRegionDrawable drawable = new TextureRegionDrawable(texture);

		final ImageButton icon =
			new ImageButton(drawable, new DrawableMask(texture));
		icon.addListener(new ChangeListener()
		{
			@Override
			public void changed(ChangeEvent event, Actor actor)
			{
				// With a null context, a click only plays the sound.
				if (context != null)
					context.setActionResult(controllerAction);

				Renvedor.soundPlayer.playClick();
			}
		});

		return icon;
	}
}
