package fr.renvedor.game.controller;

import com.badlogic.gdx.utils.CharArray;

import fr.renvedor.game.model.GameHistoric;
import fr.renvedor.game.model.GameHistoric.LineHistoric;
import fr.renvedor.game.model.GameHistoric.PlayedSolutions;
import fr.renvedor.game.model.GameHistoric.WordFollowingSolutions;
import fr.renvedor.game.model.Tools;

/**
 * Classe permettant de créer l'historique d'une partie, ligne par ligne.
 *
 */
public class GameHistoricBuilder {

	/** Historique de la partie en cours. */
	private GameHistoric historic;
	/** Le prochain mot ajouté provient d'un Renvedor. */
	private boolean lineRenvedor = false;

	/**
	 * Constructeur par instanciation.
	 */
	public GameHistoricBuilder() {
		// historic is never null once the builder exists.
		start();
	}

	/**
	 * Instancie l'historique.
	 */
	public void start() {
		historic = new GameHistoric();
	}

	/**
	 * Retourne l'historique.
	 *
	 * @return {@link GameHistoric}
	 */
	public GameHistoric getHistoric()
	{
		return historic;
	}

	/**
	 * Ajoute un mot joué et, le cas échéant, une autre solution possible.
	 *
	 * @param pLineNumber numéros de ligne
	 * @param pPlayedWord Mot posé par le joueur
	 * @param pOption Solution
	 * @param pDefinition Définition du mot
	 */
	public void add(int pLineNumber, CharArray pPlayedWord, CharArray pOption, String pDefinition)
	{
		PlayedSolutions h = fetchLine(pLineNumber, pPlayedWord, pDefinition);
		/*
		 * si l'option est déjà ajoutée, elle ne l'est pas une nouvelle fois.
		 */
		if (pOption != null && !solutionAlreadyRegistered(h, pOption)) {
			h.solutions.add(createOtherSolution(pOption, pPlayedWord, pDefinition));
		}

		// The Renvedor flag marks only the next added word, then it is cleared.
		if (lineRenvedor) {
			h.wordFromRenvedor = true;
			lineRenvedor = false; // raz du flag
		}
	}


	/**
	 * Passe le flag du dernier mot fait à Renvedor à true.
	 */
	public void setRenvedorDone() {
		lineRenvedor = true;
	}


	/**
	 * Vide toutes les lignes de l'historique.
	 */
	public void clear()
	{
		// The same GameHistoric is kept, with its player name; start() replaces the whole object
		// instead.
		this.historic.historicLines.clear();
	}


	/**
	 * Suppression d'une ligne de l'historique.
	 *
	 * @param pLine Ligne à effacer
	 */
	public void removeLine(int pLine)
	{
		try{
			// An out-of-range index is logged, not thrown.
			historic.historicLines.remove(pLine);
		}catch(IndexOutOfBoundsException e){
			System.out.println("Error: Try to suppress a line that does not exist");
		}
	}


	/**
	 * Initialise et retourne la ligne historique.
	 *
	 * @param pLineNumber numéros de ligne
	 * @param pPlayedWord Mot posé par le joueur
	 * @param pDefinition Définition du mot
	 * @return {@link PlayedSolutions}
	 */
	private PlayedSolutions fetchLine(int pLineNumber, CharArray pPlayedWord, String pDefinition) {
		PlayedSolutions h = null;
		LineHistoric l;


		// Cell index is word length minus 3. Example: a 5-letter word creates two padding cells,
		// and the played word goes in cell 2.
		if (historic.historicLines.size() <= pLineNumber) {
			// nouvelle ligne, qui n'a encore jamais été crée

			l = historic.createLine();
			// la cellule d'index (longueur du mot - 3) correspond au mot joué
			for (int i=0; i< pPlayedWord.size-3; i++) {
				l.createCell();
			}
			h = l.createCell();
		}
		else {
			if ( historic.historicLines.get(pLineNumber).playedSolutions.size() <= pPlayedWord.size - 3) {
				int size = historic.historicLines.get(pLineNumber).playedSolutions.size();
				// Pads the existing line up to index size-3; h ends as the last cell created.
				for(int j=size; j<=pPlayedWord.size - 3; j++) {
					h = historic.historicLines.get(pLineNumber).createCell();
				}
			}
			else {
				h = historic.historicLines.get(pLineNumber).playedSolutions.get( pPlayedWord.size - 3);
			}
		}
		/* passe le mot joué si il ne l'est pas */
		if ("".equals(h.playedWord)) {
			h.playedWord = pPlayedWord.toString("").toUpperCase();
			h.definition = pDefinition;
		}

		return h;
	}


	/**
	 * Ajoute une solution supplémentaire, soit un autre mot possible dans la même ligne d'historique.
	 *
	 * @param pOption Solution supplémentaire possible
	 * @param pPlayedWord Mot posé par le joueur
	 * @param pDefinition Définition du mot
	 * @return {@link WordFollowingSolutions}
	 */
	private static WordFollowingSolutions createOtherSolution(CharArray pOption, CharArray pPlayedWord, String pDefinition) {
		WordFollowingSolutions l = new WordFollowingSolutions();
		CharArray sub = new CharArray(false, 10);

		l.word = pOption.toString("").toUpperCase();
		sub.clear();

		// lettersDelta holds the result of stripping the played word's letters from the option.
		Tools.stripChars(pOption, pPlayedWord, sub);
		l.lettersDelta = sub.toString("").toUpperCase();
		l.definition = pDefinition;

		return l;
	}


	/**
	 * Vérifie si le mot transmis en paramètre est déjà référencé dans les autres solutions possibles.
	 *
	 * @param pPlayedSolutions Cellule contenant le mot posé et ses autres solutions possibles
	 * @param pOption Solution à rechercher
	 * @return boolean
	 */
	private static boolean solutionAlreadyRegistered(PlayedSolutions pPlayedSolutions, CharArray pOption) {
		boolean alreadyInside = false;

		for (WordFollowingSolutions s : pPlayedSolutions.solutions) {
			// Scans every solution with no early exit.
			alreadyInside =  alreadyInside | s.word.equals(pOption.toString("").toUpperCase());
		}

		return alreadyInside;
	}

	/**
	 * @param pNameOfPlayer name of the current player
	 */
	public void setPlayerName(String pNameOfPlayer)
	{
		this.historic.setPlayerName(pNameOfPlayer);

	}

}
