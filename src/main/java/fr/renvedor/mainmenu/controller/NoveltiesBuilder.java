/*
 * Fills the container with six release-note entries, each formatted as a dash list from one
 * scratch list that is emptied after every entry. DisplayNoveltiesController compares the
 * container's size with the stored index. Appending an entry at the end is what makes it count as
 * new, while removing one would leave the size at or below an index already saved.
 */
package fr.renvedor.mainmenu.controller;

import fr.renvedor.mainmenu.model.NoveltiesContainer;

import java.util.ArrayList;
import java.util.List;

public class NoveltiesBuilder {

    public static void buildNovelties(final NoveltiesContainer noveltiesContainer) {
        final List<String> novelties = new ArrayList<>();
        novelties.add("Toucher 2 fois une lettre posée la remet dans le chevalet");
        novelties.add("Correction du problème de permutation des lettres lorsque la ligne est complète (9 lettres)");
        // Every add goes through formatAndClearNovelties; otherwise the reused list would carry
        // the previous entry's lines into the next one.
        noveltiesContainer.add(formatAndClearNovelties(novelties));

        novelties.add("Lorsqu'on ne joue qu'une seule lettre, on peut la changer de ligne sans la remettre dans le " +
                "chevalet");
        novelties.add("En mode DUO, si un joueur clique sur \"conteste et Jarnicoton\" alors que le mot était valable, " +
                "il perd son tour sans faire de Jarnicoton");
        noveltiesContainer.add(formatAndClearNovelties(novelties));

        novelties.add("Nouveautés de la V1.2.4:");
        novelties.add("Correction du crash sur une ligne composée de 9 lettres, lorsque l'on retire une lettre non " +
                "validée");
        noveltiesContainer.add(formatAndClearNovelties(novelties));

        novelties.add("Nouveautés de la V1.3.0:");
        novelties.add("Possibilité d'acheter le vocabulaire actualisé 2020-2024");
        noveltiesContainer.add(formatAndClearNovelties(novelties));

        novelties.add("Nouveautés de la V1.4.0:");
        novelties.add("Possibilité de joueurs en réseau contre d'autres joueurs via www.jeu-en-ligne.example");
        noveltiesContainer.add(formatAndClearNovelties(novelties));

        novelties.add("Nouveautés de la V1.5.0:");
        novelties.add("Possibilité d'acheter le vocabulaire actualisé 2024-2027");
        noveltiesContainer.add(formatAndClearNovelties(novelties));


    }

    /**
     * The string is built before the list is cleared, so it keeps its lines while the list is
     * emptied for the next entry.
     */
    private static String formatAndClearNovelties(final List<String> novelties) {
        final String novelty = NoveltiesFormatter.format(novelties);
        novelties.clear();
        return novelty;
    }

}
