/*
 * Modal dialog framed by a nine-patch from the atlas that keeps a game context and a default
 * action result for callers, and answers the back key through a replaceable behaviour that hides
 * the dialog by default.
 */
package fr.renvedor.common.gui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import fr.renvedor.Renvedor;
import fr.renvedor.game.gui.ControlableGameContext;

public class QuestionDialog extends Dialog
{
	/**
	 * Stays -1 until set; nothing in this class reads it, it is only stored and returned.
	 */
	private int defaultActionResult = -1;
	private final ControlableGameContext context;
	private BackButtonBehaviour backButtonBehaviour = new BackButtonBehaviour()
	{
		@Override
		public void onBackButton()
		{
			QuestionDialog.this.hide();
		}
	};

	public static interface BackButtonBehaviour
	{
		public void onBackButton();
	}

	public QuestionDialog(TextureAtlas atlas, ControlableGameContext context)
	{
		// The nine-patch keeps 5 pixels unstretched on each side, so the frame corners keep their
		// size as the dialog resizes.
		super("", UiCommon.getModalDialogStyle(new NinePatchDrawable(new NinePatch(atlas.findRegion(AssetNames.NINEPATCH_DIALOG), 5, 5, 5, 5))));

		this.context = context;

		// Starts the table with an empty row 2 units high, a spacer before any content added
		// later.
		row().height(2f);
		
		add();

		addListener(new InputListener()
		{
			@Override
			public boolean keyDown(InputEvent event, int keycode)
			{
				// Returning true consumes the back key; any other key returns false and goes on to
				// other listeners.
				if (keycode == Renvedor.nativeDialogManager.getBackButtonKeyCode())
				{
					backButtonBehaviour.onBackButton();
					return true;
				}
				return false;
			}
		});
	}

	public int getDefaultActionResult()
	{
		return defaultActionResult;
	}

	public void setDefaultActionResult(int defaultActionResult)
	{
		this.defaultActionResult = defaultActionResult;
	}

	public ControlableGameContext getContext()
	{
		return context;
	}

	/**
	 * Replaces the default hide, so the back key runs only the given behaviour.
	 */
	public void setBackButtonBehaviour(BackButtonBehaviour backButtonBehaviour)
	{
		this.backButtonBehaviour = backButtonBehaviour;
	}
}
