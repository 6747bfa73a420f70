package fr.renvedor.help.gui;

import java.util.EnumSet;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.common.gui.Screen;
import fr.renvedor.common.gui.UiCommon;
import fr.renvedor.help.model.HelpConfigurator.HelpText;
import fr.renvedor.help.model.HelpGroup;
import fr.renvedor.services.AssetProviderService;

/**
 * The help overlay of a screen: a dark veil, the texts of the shown groups with their arrows, and
 * a close button. Built inside Screen's constructor, it uses only its arguments.
 */
public class HelpLayer extends Group {

    private final HelpText[][] help;
    /** The text and arrow of each help text, same indexes as help. */
    private final Group[][] items;
    private final EnumSet<HelpGroup> displayedGroups = EnumSet.of(HelpGroup.ALWAYS_DISPLAYED_GROUP);
    private final ImageButton closeButton;
    private int layout = 0;

    public HelpLayer(final Screen screen, HelpText[][] help) {
        this.help = help;
        setSize(screen.getWidth(), screen.getHeight());
        // Service 2 is the asset provider.
        TextureAtlas atlas = ((AssetProviderService) screen.getServiceProvider().getService(2))
                .get(AssetNames.MAIN_TEXTURE_ATLAS, TextureAtlas.class);

        Image veil = new Image(atlas.findRegion(AssetNames.PLAIN_TEXTURE));
        veil.setSize(getWidth(), getHeight());
        veil.setColor(0, 0, 0, 0.7f);
        addActor(veil);

        items = new Group[help.length][];
        for (int l = 0; l < help.length; l++) {
            items[l] = new Group[help[l].length];
            for (int i = 0; i < help[l].length; i++) {
                Image arrow = new Image(atlas.findRegion(AssetNames.HELP_ARROW));
                arrow.setPosition(help[l][i].arrowX - arrow.getWidth() / 2, help[l][i].arrowY - arrow.getHeight() / 2);
                Label label = new Label(help[l][i].text, UiCommon.getLabelStyleWhite());
                label.setPosition(help[l][i].x, help[l][i].y);
                items[l][i] = new Group();
                items[l][i].addActor(arrow);
                items[l][i].addActor(label);
                addActor(items[l][i]);
            }
        }

        closeButton = new ImageButton(new TextureRegionDrawable(atlas.findRegion(AssetNames.BUTTON_CLOSE_HELP)));
        closeButton.setPosition(getWidth() - closeButton.getWidth() - 10, 10);
        closeButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                screen.displayHelp(false);
            }
        });
        addActor(closeButton);
        refresh();
    }

    /**
     * Shows the texts of this group and of ALWAYS_DISPLAYED_GROUP only.
     */
    public void setDisplayGroup(HelpGroup group) {
        displayedGroups.clear();
        displayedGroups.add(HelpGroup.ALWAYS_DISPLAYED_GROUP);
        addDisplayGroup(group);
    }

    public void addDisplayGroup(HelpGroup group) {
        displayedGroups.add(group);
        refresh();
    }

    /**
     * Switches to the layout of the player who plays (the game screen's help has one per player).
     */
    public void loadConfiguration(int playerIndex) {
        layout = Math.min(playerIndex, help.length - 1);
        refresh();
    }

    /**
     * The listener is called when the close button is touched.
     */
    public void addCloseListener(ChangeListener listener) {
        closeButton.addListener(listener);
    }

    /**
     * The layer is added before the screen's widgets, so it comes to the front when shown.
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            toFront();
        }
    }

    private void refresh() {
        for (int l = 0; l < help.length; l++) {
            for (int i = 0; i < help[l].length; i++) {
                items[l][i].setVisible(l == layout && displayedGroups.contains(help[l][i].group));
            }
        }
    }
}
