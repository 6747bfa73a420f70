/*
 * Contract for switching the displayed screen, either directly or through a transition, and for
 * returning to the main menu, which may fail with RenvedorException.
 */
package fr.renvedor.services;

import fr.renvedor.common.gui.Screen;
import fr.renvedor.common.gui.screentransition.AbstractScreenTransition;
import fr.renvedor.exception.RenvedorException;

/**
 * Changes the displayed screen.
 */
public interface ScreenNavigationService extends Service {

    void setScreen(Screen screen);

    void setScreen(AbstractScreenTransition screenTransition);

    void showMainMenu(AbstractScreenTransition transition, boolean useCinematic) throws RenvedorException;
}
