/*
 * Posts a message to the MessageBox for the first player, or for every other player when
 * inversePlayers is set, then may hold the state open for a wait. The first run works out
 * computedDuration in milliseconds from the identifier and the constructor options. A value of -1
 * sends the message and finishes at once. Any other value sends the message and starts the clock,
 * and later runs report isOver only once the wait has passed.
 */
package fr.renvedor.game.controller.states;

import com.badlogic.gdx.utils.Array;

import fr.renvedor.game.controller.Message;
import fr.renvedor.game.controller.MessageBox;
import fr.renvedor.game.controller.Player;
import fr.renvedor.game.controller.PlayerAI;
import fr.renvedor.game.controller.RandomDurationComputer;

import java.util.Iterator;

public class StateSendMessage extends State {

	private int message;
	private int identifier;
	private MessageBox messageBox;
	private long startTime = 0;

	/**
	 * Fixed wait in milliseconds, with -1 meaning none; the random-duration constructor leaves it
	 * at -1.
	 */
	private int duration = -1;
	private boolean timerStarted = false;

	private final RandomDurationComputer durationComputer;

	/**
	 * Wait for the current run; it is -1 whenever the timer is idle, because each finished wait
	 * resets it.
	 */
	private int computedDuration = -1;

	private boolean randomDuration = false;

	public StateSendMessage(int stateID, MessageBox msgBox, int message, int duration) {
		this.message = message;
		this.messageBox = msgBox;
		this.identifier = stateID;
		this.duration = duration;
		this.timerStarted = false;
		this.durationComputer = null;
	}

	public StateSendMessage(int stateID, MessageBox msgBox, int message) {
		this.message = message;
		this.messageBox = msgBox;
		this.identifier = stateID;
		this.duration = -1;
		this.timerStarted = false;
		this.durationComputer = null;
	}

	public StateSendMessage(int stateID, MessageBox msgBox, int message, boolean randomDuration,
			RandomDurationComputer durationComputer) {
		this.message = message;
		this.messageBox = msgBox;
		this.identifier = stateID;
		this.randomDuration = randomDuration;
		this.durationComputer = durationComputer;
		this.timerStarted = false;
	}

	@Override
	public void run(Array<Player> players) {
		if (!timerStarted) {
			if (identifier == 22) {
				// If this test fails, computedDuration stays -1, so the message is sent and the
				// state ends in the same run.
				if (players.get(0).getPlayerAI() != null && players.get(0).getPlayerAI().getLevel() <= 6
						&& players.get(0).getTotalNumberOfMissedWords() > 0) {
					// Set the computedDuration only if adequat
					computedDuration = this.duration;
				}

			} else if (identifier == 25) {
				if (players.get(0) instanceof PlayerAI || !(players.get(1) instanceof PlayerAI)) {
					// Only a human rejecting the AI's move triggers the message
					isOver = true;
					return;
				}
				computedDuration = this.duration;
			} else {
				if (randomDuration) {
					if (identifier == 27) {
						boolean hasEnoughLetters = players.get(0).getPlayerAI().getRackLetters().size >= 3;
						boolean gridNotPlayable = !players.get(0).getPlayerAI().isGridPlayable();
						if (!hasEnoughLetters && gridNotPlayable) {
							// nothing to say --> action will be performed
							computedDuration = -1;
						} else
							computedDuration = (durationComputer.getDuration() * 1000);
					} else {
						// getDuration() is scaled by 1000, so a result of 2 gives computedDuration
						// 2000 and the state stays open for two seconds after sending.
						computedDuration = (durationComputer.getDuration() * 1000);
					}
				} else {
					computedDuration = this.duration;
				}
			}
		}

		if (computedDuration == -1) {
			action(players);
			isOver = true;
		} else if (!timerStarted) {
			action(players);
			timerStarted = true;
			startTime = System.currentTimeMillis();
			isOver = false;
		} else if ((System.currentTimeMillis() - startTime) >= computedDuration) {
			timerStarted = false;
			startTime = 0;
			isOver = true;
			computedDuration = -1;
		}
	}

	private void action(Array<Player> players) {
		if (inversePlayers) {
			Iterator<Player> iterator = players.iterator();
			iterator.next();
			while (iterator.hasNext())
				messageBox.addMessage(new Message(message, iterator.next()));
		} else
			messageBox.addMessage(new Message(message, players.get(0)));
	}

	@Override
	public int getIdentifier() {
		return identifier;
	}

}
