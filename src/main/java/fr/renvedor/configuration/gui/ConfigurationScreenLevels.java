/*
 * Level picker showing ten numbered level images in two rows of five, on a Configuration that is
 * cast to ConfigurationHvsAI throughout. onEnter locks levels according to the player's points
 * when the game is rated. A click records the index of an unlocked image, and fillModel writes
 * that index plus one as the level. While the model's hint flag is set, a help layer shows a level
 * hint group on entry, and closing it clears the flag.
 */
package fr.renvedor.configuration.gui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.common.gui.IconBuilder;
import fr.renvedor.common.gui.Screen;
import fr.renvedor.common.gui.UiCommon;
import fr.renvedor.configuration.model.Configuration;
import fr.renvedor.configuration.model.ConfigurationHvsAI;
import fr.renvedor.exception.RenvedorException;
import fr.renvedor.help.gui.HelpLayer;
import fr.renvedor.help.model.HelpConfigurator;
import fr.renvedor.help.model.HelpGroup;

public class ConfigurationScreenLevels extends ConfigurationScreen
{
    /**
     * Index 0 to 9 of the last unlocked image clicked; it stays 0, meaning level 1, until a click
     * on an unlocked image changes it.
     */
    private int currentClickedButton;
    private Label title;
    private LevelImage[] levelButtons;
    private IconBuilder iconBuilder;

    public ConfigurationScreenLevels(Screen parent, Configuration conf) throws RenvedorException
    {
        super(parent, null, null, false, true);
        // initializeModel is empty here, so the model is the instance passed in by the caller.
        model = conf;

    }

    @Override
    protected int addWidgetsInTable() throws RenvedorException {
        table.add();
        table.add();

        // After two empty spacer cells, the title spans six columns above the two button rows.
        table.add(title).colspan(6).center().spaceBottom(90);
        table.row();

        table.add();
        table.add();

        for(int col = 0; col < 5; ++col)
        {
            table.add(levelButtons[col]).left().spaceRight(30).spaceBottom(90);
        }

        table.row();
        table.add();
        table.add();

        for(int col = 5; col < 10; ++col)
        {
            table.add(levelButtons[col]).left().spaceRight(30).spaceBottom(90);
        }

        return 7;
    }

    /**
     * Requires a ConfigurationHvsAI model; a stored index of 4 becomes level 5.
     */
    @Override
    protected void fillModel() throws RenvedorException
    {
        ((ConfigurationHvsAI)model).setLevel(currentClickedButton + 1);
    }

    protected void executePlay() throws RenvedorException { }

    @Override
    protected void initializeModel() { }

    @Override
    protected void initializeWidgets() throws RenvedorException
    {
        levelButtons = new LevelImage[10];
        iconBuilder = new IconBuilder(textureAtlas, null);

        title = new Label("Niveau de jeu :   ", UiCommon.getLabelStyleBlackForMenu());

        levelButtons[0] = new LevelImage(iconBuilder, textureAtlas, AssetNames.ICON_NUM1);
        levelButtons[1] = new LevelImage(iconBuilder, textureAtlas, AssetNames.ICON_NUM2);
        levelButtons[2] = new LevelImage(iconBuilder, textureAtlas, AssetNames.ICON_NUM3);
        levelButtons[3] = new LevelImage(iconBuilder, textureAtlas, AssetNames.ICON_NUM4);
        levelButtons[4] = new LevelImage(iconBuilder, textureAtlas, AssetNames.ICON_NUM5);
        levelButtons[5] = new LevelImage(iconBuilder, textureAtlas, AssetNames.ICON_NUM6);
        levelButtons[6] = new LevelImage(iconBuilder, textureAtlas, AssetNames.ICON_NUM7);
        levelButtons[7] = new LevelImage(iconBuilder, textureAtlas, AssetNames.ICON_NUM8);
        levelButtons[8] = new LevelImage(iconBuilder, textureAtlas, AssetNames.ICON_NUM9);
        levelButtons[9] = new LevelImage(iconBuilder, textureAtlas, AssetNames.ICON_NUM10);

        for(int i = 0; i < 10; ++i)
        {
            levelButtons[i].addListener(new ClickListener(){

                @Override
                public void clicked(InputEvent event, float x, float y)
                {
                    // Finds which image was clicked; a click on a locked image leaves
                    // currentClickedButton unchanged.
                    for (int i = 0; i < 10; i++)
                    {
                        if (levelButtons[i] == event.getListenerActor() && levelButtons[i].isUnlocked())
                        {
                            currentClickedButton = i;
                        }
                    }
                }
            });

            // Added after the selection listener, so it runs once currentClickedButton has already
            // been updated.
            levelButtons[i].addListener(clickOnPreviousListener);
        }

        helpLayer.addCloseListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor)
            {
                // Acts only while the hint flag is set: it clears the flag and resets the layer to
                // groups 1 and 2, so the level hint group from onEnter is shown just once.
                if(((ConfigurationHvsAI)model).isDisplayHelpHintLevel())
                {
                    ((ConfigurationHvsAI) model).setDisplayHelpHintLevel(false);
                    helpLayer.setDisplayGroup(HelpGroup.GROUP_1);
                    helpLayer.addDisplayGroup(HelpGroup.GROUP_2);
                }
            }
        });
    }

    @Override
    protected HelpLayer getHelpLayer() {
        return new HelpLayer(this, HelpConfigurator.getHelpForConfigurationLevel());
    }

    @Override
    public void onEnter()
    {
        int nbLevels;
        if(model.isCompetitionMode())
        {
            nbLevels = ((ConfigurationHvsAI)model).getCompetitionPoints();
        }
        else
        {
            nbLevels = ((ConfigurationHvsAI)model).getStandardPoints();
        }

        // Turns points into an unlock count: 1350 gives (1350 - 1000) / 100 = 3, so images above
        // index 4 get a padlock and levels 1 to 5 stay open. Integer division truncates toward
        // zero, so 950 gives 0 (levels 1 and 2 open), and 900 gives -1 (only level 1 open).
        nbLevels -= 1000;
        nbLevels /= 100;

        for (int i = 0; i < 10; i++)
        {
            // Unrated games never show padlocks, so every level can be picked.
            levelButtons[i].setPadlockVisible(((ConfigurationHvsAI)model).isRatedGame() && i > (nbLevels + 1));
        }

        if(((ConfigurationHvsAI)model).isDisplayHelpHintLevel())
        {
            helpLayer.setDisplayGroup(HelpGroup.GROUP_2);
            displayHelp(true);
        }
    }
}
