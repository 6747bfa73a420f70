/*
 * Robolectric end-to-end tests that drive the game through Host, using taps on labels, icons or
 * coordinates, the back key, typed text, and simulated time with run and runUntil. The helpers
 * build these into navigation steps, career and level set-up, and a passing strategy that lets a
 * game run to its end. game() reads the model behind the screen by reflection, so a saved and
 * resumed game can be compared exactly. Each test starts its own Host. startPremium first writes
 * the premium flag so several games can be played in one day; the other tests run as the free
 * version.
 */
package fr.renvedor.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.CharArray;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.renvedor.RenvedorMessages;
import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.configuration.gui.ConfigurationScreenFormula;
import fr.renvedor.configuration.gui.ConfigurationScreenHvsAI;
import fr.renvedor.configuration.gui.ConfigurationScreenHvsH;
import fr.renvedor.configuration.gui.ConfigurationScreenLevels;
import fr.renvedor.configuration.gui.ConfigurationScreenTime;
import fr.renvedor.configuration.model.ConfigurationHvsAI;
import fr.renvedor.game.controller.GameController;
import fr.renvedor.game.controller.Player;
import fr.renvedor.game.gui.GameScreen;
import fr.renvedor.host.Host;
import fr.renvedor.mainmenu.gui.MainMenuScreen;

/**
 * The Solo and Duo set-up screens as a person uses them, and their games: started, saved and
 * resumed, over, abandoned.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupScreensTest {

    private static final String PLAY = AssetNames.ICON_GO_PLAY;
    private static final String OK = AssetNames.ICON_OK;
    /**
     * Shown on the human's turn; its appearing and disappearing mark the start and end of a turn.
     */
    private static final String PLAY_OR_PASS = "Placez un mot sur votre\ngrille pour jouer, ou passer:";
    private static final String HOME = AssetNames.ICON_HOME;
    private static final String NO = AssetNames.ICON_KO;
    private static final String PICK = AssetNames.ICON_PICK;
    /** Creates the career, resumes the saved game. */
    private static final String CHECK = AssetNames.ICON_OK_LITTLE;

    /** A premium program: the tests play several games a day. */
    private static Host startPremium() {
        // Committed before Host.start, so the program sees the premium flag while it starts up.
        RuntimeEnvironment.getApplication().getSharedPreferences("versions", 0).edit().putBoolean("premiumVersion", true).commit();
        Host host = Host.start();
        // Every test answers the dialog shown on start with its positive button before using the
        // menu.
        host.answer(AlertDialog.BUTTON_POSITIVE);
        return host;
    }

    /** A player of the game on the screen (0 the first player, 1 the second or the computer). */
    private static Player player(Host host, int ident) {
        try {
            // The controller is a private field of GameScreen, hence getDeclaredField and
            // setAccessible; if the field is renamed, every caller fails with
            // IllegalStateException.
            java.lang.reflect.Field field = GameScreen.class.getDeclaredField("gameController");
            field.setAccessible(true);
            return ((GameController) field.get(host.screen())).getPlayer(ident);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The game's model behind the screen: each player's grid, rack and score. */
    private static String game(Host host) {
        StringBuilder text = new StringBuilder();
        // For each player, every grid line is followed by a '|', then the rack and score come
        // after. An untouched grid of eight empty lines with rack ABC and score 0 gives "||||||||
        // rack ABC score 0" and a newline.
        for (int i = 0; i < 2; i++) {
            for (CharArray line : player(host, i).getGrid()) {
                text.append(line.toString("")).append('|');
            }
            text.append(" rack ").append(player(host, i).getRackLetters().toString("")).append(" score ").append(player(host, i).getScore()).append('\n');
        }
        return text.toString();
    }

    /**
     * Plays the human's side by declining every attack, picking a letter and passing, until the
     * condition holds.
     */
    private static boolean passUntil(Host host, java.util.function.BooleanSupplier condition, float seconds) {
        // runUntil polls this lambda until it returns true or the time runs out; the condition is
        // checked before any tap, so nothing is tapped once it holds.
        return host.runUntil(() -> {
            if (condition.getAsBoolean()) {
                return true;
            }
            // NO wins when both icons are shown, so an attack is declined before a letter is
            // picked.
            if (host.shows(NO)) {
                host.tap(NO);
            } else if (host.shows(PICK)) {
                host.tap(PICK);
            }
            return false;
        }, seconds);
    }

    private static void go(Host host, String button, Class<?> screen) {
        host.tap(button);
        // describe() is the failure message, so a timeout prints what the screen showed; the extra
        // second lets the new screen settle.
        assertTrue(host.describe(), host.runUntil(() -> screen.isInstance(host.screen()), 5));
        host.run(1);
    }

    private static void backTo(Host host, Class<?> screen) {
        host.back();
        // The back key gets at most five seconds of simulated time to reach the given screen.
        assertTrue(host.runUntil(() -> screen.isInstance(host.screen()), 5));
        host.run(1);
    }

    /** Taps the visible text fields of the screen, top first, and types a text in each. */
    private static void typeInFields(Host host, String... texts) {
        List<Vector2> fields = textFields(host.stage().getRoot(), new ArrayList<>());
        // Texts are matched to fields by order, so fewer visible fields than texts fails with
        // IndexOutOfBoundsException.
        for (int i = 0; i < texts.length; i++) {
            host.tap(fields.get(i).x, fields.get(i).y);
            host.type(texts[i]);
        }
    }

    private static List<Vector2> textFields(Group group, List<Vector2> found) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof TextField && actor.isVisible()) {
                // The tap point is the field's centre, converted to stage coordinates.
                found.add(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
            } else if (actor instanceof Group && actor.isVisible()) {
                textFields((Group) actor, found);
            }
        }
        return found;
    }

    /** Taps the saved-game panel's abandon button (the career's delete button has the same icon). */
    private static void abandon(Host host) {
        // Fixed stage coordinates, so a change to the panel's layout breaks this helper.
        host.tap(380, 40);
        host.run(1);
    }

    /** Solo, past the first-visit help, with a new career named Alice. */
    private static void createCareerAlice(Host host) {
        go(host, "Solo", ConfigurationScreenHvsAI.class);
        host.tap(AssetNames.BUTTON_CLOSE_HELP);
        // Lets the help finish closing before the text field is tapped.
        host.run(1.2f);
        typeInFields(host, "Alice");
        host.tap(CHECK);
        host.run(1.5f);
    }

    /** Level 10, past the levels' first-visit help. */
    private static void chooseLevel10(Host host) {
        go(host, "Niveau:", ConfigurationScreenLevels.class);
        host.tap(AssetNames.BUTTON_CLOSE_HELP);
        host.run(1.2f);
        go(host, AssetNames.ICON_NUM10, ConfigurationScreenHvsAI.class);
    }

    private static int padlocks(Host host) {
        // Counts occurrences of "padlock" in the description; the -1 limit keeps trailing empty
        // pieces, so three occurrences give four pieces, and 4 - 1 = 3.
        return host.describe().split("\"padlock\"", -1).length - 1;
    }

    @Test
    public void aCopiedConfigurationKeepsItsHelpHints() {
        ConfigurationHvsAI configuration = new ConfigurationHvsAI(3);
        configuration.setDisplayHelpHint(true);
        configuration.setDisplayHelpHintLevel(true);
        // The clone must carry both help flags, not only the other fields.
        ConfigurationHvsAI copy = configuration.clone();
        assertTrue(copy.isDisplayHelpHint());
        assertTrue(copy.isDisplayHelpHintLevel());
    }

    @Test
    public void soloSetUpKeepsACareerAndItsChoices() {
        Host host = Host.start();
        host.answer(AlertDialog.BUTTON_POSITIVE);
        go(host, "Solo", ConfigurationScreenHvsAI.class);
        // The help on the first visit.
        assertTrue(host.shows("Bienvenue ! Créez votre carrière\npour suivre vos progrès"));
        host.tap(AssetNames.BUTTON_CLOSE_HELP);
        host.run(1.2f);
        assertFalse(host.shows("Bienvenue ! Créez votre carrière\npour suivre vos progrès"));

        // Play without a career is refused, and the screen stays the same.
        host.tap(PLAY);
        host.run(1);
        assertTrue(host.shows("Veuillez créer une carrière avant de commencer une partie"));
        assertTrue(host.screen() instanceof ConfigurationScreenHvsAI);

        typeInFields(host, "Alice");
        host.tap(CHECK);
        host.run(1.5f);
        assertTrue(host.shows("Alice"));
        // A new career starts at the beginner rank.
        assertTrue(host.shows("Débutant"));

        go(host, "Formule:", ConfigurationScreenFormula.class);
        go(host, "Compétition", ConfigurationScreenHvsAI.class);
        assertTrue(host.shows("Compétition"));

        go(host, "Niveau:", ConfigurationScreenLevels.class);
        assertTrue(host.shows("En partie cotée, les niveaux\nse débloquent avec votre\ncarrière"));
        host.tap(AssetNames.BUTTON_CLOSE_HELP);
        host.run(1.2f);
        // Outside a rated game, every level can be chosen.
        assertEquals("no padlock out of a rated game", 0, padlocks(host));
        go(host, AssetNames.ICON_NUM3, ConfigurationScreenHvsAI.class);
        assertTrue(host.shows("3"));

        // A rated game starts at level 1, the levels above the career's are locked.
        host.tap(" Effectuer une partie côtée");
        // Turning on a rated game drops the level to 1.
        assertTrue(host.shows("1"));
        go(host, "Niveau:", ConfigurationScreenLevels.class);
        assertEquals(7, padlocks(host));
        // Level 5 is locked for this career, so tapping it leaves the levels screen open; level 2
        // is open and is taken below.
        host.tap(AssetNames.ICON_NUM5);
        host.run(1);
        assertTrue("a locked level is not taken", host.screen() instanceof ConfigurationScreenLevels);
        go(host, AssetNames.ICON_NUM2, ConfigurationScreenHvsAI.class);
        assertTrue(host.shows("2"));

        // The time's hint comes once.
        go(host, "Temps:", ConfigurationScreenTime.class);
        assertTrue(host.shows("Le saviez-vous: choisir un temps de jeu plus court\n"
                + "    - Rapporte plus de points en cas de victoire\n"
                + "    - A niveau égal: l'ordinateur trouve moins de solutions"));
        host.tap(OK);
        host.run(1);
        host.tap("30\"");
        backTo(host, ConfigurationScreenHvsAI.class);
        // The 30-second choice is shown back on the set-up screen.
        assertTrue(host.describe(), host.shows("Par coup: 30s"));
        go(host, "Temps:", ConfigurationScreenTime.class);
        // No OK icon means the hint did not come a second time.
        assertFalse(host.shows(OK));
        host.tap("Sans limite");
        backTo(host, ConfigurationScreenHvsAI.class);
        assertTrue(host.shows("Pas de limite de temps"));

        // The back key closes the help first.
        host.tap(AssetNames.ICON_HELP);
        host.run(1);
        assertTrue(host.shows("Lancer la partie"));
        assertTrue(host.shows("Votre carrière : vos niveaux\nen standard et en compétition"));
        // This press of the back key closes only the help, and the next assertions check that the
        // set-up screen stays.
        host.back();
        host.run(1.2f);
        assertFalse(host.shows("Lancer la partie"));
        assertTrue(host.screen() instanceof ConfigurationScreenHvsAI);

        // The choices are kept for the next visit.
        backTo(host, MainMenuScreen.class);
        go(host, "Solo", ConfigurationScreenHvsAI.class);
        // Career, formula and level all come back after leaving to the main menu.
        assertTrue(host.describe(), host.shows("Alice") && host.shows("Compétition") && host.shows("2"));

        host.tap(AssetNames.ICON_KO_LITTLE);
        // Deleting a career asks for confirmation first and warns that all scores will go.
        assertTrue(host.describe(), host.shows("Attention, tous les scores seront supprimés.\nVoulez-vous vraiment supprimer la carrière ?"));
        host.tap(OK);
        host.run(1.5f);
        // After the deletion, the career panel offers a new career again.
        assertTrue(host.shows("Nouvelle\nCarriere"));
        assertFalse(host.shows("Alice"));

        // A new career, and Play starts the game against the computer (the day's game of the free version).
        typeInFields(host, "\b\b\b\b\bBruno");
        // The backspaces in the text typed just above erase what the field held before the name.
        host.tap(CHECK);
        host.run(1.5f);
        assertTrue(host.shows("Bruno"));
        go(host, PLAY, GameScreen.class);
        // The game takes on the competition formula, level 2 and the rated setting chosen above.
        assertTrue(host.shows("Compétition") && host.shows("Niveau 2") && host.shows("Cotée"));
    }

    @Test
    public void duoSetUpStartsAGameBetweenTwoPeopleThatIsSavedAndResumed() {
        Host host = startPremium();
        // Duo needs no career, so the names are typed straight into its two fields.
        go(host, "Duo", ConfigurationScreenHvsH.class);
        // Each field holds its default name: erased, then the name typed.
        typeInFields(host, "\b\b\b\b\b\b\b\bAlice", "\b\b\b\b\b\b\b\bBruno");
        go(host, "Formule: ", ConfigurationScreenFormula.class);
        go(host, "Compétition", ConfigurationScreenHvsH.class);
        go(host, "Temps: ", ConfigurationScreenTime.class);
        // Unlike Solo, Duo's time screen shows no hint to dismiss.
        assertFalse("no hint in Duo", host.shows(OK));
        host.tap("20\"");
        backTo(host, ConfigurationScreenHvsH.class);
        assertTrue(host.shows("Compétition") && host.shows("Par coup: 20s"));

        go(host, PLAY, GameScreen.class);
        assertTrue(host.shows("Compétition"));
        // The first turn gets up to 20 seconds to begin.
        assertTrue(host.runUntil(() -> host.shows(PLAY_OR_PASS), 20));
        // Who plays first is not fixed, so it is read from the screen.
        String player = host.shows("Alice") ? "Alice" : "Bruno";
        // Only the player whose turn it is is named on the screen.
        assertTrue(host.shows(player) && !host.shows(player.equals("Alice") ? "Bruno" : "Alice"));
        // 20" a move: the turn is passed when they are over.
        host.run(15);
        // After 15 of the 20 seconds the prompt is still shown; the next 10 seconds cover the rest
        // of the turn.
        assertTrue(host.shows(PLAY_OR_PASS));
        assertTrue(host.runUntil(() -> !host.shows(PLAY_OR_PASS), 10));

        // Snapshot of both grids, racks and scores, compared after resuming.
        String before = game(host);
        go(host, HOME, MainMenuScreen.class);
        go(host, "Duo", ConfigurationScreenHvsH.class);
        // Neither player has placed a word, hence 0 points each.
        assertTrue(host.describe(), host.shows("Mode: DUO\nFormule: Compétition\nTemps de jeu: Par coup: 20s\n\nScore de la partie en cours:\n"
                + "                 Alice: 0 points\n                 Bruno: 0 points\n\nVoulez-vous reprendre la partie sauvegardée ?"));
        go(host, CHECK, GameScreen.class);
        // The resumed game must be exactly the one that was left.
        assertEquals(before, game(host));

        go(host, HOME, MainMenuScreen.class);
        go(host, "Duo", ConfigurationScreenHvsH.class);
        abandon(host);
        // The saved-game panel is gone right after the abandon.
        assertFalse(host.shows("Vous avez une partie en cours"));
        backTo(host, MainMenuScreen.class);
        go(host, "Duo", ConfigurationScreenHvsH.class);
        assertFalse("the abandoned game is no more offered", host.shows("Vous avez une partie en cours"));
    }

    @Test
    public void aRatedSoloGameIsSavedResumedEndedAndAbandoned() {
        Host host = startPremium();
        createCareerAlice(host);
        // A career that has come to level 9 in competition (every level open)
        ConfigurationHvsAI career = (ConfigurationHvsAI) ((ConfigurationScreenHvsAI) host.screen()).getModel();
        // Set on the model directly, skipping the games that would earn these points.
        career.setCompetitionPoints(1950);
        host.tap(" Effectuer une partie côtée");
        go(host, "Formule:", ConfigurationScreenFormula.class);
        go(host, "Compétition", ConfigurationScreenHvsAI.class);
        chooseLevel10(host);

        go(host, PLAY, GameScreen.class);
        assertTrue(host.shows("Compétition") && host.shows("Niveau 10") && host.shows("Cotée"));
        // Once the computer has played a word
        assertTrue(passUntil(host, () -> host.shows(PLAY_OR_PASS) && !game(host).matches("(?s)\\|{8} rack.*\\|{8} rack.*"), 60));
        // The passUntil above ends once its pattern fails. Under (?s) that pattern holds only
        // while both grids are eight empty lines. The human only passes, so the computer has
        // placed a word, and this is the state that gets saved.
        String before = game(host);
        // The computer's score must appear in the saved-game summary checked below.
        int computerScore = player(host, 1).getScore();
        go(host, HOME, MainMenuScreen.class);
        go(host, "Solo", ConfigurationScreenHvsAI.class);
        // The summary warns of the 3-point loss that abandoning a rated game costs.
        assertTrue(host.describe(), host.shows("Mode: SOLO\nFormule: Compétition\nTemps de jeu: Pas de limite de temps\n\nScore de la partie en cours:\n"
                + "                 Alice: 0 points\n                 Ordinateur: " + computerScore + " points\n\nNiveau de l'ordinateur: 10\n"
                + "Partie côtée: Oui\n\nLa partie actuelle est côtée.\nEn cas d'abandon, vous perdrez 3 points de côte.\n\n"
                + "Voulez-vous reprendre la partie sauvegardée ?"));
        go(host, CHECK, GameScreen.class);
        assertEquals(before, game(host));

        // The human passes until the computer's grid is full: the computer wins, the career loses 3 points.
        assertTrue(passUntil(host, () -> host.shows("Rejouer"), 300));
        host.run(1);
        // The end screen shows both names, the human's 0 points, the computer's score and its
        // getNumberOfRenvedorWon count, the -3 change and level 9.
        for (String shown : new String[] {"Alice", "Ordinateur", "Score: 0 pts", "Score: " + player(host, 1).getScore() + " pts",
                "Nb Jarnicoton: " + player(host, 1).getNumberOfRenvedorWon(), "Nb contest.: 0", "Niveau acquis:", "(-3)", "9", "Solutions", "Menu principal"}) {
            assertTrue(shown, host.shows(shown));
        }
        // 1950 - 3 = 1947 after the lost rated game.
        assertEquals(1947, career.getCompetitionPoints());
        host.tap("Rejouer");
        // Rejouer starts a new game with both grids empty and both scores at 0.
        assertTrue(host.runUntil(() -> !host.shows("Rejouer") && game(host).matches("(?s)\\|{8} rack \\w* score 0\n\\|{8} rack \\w* score 0\n"), 10));

        // The new game, left and abandoned: 3 points more are lost.
        go(host, HOME, MainMenuScreen.class);
        go(host, "Solo", ConfigurationScreenHvsAI.class);
        // The new game was saved when the player left to the menu.
        assertTrue(host.shows("Vous avez une partie en cours"));
        abandon(host);
        assertFalse(host.shows("Vous avez une partie en cours"));
        // 1947 - 3 = 1944: abandoning costs the same 3 points as a loss.
        assertEquals(1944, career.getCompetitionPoints());
    }

    @Test
    public void theFreeVersionsGameOverHasNoSolutionsAndNoSecondGame() {
        Host host = Host.start();
        host.answer(AlertDialog.BUTTON_POSITIVE);
        createCareerAlice(host);
        // Level 10 can be chosen because this game is not rated.
        chooseLevel10(host);
        go(host, PLAY, GameScreen.class);

        // The computer gets up to 300 seconds to fill its grid while the human passes.
        assertTrue(passUntil(host, () -> host.shows("Rejouer"), 300));
        host.run(1);
        host.tap("Solutions");
        // In the free version, Solutions brings up the native dialog with the history-limitation
        // text.
        assertEquals(RenvedorMessages.RENVEDOR_HISTORIC_LIMITATION_TEXT, String.valueOf(shadowOf(host.dialog()).getMessage()));
        // Answered with the negative button, which closes the dialog so the end screen can be used
        // again.
        host.answer(AlertDialog.BUTTON_NEGATIVE);
        // The day's game is played: Rejouer leads back to the main menu.
        go(host, "Rejouer", MainMenuScreen.class);
    }
}
