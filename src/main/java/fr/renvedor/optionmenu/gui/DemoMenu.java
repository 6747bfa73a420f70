/*
 * Builds a secondary menu screen whose back, computer demo, rules and two video entries are
 * stacked vertically. Each entry is a MenuButton with an atlas icon and a click listener. The demo
 * entry asks the GameBuilder for a new AI-versus-AI game and slides to it through the forward
 * transition. The back entry slides out to the parent through a reverse transition. The rules and
 * video entries open native dialogs and leave this screen in place.
 */
package fr.renvedor.optionmenu.gui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import fr.renvedor.Renvedor;
import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.common.gui.LayoutHelper;
import fr.renvedor.common.gui.MenuButton;
import fr.renvedor.common.gui.Screen;
import fr.renvedor.common.gui.UiCommon;
import fr.renvedor.common.gui.screentransition.AbstractScreenTransition;
import fr.renvedor.common.gui.screentransition.SlideTransition;
import fr.renvedor.exception.RenvedorException;
import fr.renvedor.mainmenu.controller.GameBuilder;
import fr.renvedor.mainmenu.gui.MainMenuScreen;
import fr.renvedor.services.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

public class DemoMenu extends Screen {

	private final Screen parent;
	/**
	 * Created in initialize, not in the constructor. It slides the opposite way from transition
	 * (false instead of true).
	 */
	private AbstractScreenTransition backTransition;
	private final AbstractScreenTransition transition;
	private final GameBuilder gameBuilder;

	public DemoMenu(final GameBuilder gameBuilder, final ServiceProvider aServiceProvider, final Screen aParent) throws RenvedorException {
		super(aServiceProvider);
		parent = aParent;
		// The forward slide is built once and reused for every demo launch; only its incoming
		// screen changes on each click.
		transition = new SlideTransition(aServiceProvider, true);
		this.gameBuilder = gameBuilder;
		// Runs after every field is set. If an icon is missing it throws, so construction fails
		// instead of producing a half-built menu.
		initialize();
	}

	@Override
	protected void onBackButton() {
		// When the parent is the main menu, it is told not to use its cinematic, so going back
		// does not replay the entry animation.
		if (parent instanceof MainMenuScreen) {
			((MainMenuScreen) parent).setUseCinematic(false);
		}
		// The incoming screen is set again on every back press, and then the transition itself,
		// not the parent, is handed to the navigation service.
		backTransition.setIn(parent);
		screenNavigationService.setScreen(backTransition);
	}

	private void initialize() throws RenvedorException {
		final List<Actor> aMenuEntries = new ArrayList<Actor>();

		backTransition = new SlideTransition(getServiceProvider(), false);

		final TextureAtlas textureAtlas = getAssetProvider().get(AssetNames.MAIN_TEXTURE_ATLAS, TextureAtlas.class);

		// -- Back Menu Entry
		{
			// Each entry block looks up its icon by name and throws with that name when the region
			// is absent, so a missing asset shows up while the screen is being built.
			final String _texture = AssetNames.ICON_PREVIOUS;
			TextureAtlas.AtlasRegion backIcon = textureAtlas.findRegion(_texture);

			if (backIcon == null) {
				throw new RenvedorException("Texture not found : " + _texture);
			}

			// The label is empty, so the back entry shows only its icon.
			final MenuButton backMenuEntry = new MenuButton(backIcon, "", UiCommon.getLabelStyleBlackForMenu());
			backMenuEntry.addListener(new ClickListener() {
				@Override
				public void clicked(final InputEvent event, final float x, final float y) {
					onBackButton();
				}
			});
			// Entries must be added to this list in display order, because the layout at the end
			// positions them in list order.
			aMenuEntries.add(backMenuEntry);
			addActor(backMenuEntry);
		}

		// -- Demo Menu Entry
		{
			final String _texture = AssetNames.ICON_DEMO;
			TextureAtlas.AtlasRegion demoIcon = textureAtlas.findRegion(_texture);

			if (demoIcon == null) {
				throw new RenvedorException("Texture not found : " + _texture);
			}

			final MenuButton demoMenuEntry = new MenuButton(demoIcon, "Démo ordinateur", UiCommon.getLabelStyleBlackForMenu());
			demoMenuEntry.addListener(new ClickListener() {
				@Override
				public void clicked(final InputEvent event, final float x, final float y) {
					try {
						// A fresh game is built on every click. If building fails, the error is
						// only printed, and the screen does not change.
						transition.setIn(gameBuilder.buildAiVsAiGame(0));
						screenNavigationService.setScreen(transition);
					} catch (RenvedorException e) {
						e.printStackTrace();
					}
				}
			});
			aMenuEntries.add(demoMenuEntry);
			addActor(demoMenuEntry);

		}

		// -- Rules Menu Entry
		{
			final String _texture = AssetNames.ICON_RULES;
			TextureAtlas.AtlasRegion rulesIcon = textureAtlas.findRegion(_texture);

			if (rulesIcon == null) {
				throw new RenvedorException("Texture not found : " + _texture);
			}

			final MenuButton rulesEntry = new MenuButton(rulesIcon, "Les règles", UiCommon.getLabelStyleBlackForMenu());
			rulesEntry.addListener(new ClickListener() {
				@Override
				public void clicked(final InputEvent event, final float x, final float y) {
					// Opens a native dialog; the current screen does not change.
					Renvedor.nativeDialogManager.showRules();
				}
			});
			aMenuEntries.add(rulesEntry);
			addActor(rulesEntry);

		}

		// -- Video DUO
		{
			TextureAtlas.AtlasRegion videoIcon = textureAtlas.findRegion(AssetNames.ICON_YOUTUBE);

			// The DUO and SOLO video entries use the same icon region.
			final MenuButton videoEntry = new MenuButton(videoIcon, "Vidéo du mode DUO", UiCommon.getLabelStyleBlackForMenu());
			videoEntry.addListener(new ClickListener() {
				@Override
				public void clicked(final InputEvent event, final float x, final float y) {
					Renvedor.nativeDialogManager.showYoutubeVideo("TRunS-LfeuU");

				}
			});
			aMenuEntries.add(videoEntry);
			addActor(videoEntry);

		}

		// -- Video SOLO
		{
			String _texture = AssetNames.ICON_YOUTUBE;
			TextureAtlas.AtlasRegion videoIcon = textureAtlas.findRegion(_texture);

			if (videoIcon == null) {
				throw new RenvedorException("Texture not found : " + _texture);
			}

			final MenuButton videoEntry = new MenuButton(videoIcon, "Vidéo du mode SOLO", UiCommon.getLabelStyleBlackForMenu());
			videoEntry.addListener(new ClickListener() {
				@Override
				public void clicked(final InputEvent event, final float x, final float y) {
					Renvedor.nativeDialogManager.showYoutubeVideo("kh2tZmdhrEg");

				}
			});
			aMenuEntries.add(videoEntry);
			addActor(videoEntry);

		}
		// Positions the collected entries in list order: back, demo, rules, DUO video, SOLO video.
		// The first argument is 800 × 0.6 = 480. Actors added to the screen but not to this list
		// would be left unplaced.
		LayoutHelper.vertical(800 * 0.6f, aMenuEntries);
	}
}
