package fr.renvedor.game.controller;

import com.badlogic.gdx.utils.CharArray;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The player of this device in a network game: it decides through the screen as PlayerLocal does
 * and writes each decision, and the letters it draws, to the other device, where a
 * PlayerTCPReception reads them. Each record is: int value, int line, UTF word, UTF letters (the
 * rack left after a move, or the letters drawn).
 */
public class PlayerTCPEmission extends PlayerLocal {

	private DataOutputStream outputStream;

	public void setOutputStream(DataOutputStream outputStream) {
		this.outputStream = outputStream;
	}

	private void write(int value, int line, CharArray word, CharArray letters) {
		try {
			outputStream.writeInt(value);
			outputStream.writeInt(line);
			outputStream.writeUTF(word.toString(""));
			outputStream.writeUTF(letters.toString(""));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a decision once taken (-1 is still waiting) with the last move, which the other
	 * device reads only for a play or a Jarnicoton.
	 */
	private int send(int decision) {
		if (decision != -1)
			write(decision, line, word, rackAfter);
		return decision;
	}

	@Override
	public int pickOrReject() {
		return send(super.pickOrReject());
	}

	@Override
	public boolean pick() {
		super.pick();
		write(3, -1, new CharArray(), gc.getLetterStack().getPreviouslyPickedLetters());
		return true;
	}

	@Override
	public void rejectUpdate(CharArray rackLettersToReject) {
		super.rejectUpdate(rackLettersToReject);
		write(4, -1, rackLettersToReject, gc.getLetterStack().getPreviouslyPickedLetters());
	}

	@Override
	public int playOrPass() {
		return send(super.playOrPass());
	}

	@Override
	public int contestOrRenvedorOrNothing() {
		return send(super.contestOrRenvedorOrNothing());
	}

	@Override
	public int renvedorOrNothing() {
		return send(super.renvedorOrNothing());
	}

	@Override
	boolean takeRenvedorAfterContest() {
		if (!super.takeRenvedorAfterContest())
			return false;
		send(9);
		return true;
	}

	/**
	 * When the other device's player contests and makes a Jarnicoton, its word comes through the
	 * stream, not from this screen.
	 */
	@Override
	public boolean waitForGuiAnswer() {
		if (getPlayerWhoAttack() instanceof PlayerTCPReception)
			return ((PlayerTCPReception) getPlayerWhoAttack()).read();
		return super.waitForGuiAnswer();
	}

	@Override
	public boolean playAgain() {
		if (!super.playAgain())
			return false;
		send(17);
		return true;
	}
}
