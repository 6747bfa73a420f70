/*
 * Relays game events from a single-slot MessageBox to the game interface, and relays the
 * interface's answers back into the same Message. The caller is expected to poll both methods.
 * readMessages takes the current message if it is not yet delivered, clears the interface's action
 * results, makes the interface call that matches the message ident, and then marks the message
 * delivered. writeMessages acts only on a delivered message. For prompt idents it copies the
 * interface's result into the message as an answer; for any other ident it empties the box so a
 * new message can be added. The delivered flag is the shared state that orders the two phases: a
 * message is displayed first and answered or discarded afterwards.
 */
package fr.renvedor.game.controller;

import fr.renvedor.Renvedor;
import fr.renvedor.game.gui.ControlableGameInterface;

public class HMIController {

    /**
     * Holds at most one message at a time. Both methods inspect it, and writeMessages may empty
     * it.
     */
    private MessageBox messageBox;
    /**
     * Receives the in* calls that drive the display. Its outReadActionResult holds the result and
     * parameters that writeMessages copies into the message.
     */
    private ControlableGameInterface hmi;

    /**
     * Default constructor
     */
    public HMIController(MessageBox messageBox, ControlableGameInterface hmi) {
        this.messageBox = messageBox;
        this.hmi = hmi;
    }

    /**
     * Read messages from messageBox and inject what needs to be injected to the GameInterface;
     */
    public void readMessages() {
        // getMessage returns null when the box is empty. The isEmpty test comes first in the
        // condition below, so a null message is never dereferenced.
        Message message = messageBox.getMessage(); // get actual Message

        // The delivered check means each message reaches the interface once, however often
        // readMessages is polled.
        if (!messageBox.isEmpty() && !message.isDelivered()) { // see if actual Message has already been delivered
            // Results are reset before each new prompt is shown, so writeMessages reads what the
            // interface records after this message rather than what was left from an earlier one.
            hmi.outReadActionResult().resetResults(); // Re-Init of the GUI action results

            switch (message.getIdent()) {
                case MessageBox.MESSAGE_WAIT_PICK_OR_REJECT : {
                    hmi.inPickOrReject();
                    break;
                }
                case MessageBox.MESSAGE_WAIT_PICK_NO_REJECT : {
                    hmi.inPickWithoutReject();
                    break;
                }
                case MessageBox.MESSAGE_CHOOSE_LETTERS_TO_REJECT : {
                    hmi.inRejectLetters();
                    break;
                }
                case MessageBox.MESSAGE_PLAY_OR_PASS : {
                    hmi.inPlayOrPass();
                    break;
                }
                case MessageBox.MESSAGE_UPDATE_LETTERS : {
                    hmi.inUpdateLetters(message.getPlayer().getRackLetters());
                    break;
                }
                // The only difference between this case and the next one is the permanent flag
                // passed as the fourth argument.
                case MessageBox.MESSAGE_UPDATE_GRID_AND_RACK_PERMANENTLY : {
                    hmi.inUpdateGridAndRack(
                            message.getPlayer().getIdent(),
                            message.getPlayer().getRackLetters(),
                            message.getPlayer().getGrid(),
                            true,
                            message.getPlayer().getScore(),
                            message.getPlayer().getNumberOfRenvedorWon(),
                            message.getPlayer().getNumberOfContestWon());
                    break;
                }
                case MessageBox.MESSAGE_UPDATE_GRID_AND_RACK_NON_PERMANENTLY : {
                    hmi.inUpdateGridAndRack(
                            message.getPlayer().getIdent(),
                            message.getPlayer().getRackLetters(),
                            message.getPlayer().getGrid(),
                            false,
                            message.getPlayer().getScore(),
                            message.getPlayer().getNumberOfRenvedorWon(),
                            message.getPlayer().getNumberOfContestWon());
                    break;
                }
                case MessageBox.MESSAGE_CONTEST : {
                    // isTurnOver on the player whose word is challenged decides the outcome. If
                    // true, the attacker's contest count is refreshed, a message is shown and the
                    // contest sound plays. If false, the word is redisplayed as played by the
                    // challenged player at its own word index.
                    if (message.getPlayer().isTurnOver()) {
                        hmi.inUpdateContestNumber(
                                message.getPlayer().getPlayerWhoAttack().getIdent(),
                                message.getPlayer().getPlayerWhoAttack().getNumberOfContestWon());
                        hmi.inDisplayMessage(
                                message.getPlayer().getPlayerWhoAttack().getIdent(),
                                "conteste la validité du mot joué. La main passe.");
                        Renvedor.soundPlayer.playContest();
                    } else {
                        hmi.inDisplayMessage(
                                message.getPlayer().getPlayerWhoAttack().getIdent(),
                                "conteste à tort le mot joué. Pioche d'une lettre en plus.");
                        hmi.inWordHasBeenPlayed(
                                message.getPlayer().getIdent(),
                                message.getPlayer().getLastPlayedWord(),
                                message.getPlayer().getWordIndex());
                    }
                    break;
                }
                case MessageBox.MESSAGE_RENVEDOR : {
                    // On a valid Renvedor, the word is shown as played by the attacker, using the
                    // attacker's last word and index.
                    if (message.getPlayer().isTurnOver()) {
                        hmi.inDisplayMessage(
                                message.getPlayer().getPlayerWhoAttack().getIdent(),
                                " fait un Jarnicoton ! Le mot change de grille.");
                        Renvedor.soundPlayer.playRenvedor();
                        hmi.inWordHasBeenPlayed(
                                message.getPlayer().getPlayerWhoAttack().getIdent(),
                                message.getPlayer().getPlayerWhoAttack().getLastPlayedWord(),
                                message.getPlayer().getPlayerWhoAttack().getWordIndex());
                    } else {
                        // A failed Renvedor only shows a message; no word or grid update is sent.
                        hmi.inDisplayMessage(
                                message.getPlayer().getPlayerWhoAttack().getIdent(),
                                " fait un Jarnicoton invalide ! Pioche d'une lettre en plus.");
                    }
                    break;
                }
                case MessageBox.MESSAGE_CONTEST_AND_RENVEDOR : {
                    if (message.getPlayer().isTurnOver()) {
                        // Last-line mode of the challenged player changes only the wording. Both
                        // branches then play both sounds and show the attacker's word.
                        if (message.getPlayer().isInLastLineMode(true)) {
                            hmi.inDisplayMessage(
                                    message.getPlayer().getPlayerWhoAttack().getIdent(),
                                    " conteste et fait un Jarnicoton ! (règle de la dernière ligne)");
                        } else {
                            hmi.inDisplayMessage(
                                    message.getPlayer().getPlayerWhoAttack().getIdent(),
                                    " conteste la validité du mot joué et fait un Jarnicoton !");
                        }
                        Renvedor.soundPlayer.playContest();
                        Renvedor.soundPlayer.playRenvedor();
                        hmi.inWordHasBeenPlayed(
                                message.getPlayer().getPlayerWhoAttack().getIdent(),
                                message.getPlayer().getPlayerWhoAttack().getLastPlayedWord(),
                                message.getPlayer().getPlayerWhoAttack().getWordIndex());
                    } else {
                        hmi.inDisplayMessage(
                                message.getPlayer().getPlayerWhoAttack().getIdent(),
                                " conteste à tort et/ou fait un Jarnicoton invalide ! Pioche d'une lettre en plus.");
                    }
                    break;
                }
                // Shows the same text as the failed branch of the combined case, but with no
                // turn-over check.
                case MessageBox.MESSAGE_CONTEST_NOT_ACCEPTED : {
                    hmi.inDisplayMessage(
                            message.getPlayer().getPlayerWhoAttack().getIdent(),
                            " conteste à tort et/ou fait un Jarnicoton invalide ! Pioche d'une lettre en plus.");
                    break;
                }
                case MessageBox.MESSAGE_WAIT_CONTEST : {
                    // With no attacker, inLastLineMode is false, so the interface receives true.
                    // With an attacker in last-line mode, it receives false.
                    boolean inLastLineMode = message.getPlayer().getPlayerWhoAttack() != null && message.getPlayer().getPlayerWhoAttack().isInLastLineMode(true);
                    hmi.inContestOrRenvedorOrNothing(!inLastLineMode);
                    break;
                }
                case MessageBox.MESSAGE_WAIT_RENVEDOR : {
                    hmi.inRenvedorOrNothing();
                    break;
                }
                case MessageBox.MESSAGE_PLAYER_CHANGE : {
                    hmi.inActivateGrid(message.getPlayer().getIdent(), message.getPlayer().hasGUIEditable());
                    break;
                }
                case MessageBox.MESSAGE_GAME_IS_OVER : {
                    hmi.inGameIsOver(message.getPlayer().getIdent(), message.getPlayer().getPlayersInformations());
                    break;
                }
                case MessageBox.MESSAGE_REJECT_FORCED : {
                    hmi.inDisplayMessage(message.getPlayer().getIdent(), ": Vous devez rejeter 3 lettres.");
                    break;
                }
                case MessageBox.MESSAGE_DISPLAY_MISSED_WORD_NUMBER : {
                    // The count is shown only for a player with an AI of level 6 or lower. A
                    // player with no AI, or an AI at level 7, shows nothing.
                    if (message.getPlayer().getPlayerAI() != null && message.getPlayer().getPlayerAI().getLevel() <= 6) {
                        hmi.inDisplayMissedNumber(message.getPlayer().getNumberOfMissedWords());
                    }
                    break;
                }
                case MessageBox.MESSAGE_UPDATE_GRID_BEFORE_PLAY : {
                    // Here the message's player is itself cast to PlayerAI, so this ident must
                    // carry a PlayerAI instance, or the cast throws ClassCastException. The next
                    // case instead reaches the AI through getPlayerAI.
                    PlayerAI player = (PlayerAI) message.getPlayer();
                    hmi.inUpdateGridBeforePlay(
                            message.getPlayer().getIdent(),
                            player.retrieveRenvedorPlayedRack(message.getPlayer()),
                            player.retrieveRenvedorLine());
                    break;
                }
                case MessageBox.MESSAGE_UPDATE_GRID_BEFORE_RENVEDOR : {
                    // A null AI skips the update entirely, so this message can carry a player
                    // without one.
                    PlayerAI playerAI = message.getPlayer().getPlayerAI();
                    if (playerAI != null) {
                        hmi.inUpdateGridBeforePlay(
                                message.getPlayer().getIdent(),
                                playerAI.retrieveRenvedorPlayedRack(message.getPlayer()),
                                playerAI.retrieveRenvedorLine());
                    }
                    break;
                }
                case MessageBox.MESSAGE_COMPUTER_IS_WAITING : {
                    hmi.inDisplayComputerWaiting();
                    break;
                }
                case MessageBox.MESSAGE_WORD_HAS_BEEN_PLAYED : {
                    // An invalid move still shows the last played word, but with index 0 instead
                    // of the player's word index.
                    if (message.getPlayer().lastMoveIsValid) {
                        hmi.inWordHasBeenPlayed(
                                message.getPlayer().getIdent(),
                                message.getPlayer().getLastPlayedWord(),
                                message.getPlayer().getWordIndex());
                    } else {
                        hmi.inWordHasBeenPlayed(
                                message.getPlayer().getIdent(),
                                message.getPlayer().getLastPlayedWord(),
                                0);
                    }
                    break;
                }
                case MessageBox.MESSAGE_TOGGLE_RENVEDOR_PANEL : {
                    hmi.inToggleRenvedorModeAfterContest();
                    break;
                }
                default : break;
            }
            // This step runs after every case, including default, so unknown idents are also
            // marked delivered and then handled by writeMessages.
            message.setDelivered(); // Message is now delivered, should not be read anymore by any controller
        }
    }

    /**
     * Write GameInterface's control into relevant message when allowed
     */
    public void writeMessages() {
        Message message = messageBox.getMessage(); // get actual Message

        // Only delivered messages are handled, so no answer is written before the interface has
        // been shown the prompt.
        if (!messageBox.isEmpty() && message.isDelivered()) { // see if actual Message has been delivered
            switch (message.getIdent()) {
                                                    // Cases allowed to write into messageBox
                case MessageBox.MESSAGE_WAIT_PICK_OR_REJECT :
                case MessageBox.MESSAGE_GAME_IS_OVER :
                case MessageBox.MESSAGE_TOGGLE_RENVEDOR_PANEL :
                case MessageBox.MESSAGE_PLAY_OR_PASS :
                case MessageBox.MESSAGE_WAIT_CONTEST :
                case MessageBox.MESSAGE_WAIT_RENVEDOR : {
                    // These messages stay in the box until answered. readAnswerFromHMI fills the
                    // message only once the interface holds a result, so repeated polls leave it
                    // unchanged until then. The box is not emptied here.
                    readAnswerFromHMI(message); // modify answer in the message
                    break;
                }
                case MessageBox.MESSAGE_CHOOSE_LETTERS_TO_REJECT : {
                    // size is the element count field of the libGDX Array. The answer becomes
                    // available only once at least one parameter has been chosen. This case sets
                    // parameters and the available flag, but leaves the integer answer at the -1
                    // set by the Message constructor.
                    if (hmi.outReadActionResult().getActionParameters().size != 0) { // modify answer in the message
                        message.setAnswerParameters(hmi.outReadActionResult().getActionParameters());
                        message.setAnswerAvailable(true);
                    }
                    break;
                }
                default : {
                    // Messages that need no answer are cleared on the first writeMessages after
                    // delivery. For example, MESSAGE_UPDATE_LETTERS is shown by readMessages and
                    // then dropped here, so the next message can be added.
                    messageBox.empty(); // allow the messageBox to send the next message
                }
                
            }
        }
    }

    /**
     * Read the answer parameter from the HMI and create the relevant message
     * @param message The message to be read
     */
    private void readAnswerFromHMI(Message message) {
        // -1 means no result has been recorded. Any other value, including 0, is copied as the
        // answer. For example, a result of 2 sets answer 2 along with the current parameters.
        if (hmi.outReadActionResult().getActionResult() != -1) { // then a value has been set
            message.setAnswer(hmi.outReadActionResult().getActionResult()); // modify answer in the message
            message.setAnswerParameters(hmi.outReadActionResult().getActionParameters()); // modify answer parameters in the message
            // The available flag is set last, after the answer and its parameters, so once it
            // reads true both are already stored in the message.
            message.setAnswerAvailable(true);
        }
    }
}
