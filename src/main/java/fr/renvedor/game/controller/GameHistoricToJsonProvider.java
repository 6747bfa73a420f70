package fr.renvedor.game.controller;

import fr.renvedor.game.model.GameHistoric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Classe permettant de récupérer l'ensemble des historiques de partie par joueurs
 * au format json.
 *
 */

public class GameHistoricToJsonProvider {

	/** Liste des historiques de la partie en cours. */
	private List<GameHistoric> historicList = new ArrayList<>();

	/**
	 * Ajoute un historique de partie à la liste.
	 *
	 * @param pHistoric Historique de la partie en cours
	 * @return {@link GameHistoric}
	 */
	public GameHistoric addGameHistoricToList(GameHistoric pHistoric) {
		historicList.add(pHistoric);
		// Returns the same instance so the caller can keep using it.
		return pHistoric;
	}

	/**
	 * Retourne les données json encodées.
	 *
	 * @return String
	 */
	public String getJsonData() {
		ObjectMapper mapper = new ObjectMapper();
		String str = "";

		try {
			// On any serialization error the stack trace is printed and an empty string is
			// returned.
			str = mapper.writeValueAsString(historicList);
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Every ' becomes \'. Double quotes and backslashes are left as Jackson wrote them.
		str = str.replace("'", "\\'");

		return str;

	}

	/**
	 * Nettoie la liste de l'historique de la partie en cours.
	 */
	public void clear() {
		historicList.clear();
	}
}
