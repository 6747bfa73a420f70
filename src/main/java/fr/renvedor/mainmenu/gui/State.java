package fr.renvedor.mainmenu.gui;

/**
 * état de l'écran
 * 
 */
abstract class State {

	/**
	 * Screen this state drives. It is set once at construction.
	 */
	protected final MainMenuScreen menu;

	public State(MainMenuScreen menu) {
		this.menu = menu;
	}

	/**
	 * On appelera act de chaque état.
	 * 
	 * @param delta
	 */
	public abstract void act(float delta);

	/**
	 * Quand l'état est activé
	 */
	public abstract void onEnter();

	/**
	 * quand l'état est désactivé
	 */
	public abstract void onLeave();

}
