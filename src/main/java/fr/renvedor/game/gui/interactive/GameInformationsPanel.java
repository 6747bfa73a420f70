/*
 * Shows the game's settings as labels over a nine-patch frame. The competition mode label is
 * always present. The level and rated/unrated labels are added only when the configuration is a
 * ConfigurationHvsAI. layout spreads whichever labels exist across the group's width through
 * LayoutHelper, so the width must be set before layout is called.
 */
package fr.renvedor.game.gui.interactive;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.common.gui.LayoutHelper;
import fr.renvedor.common.gui.UiCommon;
import fr.renvedor.configuration.model.Configuration;
import fr.renvedor.configuration.model.ConfigurationHvsAI;

public final class GameInformationsPanel extends Group
{
   private final Image frame;
   private final Label competitionModeLabel;
   private final Label levelLabel;
   private final Label ratedGameLabel;

   public GameInformationsPanel(final Configuration configuration, TextureAtlas atlas, float width)
   {
      super();
      // Borders of 3 pixels on every side do not stretch, so the corners keep their size at any
      // frame width.
      frame = new Image(new NinePatchDrawable(new NinePatch(atlas.findRegion(AssetNames.NINEPATCH_NOTIF_ZONE), 3, 3, 3, 3)));
      frame.setSize(width, 35);
      // At 35 high starting from y = -10, the frame reaches 10 below the group origin and 25 above
      // it.
      frame.setPosition(0, -10);

      competitionModeLabel = new Label(configuration.isCompetitionMode() ? "Compétition" : "Standard", UiCommon.getLabelStyleBlack());
      competitionModeLabel.layout();
      addActor(competitionModeLabel);

      if (configuration instanceof ConfigurationHvsAI)
      {
         ConfigurationHvsAI hvsAIConfiguration = (ConfigurationHvsAI) configuration;

         levelLabel = new Label("Niveau " + hvsAIConfiguration.getLevel(), UiCommon.getLabelStyleBlack());
         levelLabel.layout();
         addActor(levelLabel);

         ratedGameLabel = new Label(hvsAIConfiguration.isRatedGame() ? "Cotée" : "Non cotée", UiCommon.getLabelStyleBlack());
         ratedGameLabel.layout();
         addActor(ratedGameLabel);
      }
      else
      {
         // Null here marks any configuration other than ConfigurationHvsAI. layout tests for it
         // and then places the competition label alone.
         levelLabel = null;
         ratedGameLabel = null;
      }

      addActor(frame);
   }

   public void layout()
   {
      // Both labels are created together, so the two null checks always agree.
      if (levelLabel != null && ratedGameLabel != null)
      {
         LayoutHelper.horizontal(getWidth(), competitionModeLabel, levelLabel, ratedGameLabel);
      }
      else
      {
         LayoutHelper.horizontal(getWidth(), competitionModeLabel);
      }
   }
}
