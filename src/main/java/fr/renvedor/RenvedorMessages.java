package fr.renvedor;

/**
 * Texts of the limitation dialogs of the free version.
 */
public interface RenvedorMessages {

    String RENVEDOR_DEFINITIONS_LIMITATION_TEXT = "Les définitions des mots joués sont réservées à la version premium de Jarnicoton.";

    String RENVEDOR_HISTORIC_LIMITATION_TEXT = "L'historique des solutions est réservé à la version premium de Jarnicoton.";
}
