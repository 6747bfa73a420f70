package fr.renvedor.game.controller;

import com.badlogic.gdx.utils.Array;

/**
 * This class allows main classes and threads to communicate with the GUI
 */
public class Message {

    /**
     * Lifecycle: created undelivered with answer -1 and no answer available. The controller marks
     * it delivered, then fills in the answer and sets it available.
     */
    private boolean isAnswerAvailable;
    private Array<Object> parameters;

    private Player player;

    private int message;
    private int answer;

    private boolean isDelivered;

    public Message(int message, Player player) {
        this.message = message;
        setPlayer(player);
        // -1 means no answer; readAnswerFromHMI uses the same value to detect that nothing was
        // chosen.
        this.answer = -1;
        this.isDelivered = false;
        setAnswerAvailable(false);
    }

    /**
     * @return Return The message ident
     */
    public int getIdent() {
        return message;
    }

    /**
     * @return The answer integer value
     */
    public int getAnswer() {
        return answer;
    }

    /**
     * Set the integer answer correspond to the message
     * @param response The integer value
     */
    public void setAnswer(int response) {
        this.answer = response;
    }

    /**
     * @return The player
     *
     * @see Player
     */
    public Player getPlayer() {
        return player;
    }

    /**
     * @param player The player
     *               to setPlayer in the message
     */
    public void setPlayer(Player player) {
        this.player = player;
    }

    /**
     * @return True if the message has already been read (write in message case) or taken into account (read message case)
     */
    public boolean isDelivered() {
        return isDelivered;
    }

    /**
     * Set the message to be already read or taken into account or not yet
     * @param isDelivered The delivered state
     */
    public void setDelivered(boolean isDelivered) {
        this.isDelivered = isDelivered;
    }

    /**
     * Shorthand for setDelivered(true).
     */
    public void setDelivered() {
        setDelivered(true);
    }

    /**
     * Set the answer parameters
     * @param parameters The answer parameters
     */
    public void setAnswerParameters(Array<Object> parameters) {
        this.parameters = parameters;
    }

    /**
     * Return the parameter selected
     * @param parameterIndex The index of the parameter
     * @return The parameter Object selected by its index
     */
    public Object getAnswerParameter(int parameterIndex) {
        // Only valid after setAnswerParameters. Before that, parameters is null. An index outside
        // the Array's size also throws.
        return parameters.get(parameterIndex);
    }

    /**
     * @return True if the answer is available (player has submitted his answer for the current message)
     */
    public boolean isAnswerAvailable() {
        return isAnswerAvailable;
    }

    public void setAnswerAvailable(boolean isAnswerAvailable) {
        this.isAnswerAvailable = isAnswerAvailable;
    }
}
