/*
 * Decides whether the main menu should show release notes by comparing the number of novelty
 * entries with the count saved in the shared settings, and saves the new count once it is larger.
 */
package fr.renvedor.mainmenu.controller;

import fr.renvedor.Renvedor;
import fr.renvedor.mainmenu.model.NoveltiesContainer;

public class DisplayNoveltiesController {

    private final NoveltiesContainer noveltiesContainer;

    public DisplayNoveltiesController(final NoveltiesContainer noveltiesContainer) {
        NoveltiesBuilder.buildNovelties(noveltiesContainer);
        this.noveltiesContainer = noveltiesContainer;
    }

    public boolean displayNovelties() {
        // For example, with 6 entries and a stored index of 4 this is true and 6 is stored, so the
        // next call returns false until an entry is added.
        final boolean hasNewNovelties = noveltiesContainer.size() >
                Renvedor.settings.getNoveltiesIndex();
        if (hasNewNovelties) {
            storeNewIndexOnDisk(noveltiesContainer.size());
        }
        return hasNewNovelties;
    }

    public String getLastNovelty() {
        return noveltiesContainer.getLastNovelty();
    }

    private void storeNewIndexOnDisk(final int index) {
        Renvedor.settings.setNoveltiesIndex(index);
    }
}
