/*
 * Level icon button with a padlock image drawn on top at offset (45, 45). The padlock's visibility
 * is the only lock state.
 */
package fr.renvedor.configuration.gui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.common.gui.IconBuilder;
import fr.renvedor.exception.RenvedorException;

public class LevelImage extends Group
{
    private ImageButton image;
    private Image padlock;

    public LevelImage(IconBuilder iconBuilder, TextureAtlas atlas, String iconName) throws RenvedorException
    {
        image = iconBuilder.buildButton(iconName);
        padlock = new Image(atlas.findRegion(AssetNames.PADLOCK));
        padlock.setPosition(45, 45);
        addActor(image);
        addActor(padlock);
    }

    public void setPadlockVisible(boolean visible)
    {
        padlock.setVisible(visible);
    }

    /**
     * Derived from padlock visibility alone, so it reflects the last setPadlockVisible call.
     */
    public boolean isUnlocked()
    {
        return !padlock.isVisible();
    }
}
