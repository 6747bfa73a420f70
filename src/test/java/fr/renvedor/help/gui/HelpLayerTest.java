/*
 * Builds a HelpLayer for the game screen's help with no device behind it. Reflection replaces
 * UiCommon's white label style, no-op proxies fill Gdx.gl, graphics and files, and a hand-made
 * atlas with three named regions is returned by an asset service for every lookup. The overridden
 * getHelpLayer makes the layer the Screen's first child. The test compares the texts of visible
 * label groups with HelpConfigurator's texts for two layouts and groups, then checks that toggling
 * the close button fires the close listener and that the layer hides after the animations run.
 */
package fr.renvedor.help.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.GLOnlyTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.common.gui.Screen;
import fr.renvedor.common.gui.UiCommon;
import fr.renvedor.common.gui.animation.AbstractAnimation;
import fr.renvedor.help.model.HelpConfigurator;
import fr.renvedor.help.model.HelpConfigurator.HelpText;
import fr.renvedor.help.model.HelpGroup;
import fr.renvedor.services.AssetProviderService;

/**
 * Runs on a plain JVM: the atlas holds regions of a texture with no image, the white label style a
 * font without glyphs (a real font needs its page loaded); nothing is drawn.
 */
public class HelpLayerTest {

    @Test
    public void showsTheChosenGroupAndClosesOnTheCloseButton() throws Exception {
        // labelStyleWhite is static, hence the null receiver below; it is set before the Screen is
        // built, so the layer's labels take this glyph-less style.
        Field style = UiCommon.class.getDeclaredField("labelStyleWhite");
        style.setAccessible(true);
        style.set(null, new Label.LabelStyle(new BitmapFont(new BitmapFont.BitmapFontData(), new TextureRegion(), false), Color.WHITE));
        // These must be set before the Texture below is made, because creating a texture goes
        // through Gdx.gl; the proxies' zero and null answers are enough for that.
        Gdx.gl = nothing(GL20.class);
        Gdx.graphics = nothing(Graphics.class);
        Gdx.files = nothing(Files.class);
        // A 64 by 64 RGBA texture with no pixel data behind it.
        Texture texture = new Texture(new GLOnlyTextureData(64, 64, 0, GL20.GL_RGBA, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE));
        final TextureAtlas atlas = new TextureAtlas();
        for (String name : new String[] { AssetNames.PLAIN_TEXTURE, AssetNames.HELP_ARROW, AssetNames.BUTTON_CLOSE_HELP }) {
            // Every region covers the whole texture; only the names differ, and those are the ones
            // the help layer asks the atlas for.
            TextureAtlas.AtlasRegion region = new TextureAtlas.AtlasRegion(texture, 0, 0, 64, 64);
            region.name = name;
            atlas.getRegions().add(region);
        }
        final AssetProviderService assets = new AssetProviderService() {
            @Override
            public <T> T get(String assetName, Class<T> classType) {
                // Every lookup answers the atlas, whatever the asset name; asking for any other
                // class than TextureAtlas would fail on the cast.
                return classType.cast(atlas);
            }
        };
        // The instance is discarded; the help is then read through the static
        // getHelpForGameScreen.
        new HelpConfigurator();
        // The Screen gets its services from this lambda: code 2 gives the asset service, any other
        // code null.
        Screen screen = new Screen(code -> code == 2 ? assets : null) {
            @Override
            protected HelpLayer getHelpLayer() {
                return new HelpLayer(this, HelpConfigurator.getHelpForGameScreen());
            }
        };
        // Relies on the help layer being the Screen's first child.
        HelpLayer layer = (HelpLayer) screen.getChildren().first();

        layer.setDisplayGroup(HelpGroup.GROUP_2);
        assertEquals(texts(0, HelpGroup.GROUP_2), shownTexts(layer));
        // Switches from layout 0, shown first, to layout 1, whose texts for GROUP_3 are then
        // expected.
        layer.loadConfiguration(1);
        layer.setDisplayGroup(HelpGroup.GROUP_3);
        assertEquals(texts(1, HelpGroup.GROUP_3), shownTexts(layer));

        final boolean[] closed = { false };
        layer.addCloseListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                closed[0] = true;
            }
        });
        screen.displayHelp(true);
        // Advances the shared animations by 1.1 seconds in one step, so the layer's opening has
        // run before visibility is checked.
        AbstractAnimation.update(1.1f);
        assertTrue(layer.isVisible());
        // Each Button child is toggled, which fires its ChangeListener; the close button is among
        // them, so the flag turns true.
        for (Actor child : layer.getChildren()) {
            if (child instanceof Button) {
                ((Button) child).toggle();
            }
        }
        assertTrue(closed[0]);
        AbstractAnimation.update(1.1f);
        assertFalse(layer.isVisible());
    }

    /** A stand-in that does nothing (GL, graphics and files are missing on a plain JVM). */
    private static <T> T nothing(Class<T> type) {
        // Every method answers 0 if it returns int, false if it returns boolean, and null
        // otherwise.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
                (proxy, method, args) -> method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null));
    }

    /** The texts of the game screen's help for this layout and group, always-displayed ones included. */
    private static Set<String> texts(int layout, HelpGroup group) {
        Set<String> texts = new HashSet<>();
        for (HelpText text : HelpConfigurator.getHelpForGameScreen()[layout]) {
            // Always-displayed texts belong to every group, so they are expected on every call.
            if (text.group == group || text.group == HelpGroup.ALWAYS_DISPLAYED_GROUP) {
                texts.add(text.text);
            }
        }
        return texts;
    }

    private static Set<String> shownTexts(Group layer) {
        Set<String> texts = new HashSet<>();
        for (Actor item : layer.getChildren()) {
            // Only Labels directly inside visible Group children count; sets make order and
            // duplicates irrelevant to the comparison.
            if (item.isVisible() && item instanceof Group) {
                for (Actor actor : ((Group) item).getChildren()) {
                    if (actor instanceof Label) {
                        texts.add(((Label) actor).getText().toString());
                    }
                }
            }
        }
        return texts;
    }
}
