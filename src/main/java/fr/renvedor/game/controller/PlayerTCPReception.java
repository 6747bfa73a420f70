package fr.renvedor.game.controller;

import com.badlogic.gdx.utils.CharArray;

import java.io.DataInputStream;
import java.io.IOException;

import fr.renvedor.game.controller.states.State;
import fr.renvedor.game.controller.transitions.Transition;

/**
 * The other device's player in a network game: each decision and each draw is the next record
 * that its PlayerTCPEmission wrote, read only once some data has come, so the game loop never
 * blocks ("still waiting" until then).
 */
public class PlayerTCPReception extends Player {

	private DataInputStream inputStream;
	private boolean solverLaunched;
	/** The last record read. */
	private int value, line;
	private final CharArray word = new CharArray(false, 9);
	private final CharArray letters = new CharArray(false, 10);

	public void setInputStream(DataInputStream inputStream) {
		this.inputStream = inputStream;
	}

	/**
	 * Reads the next record; false while nothing has come.
	 */
	boolean read() {
		try {
			if (inputStream.available() == 0)
				return false;
			value = inputStream.readInt();
			line = inputStream.readInt();
			word.clear();
			word.addAll(inputStream.readUTF().toCharArray());
			letters.clear();
			letters.addAll(inputStream.readUTF().toCharArray());
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public State executeTransition(Transition transition) {
		return transition.selectState(this);
	}

	@Override
	public int pickOrReject() {
		return read() ? value : -1;
	}

	/**
	 * The letters drawn on the other device leave this device's stack too.
	 */
	@Override
	public boolean pick() {
		if (!read())
			return false;
		rack.addLetters(letters);
		gc.getLetterStack().removeLetters(letters);
		return true;
	}

	@Override
	public boolean reject() {
		if (!read())
			return false;
		gc.getLetterStack().removeLetters(letters);
		gc.getLetterStack().addLetters(word);
		rack.removeLetters(word);
		rack.addLetters(letters);
		return true;
	}

	@Override
	public int playOrPass() {
		// As on the other device, the played word is checked against the solver's results.
		if (!solverLaunched) {
			launchSolver();
			solverLaunched = true;
		}
		if (!read())
			return -1;
		solverLaunched = false;
		return value;
	}

	@Override
	public boolean play() {
		updateGridAndRack(word, line, letters);
		return true;
	}

	@Override
	public int contestOrRenvedorOrNothing() {
		if (!read())
			return -1;
		if (value == 8 || value == 29)
			gc.getPlayer().setPlayerWhoAttack(this);
		return value;
	}

	@Override
	public int renvedorOrNothing() {
		if (!read())
			return -1;
		if (value == 10)
			gc.getPlayer().setPlayerWhoAttack(this);
		return value;
	}

	@Override
	protected CharArray retrieveRenvedorWord() {
		return word;
	}

	@Override
	protected int retrieveRenvedorLine() {
		return line;
	}

	@Override
	protected CharArray retrieveRenvedorRack() {
		return letters;
	}

	@Override
	public boolean isDemoMode() {
		return false;
	}

	@Override
	public boolean playAgain() {
		if (!read())
			return false;
		gc.reInit();
		gc.changePlayerForANewGame();
		return true;
	}
}
