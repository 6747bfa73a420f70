/*
 * Configuration screen for a game between two human players: it edits the player names directly
 * and opens formula and time sub-screens that share its Configuration model. onEnter switches the
 * saver to the duo profile and reloads the model once. act copies the model's formula and time
 * into two summary buttons every frame. fillModel and executePlay then turn the form into a built
 * game. Navigation to the sub-screens and to the game goes through one reused slide transition.
 */
package fr.renvedor.configuration.gui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import fr.renvedor.Renvedor;
import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.common.gui.MenuButton;
import fr.renvedor.common.gui.MessageLauncher;
import fr.renvedor.common.gui.Screen;
import fr.renvedor.common.gui.TextFieldBuilder;
import fr.renvedor.common.gui.UiCommon;
import fr.renvedor.common.gui.screentransition.AbstractScreenTransition;
import fr.renvedor.common.gui.screentransition.SlideTransition;
import fr.renvedor.common.model.LocalConfigurationSaver;
import fr.renvedor.configuration.model.Configuration;
import fr.renvedor.exception.RenvedorException;
import fr.renvedor.mainmenu.controller.GameBuilder;
import fr.renvedor.services.permission.PermissionService;

public class ConfigurationScreenHvsH extends ConfigurationScreen
{
    private MessageLauncher messageLauncher;
    private TextFieldBuilder tfBuilder;

    private MenuButton formulaButton;
    /**
     * Summary of the chosen formula shown beside formulaButton; its text is set only in act, and
     * it starts empty.
     */
    private TextButton previousFormula;
    private MenuButton timeButton;
    private TextButton previousTime;

    private Label player1Static;
    private TextField player1NameTF;
    private Label player2Static;
    private TextField player2NameTF;

    private ConfigurationScreenFormula confFormula;
    private ConfigurationScreenTime confTime;
    private AbstractScreenTransition transition;

    public ConfigurationScreenHvsH(Screen parent, GameBuilder gameBuilder, LocalConfigurationSaver localConfSaver) throws RenvedorException
    {
        super(parent, gameBuilder, localConfSaver,true, false);
    }

    @Override
    protected void initializeModel()
    {
        model = new Configuration();
    }

    @Override
    protected void initializeWidgets() throws RenvedorException
    {
        // One transition object serves every destination, so setIn must be called right before
        // each setScreen to point it at the right screen.
        transition = new SlideTransition(serviceProvider, true);
        messageLauncher = new MessageLauncher(this, textureAtlas);
        tfBuilder = new TextFieldBuilder(textureAtlas);

        final TextureAtlas.AtlasRegion iconFormula = textureAtlas.findRegion(AssetNames.ICON_F);
        final TextureAtlas.AtlasRegion iconTime = textureAtlas.findRegion(AssetNames.ICON_HOURGLASS);
        formulaButton = new MenuButton(iconFormula, "Formule: ", UiCommon.getLabelStyleBlackForMenu());
        timeButton = new MenuButton(iconTime, "Temps: ", UiCommon.getLabelStyleBlackForMenu());
        player1Static = new Label("Nom du joueur 1:", UiCommon.getLabelStyleBlack());
        player2Static = new Label("Nom du joueur 2:", UiCommon.getLabelStyleBlack());
        player1NameTF = tfBuilder.buildTextField("");
        player2NameTF = tfBuilder.buildTextField("");

        // Borders of 6 on each side around a 160 by 50 middle give a drawable of 172 by 62, so
        // both summary buttons are at least that size whatever text act puts in them.
        final NinePatch ninePatch = new NinePatch(textureAtlas.findRegion(AssetNames.NINEPATCH_BUTTON_CHECKED), 6, 6, 6, 6);
        final TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        ninePatch.setMiddleHeight(50f);
        ninePatch.setMiddleWidth(160f);
        textButtonStyle.font = UiCommon.getDefaultBitmapFont();
        textButtonStyle.fontColor = Color.WHITE;
        // Using the same drawable for up and checked keeps the summary buttons looking the same
        // when clicked; no listener is attached to them.
        textButtonStyle.up = textButtonStyle.checked = new NinePatchDrawable(ninePatch);
        previousFormula = new TextButton("", textButtonStyle);
        previousTime = new TextButton("", textButtonStyle);

        // Both sub-screens get this screen's model instance, so their choices are what act
        // displays and what buildHumanVsHumanGame receives.
        confFormula = new ConfigurationScreenFormula(this, model);
        confTime = new ConfigurationScreenTime(this, model);

        formulaButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                transition.setIn(confFormula);
                screenNavigationService.setScreen(transition);
            }
        });

        timeButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                transition.setIn(confTime);
                screenNavigationService.setScreen(transition);
            }
        });
    }

    @Override
    protected int addWidgetsInTable() throws RenvedorException
    {
        // Each row starts with two empty indent cells, followed by a label or menu button and then
        // its value widget.
        table.add().left().spaceLeft(20);
        table.add().left().spaceLeft(20);
        table.add(player1Static).left().spaceBottom(20);
        table.add(player1NameTF).left().spaceBottom(20);
        table.row();
        table.add().left().spaceLeft(20);
        table.add().left().spaceLeft(20);
        table.add(player2Static).left().spaceBottom(20);
        table.add(player2NameTF).left().spaceBottom(20);
        table.row();
        table.add().left().spaceLeft(20);
        table.add().left().spaceLeft(20);
        table.add(formulaButton).left().spaceBottom(20);
        table.add(previousFormula).left().spaceBottom(20);
        table.row();
        table.add().left().spaceLeft(20);
        table.add().left().spaceLeft(20);
        table.add(timeButton).left().spaceBottom(20);
        table.add(previousTime).left().spaceBottom(20);
        table.row();

        return 3;
    }

    @Override
    protected void fillModel() throws RenvedorException
    {
        // Only the names are copied here; formula and time reach the model through the
        // sub-screens.
        model.setPlayer1Name(player1NameTF.getText());
        model.setPlayer2Name(player2NameTF.getText());
    }

    /**
     * The play is consumed before either branch builds the game, so it is spent even when building
     * then fails.
     */
    @Override
    protected void executePlay() throws RenvedorException
    {
        ((PermissionService)getServiceProvider().getService(3)).consumePlay();

        // With ads, the game is built and shown only from the interstitial callback. A
        // RenvedorException there is only printed, and the screen does not change.
        if(((PermissionService)getServiceProvider().getService(3)).displayAdds())
        {
            Renvedor.nativeDialogManager.
                    showInterstitial(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                transition.setIn(gameBuilder.buildHumanVsHumanGame(model));
                                screenNavigationService.setScreen(transition);
                            } catch (RenvedorException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
        else
        {
            // Without ads, a RenvedorException from the builder propagates to the caller and the
            // screen does not change.
            transition.setIn(gameBuilder.buildHumanVsHumanGame(model));
            screenNavigationService.setScreen(transition);
        }
    }

    @Override
    public void act(float delta)
    {
        // Runs every frame; until onEnter has reloaded the model, the summary buttons keep their
        // previous text.
        if(model.isReloaded())
        {
            if(model.isCompetitionMode())
            {
                previousFormula.setText("Compétition");
            }
            else
            {
                previousFormula.setText("Standard");
            }

            // A null time leaves the last shown time text in place; otherwise the enum constant's
            // toString is shown.
            if(model.getTime() != null)
            {
                previousTime.setText(model.getTime().toString());
            }
        }

        super.act(delta);
    }

    @Override
    public void onEnter()
    {
        // Called before reload so the saver is in duo mode when model.reload reads from it.
        localConfigurationSaver.setDuoConfiguration();

        // The profile is loaded only once per model; on later entries the name fields keep
        // whatever was typed.
        if(!model.isReloaded())
        {
            reloadProfileOK = model.reload(localConfigurationSaver);

            // A failed reload while no preference file exists yet is not reported; the corruption
            // message appears only when the file is already there.
            if(!reloadProfileOK && localConfigurationSaver.isPreferenceFileAlreadyCreated())
            {
                messageLauncher.displayMessage("Fichier de sauvegarde des préférences corrompu: profil remis à zéro.");
            }

            player1NameTF.setText(model.getPlayer1Name());
            player2NameTF.setText(model.getPlayer2Name());
            // Clearing this flag on the shared model means confTime's onEnter will not open its
            // time hint dialog for this configuration.
            model.setDisplayTimeHint(false);
        }

        super.onEnter();
    }
}
