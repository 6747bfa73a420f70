/*
 * Builds and shows the end-of-game dialog. The constructor creates three buttons in a fixed order
 * (play again, solutions, main menu) and wires the solutions button itself; callers add listeners
 * to the other two. show computes the rating change for a rated ConfigurationHvsAI game and saves
 * that configuration. It then fills the game-over dialog and has the dialog builder build it
 * around the button list. The solutions button opens the stats view when history is allowed, and
 * the limitation dialog otherwise.
 */
package fr.renvedor.game.gui.interactive;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

import fr.renvedor.Renvedor;
import fr.renvedor.common.gui.ButtonBuilder;
import fr.renvedor.common.gui.DialogBuilder;
import fr.renvedor.common.gui.IconBuilder;
import fr.renvedor.common.model.LocalConfigurationSaver;
import fr.renvedor.configuration.controller.ComputeRatedGame;
import fr.renvedor.configuration.model.Configuration;
import fr.renvedor.configuration.model.ConfigurationHvsAI;
import fr.renvedor.exception.RenvedorException;
import fr.renvedor.game.gui.ControlableGameContext;
import fr.renvedor.game.gui.GameOverDialog;
import fr.renvedor.game.gui.GameScreen;
import fr.renvedor.game.model.PlayerInformations;
import fr.renvedor.purchase.PurchaseWithoutDisplayScreenListenerAndLoadDictionary;
import fr.renvedor.services.permission.PermissionService;
import fr.renvedor.services.permission.PurchaseListener;

public class GameOverNotification
{
   private ImageTextButton backToMainMenuButton;
   private ImageTextButton playAgainButton;
   private ImageTextButton statsButton;
   private final Array<Button> buttonListForGameOver = new Array<Button>();
   private final DialogBuilder dialogBuilder;
   private final ButtonBuilder buttonBuilder;
   /**
    * Stays null unless the configuration is a ConfigurationHvsAI. show reads null as "no rating to
    * compute or save".
    */
   private ConfigurationHvsAI configurationForSoloGame;
   final PermissionService permissionsService;
   final PurchaseListener purchaseListener;
   private final GameOverDialog goDialog;
   private final ComputeRatedGame computeRatedGame;

   /**
    * Constructeur
    * @throws RenvedorException
    */
   public GameOverNotification(GameScreen parent, ButtonBuilder buttonBuilder, IconBuilder iconBuilder, TextureAtlas atlas, ControlableGameContext parentGameContext,
      Configuration configuration) throws RenvedorException
   {
      dialogBuilder = new DialogBuilder(atlas, parentGameContext, parent);
      this.buttonBuilder = buttonBuilder;
      if (configuration instanceof ConfigurationHvsAI)
      {
         configurationForSoloGame = (ConfigurationHvsAI) configuration;
      }
      else
      {
         configurationForSoloGame = null;
      }
      // The service is fetched by index and cast, so construction throws ClassCastException if
      // that entry is not a PermissionService.
      permissionsService = (PermissionService) parent.getServiceProvider().getService(3);
      purchaseListener = new PurchaseWithoutDisplayScreenListenerAndLoadDictionary(parent.getServiceProvider());
      goDialog = new GameOverDialog(atlas, parentGameContext, iconBuilder);
      computeRatedGame = new ComputeRatedGame();
      // This must run after buttonBuilder is assigned above, because every button is built through
      // it.
      initializeButtons();
   }

   /**
    * Affichage de la popup en fin de partie
    */
   public void show(NotificationPanel notificationPanel, String playerName1, String playerName2, String winnerName, IntMap<PlayerInformations> playerInformations,
      LocalConfigurationSaver dataSaver)
   {
      // The value stays 0 for unrated games and for other configuration types, and the dialog
      // receives that 0.
      int ratedGameVariation = 0;
      if (configurationForSoloGame != null && configurationForSoloGame.isRatedGame())
      {
         ratedGameVariation = computeRatedGame.compute(configurationForSoloGame, playerInformations);
         // Saved before the dialog is built, so a RenvedorException below does not prevent the save.
         configurationForSoloGame.save(dataSaver);
      }
      try
      {
         // On remplace le dialog standard par celui de fin de partie
         dialogBuilder.replaceStandardDialog(goDialog);
         goDialog.setInformations(playerName1, playerName2, winnerName, playerInformations, configurationForSoloGame, ratedGameVariation);
         // The builder receives the list itself, so the buttons appear in the order they were
         // added.
         dialogBuilder.buildDialog(600, 360, "", buttonListForGameOver);

         // On retire le listener de fermeture du dialogBuilder sur le bouton des solutions
         buttonListForGameOver.get(1).removeListener(dialogBuilder.getButtonListener());
      }
      catch (RenvedorException e)
      {
         // Failures are printed, not rethrown, so the caller of show never sees them.
         e.printStackTrace();
      }
   }

   public void addPlayAgainListener(ChangeListener playAgainButtonListener)
   {
      playAgainButton.addListener(playAgainButtonListener);
   }

   /**
    * @param newChangeListener nouveau listener à ajouter
    */
   public void addBackToMainMenuListener(ChangeListener newChangeListener)
   {
      // Listeners added here run alongside the closing listener the dialog builder attaches when
      // it builds the dialog.
      backToMainMenuButton.addListener(newChangeListener);
   }

   /**
    * Construction des boutons
    */
   private void initializeButtons()
   {
      playAgainButton = buttonBuilder.buildButton("Rejouer");
      // Order matters: show removes the closing listener from the entry at index 1. That entry
      // must remain the solutions button so the dialog stays open while the stats are viewed.
      buttonListForGameOver.add(playAgainButton);

      statsButton = buttonBuilder.buildButton("Solutions");
      buttonListForGameOver.add(statsButton);

      backToMainMenuButton = buttonBuilder.buildButton("Menu principal");
      buttonListForGameOver.add(backToMainMenuButton);

      // Listener pour le bouton historique : affichage popup d'upgrade si non entitlé, sinon affichage de l'historique
      statsButton.addListener(new ChangeListener()
      {
         @Override
         public void changed(ChangeListener.ChangeEvent event, Actor actor)
         {
            // Permission is read on each click, so a purchase made after the game ends takes
            // effect on the next click.
            if (permissionsService.isHistoricAllowed())
            {
               // The JSON is taken from goDialog at click time, after show has passed it the
               // game's informations.
               Renvedor.nativeDialogManager.showStats(goDialog.getGameHistoricToJsonProvider().getJsonData());
            }
            else
            {
               Renvedor.nativeDialogManager.showLimitationOnHistoric(purchaseListener);
            }
         }
      });

   }

}
