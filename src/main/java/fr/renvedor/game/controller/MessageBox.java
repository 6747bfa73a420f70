package fr.renvedor.game.controller;

/**
 * This class manage a mailBox to communicate with HMI classes.
 */

public class MessageBox {

    /**
     * Message idents used as switch labels in HMIController, so each value must stay distinct.
     */
    public static final int MESSAGE_WAIT_PICK_OR_REJECT = 0;
    public static final int MESSAGE_WAIT_PICK_NO_REJECT = 1;
    public static final int MESSAGE_UPDATE_LETTERS = 2;
    public static final int MESSAGE_CHOOSE_LETTERS_TO_REJECT = 3;
    public static final int MESSAGE_PLAY_OR_PASS = 4;
    public static final int MESSAGE_UPDATE_GRID_AND_RACK_PERMANENTLY = 5;
    public static final int MESSAGE_CONTEST = 6;
    public static final int MESSAGE_RENVEDOR = 7;
    public static final int MESSAGE_CONTEST_AND_RENVEDOR = 8;
    public static final int MESSAGE_WAIT_CONTEST = 9;
    public static final int MESSAGE_WAIT_RENVEDOR = 10;
    public static final int MESSAGE_PLAYER_CHANGE = 11;
    public static final int MESSAGE_GAME_IS_OVER = 12;
    public static final int MESSAGE_REJECT_FORCED = 13;
    public static final int MESSAGE_DISPLAY_MISSED_WORD_NUMBER = 14;
    public static final int MESSAGE_UPDATE_GRID_AND_RACK_NON_PERMANENTLY = 15;
    public static final int MESSAGE_UPDATE_GRID_BEFORE_PLAY = 16;
    public static final int MESSAGE_UPDATE_GRID_BEFORE_RENVEDOR = 17;
    public static final int MESSAGE_COMPUTER_IS_WAITING = 18;
    public static final int MESSAGE_WORD_HAS_BEEN_PLAYED = 19;
    public static final int MESSAGE_CONTEST_NOT_ACCEPTED = 20;
    public static final int MESSAGE_TOGGLE_RENVEDOR_PANEL = 21;

    /**
     * The box holds at most one message at a time.
     */
    private Message currentMessage;

    /**
     * Default constructor
     */
    public MessageBox() {
        this.currentMessage = null;
    }

    /**
     * Add a message to the messageBox for communication
     * @param message The message to put into the messageBox
     */
    public void addMessage(Message message) {
        // Replaces any current message, even one that is not delivered or answered yet.
        this.currentMessage = message;
    }

    /**
     * @return The current message in the messageBox. If the messageBox is empty, return null
     */
    public Message getMessage() {
        // Null when the box is empty.
        return currentMessage;
    }

    /**
     * Allows the messageBox to send a new message
     */
    public void empty() {
        // After this, isEmpty is true and both controller methods do nothing until a new message
        // is added.
        this.currentMessage = null;
    }

    /**
     * A messageBox is empty if it doesn't contain any currentMessage
     * @return True if the messageBox is empty else false
     */
    public boolean isEmpty() {
        return currentMessage == null;
    }
}
