/*
 * Fills two GameHistoricBuilder objects with scripted word entries for two players, then turns
 * their historics into JSON through GameHistoricToJsonProvider and passes it to the native dialog
 * manager's stats view. Each builder goes through the same kind of sequence: add calls grouped by
 * a leading integer, a removeLine or setRenvedorDone call, then clear, then a second, larger round
 * of adds. The provider receives each builder's state only through getHistoric, after all of these
 * calls have run, so the order of calls below decides what the stats screen gets.
 */
package fr.renvedor.tests;

import com.badlogic.gdx.utils.CharArray;

import fr.renvedor.Renvedor;
import fr.renvedor.game.controller.GameHistoricBuilder;
import fr.renvedor.game.controller.GameHistoricToJsonProvider;

/**
 * Keeps no state between runs, because both builders and the provider are local to doTest.
 */
public class HTMLStatsTest {
    public void doTest() {
        // Each add call below passes an integer, a base word, an optional second word and a text;
        // the integers used (0, 1 and 2) are the same kind of value later passed to removeLine, so
        // the calls are grouped by them here.
        GameHistoricBuilder builder = new GameHistoricBuilder();
        builder.setPlayerName("Alice");
        // Throughout this script, the first entry for a base word passes null as the second word,
        // and the following calls reuse that base word with a non-null second word.
        builder.add(0, new CharArray("AGA".toCharArray()), null, "Definition de AGA");
        builder.add(0, new CharArray("AGA".toCharArray()), new CharArray("AGHA".toCharArray()), "Definition de AGHA");
        builder.add(0, new CharArray("AGA".toCharArray()), new CharArray("ADAGE".toCharArray()), "Definition de ADAGE");
        builder.add(0, new CharArray("AGA".toCharArray()), new CharArray("BAGARRE".toCharArray()), "Definition de BAGARRE");
        builder.add(0, new CharArray("GALA".toCharArray()), null, "Definition de GALA");
        builder.add(0, new CharArray("GALA".toCharArray()), new CharArray("LANGEA".toCharArray()), "Definition de LANGEA");
        builder.add(1, new CharArray("TAR".toCharArray()), null, "Definition de TAR");
        builder.add(1, new CharArray("TAR".toCharArray()), new CharArray("RATE".toCharArray()), "Definition de RATE");
        // removeLine(1) comes right after the two index-1 entries for TAR, so it targets a group
        // that has just been filled.
        builder.removeLine(1);
        GameHistoricBuilder builder1 = new GameHistoricBuilder();
        builder1.setPlayerName("Bruno");
        builder1.add(0, new CharArray("ASE".toCharArray()), null, "Definition de ASE");
        builder1.add(0, new CharArray("ASE".toCharArray()), new CharArray("RASE".toCharArray()), "Definition de RASE");
        builder1.add(0, new CharArray("ASE".toCharArray()), new CharArray("VASE".toCharArray()), "Definition de VASE");
        builder1.add(0, new CharArray("ASE".toCharArray()), new CharArray("CASE".toCharArray()), "Definition de CASE");
        builder1.add(0, new CharArray("CASE".toCharArray()), null, "Definition de CASE");
        builder1.add(0, new CharArray("CASE".toCharArray()), new CharArray("CASSE".toCharArray()), "Definition de CASSE");
        builder1.add(0, new CharArray("CASE".toCharArray()), new CharArray("CASTE".toCharArray()), "Definition de CASTE");
        // For builder1, setRenvedorDone sits between the last index-0 add and the first index-1
        // add, the same place it takes in builder1's second round.
        builder1.setRenvedorDone();
        builder1.add(1, new CharArray("TAR".toCharArray()), null, "Definition de TAR");
        builder1.add(1, new CharArray("TAR".toCharArray()), new CharArray("RATE".toCharArray()), "Definition de RATE");
        // Both builders are cleared after setPlayerName and the first round; setPlayerName is not
        // called again, and the adds that follow are what this method goes on to build for the
        // output.
        builder.clear();
        builder1.clear();
        builder.add(0, new CharArray("AGA".toCharArray()), null, "Definition d'AGA");
        // The text is split over two string literals, with Unicode escapes for the accented
        // letters, so this entry carries a long text with non-ASCII characters.
        builder.add(0, new CharArray("AGA".toCharArray()), new CharArray("AGHA".toCharArray()), "Definition de AGHA, ceci est une d\u00e9finition" +
                " tr\u00e8s longue avec un texte vraiment... bien");
        // A four-letter text sits next to the long one above, so one group holds both a very long
        // and a very short text.
        builder.add(0, new CharArray("AGA".toCharArray()), new CharArray("KAGA".toCharArray()), "zzzz");
        // AGA with AGHA is added a second time with a different text, so the builder receives a
        // duplicate word pair.
        builder.add(0, new CharArray("AGA".toCharArray()), new CharArray("AGHA".toCharArray()), "Definition de AGHA");
        builder.add(0, new CharArray("AGA".toCharArray()), new CharArray("ADAGE".toCharArray()), "Definition de ADAGE");
        builder.add(0, new CharArray("AGA".toCharArray()), new CharArray("BAGARRE".toCharArray()), "Definition de BAGARRE");
        builder.add(0, new CharArray("GALA".toCharArray()), null, "Definition de GALA");
        builder.add(0, new CharArray("GALA".toCharArray()), new CharArray("LANGEA".toCharArray()), "Definition de LANGEA");
        builder.add(1, new CharArray("TAR".toCharArray()), null, "Definition de TAR");
        builder.add(1, new CharArray("TAR".toCharArray()), new CharArray("RATE".toCharArray()), "Definition de RATE");
        // Index 1 is removed and then refilled with ETE and TETE, each opened by an entry with a
        // null second word.
        builder.removeLine(1);
        builder.add(1, new CharArray("ETE".toCharArray()), null, "Definition de ETE");
        builder.add(1, new CharArray("TETE".toCharArray()), null, "Definition de TETE");
        builder.add(1, new CharArray("TETE".toCharArray()), new CharArray("TETER".toCharArray()), "Definition de TETER");
        builder.add(1, new CharArray("TETE".toCharArray()), new CharArray("TESTE".toCharArray()), "Definition de TESTE");
        // On builder, setRenvedorDone comes after the index-1 group and before the single index-2
        // add.
        builder.setRenvedorDone();
        builder.add(2, new CharArray("NATREMIE".toCharArray()), null, "Definition de NATREMIE");
        builder1.add(0, new CharArray("ASE".toCharArray()), null, "Definition de ASE");
        builder1.add(0, new CharArray("ASE".toCharArray()), new CharArray("RASE".toCharArray()), "Definition de RASE");
        builder1.add(0, new CharArray("ASE".toCharArray()), new CharArray("VASE".toCharArray()), "Definition de VASE");
        builder1.add(0, new CharArray("ASE".toCharArray()), new CharArray("CASE".toCharArray()), "Definition de CASE");
        builder1.add(0, new CharArray("CASE".toCharArray()), null, "Definition de CASE");
        // From here CASE gets sixteen second words, the largest group in the script.
        builder1.add(0, new CharArray("CASE".toCharArray()), new CharArray("ABCES".toCharArray()), "Definition de ABCES");
        builder1.add(0, new CharArray("CASE".toCharArray()), new CharArray("ACCES".toCharArray()), "Definition de ACCES");
        builder1.add(0, new CharArray("CASE".toCharArray()), new CharArray("CADES".toCharArray()), "Definition de CADES");
        builder1.add(0, new CharArray("CASE".toCharArray()), new CharArray("CEDAS".toCharArray()), "Definition de CEDAS");
        builder1.add(0, new CharArray("CASE".toCharArray()), new CharArray("DACES".toCharArray()), "Definition de DACES");
        builder1.add(0, new CharArray("CASE".toCharArray()), new CharArray("DECAS".toCharArray()), "Definition de DECAS");
        builder1.add(0, new CharArray("CASE".toCharArray()), new CharArray("CASEE".toCharArray()), "Definition de CASEE");
        builder1.add(0, new CharArray("CASE".toCharArray()), new CharArray("CAFES".toCharArray()), "Definition de CAFES");
        builder1.add(0, new CharArray("CASE".toCharArray()), new CharArray("FACES".toCharArray()), "Definition de FACES");
        builder1.add(0, new CharArray("CASE".toCharArray()), new CharArray("FASCE".toCharArray()), "Definition de FASCE");
        builder1.add(0, new CharArray("CASE".toCharArray()), new CharArray("CAGES".toCharArray()), "Definition de CAGES");
        builder1.add(0, new CharArray("CASE".toCharArray()), new CharArray("ACHES".toCharArray()), "Definition de ACHES");
        builder1.add(0, new CharArray("CASE".toCharArray()), new CharArray("ECHAS".toCharArray()), "Definition de ECHAS");
        builder1.add(0, new CharArray("CASE".toCharArray()), new CharArray("ESCHA".toCharArray()), "Definition de ESCHA");
        builder1.add(0, new CharArray("CASE".toCharArray()), new CharArray("SACHE".toCharArray()), "Definition de SACHE");
        builder1.add(0, new CharArray("CASE".toCharArray()), new CharArray("SECHA".toCharArray()), "Definition de SECHA");
        builder1.setRenvedorDone();
        builder1.add(1, new CharArray("TAR".toCharArray()), null, "Definition de TAR");
        builder1.add(1, new CharArray("TAR".toCharArray()), new CharArray("RATE".toCharArray()), "Definition de RATE");
        // builder is added to the provider first, then builder1, and both are read only after
        // their last add call.
        GameHistoricToJsonProvider provider = new GameHistoricToJsonProvider();
        provider.addGameHistoricToList(builder.getHistoric());
        provider.addGameHistoricToList(builder1.getHistoric());
        // Relies on the static nativeDialogManager on Renvedor being set before doTest runs.
        Renvedor.nativeDialogManager.showStats(provider.getJsonData());
    }
}
