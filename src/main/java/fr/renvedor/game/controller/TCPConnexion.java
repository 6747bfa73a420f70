package fr.renvedor.game.controller;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The TCP link to the other device of a network game. Its address and port are the system
 * properties "fr.renvedor.tcp.host" and "fr.renvedor.tcp.port" (by default this machine and
 * DEFAULT_PORT). A background thread connects as client, or listens as master when nobody
 * answers; isInitialized() tells when the streams are ready.
 */
public class TCPConnexion {

	public static final int DEFAULT_PORT = 27800;

	private volatile boolean initialized, client, disposed;
	private volatile Socket socket;
	private volatile ServerSocket serverSocket;
	private DataOutputStream outputStream;
	private DataInputStream inputStream;

	public void intializeConnection() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				connect(System.getProperty("fr.renvedor.tcp.host", "127.0.0.1"), Integer.getInteger("fr.renvedor.tcp.port", DEFAULT_PORT));
			}
		}, "TCPConnexion");
		thread.setDaemon(true);
		thread.start();
	}

	private void connect(String host, int port) {
		try {
			while (!disposed && socket == null) {
				try {
					socket = new Socket(host, port);
					client = true;
				} catch (ConnectException e) {
					// Nobody answers: this device is the master and waits for the other one.
					try {
						serverSocket = new ServerSocket(port);
						socket = serverSocket.accept();
						serverSocket.close();
					} catch (BindException b) {
						// The other one has just begun to listen: join it on the next try.
					}
				}
			}
			if (socket == null)
				return;
			outputStream = new DataOutputStream(socket.getOutputStream());
			inputStream = new DataInputStream(socket.getInputStream());
			initialized = true;
		} catch (IOException e) {
			// Closed by dispose(), or no network.
			if (!disposed)
				e.printStackTrace();
		}
	}

	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * @return true when this device joined the other one, false when it is the master
	 */
	public boolean isClient() {
		return client;
	}

	public DataOutputStream getOutputStream() {
		return outputStream;
	}

	public DataInputStream getInputStream() {
		return inputStream;
	}

	/**
	 * Closes whatever was opened; nothing when no connection was started.
	 */
	public void dispose() {
		disposed = true;
		try {
			if (serverSocket != null)
				serverSocket.close();
			if (socket != null)
				socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
