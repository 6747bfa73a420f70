package fr.renvedor.game.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Class containing all history data:<br>
 *     each line, the word played and the solutions found<br>
 *     definition for each played word<br>
 *     definition for each word found
 */
public class GameHistoric {
    
    public String playerName;
    /**
     * One entry per grid line, in creation order.
     */
    public List<LineHistoric> historicLines = new ArrayList<LineHistoric>();
    
    public LineHistoric createLine() {
    	LineHistoric lineHistoric = new LineHistoric();
        historicLines.add(lineHistoric);
        return lineHistoric;
    }

    public void setPlayerName(String name) {
            this.playerName = name;
    }

    public static final class LineHistoric {
    	public List<PlayedSolutions> playedSolutions = new ArrayList<PlayedSolutions>();

    	public PlayedSolutions createCell() {
        	PlayedSolutions ps = new PlayedSolutions();
        	playedSolutions.add(ps);
        	return ps;
        }
    }

    /**
     * Strings start empty rather than null.
     */
    public static class PlayedSolutions {
        public String playedWord = ""; // word played this line
        public String definition = "";
        public boolean wordFromRenvedor = false;
        public List<WordFollowingSolutions> solutions = new ArrayList<WordFollowingSolutions>();
    }
    
    /**
     * Fields stay null until set.
     */
    public static class WordFollowingSolutions {
        public String word;
        public String definition;
        public String lettersDelta;
    }
 
}
