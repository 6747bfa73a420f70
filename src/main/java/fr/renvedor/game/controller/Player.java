/*
 * Models one game participant. It owns a Grid of played words and a Rack of letters, and it draws
 * from and returns letters to the controller's LetterStack. Moves are applied through
 * updateGridAndRack, and the result is kept in lastMoveIsValid, which contest and
 * contestAndRenvedor later read when the player recorded in playerWhoAttack challenges that move.
 * bonusLetter is a one-shot flag: another player sets it, and this player's next draw or reroll
 * uses it up. Subclasses supply the decisions through the abstract methods. registerGameController
 * must run before any method that reaches gc.
 */
package fr.renvedor.game.controller;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.CharArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;

import fr.renvedor.common.model.LocalConfigurationSaver;
import fr.renvedor.common.model.Savable;
import fr.renvedor.definitions.DefinitionsService;
import fr.renvedor.game.controller.transitions.TransitionLauncher;
import fr.renvedor.game.model.Dictionaries;
import fr.renvedor.game.model.Grid;
import fr.renvedor.game.model.LetterStack;
import fr.renvedor.game.model.PlayerInformations;
import fr.renvedor.game.model.Rack;
import fr.renvedor.game.model.Tools;

import java.util.Comparator;

public abstract class Player implements TransitionLauncher, Savable
{
	private boolean firstMoveOfTheTurn;
	/**
	 * bonusLetter is set by activateBonusLetter and cleared only by bonusLetter(), so at most one
	 * extra letter is granted per activation.
	 */
	private boolean bonusLetter, isTurnOver;
	private int numberOfContestWon, numberOfRenvedorWon, ident;
	/**
	 * lastMoveIsValid is written by updateGridAndRack and by reload. If it is false, a contest
	 * undoes the move. If it is true, a contest rewards this player.
	 */
	protected boolean firstMoveOfTheGame, lastMoveIsValid;
	protected Grid grid;
	protected Rack rack;
	protected GameController gc;
	/**
	 * These are reused buffers. getNewRackFromPlayedWord returns newRackAfterAPlay itself, so each
	 * call overwrites the previous result, which is why getBestResult copies it out at once.
	 */
	private CharArray playedLettersHelper, newRackAfterAPlay;
	/**
	 * The attacking side sets playerWhoAttack on the attacked player before contest, renvedor or
	 * waitForGuiAnswer run, since those dereference it.
	 */
	private Player playerWhoAttack;
	protected int level;
	private boolean competitionMode;
	protected boolean hasGUIEditable;

	public Player()
	{
		grid = new Grid();
		rack = new Rack();
		playedLettersHelper = new CharArray(false, 9);
		newRackAfterAPlay = new CharArray(false, 10);
		numberOfContestWon = numberOfRenvedorWon = 0;
		firstMoveOfTheGame = true;
		// Both flags start true. Only firstMoveOfTheGame is cleared here, by the first
		// addLettersToRack.
		setFirstMoveOfTheTurn(true);
		bonusLetter = false;
		setTurnOver(false);
		playerWhoAttack = null;
		setIdent(0);
		level = 0;
		competitionMode = false;
	}

	public void registerGameController(GameController gc)
	{
		this.gc = gc;
	}

	// Letters from stack go to rack
	public void addLettersToRack(LetterStack ls)
	{
		CharArray letters;
		if (firstMoveOfTheGame)
		{
			// The opening draw takes six letters plus any pending bonus, for example seven when
			// activateBonusLetter was called beforehand. bonusLetter() is evaluated once, so the
			// flag is consumed here.
			letters = ls.pickLetters(6 + bonusLetter(), firstMoveOfTheGame);
			firstMoveOfTheGame = false;
		}
		else
			letters = ls.pickLetters(1 + bonusLetter());
		rack.addLetters(letters);
	}

	// Letters disappeared from rack go to stack and new letters in rack
	public boolean getNewLettersFromRack(LetterStack ls, CharArray lettersToReroll)
	{
		boolean getNewLettersOK = false;
		int nbReroll = lettersToReroll.size;
		// Only exactly three letters can be rerolled. Any other count returns false and leaves the
		// rack and stack untouched. The new letters are drawn before the old ones go back, so the
		// draw cannot return the letters just rejected.
		if (nbReroll == 3)
		{
			CharArray letters = ls.pickLetters(nbReroll + bonusLetter());
			if (ls.addLetters(lettersToReroll) && rack.removeLetters(lettersToReroll))
			{
				rack.addLetters(letters);
				getNewLettersOK = true;
			}
		}
		return getNewLettersOK;
	}

	public boolean updateGridAndRack(CharArray word, int line, CharArray rackAfter)
	{
		// Thanks to short-circuit evaluation, the grid is not updated when setRack fails, and the
		// move is recorded as invalid.
		lastMoveIsValid = rack.setRack(rackAfter) && grid.updateGrid(word, line);
		return lastMoveIsValid;
	}

	public CharArray getRackLetters()
	{
		return rack.asCharArray();
	}

	public Array<CharArray> getGrid()
	{
		return grid.getGrid();
	}

	public boolean isGridPlayable()
	{
		return grid.isGridPlayable();
	}

	public void launchSolver()
	{
		// The solver is told whether this player is a PlayerAI.
		grid.launchSolver(rack, this instanceof PlayerAI);
	}

	public boolean getWordValidity(CharArray word, int line)
	{
		return grid.getWordValidity(word, line);
	}

	public int getScore()
	{
		int score = 0;
		// The score is the sum of the squared lengths of the non-null grid words. For example,
		// words of 3 and 5 letters give 9 + 25 = 34.
		for (CharArray word : getGrid())
		{
			if (word != null)
				score += word.size * word.size;
		}
		return score;
	}

	public boolean pick()
	{
		addLettersToRack(gc.getLetterStack());
		return true;
	}

	public void rejectUpdate(CharArray rackLettersToReject)
	{
		// The boolean result is ignored, so a count other than three leaves the rack unchanged
		// without any signal.
		getNewLettersFromRack(gc.getLetterStack(), rackLettersToReject);
	}

	private CharArray getNewRackFromPlayedWord(CharArray currentRack, CharArray wordInGrid, CharArray wordToPlay)
	{
		// The helper collects the letters the move takes from the rack. On an empty line that is
		// the whole word. Otherwise it is whatever Tools.stripChars derives from wordToPlay and
		// the existing wordInGrid.
		playedLettersHelper.clear();
		if (wordInGrid.size != 0)
			Tools.stripChars(wordToPlay, wordInGrid, playedLettersHelper);
		else
			playedLettersHelper.addAll(wordToPlay);
		newRackAfterAPlay.clear();
		newRackAfterAPlay.addAll(currentRack);
		// removeAll drops one occurrence per played letter. For example, rack "abcde" with "cab"
		// played on an empty line leaves "de".
		newRackAfterAPlay.removeAll(playedLettersHelper);
		return newRackAfterAPlay;
	}

	/**
	 * Ranks candidate words for operation 6 (own play), 9 (contest) or 10 (renvedor) and returns the
	 * chosen entry, or null when there are none. Each key is overwritten with the rack left after
	 * that word, so key size counts the unused letters.
	 */
	protected ObjectMap.Entry<CharArray, Dictionaries.LineWordAttributes> getBestResult(int operation)
	{
		OrderedMap<CharArray, Dictionaries.LineWordAttributes> results = grid.getFilteredResults();
		ObjectMap.Entries<CharArray, Dictionaries.LineWordAttributes> entries = results.entries();
		CharArray newRack = null;
		boolean allWordsOnEmptyLine = true;
		while (entries.hasNext())
		{
			ObjectMap.Entry<CharArray, Dictionaries.LineWordAttributes> e = entries.next();
			if (operation == 9) // Choose the best contest move!!
			{
				// For a contest, the judged move must be replayed from the position before it. So
				// the saved rack is used, and on the line just played the saved word replaces the
				// current one.
				CharArray wordInGrid;
				int playedLine = grid.getPlayedLine();
				if (playedLine == e.value.line.intValue())
					wordInGrid = grid.getSavedWord();
				else
					wordInGrid = grid.getWord(e.value.line);

				newRack = getNewRackFromPlayedWord(rack.getSavedLetters(), wordInGrid, e.value.word);

			}
			else if (operation == 10 || operation == 6) // Choose the best renvedor move!!
				newRack = getNewRackFromPlayedWord(rack.asCharArray(), grid.getWord(e.value.line), e.value.word);
			// After this, the key's size is the number of letters left, which is what both
			// comparators sort on.
			e.key.clear();
			e.key.addAll(newRack);
			// If in renvedor operation, just because there is a solution doesn't
			// mean there aren't words left
			// Verification of words on the grid is done here
			// If played words are on empty line for all rack words then we play
			if (e.value.line != -1)
				allWordsOnEmptyLine = false;

		}

		if (results.size > 0)
		{
			boolean lastLineMode = isInLastLineMode(false);
			// Ascending sort puts the candidate that leaves the fewest letters first. Operation 6
			// uses it only in last-line mode when every candidate has line -1.
			if (operation == 9 || operation == 10 || (operation == 6 && lastLineMode && allWordsOnEmptyLine))
			{
				results.orderedKeys().sort(new Comparator<CharArray>()
				{
					@Override
					public int compare(CharArray o1, CharArray o2)
					{
						return o1.size - o2.size;
					}
				});
			}
			else if (operation == 6)
			{
				// Descending sort puts the candidate leaving the most letters first.
				results.orderedKeys().sort(new Comparator<CharArray>()
				{
					@Override
					public int compare(CharArray o1, CharArray o2)
					{
						return o2.size - o1.size;
					}
				});

				int currentScore = gc.getPlayerAI().getScore();
				int humanScore = 0;
				try
				{
					humanScore = gc.getFirstPlayerRelatedToGUI().getScore();
				}
				catch (NullPointerException e)
				{
					// TODO How to detect that there is no player vs player?
					humanScore = 0;
				}

				// Don't get points in competition mode during last line
				// signalization mode
				// Particular case of last line mode in competition mode: only
				// attak!!!
				if (!lastLineMode)
				{
					entries.reset();
					while (entries.hasNext())
					{
						ObjectMap.Entry<CharArray, Dictionaries.LineWordAttributes> e = entries.next();
						if (e.value.line == -1)
						{
							// This accepts nothing while competitionMode is set. When the grid
							// reports last-line mode, the squared word length added to this
							// player's score must beat the other score. For example, 30 + 4*4 = 46
							// beats 40.
							if (Tools.getWordPound(e.value.word, competitionMode) < 6
								&& ((!competitionMode && !grid.isInLastLineMode(false)) || (!competitionMode && grid.isInLastLineMode(false) && e.value.word.size * e.value.word.size + currentScore > humanScore)))
								return e;
						}
					}
				}
			}
			// If no entry was accepted by the rescan, the head of the current order is returned.
			return results.entries().next();
		}
		return null;
	}

	/**
	 * This player is the challenged one. A valid move earns it a bonus letter. An invalid move is
	 * undone, and the attacker gets the bonus and a contest win. The method always returns true.
	 */
	public boolean contest()
	{
		if (lastMoveIsValid)
			activateBonusLetter();
		else
		{
			grid.restorePreviousLine();
			rack.restorePreviousRack();
			playerWhoAttack.activateBonusLetter();
			playerWhoAttack.increaseNumberOfContest();
			setTurnOver(true);
		}
		return true;
	}

	/**
	 * Unlike contest, the attacker gets no bonus letter here; after undoing the move the renvedor
	 * runs and its result is returned.
	 */
	public boolean contestAndRenvedor()
	{
		boolean retour = false;
		if (lastMoveIsValid)
		{
			activateBonusLetter();
			retour = true;
		}
		else
		{
			// The move is undone first, so renvedor checks the attacker's word against the grid as
			// it stood before the rejected move.
			grid.restorePreviousLine();
			rack.restorePreviousRack();
			playerWhoAttack.increaseNumberOfContest();
			// lastMoveIsValid will be modified again
			retour = renvedor();
		}
		return retour;
	}

	public boolean renvedor()
	{
		return renvedor(false, false);
	}

	/**
	 * With renvedorTricky the caller supplies the validity in renvedorTrickyResult instead of the grid
	 * check. Returns false only when the attacker has no word; a refused word still returns true,
	 * leaves the turn open and gives this player a bonus letter.
	 */
	public boolean renvedor(boolean renvedorTricky, boolean renvedorTrickyResult)
	{
		boolean renvedorSuccess = false;
		// Word, line and leftover rack come from the attacker. For PlayerAI they are the
		// bestResult it chose from this player's grid.
		CharArray renvedorWord = playerWhoAttack.retrieveRenvedorWord();
		int line = playerWhoAttack.retrieveRenvedorLine();
		CharArray renvedorRack = playerWhoAttack.retrieveRenvedorRack();
		// An empty word means the attacker has nothing. No state changes, and the method returns
		// false.
		renvedorSuccess = renvedorWord.size != 0;
		if (renvedorSuccess)
		{
			if (!renvedorTricky)
				renvedorTrickyResult = grid.getWordValidity(renvedorWord, line);
			if (renvedorTrickyResult)
			{
				// On success, this player loses that line and takes the leftover rack, and the
				// word is added to the attacker's grid.
				grid.removeLine(line);
				rack.setRack(renvedorRack);
				playerWhoAttack.grid.updateGrid(renvedorWord);
				playerWhoAttack.increaseNumberOfRenvedor();
			}
			else
				activateBonusLetter();
			// The turn ends only when the word was accepted.
			setTurnOver(renvedorTrickyResult);
		}
		return renvedorSuccess;
	}

	public boolean getLastMoveValidity()
	{
		return lastMoveIsValid;
	}

	private int bonusLetter()
	{
		// This returns 1 once after activateBonusLetter and 0 afterwards, because reading the flag
		// clears it.
		int bonus = 0;
		if (bonusLetter)
		{
			bonus = 1;
			bonusLetter = false;
		}
		return bonus;
	}

	public int getNumberOfRenvedorWon()
	{
		return numberOfRenvedorWon;
	}

	public void increaseNumberOfRenvedor()
	{
		numberOfRenvedorWon++;
	}

	public int getNumberOfContestWon()
	{
		return numberOfContestWon;
	}

	public void increaseNumberOfContest()
	{
		numberOfContestWon++;
	}

	public void activateBonusLetter()
	{
		bonusLetter = true;
	}

	public boolean isTurnOver()
	{
		return isTurnOver;
	}

	public void setTurnOver(boolean isTurnOver)
	{
		this.isTurnOver = isTurnOver;
	}

	public Player getPlayerWhoAttack()
	{
		return playerWhoAttack;
	}

	public void setPlayerWhoAttack(Player playerWhoAttack)
	{
		this.playerWhoAttack = playerWhoAttack;
	}

	public int getIdent()
	{
		return ident;
	}

	public void setIdent(int ident)
	{
		this.ident = ident;
	}

	public boolean hasGUIEditable()
	{
		return hasGUIEditable;
	}

	public void reset()
	{
		// ident, playerWhoAttack, competitionMode, lastMoveIsValid and firstMoveOfTheTurn are kept
		// across reset.
		grid.reset();
		rack.reset();
		firstMoveOfTheGame = true;
		bonusLetter = false;
		numberOfContestWon = numberOfRenvedorWon = 0;
		isTurnOver = false;
	}

	public boolean isGameOver()
	{
		return gc.isAPlayerGridFull();
	}

	public boolean hasNoEmptyLine()
	{
		return grid.hasNoEmptyLine();
	}

	public boolean waitForGuiAnswer()
	{
		// The message box is reached through the attacker's controller, so playerWhoAttack must be
		// set.
		return (playerWhoAttack.gc.getMessageBox().getMessage().isAnswerAvailable());
	}

	public PlayerInformations getInformationsAsString()
	{
		PlayerInformations playerInformation = new PlayerInformations();
		playerInformation.score = "" + getScore();
		playerInformation.numberOfRenvedor = "" + numberOfRenvedorWon;
		playerInformation.numberOfContest = "" + numberOfContestWon;
		playerInformation.historic = grid.getHistoric();
		return playerInformation;
	}

	public IntMap<PlayerInformations> getPlayersInformations()
	{
		return gc.getPlayersInformations();
	}

	public boolean isFirstMoveOfTheTurn()
	{
		return firstMoveOfTheTurn;
	}

	public void setFirstMoveOfTheTurn(boolean firstMoveOfTheTurn)
	{
		this.firstMoveOfTheTurn = firstMoveOfTheTurn;
	}

	public void save(LocalConfigurationSaver cs)
	{
		// The attacker is stored by ident, or -1 when there is none. reload maps it back through
		// gc.getPlayer.
		cs.savePlayer(ident, firstMoveOfTheGame, firstMoveOfTheTurn, numberOfContestWon, numberOfRenvedorWon, lastMoveIsValid, bonusLetter, isTurnOver, playerWhoAttack == null ? -1 : playerWhoAttack.getIdent());
		cs.setInteger("Player" + ident, "currentScore", getScore());

		grid.save(cs);
		rack.save(cs);

		cs.setPlayerId(-1);
	}

	public boolean reload(LocalConfigurationSaver cs)
	{
		// Each value is read under this player's ident, so setIdent and registerGameController
		// must have run first.
		firstMoveOfTheGame = cs.getBoolean("Player", "firstMoveOfTheGame", getIdent());
		firstMoveOfTheTurn = cs.getBoolean("Player", "firstMoveOfTheTurn", getIdent());
		numberOfContestWon = cs.getInteger("Player", "nbContestWon", getIdent());
		numberOfRenvedorWon = cs.getInteger("Player", "nbRenvedorWon", getIdent());
		lastMoveIsValid = cs.getBoolean("Player", "lastMoveIsValid", getIdent());
		bonusLetter = cs.getBoolean("Player", "bonusLetter", getIdent());
		isTurnOver = cs.getBoolean("Player", "isTurnOver", getIdent());
		playerWhoAttack = gc.getPlayer(cs.getInteger("Player", "playerWhoAttackIdent", getIdent()));

		// The grid and rack read under this player's id, and the id is reset to -1 afterwards, as
		// in save.
		cs.setPlayerId(getIdent());
		grid.reload(cs);
		rack.reload(cs);
		cs.setPlayerId(-1);

		// set controller letterstack accordingly with rack and grid
		// reloaded
		for (CharArray c : grid.getGrid())
		{
			gc.getLetterStack().removeLetters(c);
		}
		gc.getLetterStack().removeLetters(rack.asCharArray());

		return true;
	}

	public IntArray getNumberOfMissedWords()
	{
		return grid.getNumberOfMissedWords();
	}

	public int getTotalNumberOfMissedWords()
	{
		return grid.getTotalNumberOfMissedWords();
	}

	public abstract int pickOrReject();

	public abstract int playOrPass();

	public abstract int contestOrRenvedorOrNothing();

	public abstract int renvedorOrNothing();

	public abstract boolean play();

	public abstract boolean reject();

	/**
	 * These are called on the attacker by the attacked player's renvedor, and they supply the
	 * word, line and leftover rack to apply.
	 */
	protected abstract CharArray retrieveRenvedorWord();

	protected abstract int retrieveRenvedorLine();

	protected abstract CharArray retrieveRenvedorRack();

	public abstract boolean isDemoMode();

	public int getLevel()
	{
		return level;
	}

	public abstract boolean playAgain();

	public PlayerAI getPlayerAI()
	{
		return gc.getPlayerAI();
	}

	public void setCompetitionMode(boolean propagateCompetitionRulesToChildren)
	{
		// Competition mode is switched on whatever the argument. The argument only decides whether
		// the grid is told as well.
		competitionMode = true;
		if (propagateCompetitionRulesToChildren)
			grid.setCompetitionMode();
	}

	public boolean isCompetitionMode()
	{
		return competitionMode;
	}

	public boolean isInLastLineMode(boolean useFilter)
	{
		// Last-line mode needs both competition mode and the grid's own state.
		return competitionMode && grid.isInLastLineMode(useFilter);
	}

	public boolean hasPlayedOnLastLine()
	{
		return grid.getPlayedLine() == 7;
	}

	public CharArray getLastPlayedWord()
	{
		return grid.getPlayedWord();
	}

	public int getWordIndex()
	{
		return grid.getWordIndex();
	}

	public void setDefinitionsService(DefinitionsService definitionsService)
	{
		grid.setDefinitionsService(definitionsService);
	}
}
