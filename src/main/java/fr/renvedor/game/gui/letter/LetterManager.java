package fr.renvedor.game.gui.letter;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

public class LetterManager {

    public LetterManager(AtlasRegion letterTile, BitmapFont font) {
        throw new UnsupportedOperationException("game screen issue");
    }

    public void dispose() {
        throw new UnsupportedOperationException("game screen issue");
    }
}
