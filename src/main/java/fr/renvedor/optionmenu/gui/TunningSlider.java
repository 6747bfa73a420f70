/*
 * A menu entry row holding a slider from 0 to 1 in steps of 0.1, drawn over a shadow image, that
 * reports every value change to a SliderChangeListener. An initialized flag is passed with each
 * change so the listener can tell the first reported change from later ones. setValue also sets
 * that flag.
 */
package fr.renvedor.optionmenu.gui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.common.gui.MenuEntry;
import fr.renvedor.common.gui.SliderBuilder;
import fr.renvedor.exception.RenvedorException;

public class TunningSlider extends MenuEntry {

	/**
	 * Used for the slider width, the shadow width and the entry width.
	 */
	private static final float SLIDER_WIDTH = 266;
	private static final float SLIDER_HEIGHT = 65;

	/**
	 * False until the first change event has been delivered or the first value set. The listener
	 * receives it as its second argument, so it can tell the first change apart.
	 */
	private boolean initialized = false;
	public interface SliderChangeListener {
		public void onChange(float aValue, boolean initialized);
	}

	private final Slider slider;
	private final SliderChangeListener listener;

	public TunningSlider(final TextureRegion aIcon, final TextureAtlas atlas, SliderChangeListener aListener) throws RenvedorException {
		super(aIcon);
		// Shadow
		Image shadow = new Image(atlas.findRegion(AssetNames.SLIDER_BACKGROUND_SHADOW));
		// The range is 0 to 1 with a step of 0.1, so the values run 0, 0.1, … 1.
		slider = new SliderBuilder(atlas).buildSlider(0, 1f, 0.1f);
		slider.addListener(new ChangeListener() {
			@Override
			public void changed(final ChangeEvent event, final Actor actor) {
				Slider slider = (Slider) actor;
				// The listener field is read when the event fires, not when the ChangeListener is
				// registered, so assigning it further down in the constructor still works.
				TunningSlider.this.listener.onChange(slider.getValue(), initialized);
				// Set after the call, so the listener receives false only on the first change.
				initialized = true;
			}
		});
		slider.setWidth(SLIDER_WIDTH);
		shadow.setWidth(SLIDER_WIDTH);
		// The shadow is added before the slider so it is drawn beneath it.
		addActor(shadow);
		addActor(slider);

		listener = aListener;
		setWidth(SLIDER_WIDTH);
		setHeight(SLIDER_HEIGHT);
		slider.setX(getClientAreaXOffset());
		// Centred in the 65-unit height set just above. A slider 20 units tall gets y = 32.5 − 10
		// = 22.5.
		slider.setY(getHeight() / 2f - slider.getHeight() / 2f);
		// The shadow sits 10 units right of and 4 units below the slider.
		shadow.setPosition(slider.getX()+10, slider.getY()-4);
	}

	public float getValue() {
		return slider.getValue();
	}

	public void setValue(float aValue) {
		slider.setValue(aValue);
		// slider.setValue may fire the change listener first, which still receives false. Setting
		// the flag afterwards marks the entry as initialized even when the value was unchanged and
		// no event fired.
		initialized = true;
	}

}
