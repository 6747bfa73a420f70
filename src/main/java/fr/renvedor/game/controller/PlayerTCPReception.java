package fr.renvedor.game.controller;

import com.badlogic.gdx.utils.CharArray;
import java.io.DataInputStream;

import fr.renvedor.game.controller.states.State;
import fr.renvedor.game.controller.transitions.Transition;

public class PlayerTCPReception extends Player {
    public void setInputStream(DataInputStream inputStream) {
        throw new UnsupportedOperationException("game flow issue");
    }

    @Override
    public State executeTransition(Transition transition) {
        throw new UnsupportedOperationException("game flow issue");
    }

    @Override
    public int pickOrReject() {
        throw new UnsupportedOperationException("game flow issue");
    }

    @Override
    public int playOrPass() {
        throw new UnsupportedOperationException("game flow issue");
    }

    @Override
    public int contestOrRenvedorOrNothing() {
        throw new UnsupportedOperationException("game flow issue");
    }

    @Override
    public int renvedorOrNothing() {
        throw new UnsupportedOperationException("game flow issue");
    }

    @Override
    public boolean play() {
        throw new UnsupportedOperationException("game flow issue");
    }

    @Override
    public boolean reject() {
        throw new UnsupportedOperationException("game flow issue");
    }

    @Override
    protected CharArray retrieveRenvedorWord() {
        throw new UnsupportedOperationException("game flow issue");
    }

    @Override
    protected int retrieveRenvedorLine() {
        throw new UnsupportedOperationException("game flow issue");
    }

    @Override
    protected CharArray retrieveRenvedorRack() {
        throw new UnsupportedOperationException("game flow issue");
    }

    @Override
    public boolean isDemoMode() {
        throw new UnsupportedOperationException("game flow issue");
    }

    @Override
    public boolean playAgain() {
        throw new UnsupportedOperationException("game flow issue");
    }
}
