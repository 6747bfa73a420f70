package fr.renvedor.game.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.CharArray;

import java.io.File;
import java.io.FileInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import fr.renvedor.definitions.DefinitionsDictionary;
import fr.renvedor.definitions.DefinitionsService.NoDefinitionFound;
import fr.renvedor.definitions.loading.DefinitionsDictionaryCsvLoader;
import fr.renvedor.regex.CommonJavaRegex;

/**
 * The shipped ods8 dictionary and its definitions, through the game's solver.
 */
public class DictionaryTest {

    /**
     * Loaded once in loadDictionaries and given to every Grid that solve builds, so ids found by
     * the solver are looked up in this same object.
     */
    private static DefinitionsDictionary definitions;

    @BeforeClass
    public static void loadDictionaries() throws Exception {
        // registerDictionnaries is static, so the list stays registered for every later Grid; both
        // paths are relative, so the tests must run from the project root.
        AnagramSolver.registerDictionnaries(new Dictionaries(new FileHandle(new File("src/main/assets/data/renvedor-ods8.imy")), new CommonJavaRegex()));
        definitions = new DefinitionsDictionaryCsvLoader().loadFromCsvStream(new FileInputStream("src/main/assets/data/JA-Dico-Defs-ods8.csv"));
    }

    private static CharArray chars(String text) {
        return new CharArray(text.toCharArray());
    }

    /**
     * The solver's keys are unordered CharArrays, which compare by identity.
     */
    private static Dictionaries.LineWordAttributes found(Grid grid, String word) {
        // A linear scan of all results that returns the first one whose letters, joined with no
        // separator by toString(""), equal the word, or null when none does.
        for (Dictionaries.LineWordAttributes attributes : grid.getAllResults().values()) {
            if (attributes.word.toString("").equals(word)) {
                return attributes;
            }
        }
        return null;
    }

    private static Grid solve(String word, String rackLetters) {
        Grid grid = new Grid();
        grid.setDefinitionsService(definitions);
        grid.getWord(0).addAll(chars(word));
        Rack rack = new Rack();
        rack.setRack(chars(rackLetters));
        grid.launchSolver(rack, false);
        return grid;
    }

    @Test
    public void findsTheWordsOfARackAndAcceptsOnlyThem() {
        Grid grid = solve("", "tracne");
        for (String word : new String[] {"crane", "ecran", "nacre", "carte", "trace"}) {
            assertNotNull(word, found(grid, word));
        }
        assertTrue(grid.updateGrid(chars("ecran"), 0));
        assertFalse(grid.updateGrid(chars("nectra"), 1));
    }

    @Test
    public void findsTheWordsThatGrowAWordOfALine() {
        Grid grid = solve("rat", "ce");
        assertEquals(0, (int) found(grid, "carte").line);
        assertNull(found(grid, "rat"));
    }

    @Test
    public void theDefinitionIdOfAWordLeadsToItsDefinition() throws NoDefinitionFound {
        Grid grid = solve("", "chien");
        int id = found(grid, "niche").definitionId;
        assertEquals("NICHE", definitions.fetchDefinitionForId(id).getWord());
    }

    @Test(expected = NoDefinitionFound.class)
    public void anUnknownIdHasNoDefinition() throws NoDefinitionFound {
        // Id 0 maps to no definition in this file, so the fetch throws NoDefinitionFound.
        definitions.fetchDefinitionForId(0);
    }
}
