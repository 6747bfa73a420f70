/*
 * Holds string constants that other code hands to file loaders or to a texture atlas lookup; as
 * interface fields they are implicitly public, static and final. Being compile-time constants,
 * their values are copied into each class that reads them, so a changed value only takes effect
 * once those classes are recompiled too.
 */
package fr.renvedor.common.gui;

/**
 * Two kinds of value: paths under data/ that are loaded as files, and bare names of regions inside
 * the atlas at MAIN_TEXTURE_ATLAS. A region name must match the packed region exactly, case and
 * spaces included, or BaseActor.findRegionByName throws RenvedorException. Changing a region name
 * means repacking the atlas under the same name.
 */
public interface AssetNames {

    // / TEXTURE PACKS
    public static final String MAIN_TEXTURE_ATLAS = "data/atlas/main.pack";
    
    // / SPLASH SCREEN
    public static final String SPLASH_SCREEN_TEXTURE = "data/splash/splashscreen.png";

    // / BACKGROUNDS
    public static final String PLAIN_TEXTURE = "plain";
    /**
     * Like PLAIN_TEXTURE above, read by AnimatedBackground through findRegionByName, which throws
     * RenvedorException when the region is absent; the second gradient layer draws a vertically
     * flipped copy of this same region, so one packed region serves both layers.
     */
    public static final String BACKGROUND_TEXTURE = "background";
    public static final String CAREER_BACKGROUND = "careerBackground";
    public static final String CAREER_PROGRESS_BORDER = "careerProgressBorder";
    /**
     * The value differs from the constant name, so when checking the atlas, search for the value
     * and not the constant name; the same holds for several constants below.
     */
    public static final String END_GAME_BACKGROUND = "endGame";
    public static final String GAMEBOARD_TEXTURE = "gameboard";

    /**
     * Grouped with the backgrounds, but nothing here ties it to them; grouping in this interface
     * has no effect on lookups.
     */
    public static final String STATUS_BAR_TEXTURE = "topBar";

    // / MISC
    public static final String WHITE_SQUARE = "whiteSquare";
    public static final String GREEN_SQUARE = "greenSquare";
    /**
     * Two separate regions; nothing here picks between them, so the choice rests with the calling
     * code.
     */
    public static final String MESSAGE_BACK1 = "messageBackground1";
    public static final String MESSAGE_BACK2 = "messageBackground2";

    // / BUTTON ICONS
    public static final String ICON_HOME = "128621-simple-red-square-icon-business-home5";
    /**
     * A mistyped icon value compiles without complaint and only shows up at run time, when the
     * lookup finds no region.
     */
    public static final String ICON_CONTEST = "128463-simple-red-square-icon-arrows-hand-clear-pointer-up";
    public static final String ICON_CONTEST_RENVEDOR = "contestAndRenvedorButton";
    public static final String ICON_GO_PLAY = "128431-simple-red-square-icon-arrows-arrow3-right-solid-circle";
    public static final String ICON_PREVIOUS = "128406-simple-red-square-icon-arrows-arrow-solid-left";
    public static final String ICON_REJECT = "128445-simple-red-square-icon-arrows-arrows1-track-back";
    public static final String ICON_DOUBLE_ARROW = "doubleArrow";
    public static final String ICON_OK = "128247-simple-red-square-icon-alphanumeric-word-ok1-sc49";
    public static final String ICON_OK_LITTLE = "129859-simple-red-square-icon-symbols-shapes-check-mark5-pslittle";
    public static final String ICON_KO = "128127-simple-red-square-icon-alphanumeric-crossing";
    /**
     * Differs from ICON_KO only by the trailing word, so the two are distinct regions and must
     * both be present in the atlas.
     */
    public static final String ICON_KO_LITTLE = "128127-simple-red-square-icon-alphanumeric-crossinglittle";
    public static final String ICON_RENVEDOR = "128728-simple-red-square-icon-business-tool-sword-sc48";
    public static final String ICON_DEFINITIONS = "bookOption";
    public static final String ICON_DEMO = "128553-simple-red-square-icon-business-computer-server2";
    public static final String ICON_SOLO = "129382-simple-red-square-icon-people-things-people-child";
    public static final String ICON_DUO = "129385-simple-red-square-icon-people-things-people-couple-sc44";
    public static final String ICON_MUSIC = "129134-simple-red-square-icon-media-music-cleft";
    public static final String ICON_SOUND = "129112-simple-red-square-icon-media-a-media292-speaker-volume-right";
    public static final String ICON_ENGINE = "128727-simple-red-square-icon-business-tool-sprocket2";
    public static final String ICON_LEVEL = "129507-simple-red-square-icon-signs-thermometer";
    public static final String ICON_OPTIONS = "128735-simple-red-square-icon-business-tool-wrench7";
    public static final String ICON_LIGHT = "128642-simple-red-square-icon-business-light-bulb2-sc52";
    public static final String ICON_PICK = "129932-simple-red-square-icon-symbols-shapes-square-download";
    public static final String ICON_RULES = "128572-simple-red-square-icon-business-document3";
    public static final String ICON_HOURGLASS = "128626-simple-red-square-icon-business-hourglass";
    public static final String ICON_HISTORIC = "128662-simple-red-square-icon-business-notepad";
    public static final String ICON_ABOUT = "128140-simple-red-square-icon-alphanumeric-information3-sc49";
    public static final String ICON_HELP = "128240-simple-red-square-icon-alphanumeric-question-mark1-ps";
    public static final String ICON_QUIT = "129886-simple-red-square-icon-symbols-shapes-power-button";
    public static final String ICON_NUM1 = "128210-simple-red-square-icon-alphanumeric-n1-solid";
    public static final String ICON_NUM2 = "128212-simple-red-square-icon-alphanumeric-n2-solid";
    public static final String ICON_NUM3 = "128213-simple-red-square-icon-alphanumeric-n3-solid";
    public static final String ICON_NUM4 = "128214-simple-red-square-icon-alphanumeric-n4-solid";
    public static final String ICON_NUM5 = "128215-simple-red-square-icon-alphanumeric-n5-solid";
    public static final String ICON_NUM6 = "128216-simple-red-square-icon-alphanumeric-n6-solid";
    public static final String ICON_NUM7 = "128217-simple-red-square-icon-alphanumeric-n7-solid";
    public static final String ICON_NUM8 = "128218-simple-red-square-icon-alphanumeric-n8-solid";
    public static final String ICON_NUM9 = "128219-simple-red-square-icon-alphanumeric-n9-solid";
    /**
     * There is one constant per number from one to ten; nothing in this interface derives a region
     * name from a number.
     */
    public static final String ICON_NUM10 = "128211-simple-red-square-icon-alphanumeric-n10-solid";
    public static final String ICON_F = "128154-simple-red-square-icon-alphanumeric-letter-ff";

    // / COLOUR LABELS
    public static final String RED_LINE = "redLine35px";
    /**
     * The two line regions differ only in their colour prefix; each is looked up on its own.
     */
    public static final String BLUE_LINE = "blueLine35px";

    // / BUTTONS
    public static final String NINEPATCH_DIALOG = "ninePatchDialog";
    public static final String NINEPATCH_BUTTON = "ninePatchTextButton";
    public static final String NINEPATCH_BUTTON_CHECKED = "ninePatchTextButtonChecked";
    public static final String NINEPATCH_NOTIF_ZONE = "notifZoneNinepatch";
    public static final String NINEPATCH_NOTIF_ZONE_WHITE = "notifZoneNinepatchWhite";
    /**
     * Unlike most names here these start with a capital letter, and the lookup compares whole
     * strings, so that case has to be kept.
     */
    public static final String BUTTON_CLOSE_HELP = "CloseHelp";
    public static final String HELP_ARROW = "HelpArrow";

    // / SLIDER
    public static final String SLIDER_KNOB = "SliderKnob";
    /**
     * The slider names are capitalised in the same way and must keep that case.
     */
    public static final String SLIDER_KNOB_BEFORE = "SliderKnobBefore";
    public static final String SLIDER_KNOB_AFTER = "SliderKnobAfter";
    public static final String SLIDER_BACKGROUND = "SliderBackground";
    public static final String SLIDER_BACKGROUND_SHADOW = "SliderBackgroundShadow";

    // / PROGRESS BAR
    public static final String PROGRESSBAR_OUTTER = "progress-bar-outter";
    public static final String PROGRESSBAR_INNER = "progress-bar-inner";

    // / CHECKBOXES
    public static final String CHECKBOX_CHECKED = "checkboxChecked";
    /**
     * Both are read by CheckboxBuilder, whose constructor throws RenvedorException if either of
     * them is missing from the atlas.
     */
    public static final String CHECKBOX_UNCHECKED = "checkboxNotChecked";

    // / TEXT FIELDS, LETTERS, LOGOS AND FONTS
    public static final String ACCROCHE_COMMERCIALE = "accroche commercialle";
    public static final String BUY_ODS = "accroche_new_ods";
    public static final String TF_BACKGROUND = "TextFieldBackground";
    public static final String TF_CURSOR = "TextFieldCursor";
    public static final String TF_SELECTION = "TextFieldSelection";
    public static final String LUDISSIMOTS = "Ludissimots";

    /**
     * Each font appears as a pair: a region name and a .fnt file path under data/font/ sharing the
     * same base name, as with letterFont here and the pairs below.
     */
    public static final String LETTER_FONT_TEXTURE = "letterFont";
    public static final String LETTER_FONT_FILE = "data/font/letterFont.fnt";
    public static final String LETTER_BACKGROUND_TEXTURE = "letter";
    public static final String MAIN_MENU_LOGO = "henri4";
    public static final String LOGO = "logo";
    public static final String GRADUATION = "graduation-icon-design-e1331474907356";
    public static final String STATUS_LEVEL = "level";

    public static final String STATUS_BAR_FONT_TEXTURE = "arial-18-white";
    public static final String STATUS_BAR_FONT_FILE = "data/font/arial-18-white.fnt";

    public static final String MAIN_MENU_FONT_TEXTURE = "Odstemplik-50";
    public static final String MAIN_MENU_FONT_FILE = "data/font/Odstemplik-50.fnt";

    public static final String ARIAL_FONT_TEXTURE = "ArialBlack";
    public static final String ARIAL_FONT_FILE = "data/font/ArialBlack.fnt";

    // / GAME
    public static final String DROP_TARGET_TEXTURE = "drop-target";
    public static final String SELECTED_FOR_REJECT_TEXTURE = "reject-selected";
    public static final String IMAGE_CHANGE_PLAYER = "changePlayer";
    public static final String PADLOCK = "padlock";
    public static final String MISSED_WORD_NUMBER = "red-ball-icon-app";
    public static final String VIBRATE = "vibrate";

    // / DICTIONARIES
    public static final String DEFINITION_ICON = "1455589172_BeOS_Help_book";
    /**
     * Two definition files and two dictionary files sit side by side, the _NEW ones beside the
     * others; which one gets loaded is decided by calling code, not here.
     */
    public static final String DEFINITIONS_DICTIONARY_NEW = "data/JA-Dico-Defs-ods9.csv";
    public static final String DEFINITIONS_DICTIONARY = "data/JA-Dico-Defs-ods8.csv";
    public static final String DICTIONARIES = "data/renvedor-ods8.imy";
    public static final String DICTIONARIES_ODS_NEW = "data/renvedor-ods9.imy";

    // / SOUND
    public static final String SOUND_DIRECTORY = "data/sounds/";
    /**
     * Every SOUND_ path starts with SOUND_DIRECTORY and ends in the SOUND_EXTENSION_MP3 extension,
     * but each is written out in full rather than built from those two constants, so moving the
     * folder means editing each line.
     */
    public static final String SOUND_ALARM = "data/sounds/Hi_Pitch-userC-8522_hifi.mp3";
    public static final String SOUND_APPLAUSE = "data/sounds/applause.mp3";
    public static final String SOUND_LETTER_CLICK = "data/sounds/Scrape_S-userA-7977_hifi.mp3";
    public static final String SOUND_LETTER_DROP = "data/sounds/Fat_n_So-userC-8519_hifi.mp3";
    public static final String SOUND_POPUP = "data/sounds/Reminder-public_d-291_hifi.mp3";
    public static final String SOUND_WORD_VALID = "data/sounds/ptwiiing-userD-8805_hifi.mp3";
    public static final String SOUND_CLICK = "data/sounds/Click_So-userA-7970_hifi.mp3";
    public static final String SOUND_NEW_TURN = "data/sounds/sample-userE-8606_hifi.mp3";
    public static final String SOUND_DING = "data/sounds/Beep001-userG-8827_hifi.mp3";
    public static final String SOUND_MESSAGE = "data/sounds/Beep_tim-userB-8588_hifi.mp3";
    public static final String SOUND_RENVEDOR = "data/sounds/Gong-Public_d-72_hifi.mp3";
    public static final String SOUND_CONTEST = "data/sounds/woob-Public_D-151_hifi.mp3";
    /**
     * Stored without a leading dot, so code joining it to a base name must add the dot itself.
     */
    public static final String SOUND_EXTENSION_MP3 = "mp3";
    public static final String SOUND_SEATBELT = "data/sounds/91926__userF__ding.mp3";

    // / MUSIC
	public static final String BACKGROUND_MUSIC1 = "data/music/01 - Fantastic Land - History of fantastic land.mp3";
	/**
	 * Music paths contain spaces, dashes and parentheses and are used as written, so they must
	 * match the file names under data/music character for character.
	 */
	public static final String BACKGROUND_MUSIC2 = "data/music/02 - Ambiance 1 - Medieval_song.mp3";
	public static final String BACKGROUND_MUSIC3 = "data/music/03 - Intimes - Chateau de la Renaissance (Baroque).mp3";

    /**
     * These closing entries carry no data/ prefix and are therefore region names, even though they
     * follow the music paths.
     */
    public static final String WARNING = "warning";
    public static final String WAITING = "waiting";
	public static final String UNKNOWN_PROFILE = "unknownProfile";
	public static final String COMPUTER_PROFILE = "computer";
    public static final String ICON_YOUTUBE = "Youtube";

}
