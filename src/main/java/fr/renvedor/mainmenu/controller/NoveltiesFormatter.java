/*
 * Joins lines into one text, each as "- " plus the line plus a newline; ["a", "b"] gives "- a\n-
 * b\n".
 */
package fr.renvedor.mainmenu.controller;

import java.util.List;

public class NoveltiesFormatter {

    public static String format(final List<String> noveltiesList) {
        String novelties = "";
        for (final String novelty : noveltiesList) {
            novelties = novelties + "- " + novelty + "\n";
        }
        return novelties;
    }

}
