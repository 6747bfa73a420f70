/*
 * Joins a definition's word, nature and text into one line: "word nature : text".
 */
package fr.renvedor.game.gui.definitions;

import fr.renvedor.definitions.Definition;

public class DefinitionShownFormater
{

   public String format(Definition definition)
   {
      return definition.getWord() + " " + definition.getNature() + " : " + definition.getDefinition();
   }
}
