package fr.renvedor.game.gui;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.CharArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;

import fr.renvedor.game.model.PlayerInformations;

/**
 * Methods starting with "in" push game events to the GUI. The GUI's answer is read back through
 * outReadActionResult as a context holding the action code and its parameters.
 */
public interface ControlableGameInterface {
	
	void inUpdateLetters(CharArray letters);
	
	void inUpdateGridAndRack(int playerId, CharArray standardLetters, Array<CharArray> referenceGridLines, boolean displayReferenceGrid, 
							int playerBeginningId, int startPlayerId, int numberPlayedWithoutAction);
	
	void inUpdateGridBeforePlay(int playerId, CharArray gridLetters, int startingPointY);
	
	void inDisplayMissedNumber(IntArray wordNumbers);
	
	void inWordHasBeenPlayed(int score, CharArray lettersPlayed, int playerId);
	
	void inUpdateContestNumber(int contestNumber, int maxNumber);
	
	void inActivateGrid( int playerId, boolean reset );
	
	void inDisplayComputerWaiting();
	
	void inPlayOrPass();
	
	void inToggleRenvedorModeAfterContest();
	
	/**
	 * 
	 * @param wantedDuration how long the message is displayed
	 * @param text message to display
	 */
	void inDisplayMessage(int wantedDuration, String text);
	
	void inPickWithoutReject();
	
	void inPickOrReject();
	
	void inRejectLetters();
	
	void inRenvedorOrNothing();
	
	void inContestOrRenvedorOrNothing( boolean contestPossible );

	/**
	 * GameOverDialog reads this map with keys 0 and 1, so both entries must be present.
	 */
	void inGameIsOver(int winnerId, IntMap<PlayerInformations> playerInformations);
		
	ControlableGameContext outReadActionResult();
}
