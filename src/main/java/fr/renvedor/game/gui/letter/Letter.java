package fr.renvedor.game.gui.letter;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class Letter extends Actor {

    public char getValue() {
        throw new UnsupportedOperationException("game screen issue");
    }

    public LetterSlot getSlot() {
        throw new UnsupportedOperationException("game screen issue");
    }

    public void setSlot(LetterSlot slot) {
        throw new UnsupportedOperationException("game screen issue");
    }

    public int getOrigin() {
        throw new UnsupportedOperationException("game screen issue");
    }

    public void setOrigin(int origin, LetterSlot slot) {
        throw new UnsupportedOperationException("game screen issue");
    }

    public boolean isOriginallyFromRack() {
        throw new UnsupportedOperationException("game screen issue");
    }

    public boolean isNotCurrentlyFromRack() {
        throw new UnsupportedOperationException("game screen issue");
    }

    public void moveToSlot() {
        throw new UnsupportedOperationException("game screen issue");
    }

    public void setDisplayComputerColor(boolean displayComputerColor) {
        throw new UnsupportedOperationException("game screen issue");
    }

    public LastPosition getLastPosition() {
        throw new UnsupportedOperationException("game screen issue");
    }

    public static class LastPosition {

        public void setOrigin(int origin) {
        throw new UnsupportedOperationException("game screen issue");
        }

        public void setWordOffset(int wordOffset) {
        throw new UnsupportedOperationException("game screen issue");
        }
    }
}
