package fr.renvedor.common.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;

import fr.renvedor.common.gui.animation.AbstractAnimation;
import fr.renvedor.common.gui.screentransition.AbstractScreenTransition;
import fr.renvedor.exception.RenvedorException;

/**
 * Core component of the Renvedor Gui libraries.
 */
public class Ui
{
	/**
	 * The current displayed screen in the UI. Every screen represents an action
	 * the user can do. It is also used to hit test events which is the
	 * responsability of the active screen.
	 */
	private Screen screen;

	/**
	 * The texture atlas is used to reference and manage graphical resources.
	 */
	private TextureAtlas textureAtlas;

	/**
	 * The stage is used to contain and display all graphical elements of the Ui.
	 */
	private Stage stage;
	
	private final int backButtonKeyCode;

	public Ui(int backButtonKeyCode)
	{
		this.backButtonKeyCode = backButtonKeyCode;
	}

	/**
	 * Loads the main texture atlas and adds the animated background to the
	 * stage.
	 */
	public void initializeBackground(AssetManager assetManager)
		throws RenvedorException
	{
		textureAtlas = assetManager.get(AssetNames.MAIN_TEXTURE_ATLAS, TextureAtlas.class);
		
		AnimatedBackground background = new AnimatedBackground(textureAtlas);
		stage.addActor(background);
	}

	/**
	 * Makes the specified screen the current active screen.
	 *
	 * @param s The new screen to activate.
	 */
	public void setScreen(Screen s)
	{
		// The old screen is detached before onLeave, and the new one is attached before onEnter.
		// onLeave therefore runs off the stage and onEnter on it. Passing null just clears the
		// screen.
		if (screen != null)
		{
			stage.getRoot().removeActor(screen);
			screen.onLeave();
		}

		screen = s;

		if (screen != null)
		{
			stage.getRoot().addActor(screen);
			screen.onEnter();
		}
	}
	
	/**
	 * When a screen is present, the transition becomes the current screen and receives the old one
	 * as its out side, without calling its onLeave. When none is present, the transition is
	 * skipped and its in-screen is shown directly.
	 */
	public void setScreen(AbstractScreenTransition s)
	{
		if (screen != null)
		{
			s.setOut(screen);
			stage.getRoot().removeActor(screen);
			screen = s;
			stage.getRoot().addActor(screen);
			s.onEnter();
		}
		else
		{
			setScreen(s.getIn());
		}
	}

	/**
	 * Get the active screen.
	 *
	 * @return The current active screen or null if no screen is displayed or
	 * active.
	 */
	public Screen getScreen()
	{
		return screen;
	}

	/**
	 * Method called by the core renderer, whenever the UI need to be rendered.
	 */
	public void render()
	{
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.draw();
	}

	/**
	 * Method called to act upon all UI components.
	 *
	 * @param delta The time elapsed since the last call, in seconds.
	 */
	public void act(float delta)
	{
		// Shared animations advance before the stage, which acts the screen among its children.
		AbstractAnimation.update(delta);
		stage.act(delta);
	}

	/**
	 * Initialize the UI and the Input system.
	 */
	public void initialize()
		throws RenvedorException
	{
		// This is an 800x480 virtual area. FitViewport keeps the aspect ratio and letterboxes the
		// rest.
		stage = new Stage(new FitViewport(800, 480));

		InputProcessor localProcessor = new InputProcessor()
		{
			@Override
			public boolean keyDown(int keycode)
			{
				if (keycode == backButtonKeyCode)
				{
					// This assumes a screen is set. A back press before the first setScreen would
					// fail here.
					screen.manageBackButton();
					return true;
				}
				return false;
			}

			@Override
			public boolean keyUp(int keycode)
			{
				return false;
			}

			@Override
			public boolean keyTyped(char character)
			{
				return false;
			}

			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button)
			{
				return false;
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button)
			{
				return false;
			}

			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer)
			{
				return false;
			}

			@Override
			public boolean mouseMoved(int screenX, int screenY)
			{
				return false;
			}

			@Override
			public boolean scrolled(float amountX, float amountY)
			{
				return false;
			}
		};

		// The stage comes first. A key it handles, such as a shown QuestionDialog's back key,
		// never reaches localProcessor.
		InputMultiplexer im = new InputMultiplexer(stage, localProcessor);
		Gdx.input.setInputProcessor(im);
		// This stops Android from acting on the back key itself, so keyDown above receives it.
		Gdx.input.setCatchBackKey(true);
	}

	/**
	 * Clean the UI, leaving the active screen if any.
	 */
	public void dispose()
	{
		// onLeave is called, then the stage and its batch are released.
		if (screen != null)
		{
			screen.onLeave();
		}
		stage.dispose();
	}
}
