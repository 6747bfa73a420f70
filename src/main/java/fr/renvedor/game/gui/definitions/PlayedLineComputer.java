/*
 * Finds which row of a character grid changed since a stored snapshot. updateReferenceGridState
 * stores a copy of each row, so later edits to the caller's rows leave the reference unchanged.
 * whichLineIsPlayedSinceLastUpdate returns the first differing row index, or throws NoLinePlayed.
 * Until the first update, the reference is NULL_GRID: eight rows of nine spaces.
 */
package fr.renvedor.game.gui.definitions;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.CharArray;

public class PlayedLineComputer
{
   public static final CharArray NULL_LINE = new CharArray(new char[] {' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' '});
   public static final Array<CharArray> NULL_GRID = new Array<CharArray>();
   static {
      NULL_GRID.add(NULL_LINE);
      NULL_GRID.add(NULL_LINE);
      NULL_GRID.add(NULL_LINE);
      NULL_GRID.add(NULL_LINE);
      NULL_GRID.add(NULL_LINE);
      NULL_GRID.add(NULL_LINE);
      NULL_GRID.add(NULL_LINE);
      NULL_GRID.add(NULL_LINE);
   }

   private Array<CharArray> referenceGrid = NULL_GRID;

   public static final class NoLinePlayed extends Exception
   {
      private static final long serialVersionUID = 1L;
   }

   public int whichLineIsPlayedSinceLastUpdate(Array<CharArray> grid) throws NoLinePlayed
   {
      // Iterates over the new grid's rows, so the reference must hold at least grid.size rows.
      for (int i = 0; i < grid.size; i++)
      {
         if (areLinesDifferent(referenceGrid.get(i), grid.get(i)))
         {
            return i;
         }
      }

      throw new NoLinePlayed();
   }

   public void updateReferenceGridState(Array<CharArray> grid)
   {
      referenceGrid = copyGrid(grid);
   }

   private static boolean areLinesDifferent(CharArray line, CharArray otherLine)
   {
      // A length difference counts as a change on its own. For example, a 9-char row against an
      // 8-char row is reported without comparing any characters.
      if (line.size != otherLine.size)
      {
         return true;
      }
      for (int i = 0; i < otherLine.size; i++)
      {
         if (line.get(i) != otherLine.get(i))
         {
            return true;
         }
      }
      return false;
   }

   private static Array<CharArray> copyGrid(Array<CharArray> grid)
   {
      Array<CharArray> result = new Array<CharArray>(grid.size);
      for (int i = 0; i < grid.size; i++)
      {
         result.add(new CharArray(grid.get(i)));
      }

      return result;
   }
}
