/*
 * Declares what the app asks of the platform layer: rules, news, about and stats screens, purchase
 * and limitation screens that report through a PurchaseListener, videos, notifications,
 * interstitials, the version and the back key code.
 */
package fr.renvedor.common.gui;

import fr.renvedor.services.permission.PurchaseListener;

public interface NativeDialogManager
{
	public void showRules();

	public void showNovelties(String version);

	public void showAbout();

	public void showCommercialScreen(PurchaseListener listener);

	public void showBuyNewDictionaryScreen(PurchaseListener listener);

	public void showYoutubeVideo(String id);

	public void redirectToLudissimots();

	public void showNotification(String title, String message);

	public void showLimitationScreen(PurchaseListener listener);

	public void showLimitationOnDefinitions(PurchaseListener listener);

	public void showLimitationOnHistoric(PurchaseListener listener);

	public void showInterstitial(Runnable r);

	public void showStats(String message);

	public String getRenvedorVersion();

	/**
	 * QuestionDialog compares key-down codes with this value to trigger its back behaviour.
	 */
	public int getBackButtonKeyCode();
}
