package fr.renvedor.optionmenu.gui.definitionscheckbox;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.exception.RenvedorException;
import fr.renvedor.optionmenu.gui.CheckboxMenuEntry;

/**
 * The options menu's row that shows or hides the definitions of the played words.
 */
public class DefinitionsCheckbox extends CheckboxMenuEntry {

    public DefinitionsCheckbox(TextureAtlas textureAtlas) throws RenvedorException {
        super(" Définitions", textureAtlas.findRegion(AssetNames.ICON_DEFINITIONS), textureAtlas, false, null);
    }
}
