package fr.renvedor.game.gui;

import com.badlogic.gdx.utils.Array;

public class ControlableGameContext {

	// There is no unnecessary scrutiny here as only user actions from GUI have to be controlled 
	
	// output from GUI
	private int actionResult;
	
	// internal storage
	private String playerName;
	
	// optional action parameters
	private Array<Object> actionParameters = new Array<Object>();
	
	// special case : player in read-only mode on opponent playground 
	protected boolean isReadOnlyMode = false;
	
	public ControlableGameContext() {
	}
	
	public int getActionResult() {
		return actionResult;
	}
	
	public void setActionResult(int action) {
		actionResult = action;
	}
	
	public Array<Object> getActionParameters() {
		return actionParameters;
	}
	
	public void addActionParameters(Object actionParameter) {
		actionParameters.add(actionParameter);
	}
	
	/**
	 * -1 marks "no action chosen yet". The parameters are cleared too, so values from the previous
	 * action are never read along with the next result.
	 */
	public void resetResults() {
		actionResult = -1;
		actionParameters.clear();
	}
	
	/**
	 * Edit mode only when the UI id equals this context's player name; any other id, including the
	 * opponent's, switches to read-only. A null uiId throws.
	 */
	public void setEditMode(String uiId) {
		isReadOnlyMode = !uiId.equals(playerName);
	}
}
