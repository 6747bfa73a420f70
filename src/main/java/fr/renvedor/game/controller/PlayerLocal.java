package fr.renvedor.game.controller;

import com.badlogic.gdx.utils.CharArray;

import fr.renvedor.game.controller.states.State;
import fr.renvedor.game.controller.transitions.Transition;

/**
 * The player in front of the screen. Each decision posts a message to the controller's message
 * box and answers "still waiting" (-1 or false) on every frame until the screen has answered it.
 */
public class PlayerLocal extends Player {

	/** The question this player posted and is waiting for, null when none. */
	private Message pendingMessage;
	/** Set by a contest and Jarnicoton: the word then comes with the answer to message 21. */
	private boolean renvedorAfterContest;
	/** Copies of the last move answered: line, word, and the rack left after it. */
	int line;
	final CharArray word = new CharArray(false, 9);
	final CharArray rackAfter = new CharArray(false, 10);

	public PlayerLocal() {
		super();
		hasGUIEditable = true;
	}

	@Override
	public State executeTransition(Transition transition) {
		return transition.selectState(this);
	}

	/**
	 * Posts the question once and returns it once answered, the box then emptied; null while
	 * waiting. An answered message stays in the box, so the one posted is the one watched.
	 */
	private Message ask(int messageIdent, Player player) {
		if (pendingMessage == null) {
			pendingMessage = new Message(messageIdent, player);
			gc.getMessageBox().addMessage(pendingMessage);
		}
		if (!pendingMessage.isAnswerAvailable())
			return null;
		Message answered = pendingMessage;
		pendingMessage = null;
		gc.getMessageBox().empty();
		return answered;
	}

	/**
	 * Copies the move of an answer (parameters line, word, rack after), since the screen reuses
	 * its arrays.
	 */
	private void takeMove(Message message) {
		line = (Integer) message.getAnswerParameter(0);
		word.clear();
		word.addAll((CharArray) message.getAnswerParameter(1));
		rackAfter.clear();
		rackAfter.addAll((CharArray) message.getAnswerParameter(2));
	}

	@Override
	public int pickOrReject() {
		// Fewer than 3 letters cannot be rejected: the screen is only told of the pick.
		if (rack.size() < 3) {
			gc.getMessageBox().addMessage(new Message(MessageBox.MESSAGE_WAIT_PICK_NO_REJECT, this));
			return 3;
		}
		Message answer = ask(MessageBox.MESSAGE_WAIT_PICK_OR_REJECT, this);
		return answer == null ? -1 : answer.getAnswer();
	}

	@Override
	public boolean reject() {
		Message answer = ask(MessageBox.MESSAGE_CHOOSE_LETTERS_TO_REJECT, this);
		if (answer == null)
			return false;
		rejectUpdate(new CharArray((CharArray) answer.getAnswerParameter(0)));
		return true;
	}

	@Override
	public int playOrPass() {
		// The solver's results are what the played word is checked against.
		if (pendingMessage == null)
			launchSolver();
		Message answer = ask(MessageBox.MESSAGE_PLAY_OR_PASS, this);
		if (answer == null)
			return -1;
		if (answer.getAnswer() == 6)
			takeMove(answer);
		return answer.getAnswer();
	}

	@Override
	public boolean play() {
		updateGridAndRack(word, line, rackAfter);
		return true;
	}

	@Override
	public int contestOrRenvedorOrNothing() {
		// The screen asks the last-line question when the player who just played is in last-line
		// mode, which it reads as this player's attacker.
		if (pendingMessage == null)
			setPlayerWhoAttack(gc.getPlayer());
		Message answer = ask(MessageBox.MESSAGE_WAIT_CONTEST, this);
		if (answer == null)
			return -1;
		renvedorAfterContest = answer.getAnswer() == 29;
		if (answer.getAnswer() == 8 || answer.getAnswer() == 29)
			gc.getPlayer().setPlayerWhoAttack(this);
		return answer.getAnswer();
	}

	@Override
	public int renvedorOrNothing() {
		Message answer = ask(MessageBox.MESSAGE_WAIT_RENVEDOR, this);
		if (answer == null)
			return -1;
		renvedorAfterContest = false;
		if (answer.getAnswer() == 10) {
			takeMove(answer);
			gc.getPlayer().setPlayerWhoAttack(this);
		}
		return answer.getAnswer();
	}

	/**
	 * After a contest and Jarnicoton, takes the word from the answer (9) to message 21 once it has
	 * come. Returns true when it took it now.
	 */
	boolean takeRenvedorAfterContest() {
		Message message = gc.getMessageBox().getMessage();
		if (!renvedorAfterContest || message == null || message.getIdent() != MessageBox.MESSAGE_TOGGLE_RENVEDOR_PANEL
				|| !message.isAnswerAvailable())
			return false;
		renvedorAfterContest = false;
		takeMove(message);
		gc.getMessageBox().empty();
		return true;
	}

	@Override
	protected CharArray retrieveRenvedorWord() {
		takeRenvedorAfterContest();
		return word;
	}

	@Override
	protected int retrieveRenvedorLine() {
		takeRenvedorAfterContest();
		return line;
	}

	@Override
	protected CharArray retrieveRenvedorRack() {
		takeRenvedorAfterContest();
		return rackAfter;
	}

	@Override
	public boolean isDemoMode() {
		return false;
	}

	@Override
	public boolean playAgain() {
		if (ask(MessageBox.MESSAGE_GAME_IS_OVER, gc.getWinner()) == null)
			return false;
		gc.reInit();
		gc.changePlayerForANewGame();
		return true;
	}

	@Override
	public void reset() {
		super.reset();
		pendingMessage = null;
		renvedorAfterContest = false;
	}
}
