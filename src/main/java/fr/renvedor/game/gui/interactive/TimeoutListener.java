/*
 * Callback run when a notification countdown expires. NULL ignores it.
 */
package fr.renvedor.game.gui.interactive;

public interface TimeoutListener {
	TimeoutListener NULL = new TimeoutListener() {

		@Override
		public void onTimeout() {

		}
	};

	void onTimeout();
}
