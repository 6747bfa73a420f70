/*
 * Decides what the definition widget shows. Definitions count as enabled only when the permission
 * service allows them and the global settings show them. The constructor checks this once to show
 * the disabled notice. Each identifier passed in later is fetched from the service and shown, or
 * replaced by the invalid-word message when no definition is found.
 */
package fr.renvedor.game.gui.definitions;

import com.badlogic.gdx.Gdx;

import fr.renvedor.common.model.GlobalSettings;
import fr.renvedor.definitions.DefinitionsService;
import fr.renvedor.services.permission.PermissionService;

public class DefinitionWidgetControler
{
   private final DefinitionsService definitionsService;
   private final DefinitionWidget widget;
   private final PermissionService permission;
   private final GlobalSettings globalSettings;

   public DefinitionWidgetControler(DefinitionsService definitionsService, DefinitionWidget widget, PermissionService permission, GlobalSettings globalSettings)
   {
      this.definitionsService = definitionsService;
      this.widget = widget;
      this.permission = permission;
      this.globalSettings = globalSettings;
      if (!permission.areDefinitionsAllowed() || !globalSettings.areDefinitionsShown())
      {
         widget.showDefinitionNotActivated();
      }
   }

   public void takeDefintitionIntoAccount(int definitionId)
   {
      // Both conditions are read again on every call, so the next call sees a later change of
      // permission or setting. While definitions are disabled, the call does nothing.
      if (permission.areDefinitionsAllowed() && globalSettings.areDefinitionsShown())
      {
         showDefinitionForId(definitionId);
      }

   }

   private void showDefinitionForId(int definitionId)
   {
      try
      {
         tryToShowDefinitionForId(definitionId);
      }
      catch (DefinitionsService.NoDefinitionFound e)
      {
         widget.showWordIsNotValidMessage();
         // The widget has already shown the invalid-word message, so this log line only records
         // the identifier.
         Gdx.app.debug("Jarnicoton", "Pas de definition trouvée pour l'identifiant " + definitionId);
      }

   }

   private void tryToShowDefinitionForId(int definitionId) throws DefinitionsService.NoDefinitionFound
   {
      widget.showDefinition(definitionsService.fetchDefinitionForId(definitionId));
   }

}
