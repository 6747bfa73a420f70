/*
 * Lets the libGDX AssetManager load the definitions dictionary synchronously. load opens the
 * resolved file and parses it with DefinitionsDictionaryCsvLoader, and the dictionary it builds
 * becomes the asset. The loader takes no options and declares no dependencies.
 */
package fr.renvedor.definitions.loading;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import fr.renvedor.definitions.DefinitionsDictionary;

import java.io.IOException;

public class DefinitionsDictionaryAssetLoader
        extends SynchronousAssetLoader<DefinitionsDictionary, DefinitionsDictionaryAssetLoader.Parameters> {

    /**
     * Carries no options; it exists because the loader's type requires a parameter class.
     */
    public static final class Parameters extends AssetLoaderParameters<DefinitionsDictionary> { }

    public DefinitionsDictionaryAssetLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public DefinitionsDictionary load(AssetManager assetManager,
                                      String fileName,
                                      FileHandle file,
                                      Parameters parameter) {
        // An IOException reaches the asset manager with its cause, which reports it as a failed
        // load of this file.
        try {
            return tryToLoadDefinitionsDictionary(file);
        } catch (IOException e) {
            throw new GdxRuntimeException("Couldn't load definitions: " + fileName, e);
        }
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, Parameters parameter) {
        // Returning null means no other assets must be loaded before this one.
        return null;
    }


    private DefinitionsDictionary tryToLoadDefinitionsDictionary(FileHandle file) throws IOException {
        // A fresh CSV loader is created for each load because that loader keeps the map it builds
        // in a field.
        return new DefinitionsDictionaryCsvLoader()
                    .loadFromCsvStream(file.read());
    }
}
