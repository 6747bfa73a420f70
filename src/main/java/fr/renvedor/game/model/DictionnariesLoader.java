/*
 * Lets the libGDX AssetManager build a Dictionaries from a file: loadAsync constructs it during
 * the manager's background step and keeps it in a field, and loadSync, called afterwards, returns
 * that same instance.
 */
package fr.renvedor.game.model;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import fr.renvedor.Renvedor;

public class DictionnariesLoader extends AsynchronousAssetLoader<Dictionaries, DictionnariesLoader.DictionariesParameter> {

    public static class DictionariesParameter extends AssetLoaderParameters<Dictionaries> {}

    /**
     * Holds the instance between loadAsync and loadSync; each new load overwrites it.
     */
    private Dictionaries dictionaries = null;

    public DictionnariesLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, DictionariesParameter parameter) {
    	// Renvedor.regexInterface must already be set here.
    	dictionaries = new Dictionaries(file, Renvedor.regexInterface);
        
    }

    @Override
    public Dictionaries loadSync(AssetManager manager, String fileName, FileHandle file,
            DictionariesParameter parameter) {
        return dictionaries;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, DictionariesParameter parameter) {
        // The dictionary file depends on no other asset.
        return null;
    }

}
