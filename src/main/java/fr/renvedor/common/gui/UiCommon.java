/*
 * Holds the fonts, label styles and button nine-patches shared by every screen as static fields.
 * initialize() fills them from the main texture atlas, which must already be loaded in the
 * AssetManager; until then every getter returns null. The label styles are single shared
 * instances, while the button, checkbox, slider, text field and window methods build a new style
 * on each call around the shared fonts and drawables. dispose() frees the three fonts.
 */
package fr.renvedor.common.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

/**
 * Fonts and widget styles shared by every screen, built once the atlas is loaded.
 */
public final class UiCommon {

    private static BitmapFont defaultFont;
    private static BitmapFont bigFont;
    private static BitmapFont middleFont;

    private static Label.LabelStyle labelStyleBlack;
    private static Label.LabelStyle labelStyleBlackForMenu;
    private static Label.LabelStyle labelStyleWhite;
    private static Label.LabelStyle labelStyleRed;
    private static Label.LabelStyle labelStyleGreen;

    private static Drawable buttonUp;
    private static Drawable buttonChecked;

    private UiCommon() {
    }

    public static void initialize(AssetManager manager) {
        TextureAtlas atlas = manager.get(AssetNames.MAIN_TEXTURE_ATLAS, TextureAtlas.class);
        // The default and middle fonts load the same file and atlas region as two separate
        // objects, because setScale changes the font's own data and must not resize the default
        // font.
        defaultFont = new BitmapFont(Gdx.files.internal(AssetNames.ARIAL_FONT_FILE), atlas.findRegion(AssetNames.ARIAL_FONT_TEXTURE), false);
        middleFont = new BitmapFont(Gdx.files.internal(AssetNames.ARIAL_FONT_FILE), atlas.findRegion(AssetNames.ARIAL_FONT_TEXTURE), false);
        middleFont.getData().setScale(1.2f);
        // The big font uses the menu font file and is drawn 1.6 times larger, so a menu label is
        // 60% larger than a default one.
        bigFont = new BitmapFont(Gdx.files.internal(AssetNames.MAIN_MENU_FONT_FILE), atlas.findRegion(AssetNames.MAIN_MENU_FONT_TEXTURE), false);
        bigFont.getData().setScale(1.6f);

        labelStyleBlack = new Label.LabelStyle(defaultFont, Color.BLACK);
        // Only this label style uses the big font; the others share the unscaled default font.
        labelStyleBlackForMenu = new Label.LabelStyle(bigFont, Color.BLACK);
        labelStyleWhite = new Label.LabelStyle(defaultFont, Color.WHITE);
        labelStyleRed = new Label.LabelStyle(defaultFont, Color.RED);
        // Opaque green at half intensity (red 0, green 0.5, blue 0, alpha 1).
        labelStyleGreen = new Label.LabelStyle(defaultFont, new Color(0, 0.5f, 0, 1));

        // Each nine-patch keeps a 5-pixel border on all four sides unstretched and stretches only
        // the centre to fit the button.
        buttonUp = new NinePatchDrawable(new NinePatch(atlas.findRegion(AssetNames.NINEPATCH_BUTTON), 5, 5, 5, 5));
        buttonChecked = new NinePatchDrawable(new NinePatch(atlas.findRegion(AssetNames.NINEPATCH_BUTTON_CHECKED), 5, 5, 5, 5));
    }

    public static void dispose() {
        // Only defaultFont is checked because initialize() creates all three fonts together;
        // calling dispose() before initialize() does nothing.
        if (defaultFont != null) {
            defaultFont.dispose();
            middleFont.dispose();
            bigFont.dispose();
        }
    }

    public static BitmapFont getDefaultBitmapFont() {
        return defaultFont;
    }

    public static BitmapFont getBigBitmapFont() {
        return bigFont;
    }

    public static BitmapFont getMiddleFont() {
        return middleFont;
    }

    public static Label.LabelStyle getLabelStyleBlack() {
        return labelStyleBlack;
    }

    public static Label.LabelStyle getLabelStyleBlackForMenu() {
        return labelStyleBlackForMenu;
    }

    public static Label.LabelStyle getLabelStyleWhite() {
        return labelStyleWhite;
    }

    public static Label.LabelStyle getLabelStyleRed() {
        return labelStyleRed;
    }

    public static Label.LabelStyle getLabelStyleGreen() {
        return labelStyleGreen;
    }

    public static ImageTextButton.ImageTextButtonStyle getDefaultButtonStyle() {
        // The constructor order is up, down, checked, font: the checked patch is shown while the
        // button is pressed, and no separate checked look is set.
        ImageTextButton.ImageTextButtonStyle style = new ImageTextButton.ImageTextButtonStyle(buttonUp, buttonChecked, null, defaultFont);
        style.fontColor = Color.BLACK;
        return style;
    }

    /**
     * @param checkable  the button shows its checked state (the option buttons act as radio choices)
     * @param shortLabel the label is short (a duration), drawn with the middle font
     */
    public static TextButton.TextButtonStyle getButtonStyleForOptions(boolean checkable, boolean shortLabel) {
        // The checked patch always serves as the pressed look, and as the checked look only when
        // checkable is true. For example, (true, true) gives the middle font with a checked
        // background, and (false, false) gives the default font with no checked background.
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle(buttonUp, buttonChecked, checkable ? buttonChecked : null, shortLabel ? middleFont : defaultFont);
        style.fontColor = Color.BLACK;
        style.checkedFontColor = Color.WHITE;
        return style;
    }

    public static CheckBox.CheckBoxStyle getDefaultCheckboxStyle(Drawable checked, Drawable unchecked) {
        // The CheckBoxStyle constructor takes the off image first, so the unchecked drawable is
        // passed before the checked one.
        return new CheckBox.CheckBoxStyle(unchecked, checked, defaultFont, Color.BLACK);
    }

    public static Slider.SliderStyle getDefaultSliderStyle(Drawable knob, Drawable knobBefore, Drawable knobAfter, Drawable background) {
        // SliderStyle takes the background first and then the knob; the fills drawn before and
        // after the knob are set afterwards.
        Slider.SliderStyle style = new Slider.SliderStyle(background, knob);
        style.knobBefore = knobBefore;
        style.knobAfter = knobAfter;
        return style;
    }

    public static TextField.TextFieldStyle getDefaultTextFieldStyle(Drawable cursor, Drawable selection, Drawable background) {
        // The text field uses the unscaled default font in black.
        return new TextField.TextFieldStyle(defaultFont, Color.BLACK, cursor, selection, background);
    }

    public static Window.WindowStyle getModalDialogStyle(NinePatchDrawable background) {
        // The drawable is used as the window background, and the default font is used in black for
        // its title.
        return new Window.WindowStyle(defaultFont, Color.BLACK, background);
    }
}
