/*
 * Builds the options screen: a vertical list of back, about, definitions, vibration, sound and
 * music entries, plus a help icon in the top-right corner. Settings are read when the widgets are
 * created and written back through their listeners to the shared settings and sound player. A
 * DefinitionsCheckboxControler links the definitions entry to permissions and settings. Each
 * onEnter refreshes that controller and, depending on the help hint flag, chooses which help group
 * the help layer shows and whether it opens right away.
 */
package fr.renvedor.optionmenu.gui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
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
import fr.renvedor.help.gui.HelpLayer;
import fr.renvedor.help.model.HelpConfigurator;
import fr.renvedor.help.model.HelpGroup;
import fr.renvedor.mainmenu.gui.MainMenuScreen;
import fr.renvedor.optionmenu.gui.definitionscheckbox.DefinitionsCheckbox;
import fr.renvedor.optionmenu.gui.definitionscheckbox.DefinitionsCheckboxControler;
import fr.renvedor.purchase.PurchaseThenDisplayScreenAndLoadDictionaryListener;
import fr.renvedor.services.ServiceProvider;
import fr.renvedor.services.permission.PermissionService;

import java.util.ArrayList;
import java.util.List;

public class OptionMenu extends Screen {

	private final Screen parent;
	private AbstractScreenTransition backTransition;
	/**
	 * Assigned in initialize and used by onEnter, so onEnter depends on construction having
	 * completed.
	 */
	private DefinitionsCheckboxControler definitionsCheckboxControler;

	public OptionMenu(final ServiceProvider aServiceProvider, final Screen aParent) throws RenvedorException {
		super(aServiceProvider);
		parent = aParent;

		// Runs after parent is set. Any missing icon among those checked throws RenvedorException,
		// and the screen is not created.
		initialize();
	}

	@Override
	protected void onBackButton() {
		// When the parent is the main menu, it is told not to use its cinematic before the slide
		// back, so the entry animation does not replay.
		if (parent instanceof MainMenuScreen) {
			((MainMenuScreen) parent).setUseCinematic(false);
		}
		backTransition.setIn(parent);
		screenNavigationService.setScreen(backTransition);
	}

	private void initialize() throws RenvedorException {
		// This reverse slide is used only for the back path; its incoming screen is set on every
		// back press.
		backTransition = new SlideTransition(getServiceProvider(), false);

		final TextureAtlas textureAtlas = getAssetProvider().get(AssetNames.MAIN_TEXTURE_ATLAS, TextureAtlas.class);

		final List<Actor> aMenuEntries = new ArrayList<Actor>();

		// -- Back Menu Entry
		{
			// Icons are looked up by name, and a null region throws with that name.
			final String _texture = AssetNames.ICON_PREVIOUS;
			TextureAtlas.AtlasRegion backIcon = textureAtlas.findRegion(_texture);

			if (backIcon == null) {
				throw new RenvedorException("Texture not found : " + _texture);
			}

			final MenuButton backMenuEntry = new MenuButton(backIcon, "", UiCommon.getLabelStyleBlackForMenu());
			backMenuEntry.addListener(new ClickListener() {
				@Override
				public void clicked(final InputEvent event, final float x, final float y) {
					onBackButton();
				}
			});
			aMenuEntries.add(backMenuEntry);
			addActor(backMenuEntry);
		}

		// -- About Menu Entry
		{
			final String _texture = AssetNames.ICON_ABOUT;
			TextureAtlas.AtlasRegion infoIcon = textureAtlas.findRegion(_texture);

			if (infoIcon == null) {
				throw new RenvedorException("Texture not found : " + _texture);
			}

			final MenuButton aboutMenuEntry = new MenuButton(infoIcon, "À propos", UiCommon.getLabelStyleBlackForMenu());
			aboutMenuEntry.addListener(new ClickListener() {
				@Override
				public void clicked(final InputEvent event, final float x, final float y) {
					// Opens a native dialog; the screen stays where it is.
					Renvedor.nativeDialogManager.showAbout();
				}
			});
			aMenuEntries.add(aboutMenuEntry);
			addActor(aboutMenuEntry);
		}

		// -- Definition Menu Button
		{
			// Retrieve the service associated with the state of the purchases
			final PermissionService permissionService = (PermissionService) getServiceProvider().getService(3);
			// Create an menu item containing the checkbox
			final DefinitionsCheckbox definitionsCheckbox = new DefinitionsCheckbox(textureAtlas);
			// Create the controler which controls the state of the menu item
			// depending of permission and settings
			definitionsCheckboxControler = new DefinitionsCheckboxControler(definitionsCheckbox, permissionService, Renvedor.settings, new PurchaseThenDisplayScreenAndLoadDictionaryListener(
					serviceProvider, this));

			// The entry is only added to the list and the stage here. Its enabled and checked
			// state come from the controller, which onEnter refreshes.
			aMenuEntries.add(definitionsCheckbox);
			addActor(definitionsCheckbox);
		}

		// -- Vibrator Checkbox
		{
			ChangeListener vibrateListener = new ChangeListener() {
				@Override
				public void changed(final ChangeEvent event, final Actor actor) {
					// The cast holds because this listener is passed to CheckboxMenuEntry, which
					// registers it on its CheckBox.
					CheckBox c = (CheckBox) actor;
					boolean vibrate = c.isChecked();
					Renvedor.settings.setVibrate(vibrate);
					// The choice is written to settings and applied to the sound player in the
					// same step, so the two stay in step.
					Renvedor.soundPlayer.setVibrationActivated(vibrate);
				}
			};

			TextureRegion vibrateIcon = textureAtlas.findRegion(AssetNames.VIBRATE);
			// The entry is built checked and then set from settings on the next line. If the
			// stored value is false, that change fires vibrateListener, which writes the same
			// value back.
			final CheckboxMenuEntry vibrateEntry = new CheckboxMenuEntry(" Vibreur", vibrateIcon, textureAtlas, true, vibrateListener);
			vibrateEntry.setChecked(Renvedor.settings.isVibrate());
			aMenuEntries.add(vibrateEntry);
			addActor(vibrateEntry);
		}

		// -- Sound slider
		{
			final String _texture = AssetNames.ICON_SOUND;
			final TextureRegion soundIcon = textureAtlas.findRegion(_texture);
			if (soundIcon == null) {
				throw new RenvedorException("Texture not found : " + _texture);
			}
			// The volume is applied on every change, including the first one made by setValue;
			// only changes after that play a sample.
			final TunningSlider soundEntry = new TunningSlider(soundIcon, textureAtlas, new TunningSlider.SliderChangeListener() {
				@Override
				public void onChange(float value, boolean initialized) {
					Renvedor.soundPlayer.setSoundVolume(value);
					// initialized is false for the first change, which comes from setValue below,
					// so opening the screen plays no sample.
					if (initialized) {
						Renvedor.soundPlayer.playMessage();
					}
				}
			});
			// Initialize value to current sound volume
			soundEntry.setValue(Renvedor.soundPlayer.getSoundVolume());
			aMenuEntries.add(soundEntry);
			addActor(soundEntry);
		}

		// --Music slider
		{
			final String _texture = AssetNames.ICON_MUSIC;
			final TextureRegion musicIcon = textureAtlas.findRegion(_texture);
			if (musicIcon == null) {
				throw new RenvedorException("Texture not found : " + _texture);
			}
			// The initialized flag is ignored here, so every change, the first included, only sets
			// the background music volume.
			final TunningSlider musicEntry = new TunningSlider(musicIcon, textureAtlas, new TunningSlider.SliderChangeListener() {
				@Override
				public void onChange(float value, boolean initialized) {
					Renvedor.soundPlayer.setBackgroundMusicVolume(value);
				}
			});
			// Initialize value to current music volume
			musicEntry.setValue(Renvedor.soundPlayer.getBackgroundMusicVolume());
			aMenuEntries.add(musicEntry);
			addActor(musicEntry);
		}

		// The layout covers only the list entries. The help icon added after it is placed by hand
		// and is not in the list.
		LayoutHelper.vertical(800 * 0.6f, aMenuEntries);

		// Help button
		{
			final String _texture = AssetNames.ICON_HELP;
			final TextureRegion helpButtonIcon = textureAtlas.findRegion(_texture);
			if (helpButtonIcon == null) {
				throw new RenvedorException("Texture not found : " + _texture);
			}
			final Image helpButton = new Image(helpButtonIcon);
			// Pinned 60 units in from the right and top edges, using the screen size at build
			// time.
			helpButton.setPosition(getWidth() - 60, getHeight() - 60);
			helpButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// Opens the help on demand, whatever the hint flag says.
					displayHelp(true);
				}
			});
			addActor(helpButton);
		}

		// Configure help layer
		helpLayer.addCloseListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// The first close while the hint flag is set clears the flag and switches to group
				// 1. Later openings then show group 1 instead of group 2.
				if (Renvedor.settings.isHelpHint()) {
					Renvedor.settings.setHelpHint(false);
					helpLayer.setDisplayGroup(HelpGroup.GROUP_1);
				}
			}
		});

	}

	@Override
	public void onEnter() {
		// While the hint flag is set, entering shows group 2 and opens the help at once; otherwise
		// group 1 is prepared and the help stays closed until the icon is tapped.
		if (Renvedor.settings.isHelpHint()) {
			helpLayer.setDisplayGroup(HelpGroup.GROUP_2);
			displayHelp(true);
		} else {
			helpLayer.setDisplayGroup(HelpGroup.GROUP_1);
		}

		// Refreshed on every entry so the definitions entry matches any permission or setting
		// changes made while another screen was shown.
		definitionsCheckboxControler.refreshWidgetState();
	}

	@Override
	protected HelpLayer getHelpLayer() {
		// Builds a new HelpLayer from the option menu help configuration on each call.
		return new HelpLayer(this, HelpConfigurator.getHelpForOptionMenu());
	}

}
