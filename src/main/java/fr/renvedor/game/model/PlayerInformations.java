/*
 * Holds a player's counters and score as text, plus game history.
 */
package fr.renvedor.game.model;

public class PlayerInformations {
	public String numberOfRenvedor = "";
    public String numberOfContest = "";
    public String score = ""; 
    
    public GameHistoric historic;
}
