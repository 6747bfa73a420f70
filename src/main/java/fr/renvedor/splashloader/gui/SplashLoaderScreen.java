/*
 * Loading screen that shows a splash image while a libGDX AssetManager loads the texture atlas,
 * sounds, music and both sets of dictionary and definitions assets. The constructor queues every
 * asset. act then polls the manager once per frame. On the first frame where loading is complete,
 * it hands the manager to the game, sets up the background and opens the main menu. The loaded
 * flag keeps this hand-off to a single run, and the splash texture is disposed when the screen is
 * left.
 */
package fr.renvedor.splashloader.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import fr.renvedor.Renvedor;
import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.common.gui.Screen;
import fr.renvedor.definitions.DefinitionsDictionary;
import fr.renvedor.definitions.loading.DefinitionsDictionaryAssetLoader;
import fr.renvedor.exception.RenvedorException;
import fr.renvedor.game.model.Dictionaries;
import fr.renvedor.game.model.DictionnariesLoader;
import fr.renvedor.services.LogService;
import fr.renvedor.services.ServiceProvider;

/**
 * Shows the splash image while the asset manager loads every asset, then leads to the main menu.
 */
public class SplashLoaderScreen extends Screen {

    private static final String[] SOUNDS = {AssetNames.SOUND_ALARM, AssetNames.SOUND_APPLAUSE, AssetNames.SOUND_LETTER_CLICK,
            AssetNames.SOUND_LETTER_DROP, AssetNames.SOUND_POPUP, AssetNames.SOUND_WORD_VALID, AssetNames.SOUND_CLICK,
            AssetNames.SOUND_NEW_TURN, AssetNames.SOUND_DING, AssetNames.SOUND_MESSAGE, AssetNames.SOUND_RENVEDOR,
            AssetNames.SOUND_CONTEST, AssetNames.SOUND_SEATBELT};
    private static final String[] MUSICS = {AssetNames.BACKGROUND_MUSIC1, AssetNames.BACKGROUND_MUSIC2, AssetNames.BACKGROUND_MUSIC3};

    private final Renvedor renvedor;
    /**
     * Loaded directly rather than through the asset manager, so it can be shown before the manager
     * has loaded anything; this screen owns it and disposes it in onLeave.
     */
    private final Texture splashTexture;
    private final AssetManager assetManager;
    private boolean loaded = false;

    public SplashLoaderScreen(ServiceProvider serviceProvider, Renvedor renvedor) {
        super(serviceProvider);
        this.renvedor = renvedor;
        splashTexture = new Texture(Gdx.files.internal(AssetNames.SPLASH_SCREEN_TEXTURE));
        addActor(new Image(splashTexture));

        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        assetManager = new AssetManager(resolver);
        // The custom loaders must be registered before the matching load calls below, since
        // AssetManager needs a loader for each asset type it is asked to load.
        assetManager.setLoader(Dictionaries.class, new DictionnariesLoader(resolver));
        assetManager.setLoader(DefinitionsDictionary.class, new DefinitionsDictionaryAssetLoader(resolver));
        assetManager.load(AssetNames.MAIN_TEXTURE_ATLAS, TextureAtlas.class);
        for (String sound : SOUNDS) {
            assetManager.load(sound, Sound.class);
        }
        for (String music : MUSICS) {
            assetManager.load(music, Music.class);
        }
        // Both the current and the newer dictionary and definitions assets are queued, so both are
        // ready whether or not the newer dictionary has been bought.
        assetManager.load(AssetNames.DICTIONARIES, Dictionaries.class);
        assetManager.load(AssetNames.DEFINITIONS_DICTIONARY, DefinitionsDictionary.class);
        assetManager.load(AssetNames.DICTIONARIES_ODS_NEW, Dictionaries.class);
        assetManager.load(AssetNames.DEFINITIONS_DICTIONARY_NEW, DefinitionsDictionary.class);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // update() does a slice of loading per call and returns true once everything queued is
        // loaded; once loaded is set, the short-circuit stops calling it.
        if (!loaded && assetManager.update()) {
            // Set before the hand-off so a RenvedorException is logged once rather than retried
            // every frame; this screen does not navigate on its own afterwards.
            loaded = true;
            try {
                renvedor.onAssetLoadingFinish(assetManager);
                renvedor.initializeBackground();
                // No transition is given, and true asks for the cinematic.
                screenNavigationService.showMainMenu(null, true);
            } catch (RenvedorException e) {
                ((LogService) serviceProvider.getService(1)).logException(e);
            }
        }
    }

    @Override
    public void onLeave() {
        // Only the splash texture is released here; the asset manager was passed to the game.
        splashTexture.dispose();
    }
}
