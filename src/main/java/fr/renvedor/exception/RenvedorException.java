package fr.renvedor.exception;

/**
 * Définit une exception propre au jeu.
 *
 */
public class RenvedorException extends Exception {

	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = -7295272196302514131L;

	/**
	 *	Constructeur basique.
	 *
	 * @param message Message d'erreur
	 */
	public RenvedorException(String message) {
		// Only the message is kept; no cause is chained to this exception.
		super(message);
	}
}
