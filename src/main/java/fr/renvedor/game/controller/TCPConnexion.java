package fr.renvedor.game.controller;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class TCPConnexion {

    public void intializeConnection() {
        throw new UnsupportedOperationException("game flow issue");
    }

    public boolean isInitialized() {
        throw new UnsupportedOperationException("game flow issue");
    }

    public boolean isClient() {
        throw new UnsupportedOperationException("game flow issue");
    }

    public DataOutputStream getOutputStream() {
        throw new UnsupportedOperationException("game flow issue");
    }

    public DataInputStream getInputStream() {
        throw new UnsupportedOperationException("game flow issue");
    }

    public void dispose() {
    }
}
