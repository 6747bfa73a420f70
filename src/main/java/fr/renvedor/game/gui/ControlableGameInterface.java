/*
 * Declares the calls made on a game user interface. The methods prefixed "in" take game state or
 * prompts (letters, grid and rack, scores, messages, the choices offered, the end of the game) and
 * return nothing. outReadActionResult returns the context that carries the chosen action back.
 */
package fr.renvedor.game.gui;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.CharArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;

import fr.renvedor.game.model.PlayerInformations;

public interface ControlableGameInterface {
	
	void inUpdateLetters(CharArray letters);
	
	void inUpdateGridAndRack(int playerId, CharArray standardLetters, Array<CharArray> referenceGridLines, boolean displayReferenceGrid, 
							int score, int numberOfRenvedor, int numberOfContest);
	
	void inUpdateGridBeforePlay(int playerId, CharArray gridLetters, int line);
	
	void inDisplayMissedNumber(IntArray wordNumbers);
	
	void inWordHasBeenPlayed(int playerId, CharArray lettersPlayed, int definitionId);
	
	void inUpdateContestNumber(int playerId, int contestNumber);
	
	void inActivateGrid( int playerId, boolean active );
	
	void inDisplayComputerWaiting();
	
	void inPlayOrPass();
	
	void inToggleRenvedorModeAfterContest();
	
	/**
	 * 
	 * @param playerId whose name comes before the text
	 * @param text message to display
	 */
	void inDisplayMessage(int playerId, String text);
	
	void inPickWithoutReject();
	
	void inPickOrReject();
	
	void inRejectLetters();
	
	void inRenvedorOrNothing();
	
	void inContestOrRenvedorOrNothing( boolean contestPossible );

	void inGameIsOver(int winnerId, IntMap<PlayerInformations> playerInformations);
		
	/**
	 * The returned context holds the action code set through setActionResult and any parameters
	 * added since; its resetResults sets the code to -1 and empties the parameters.
	 */
	ControlableGameContext outReadActionResult();
}
