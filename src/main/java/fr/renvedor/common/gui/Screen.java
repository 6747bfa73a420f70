package fr.renvedor.common.gui;

import com.badlogic.gdx.scenes.scene2d.Group;

import fr.renvedor.common.gui.animation.OpacityAnimation;
import fr.renvedor.help.gui.HelpLayer;
import fr.renvedor.services.AssetProviderService;
import fr.renvedor.services.ScreenNavigationService;
import fr.renvedor.services.ServiceProvider;

/**
 * An abstract Screen is defined as a container that holds a set of Control and
 * other items. Derived Screens handle the behavior and the lifecycle of the
 * Screen in addition to provide common services.
 */
public abstract class Screen extends Group
{
	/**
	 * The provider for all services.
	 */
	protected ServiceProvider serviceProvider = null;
	
	/**
	 * Help animation. When somebody clic on help button, the overlay will
	 * appears slowly.
	 */
	protected OpacityAnimation helpOpacityAnimation = new OpacityAnimation();
	protected ScreenNavigationService screenNavigationService;
	protected HelpLayer helpLayer;

	/**
	 * The fixed 800x480 size matches the FitViewport created in Ui.initialize.
	 */
	public Screen(ServiceProvider serviceProvider)
	{
		this.serviceProvider = serviceProvider;

		// This is the screen width and height.
		setWidth(800);
		setHeight(480);
		
		// This overridable method runs inside this constructor, so an override cannot rely on the
		// subclass's own fields or on screenNavigationService, which is assigned below.
		helpLayer = getHelpLayer();
		if (helpLayer != null)
		{
			addActor(helpLayer);
			helpLayer.setVisible(false);
			// The help layer starts hidden and fully transparent. displayHelp(true) fades it in.
			helpLayer.getColor().a = 0.0f;

			helpOpacityAnimation.setSpeed(1.0f);
		}
		
		// Service 0 is the screen navigation service.
		screenNavigationService = (ScreenNavigationService) serviceProvider.getService(0);
	}

	/**
	 * Get the services provider.
	 *
	 * @return The provider for all services.
	 */
	public ServiceProvider getServiceProvider()
	{
		return serviceProvider;
	}

	/**
	 * Manage back button action.
	 */
	public void manageBackButton()
	{
		// The back key closes a visible help overlay first. Only otherwise does the screen's own
		// handler run.
		if (helpLayer != null && helpLayer.isVisible())
		{
			displayHelp(false);
		}
		else
		{
			onBackButton();
		}
	}

	public void displayHelp(boolean display)
	{
		if (helpLayer != null)
		{
			helpOpacityAnimation.setFadeIn(display);
			helpOpacityAnimation.start(helpLayer);
		}
	}

	protected AssetProviderService getAssetProvider()
	{
		// Service 2 is the asset provider.
		return (AssetProviderService) serviceProvider.getService(2);
	}

	public void onEnter()
	{
	}

	public void onLeave()
	{
	}

	protected HelpLayer getHelpLayer()
	{
		return null;
	}

	protected void onBackButton()
	{
	}
}
