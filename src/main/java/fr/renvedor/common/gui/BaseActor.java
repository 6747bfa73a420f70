package fr.renvedor.common.gui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import fr.renvedor.exception.RenvedorException;

/**
 * Base class for actors that take their regions from a texture atlas
 */
public abstract class BaseActor extends Actor {

    private final TextureAtlas textureAtlas;

    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * BaseActor constructor
     */
    public BaseActor(final TextureAtlas textureAtlas) {
        // The atlas must stay loaded while this actor uses regions from it.
        this.textureAtlas = textureAtlas;
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Search <b>regionName</b> in the texture atlas
     *
     * @throws RenvedorException  if the texture the method is looking for doesn't exist in the texture atlas.
     * @param   regionName, the name of the region
     * @return  a texture region
     */
    protected TextureRegion findRegionByName(final String regionName) throws RenvedorException {
        // findRegion returns null for an unknown name; turning that into an exception makes a
        // missing texture fail at construction, naming it. The region returned is the atlas's own,
        // shared by every caller.
        final TextureAtlas.AtlasRegion region = this.textureAtlas.findRegion(regionName);
        if (region == null) {
            throw new RenvedorException("Texture not found : " + regionName);
        }
        return region;
    }
}
