package fr.renvedor.game.gui.letter;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.CharArray;
import com.badlogic.gdx.utils.IntArray;

import fr.renvedor.game.gui.GameBoard;

public class LetterLayer extends Group {

    public LetterLayer(float width, float height, LetterManager letterManager, GameBoard.GameBoardAssets assets) {
        throw new UnsupportedOperationException("game screen issue");
    }

    public void updateRack(CharArray rack) {
        throw new UnsupportedOperationException("game screen issue");
    }

    public void updateGrid(Array<CharArray> grid, boolean reference) {
        throw new UnsupportedOperationException("game screen issue");
    }

    public void prepareToPlay() {
        throw new UnsupportedOperationException("game screen issue");
    }

    public Integer getPlayedLineId() {
        throw new UnsupportedOperationException("game screen issue");
    }

    public boolean checkPlayedLineLength() {
        throw new UnsupportedOperationException("game screen issue");
    }

    public CharArray getPlayedLetters() {
        throw new UnsupportedOperationException("game screen issue");
    }

    public CharArray getRackLetters() {
        throw new UnsupportedOperationException("game screen issue");
    }

    public void toggleReject() {
        throw new UnsupportedOperationException("game screen issue");
    }

    public boolean isRejectSelectionValid() {
        throw new UnsupportedOperationException("game screen issue");
    }

    public CharArray getRejectedLetters() {
        throw new UnsupportedOperationException("game screen issue");
    }

    public void displayMissedWordNumber(IntArray missedWordNumbers) {
        throw new UnsupportedOperationException("game screen issue");
    }

    public void undoLastMove() {
        throw new UnsupportedOperationException("game screen issue");
    }

    public void updateRackBeforePlay(CharArray rack) {
        throw new UnsupportedOperationException("game screen issue");
    }

    public void updateGridBeforePlay(int line) {
        throw new UnsupportedOperationException("game screen issue");
    }

    public void onTimeout() {
        throw new UnsupportedOperationException("game screen issue");
    }
}
