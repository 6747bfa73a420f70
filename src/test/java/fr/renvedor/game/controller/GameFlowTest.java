/*
 * Drives a game between a local human and a level-10 computer with no real screen. setUp stubs the
 * platform and the sounds, loads the dictionary and definitions from the asset files, and gives
 * the controller a proxy screen that records each call as a string and returns one shared answer
 * context. Each test steps the controller with runUntil until a given screen call appears, then
 * fills the context with answer to give the human's choice. Tests begin with firstPlayOrPass,
 * which waits for the opening question and sets the rack to known letters so the solver and the
 * asserted scores are predictable.
 */
package fr.renvedor.game.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.CharArray;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.renvedor.Renvedor;
import fr.renvedor.common.gui.sound.SoundPlayer;
import fr.renvedor.common.model.GlobalSettings;
import fr.renvedor.common.model.LocalConfigurationSaver;
import fr.renvedor.configuration.model.ConfigurationTime;
import fr.renvedor.definitions.loading.DefinitionsDictionaryCsvLoader;
import fr.renvedor.game.gui.ControlableGameContext;
import fr.renvedor.game.gui.ControlableGameInterface;
import fr.renvedor.game.model.AnagramSolver;
import fr.renvedor.game.model.Dictionaries;
import fr.renvedor.regex.CommonJavaRegex;

/**
 * A human and the computer joined as GameBuilder joins them; the test plays the screen's side
 * through the ControlableGameContext, as GameScreen answers. The computer (level 10, which keeps
 * every word on an empty line) only answers the human's moves.
 */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {

    /** Answers every call with nothing (0, false or null). */
    private static final InvocationHandler NOTHING = (proxy, method, args) -> method.getReturnType().isPrimitive()
            && method.getReturnType() != void.class ? Array.get(Array.newInstance(method.getReturnType(), 1), 0) : null;

    /**
     * The one object the proxy screen returns for outReadActionResult; answer writes into it, so
     * the controller reads whatever the test last put there.
     */
    private final ControlableGameContext context = new ControlableGameContext();
    /** What the controller asked of the screen, e.g. "inActivateGrid [1, false]". */
    private final List<String> screenCalls = new ArrayList<>();
    /**
     * Index of the first recorded screen call that runUntil has not yet examined. It carries
     * across runUntil calls, so each recorded call is matched at most once and each wait looks
     * only past the previous match.
     */
    private int seen;
    private GameController gc;
    private PlayerLocal human;
    private PlayerAI computer;

    @Before
    public void setUp() throws Exception {
        // Only getPreferences is answered, backed by Robolectric's shared preferences under the
        // requested name; every other Application method returns null.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
                (proxy, method, args) -> method.getName().equals("getPreferences")
                        ? new AndroidPreferences(RuntimeEnvironment.getApplication().getSharedPreferences((String) args[0], 0)) : null);
        Renvedor.settings = new GlobalSettings();
        // Each asset the sound player asks for is a NOTHING proxy of the requested type, so
        // playing a sound does nothing.
        Renvedor.soundPlayer = new SoundPlayer(new AssetManager() {
            @Override
            public synchronized <T> T get(String fileName, Class<T> type) {
                return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, NOTHING));
            }
        });
        Renvedor.soundPlayer.setVibrationActivated(false);
        // Paths are relative to the working directory, so the test must run from the module root
        // where src/main/assets lies.
        AnagramSolver.registerDictionnaries(new Dictionaries(new FileHandle(new File("src/main/assets/data/renvedor-ods8.imy")), new CommonJavaRegex()));

        LocalConfigurationSaver saver = new LocalConfigurationSaver();
        saver.setSoloConfiguration();
        gc = new GameController(saver, false,
                new DefinitionsDictionaryCsvLoader().loadFromCsvStream(new FileInputStream("src/main/assets/data/JA-Dico-Defs-ods8.csv")));
        // The human is added first and gets index 0, the computer index 1; screen calls such as
        // "inActivateGrid [1, false]" use these indexes.
        gc.addPlayer(human = new PlayerLocal());
        gc.addPlayer(computer = new PlayerAI(10, ConfigurationTime.TIME_NO_LIMIT, false));
        gc.initialize(false);
        // No coin flip: the human plays first.
        gc.save(saver);
        // outReadActionResult is not recorded; every other call is stored as its name plus its
        // arguments, e.g. "inUpdateGridAndRack [...]", and returns null.
        gc.setGameInterface((ControlableGameInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ControlableGameInterface.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("outReadActionResult"))
                        return context;
                    screenCalls.add(method.getName() + " " + Arrays.deepToString(args));
                    return null;
                }));
    }

    @After
    public void tearDown() {
        gc.dispose();
    }

    /** Runs the game loop until the screen gets a call starting so (the computer waits 2 s at most). */
    private String runUntil(String call) {
        // The deadline is 10 s. Calls already recorded are checked before gc.run is called again,
        // so a call made during an earlier step is still found.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            while (seen < screenCalls.size()) {
                String next = screenCalls.get(seen++);
                if (next.startsWith(call))
                    return next;
            }
            gc.run();
        }
        // fail throws, so the return after it is never reached.
        fail("The screen never got " + call + ": " + screenCalls);
        return null;
    }

    /** The screen's answer to the question shown. */
    private void answer(int action, Object... parameters) {
        // Parameters are appended after the action code in the order the controller reads them:
        // here a line, the word, then the letters left on the rack.
        context.setActionResult(action);
        for (Object parameter : parameters)
            context.addActionParameters(parameter);
    }

    private static CharArray chars(String letters) {
        return new CharArray(letters.toCharArray());
    }

    /** The human's first question to play or pass, its rack then set to known letters. */
    private void firstPlayOrPass(String rack) {
        runUntil("inActivateGrid [0, true]");
        runUntil("inPickWithoutReject");
        runUntil("inPlayOrPass");
        // The opening draw gives 6 letters. Clearing the rack and relaunching the solver makes
        // both the rack and the solver's words match the given letters.
        assertEquals(6, human.getRackLetters().size);
        human.getRackLetters().clear();
        human.getRackLetters().addAll(chars(rack));
        human.launchSolver();
    }

    @Test
    public void aWordOfTheDictionaryStandsAndScoresThenAPassGivesTheTurnAway() {
        firstPlayOrPass("chien");
        answer(6, 0, chars("niche"), chars(""));
        // 25 is the score for a 5-letter word, 5 × 5, as GameScreenTest also expects (length
        // squared).
        assertTrue(runUntil("inUpdateGridAndRack").endsWith(", true, 25, 0, 0]"));
        assertEquals("niche", human.getGrid().get(0).toString(""));
        assertEquals(25, human.getScore());

        // The turn goes on: one letter more, then a pass that leaves nothing to take.
        runUntil("inUpdateLetters");
        runUntil("inPlayOrPass");
        assertEquals(1, human.getRackLetters().size);
        // The one letter drawn is replaced by 'w' and the solver is rerun on it. Action 7 is the
        // pass, after which player 1, the computer, becomes active.
        human.getRackLetters().set(0, 'w');
        human.launchSolver();
        answer(7);
        runUntil("inActivateGrid [1, false]");
        assertSame(computer, gc.getPlayer());
    }

    @Test
    public void anExchangeTakesOnlyLettersTheRackHoldsAsOftenAsAsked() {
        firstPlayOrPass("eabcd");
        // The rack "eabcd" has a single 'e', so asking for "eea" is refused and the rack is
        // unchanged.
        assertFalse(human.getNewLettersFromRack(gc.getLetterStack(), chars("eea")));
        assertEquals("eabcd", human.getRackLetters().toString(""));
    }

    @Test
    public void aContestedWrongWordIsUndone() {
        firstPlayOrPass("xzwk");
        answer(6, 0, chars("zwk"), chars("x"));
        assertTrue(runUntil("inDisplayMessage").contains("conteste la validité du mot joué. La main passe."));
        assertEquals(0, human.getGrid().get(0).size);
        assertEquals(4, human.getRackLetters().size);
        assertEquals(1, computer.getNumberOfContestWon());
        runUntil("inActivateGrid [1, false]");
    }

    @Test
    public void aPassLeavesAWordToTheJarnicoton() {
        firstPlayOrPass("chien");
        answer(7);
        assertTrue(runUntil("inDisplayMessage").contains("fait un Jarnicoton ! Le mot change de grille."));
        assertEquals(5, computer.getGrid().get(0).size);
        assertEquals(1, computer.getNumberOfRenvedorWon());
        assertEquals(0, human.getRackLetters().size);
    }

    @Test
    public void aContestAndJarnicotonIsAnnouncedAsSuch() {
        firstPlayOrPass("chien");
        // "hcien" is no word. The computer wins the contest and also places a 5-letter word, so
        // both of its counters reach 1.
        answer(6, 0, chars("hcien"), chars(""));
        assertTrue(runUntil("inDisplayMessage").contains("conteste la validité du mot joué et fait un Jarnicoton !"));
        assertEquals(0, human.getGrid().get(0).size);
        assertEquals(5, computer.getGrid().get(0).size);
        assertEquals(1, computer.getNumberOfContestWon());
        assertEquals(1, computer.getNumberOfRenvedorWon());
    }

    @Test
    public void aFullGridEndsTheGameAndTheNextOneStarts() {
        firstPlayOrPass("chien");
        for (int line = 0; line < 7; line++)
            human.getGrid().get(line).addAll(chars("rat"));
        human.launchSolver();
        answer(6, 7, chars("niche"), chars(""));
        // The first argument, 0, is the human's player index. Action 17 answers the end-of-game
        // question, and the computer starts the next game with the human's score back at 0.
        assertTrue(runUntil("inGameIsOver").startsWith("inGameIsOver [0, "));
        answer(17);
        // The computer begins the new game.
        runUntil("inActivateGrid [1, false]");
        assertSame(computer, gc.getPlayer());
        assertEquals(0, human.getScore());
    }
}
