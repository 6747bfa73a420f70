/*
 * What a definition view must show: a definition, an invalid-word message or a disabled notice.
 */
package fr.renvedor.game.gui.definitions;

import fr.renvedor.definitions.Definition;

public interface DefinitionWidget
{

   void showDefinition(Definition definition);
   
   void showWordIsNotValidMessage();

   void showDefinitionNotActivated();

}
