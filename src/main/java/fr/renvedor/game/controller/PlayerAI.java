/*
 * Implements a computer player. It runs the solver on its own grid or on the opponent's, and it
 * keeps the chosen candidate from getBestResult in bestResult. play and the retrieveRenvedor
 * methods later read that stored choice, so playOrPass, contestOrRenvedorOrNothing or
 * renvedorOrNothing must come first. Decisions return integer state codes for the transition
 * machinery, and getDuration supplies a random delay that is shorter when the solver found moves.
 */
package fr.renvedor.game.controller;

import com.badlogic.gdx.utils.CharArray;
import com.badlogic.gdx.utils.ObjectMap;

import fr.renvedor.configuration.model.ConfigurationTime;
import fr.renvedor.game.controller.states.State;
import fr.renvedor.game.controller.transitions.Transition;
import fr.renvedor.game.model.Dictionaries;
import fr.renvedor.game.model.Tools;
import fr.renvedor.game.model.filters.FilterLastLineRule;

import java.util.Random;

public class PlayerAI extends Player implements RandomDurationComputer
{
	/**
	 * bestResult is overwritten by each choosing method and read by later calls. Its key holds the
	 * rack left after the word.
	 */
	private ObjectMap.Entry<CharArray, Dictionaries.LineWordAttributes> bestResult;
	/**
	 * This is the order in which reject discards letters, earliest first.
	 */
	private CharArray rejectLetterOrder = new CharArray("wyjkqxzfhvbgmpdcluoinrstae".toCharArray());
	private CharArray rejectedLetter = new CharArray(false, 10);
	private FilterLastLineRule filterLastLineRule = new FilterLastLineRule();
	/**
	 * playedRack is a reused buffer returned by retrieveRenvedorPlayedRack, so each call
	 * overwrites the last result.
	 */
	private CharArray playedRack = new CharArray(true, 10);
	private final Random randomSyst = new Random();
	private boolean demoMode = false;

	public PlayerAI(int level, ConfigurationTime configurationTime, boolean demoMode)
	{
		super();
		hasGUIEditable = false;
		grid.setLod(level, configurationTime);
		this.level = level;
		this.demoMode = demoMode;
	}

	@Override
	public State executeTransition(Transition transition)
	{
		return transition.selectState(this);
	}

	@Override
	public int pickOrReject()
	{
		// The method returns 4 when the rack holds ten or more letters, or more than three letters
		// for which Tools.containsVowel reports none. Otherwise it returns 3.
		if (rack.size() < 3)
			return 3;
		if (rack.size() >= 10)
			return 4;
		if (rack.size() > 3 && !Tools.containsVowel(rack.asCharArray()))
			return 4;
		return 3;
	}

	@Override
	public boolean reject()
	{
		rejectedLetter.clear();
		// A clone is used so that counting does not change the real rack. For example, from
		// "zzqea" the order yields "qzz", because q precedes z. Only a set of exactly three is
		// then accepted by getNewLettersFromRack.
		CharArray restOfTheRack = rack.clone();
		// at most 3 letters are rejected, in the order of rejectLetterOrder
		int numberOfRejectedLetters = 0;
		for (int i = 0; i < rejectLetterOrder.size; i++)
		{
			while (restOfTheRack.contains(rejectLetterOrder.get(i)) && numberOfRejectedLetters < 3)
			{
				rejectedLetter.add(rejectLetterOrder.get(i));
				restOfTheRack.removeValue(rejectLetterOrder.get(i));
				numberOfRejectedLetters++;
			}
		}
		rejectUpdate(rejectedLetter);
		return true;
	}

	@Override
	public int playOrPass()
	{
		// The method returns 26 with bestResult chosen for operation 6 when the solver produced
		// filtered results, and 27 otherwise.
		int playState = 27;
		launchSolver();
		if (grid.hasFilteredResults())
		{
			bestResult = getBestResult(6);
			playState = 26;
		}
		return playState;
	}

	@Override
	public boolean play()
	{
		if (bestResult != null)
		{
			if (isInLastLineMode(false))
				// here we want to get the best line letters for signalization,
				// with grid as first parameter -> it doesn't take computer one
				// as source
				filterLastLineRule.filter(grid.getAllResults(), grid.getAllResults());

			// The stored key is passed as rackAfter, so the rack becomes the letters left by that
			// word.
			updateGridAndRack(bestResult.value.word, bestResult.value.line, bestResult.key);
		}
		else
			return false;
		return true;
	}

	@Override
	public int contestOrRenvedorOrNothing()
	{
		Player playerToAttak = gc.getPlayer();
		// The method returns 11 when the attacked player's last move was valid. A contest
		// candidate gives 9 and no candidate gives 8, and for both the attacked player records
		// this AI as attacker.
		if (playerToAttak.getLastMoveValidity())
			return 11;
		else
		{
			if (playerToAttak.grid.hasFilteredResults())
			{
				bestResult = playerToAttak.getBestResult(9);
				if (bestResult != null)
				{
					gc.getPlayer().setPlayerWhoAttack(this);
					return 9;
				}
				else
				{
					gc.getPlayer().setPlayerWhoAttack(this);
					return 8;
				}
			}
			else if (playerToAttak.isInLastLineMode(true))
			{
				// Special: valid word on the last line if in last line mode
				// means there is no renvedor possible at this moment!!!
				if (playerToAttak.grid.isWordValidOnLastLine())
					return 11;
				// Classical contest!!
				else
				{
					gc.getPlayer().setPlayerWhoAttack(this);
					return 8;
				}
			}
			// Classical contest!!
			else
			{
				gc.getPlayer().setPlayerWhoAttack(this);
				return 8;
			}
		}
	}

	@Override
	public int renvedorOrNothing()
	{
		Player playerToAttak = gc.getPlayer();

		// The method returns 10 with this AI recorded as attacker when a renvedor candidate
		// exists. Otherwise it returns 22 and playerWhoAttack is not touched.
		if (playerToAttak.grid.hasFilteredResults())
		{
			bestResult = playerToAttak.getBestResult(10);
			if (bestResult != null)
			{
				gc.getPlayer().setPlayerWhoAttack(this);
				return 10;
			}
		}

		return 22;
	}

	@Override
	protected CharArray retrieveRenvedorWord()
	{
		return bestResult.value.word;
	}

	@Override
	protected int retrieveRenvedorLine()
	{
		return bestResult.value.line;
	}

	@Override
	protected CharArray retrieveRenvedorRack()
	{
		return bestResult.key;
	}

	protected CharArray retrieveRenvedorPlayedRack(Player attacker)
	{
		playedRack.clear();
		if (attacker == this)
			playedRack.addAll(rack.asCharArray());
		else
			playedRack.addAll(attacker.rack.getSavedLetters());
		// The played letters are the rack before the move minus the leftover key. For example,
		// "abcde" minus "de" gives "abc".
		playedRack.removeAll(bestResult.key);
		return playedRack;
	}

	@Override
	public boolean playAgain()
	{
		// The game-over message is added once, and later calls just poll it. The game is
		// reinitialised only when an answer is available.
		if (gc.getMessageBox().isEmpty())
			gc.getMessageBox().addMessage(new Message(MessageBox.MESSAGE_GAME_IS_OVER, gc.getWinner()));
		if (gc.getMessageBox().getMessage().isAnswerAvailable())
		{
			gc.reInit();
			// Here, for re-init the game, letter stack is re init, this is why
			// ai has to get its letter back!
			gc.changePlayerForANewGame();
			return true;
		}
		else
			return false;
	}

	@Override
	public int getDuration()
	{
		float lowBound, highBound;
		// Sampling repeats until the value falls within the bounds. Rounding ten times the value
		// gives 1 to 6 when results exist, for example 0.55 gives 6, and 6 to 10 otherwise.
		if (grid.hasFilteredResults())
		{
			lowBound = 0.1f;
			highBound = 0.55f;
		}
		else
		{
			lowBound = 0.6f;
			highBound = 0.95f;
		}
		float randomDuration;
		do
		{
			randomDuration = randomSyst.nextFloat();
		}
		while (randomDuration < lowBound || randomDuration > highBound);
		return Math.round(randomDuration * 10);
	}

	@Override
	public boolean isDemoMode()
	{
		return demoMode;
	}
}
