package fr.renvedor;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;

import fr.renvedor.common.date.AbstractDateFormat;
import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.common.gui.NativeDialogManager;
import fr.renvedor.common.gui.Screen;
import fr.renvedor.common.gui.Ui;
import fr.renvedor.common.gui.UiCommon;
import fr.renvedor.common.gui.screentransition.AbstractScreenTransition;
import fr.renvedor.common.gui.screentransition.SlideTransition;
import fr.renvedor.common.gui.sound.SoundPlayer;
import fr.renvedor.common.model.GlobalSettings;
import fr.renvedor.definitions.DefinitionsDictionary;
import fr.renvedor.exception.RenvedorException;
import fr.renvedor.game.model.AnagramSolver;
import fr.renvedor.game.model.Dictionaries;
import fr.renvedor.game.model.DictionariesRegexInterface;
import fr.renvedor.help.model.HelpConfigurator;
import fr.renvedor.mainmenu.controller.DisplayNoveltiesController;
import fr.renvedor.mainmenu.gui.MainMenuScreen;
import fr.renvedor.mainmenu.model.NoveltiesContainer;
import fr.renvedor.services.AssetProviderService;
import fr.renvedor.services.LogService;
import fr.renvedor.services.ScreenNavigationService;
import fr.renvedor.services.Service;
import fr.renvedor.services.ServiceProvider;
import fr.renvedor.services.permission.FreeVersionPermissionService;
import fr.renvedor.services.permission.PermissionFromVersionService;
import fr.renvedor.services.permission.PermissionService;
import fr.renvedor.services.permission.PremiumVersionPermissionService;
import fr.renvedor.services.version.DictionaryVersionService;
import fr.renvedor.services.version.InAppPurchaseServiceContainer;
import fr.renvedor.services.version.VersionService;
import fr.renvedor.splashloader.gui.SplashLoaderScreen;

/**
 * Main launcher of the game.
 */
public class Renvedor implements ApplicationListener, ServiceProvider, ScreenNavigationService, LogService, AssetProviderService {

    private Service definitionService;


    public static NativeDialogManager nativeDialogManager;

    public static DictionariesRegexInterface regexInterface;

    /**
     * Read while the object is being constructed, so nativeDialogManager must already be set.
     */
    private final Ui ui = new Ui(nativeDialogManager.getBackButtonKeyCode());

    // Services
    private final VersionService versionService;
    private final DictionaryVersionService dictionaryVersionService;
    private PermissionService permissionService;
    private final AbstractDateFormat dateFormat;

    // Various Screen
    private MainMenuScreen mainMenu;
    private SplashLoaderScreen splashLoaderScreen;

    // Various Transitions
    private AbstractScreenTransition mainMenuTransition;

    // Novelties
    private DisplayNoveltiesController noveltiesController;

    // Asset manager
    private AssetManager assetManager;

    /**
     * Static, and assigned again on every create().
     */
    public static GlobalSettings settings;

    // Audio
    public static SoundPlayer soundPlayer;

    /**
     * Both services are taken from the container by class; a missing registration yields whatever
     * the container returns for an unknown class.
     */
    public Renvedor(InAppPurchaseServiceContainer container, AbstractDateFormat dateFormat) {
        this.versionService = container.getService(VersionService.class);
        this.dictionaryVersionService = container.getService(DictionaryVersionService.class);
        this.dateFormat = dateFormat;
    }

    @Override
    public void create() {
        // Debug logging is switched on regardless of build type.
        Gdx.app.setLogLevel(Application.LOG_DEBUG);
        // A RenvedorException here is only logged, and every field after the failing step stays
        // null.
        try {
            permissionService = new PermissionFromVersionService(versionService, new FreeVersionPermissionService(dateFormat), new PremiumVersionPermissionService());
            settings = new GlobalSettings();
            // Configure the helps by using its singleton
            new HelpConfigurator();
            ui.initialize();
            // For first create, we need only the splash loader. Other resources are loaded by asset Manager
            splashLoaderScreen = new SplashLoaderScreen(this, this);
            ui.setScreen(splashLoaderScreen);
            noveltiesController = new DisplayNoveltiesController(new NoveltiesContainer());
        } catch (RenvedorException e) {
            logException(e);
        }
    }

    /**
     * Get service givent its code
     *
     * @param serviceCode wanted service code
     * @return Service associated.
     */
    @Override
    public Service getService(int serviceCode) {
        // Codes 0 to 2 all resolve to this object, which implements the navigation, log and asset
        // services. Unknown codes return null. Code 5 stays null until assets are loaded or
        // changeDictionaryForDefinition is called.
        Service result = null;
        switch (serviceCode) {
            case 0:
            case 1:
            case 2:
                result = this;
                break;
            case 3:
                result = permissionService;
                break;
            case 4:
                result = versionService;
                break;
            case 5:
                result = definitionService;
                break;
            case 6:
                result = dictionaryVersionService;
                break;
        }
        return result;
    }


    /**
     * Change dictionary used for the definitions
     *
     * @param value new definition dictionary
     */
    public void changeDictionaryForDefinition(Service value) {
        definitionService = value;
    }


    @Override
    public void setScreen(Screen screen) {
        ui.setScreen(screen);
    }


    /**
     * Set current screen
     *
     * @param screenTransition transition to use to the next screen
     */
    @Override
    public void setScreen(AbstractScreenTransition screenTransition) {
        ui.setScreen(screenTransition);
    }

    /**
     * Show Main menu screen
     */
    @Override
    public void showMainMenu(AbstractScreenTransition transition, boolean useCinematic) throws RenvedorException {
        // mainMenu and mainMenuTransition are created only in onAssetLoadingFinish, so this must
        // not be called before it.
        mainMenu.setUseCinematic(useCinematic);
        // A null transition means the default slide transition is used, the same way as after the
        // splash screen.
        if (transition == null) {
            mainMenuTransition.setIn(mainMenu);
            ui.setScreen(mainMenuTransition); // show Main menu after splash screen
        } else {
            transition.setIn(mainMenu);
            ui.setScreen(transition);
        }
        if (noveltiesController.displayNovelties()) {
            nativeDialogManager.showNovelties(noveltiesController.getLastNovelty());
        }
    }


    @Override
    public void dispose() {
        // Destroy screen's assets.
        ui.setScreen((Screen) null);
        // The screen is cleared before the ui is disposed. assetManager is set only by
        // onAssetLoadingFinish, so it is null when the app closes during loading.
        ui.dispose();
        UiCommon.dispose();
        if (assetManager != null) assetManager.dispose();
    }


    @Override
    public void render() {
        float delta = Gdx.graphics.getDeltaTime();
        ui.act(delta);
        ui.render();
    }


    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }


    @Override
    public void resume() {
    }


    // **********************************************************
    // Implements methods for LogService
    // **********************************************************

    /**
     * Log SystemException
     *
     * @param e exception to logFrame
     */
    @Override
    public void logException(RenvedorException e) {
        Gdx.app.error("Jarnicoton", "SystemException", e);
    }

    // **********************************************************
    // Implements methods for AssetService
    // **********************************************************

    /**
     * Get the asset is the memory
     *
     * @param assetName Path of the asset
     * @param classType type of the asset
     * @param <T>       Type du cast
     * @return the loaded asset
     */
    @Override
    public <T> T get(String assetName, Class<T> classType) {
        return assetManager.get(assetName, classType);
    }


    /**
     * Called once the asset manager has loaded everything. The dictionary files read here must
     * have been queued and loaded, because AssetManager.get throws for assets that are not loaded.
     */
    public void onAssetLoadingFinish(AssetManager manager) throws RenvedorException {
        this.assetManager = manager;
        UiCommon.initialize(manager);
        // A purchased new dictionary selects the ods9 anagram and definition files. Otherwise the
        // ods8 files are used. Both branches replace definitionService.
        boolean hasNewDict = dictionaryVersionService.hasDictionaryBeenPurchased();
        if (hasNewDict) {
            Dictionaries dictionaries = manager.get(AssetNames.DICTIONARIES_ODS_NEW, Dictionaries.class);
            AnagramSolver.registerDictionnaries(dictionaries);
            definitionService = manager.get(AssetNames.DEFINITIONS_DICTIONARY_NEW, DefinitionsDictionary.class);
        } else {
            Dictionaries dictionaries = manager.get(AssetNames.DICTIONARIES, Dictionaries.class);
            AnagramSolver.registerDictionnaries(dictionaries);
            definitionService = manager.get(AssetNames.DEFINITIONS_DICTIONARY, DefinitionsDictionary.class);
        }
        // Must run after assetManager is assigned, because SoundPlayer is built from it.
        initializeMusicAndSound();
        // Main menu transition object
        mainMenuTransition = new SlideTransition(this, false);
        // The main menu is created only after the dictionaries and UiCommon are ready.
        mainMenu = new MainMenuScreen(this);
    }


    public void initializeBackground() {
        try {
            ui.initializeBackground(assetManager);
        } catch (RenvedorException e) {
            logException(e);
        }
    }

    /**
     * Initialize music and sound player.
     *
     * @throws RenvedorException exception for music
     */
    private void initializeMusicAndSound() throws RenvedorException {
        soundPlayer = new SoundPlayer(assetManager);
    }

}
