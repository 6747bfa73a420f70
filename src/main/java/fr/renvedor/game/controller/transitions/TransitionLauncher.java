/*
 * Contract for objects that run a Transition and return the resulting state.
 */
package fr.renvedor.game.controller.transitions;

import fr.renvedor.game.controller.states.State;

public interface TransitionLauncher {

	public abstract State executeTransition(Transition transition);
	
}
