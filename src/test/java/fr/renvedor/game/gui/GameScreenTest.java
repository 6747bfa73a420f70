/*
 * Plays a solo game through the real screen on a Robolectric host, tapping and dragging as a
 * person would. Private fields are read by reflection so the board can be compared with the model.
 * The main test loops over turns, waiting for each question to the human. It rejects three letters
 * at the first pick question, places the solver's shortest word after first trying a single
 * letter, then plays a three-letter non-word for the computer to contest, passing on other turns.
 * Two smaller tests check the drag-and-drop manager's clicks and which grid line is detected as
 * played.
 */
package fr.renvedor.game.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.CharArray;
import com.badlogic.gdx.utils.ObjectMap;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.common.gui.dragndrop.DragAndDropManager;
import fr.renvedor.game.controller.GameController;
import fr.renvedor.game.controller.Message;
import fr.renvedor.game.controller.MessageBox;
import fr.renvedor.game.controller.Player;
import fr.renvedor.game.gui.definitions.PlayedLineComputer;
import fr.renvedor.game.gui.letter.Letter;
import fr.renvedor.game.model.Dictionaries;
import fr.renvedor.game.model.Grid;
import fr.renvedor.host.Host;

/**
 * A person's turns against the computer, through the screen: placing a word by drag and drop,
 * too short a word, rejecting three letters, a wrong word that the computer contests. The letters
 * are random: the test reads the human's rack and the solver's words from the model and drags the
 * tiles that form them, over as many turns as the draws need.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    /**
     * Icon asset names used as tap targets; host.tap finds the shown actor by asset name.
     */
    private static final String VALIDATE = AssetNames.ICON_OK;
    private static final String PASS = AssetNames.ICON_KO;
    private static final String PICK = AssetNames.ICON_PICK;
    private static final String REJECT = AssetNames.ICON_REJECT;

    private Host host;
    private GameScreen screen;
    private GameBoard board;
    private GameController gc;
    private Player human;

    /**
     * Reads a private field declared on the given class, which may be a superclass of the owner,
     * e.g. Player for the grid.
     */
    private static Object field(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Depth-first search for Letter actors; a Letter is collected without searching inside it.
     */
    private static List<Letter> letters(Group group, List<Letter> found) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Letter)
                found.add((Letter) actor);
            else if (actor instanceof Group)
                letters((Group) actor, found);
        }
        return found;
    }

    private List<Letter> rackTiles() {
        List<Letter> tiles = new ArrayList<>();
        for (Letter letter : letters(board, new ArrayList<>()))
            if (!letter.getSlot().isNotFromRack())
                tiles.add(letter);
        return tiles;
    }

    /** The word that the tiles of a line of the human's board show. */
    private String boardLine(int line) {
        char[] word = new char[9];
        for (Letter letter : letters(board, new ArrayList<>()))
            if (letter.getSlot().isNotFromRack() && letter.getSlot().getY() == 405 - 45 * line)
                word[letter.getSlot().getId()] = letter.getValue();
        return new String(word).trim();
    }

    /**
     * Sorting the letters lets a rack be compared regardless of tile order.
     */
    private static String sorted(CharSequence letters) {
        char[] chars = letters.toString().toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }

    private String boardRack() {
        StringBuilder letters = new StringBuilder();
        for (Letter letter : rackTiles())
            letters.append(letter.getValue());
        return sorted(letters);
    }

    private static Vector2 centre(Actor actor) {
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    /** Drags a rack tile showing this letter to a slot of a line (the layer's layout: 8 lines of 9 slots above the rack). */
    private void dragToLine(char value, int line, int slot) {
        for (Letter letter : rackTiles()) {
            if (letter.getValue() == value) {
                Vector2 from = centre(letter);
                Vector2 to = board.localToStageCoordinates(new Vector2(36.5f + 11 + 45 * slot + 22.5f, 405 - 45 * line + 22.5f));
                host.drag(from.x, from.y, to.x, to.y);
                return;
            }
        }
        // No rack tile shows the letter; the message lists the rack as the board shows it.
        throw new AssertionError("no tile " + value + " on the rack " + boardRack());
    }

    private int firstEmptyLine() {
        int line = 0;
        while (human.getGrid().get(line).size > 0)
            line++;
        return line;
    }

    /** Runs until the human is asked to pick or reject (0) or to play or pass (4), and returns which. */
    private int waitForQuestion() {
        // The question counts only once it is delivered to the human and not yet answered, and
        // only for the two idents the loop handles.
        assertTrue(host.runUntil(() -> {
            Message message = gc.getMessageBox().getMessage();
            return message != null && message.getPlayer() == human && message.isDelivered() && !message.isAnswerAvailable()
                    && (message.getIdent() == MessageBox.MESSAGE_WAIT_PICK_OR_REJECT || message.getIdent() == MessageBox.MESSAGE_PLAY_OR_PASS);
        }, 60));
        // The board's focus animation, and the message of the turn
        host.run(1);
        // Waits for the message background to go, so the next tap reaches the board and not the
        // message.
        host.runUntil(() -> !host.shows(AssetNames.MESSAGE_BACK1), 5);
        return gc.getMessageBox().getMessage().getIdent();
    }

    /** Taps the career's name field and types the name on the keyboard. */
    private void typeName(String name) {
        // Breadth-first walk of the stage: groups append their children to the list being scanned,
        // and the last visible TextField found wins.
        Vector2 field = null;
        List<Actor> actors = new ArrayList<>(Arrays.asList(host.stage().getRoot().getChildren().toArray()));
        for (int i = 0; i < actors.size(); i++) {
            if (actors.get(i) instanceof TextField && actors.get(i).isVisible())
                field = centre(actors.get(i));
            else if (actors.get(i) instanceof Group)
                actors.addAll(Arrays.asList(((Group) actors.get(i)).getChildren().toArray()));
        }
        host.tap(field.x, field.y);
        View view = ((AndroidGraphics) host.activity.getGraphics()).getView();
        for (char c : name.toCharArray()) {
            // Letters map to key codes from KEYCODE_A, e.g. 'n' gives KEYCODE_A + 13, so only
            // lowercase a to z can be typed.
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A + c - 'a'));
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A + c - 'a'));
            host.frame();
        }
    }

    @Test
    public void aPersonPlacesAWordRejectsLettersAndLosesAContest() throws Exception {
        // The steps follow the menus: accept the dialog, choose Solo, close the help, enter a
        // name, confirm, and start the game.
        host = Host.start();
        host.answer(AlertDialog.BUTTON_POSITIVE);
        host.tap("Solo");
        host.run(1);
        host.tap(AssetNames.BUTTON_CLOSE_HELP);
        host.run(1.5f);
        typeName("anne");
        host.tap(AssetNames.ICON_OK_LITTLE);
        host.run(1);
        host.tap(AssetNames.ICON_GO_PLAY);
        assertTrue(host.runUntil(() -> host.screen() instanceof GameScreen, 10));
        screen = (GameScreen) host.screen();
        board = (GameBoard) field(screen, GameScreen.class, "player1GameBoard");
        gc = (GameController) field(screen, GameScreen.class, "gameController");
        human = gc.getPlayer(0);
        // The private grid holds the solver's results for the human's current rack.
        Grid grid = (Grid) field(human, Player.class, "grid");

        boolean placed = false, rejected = false, contested = false;
        // At most 8 turns; the loop stops early once all three goals are reached.
        for (int turn = 0; turn < 8 && !(placed && rejected && contested); turn++) {
            // The first pick question is answered by rejecting three tiles; every later one by
            // picking.
            if (waitForQuestion() == MessageBox.MESSAGE_WAIT_PICK_OR_REJECT) {
                String before = sorted(human.getRackLetters().toString(""));
                if (rejected) {
                    host.tap(PICK);
                } else {
                    // Reject mode: three rack tiles tapped, then Rejeter
                    host.tap(REJECT);
                    host.run(0.5f);
                    for (int i = 0; i < 3; i++) {
                        Vector2 tile = centre(rackTiles().get(i));
                        host.tap(tile.x, tile.y);
                    }
                    host.tap(REJECT);
                }
                // Either choice leads to the play-or-pass question, and the rack on the board must
                // then match the model's rack. After the reject the rack must also differ from
                // before.
                assertEquals(MessageBox.MESSAGE_PLAY_OR_PASS, waitForQuestion());
                assertEquals(sorted(human.getRackLetters().toString("")), boardRack());
                if (!rejected) {
                    assertNotEquals(before, sorted(human.getRackLetters().toString("")));
                    rejected = true;
                }
            }
            int line = firstEmptyLine();
            String rack = human.getRackLetters().toString("");
            // The shortest word that the rack's letters make on an empty line, as the solver found
            String word = null;
            List<String> words = new ArrayList<>();
            // All solver words are kept to rule out non-words later. Only results for an empty
            // line (line -1) are candidates for placing, and the shortest one is kept.
            for (ObjectMap.Entry<CharArray, Dictionaries.LineWordAttributes> result : grid.getAllResults()) {
                words.add(result.value.word.toString(""));
                if (result.value.line == -1 && (word == null || result.value.word.size < word.length()))
                    word = result.value.word.toString("");
            }
            // A single tile on slot 0 is validated first to get the too-short message; the other
            // letters then go to slots 1 onward, completing the word in place.
            if (!placed && word != null) {
                dragToLine(word.charAt(0), line, 0);
                host.tap(VALIDATE);
                assertTrue(host.shows("Les mots doivent etre composés d'au moins 3 lettres."));
                for (int i = 1; i < word.length(); i++)
                    dragToLine(word.charAt(i), line, i);
                assertEquals(word, boardLine(line));
                host.runUntil(() -> !host.shows(AssetNames.MESSAGE_BACK1), 5);
                host.tap(VALIDATE);
                // The word in the grid, then the board and the score as the model gives them back
                final String played = word;
                assertTrue(host.runUntil(() -> played.equals(human.getGrid().get(line).toString("")), 30));
                Object score = field(field(field(screen, GameScreen.class, "statusBar"), StatusBar.class, "player1Status"), PlayerStatus.class, "playerScore");
                // The score shown must reach the word's length squared, e.g. 16 for 4 letters.
                // This is the human's only scoring play, made from a score of 0.
                assertTrue(host.runUntil(() -> String.valueOf(played.length() * played.length()).equals(score.toString()), 10));
                assertEquals(word, boardLine(line));
                placed = true;
            } else if (placed && !contested && rack.length() >= 3) {
                // Three letters in an order that is no word: the computer contests and wins
                String wrong = null;
                // The six orders of the rack's first three letters; the first one the solver did
                // not list as a word is played.
                for (int[] order : new int[][] {{0, 1, 2}, {0, 2, 1}, {1, 0, 2}, {1, 2, 0}, {2, 0, 1}, {2, 1, 0}}) {
                    String three = "" + rack.charAt(order[0]) + rack.charAt(order[1]) + rack.charAt(order[2]);
                    if (wrong == null && !words.contains(three))
                        wrong = three;
                }
                for (int i = 0; i < 3; i++)
                    dragToLine(wrong.charAt(i), line, i);
                assertEquals(wrong, boardLine(line));
                host.tap(VALIDATE);
                Player computer = gc.getPlayer(1);
                // The contest counts as done when the computer has won it.
                assertTrue(host.runUntil(() -> computer.getNumberOfContestWon() == 1, 30));
                // The board as the model has it again (a Jarnicoton of the computer may follow the contest)
                assertTrue(host.runUntil(() -> {
                    for (int i = 0; i < 8; i++)
                        if (!human.getGrid().get(i).toString("").equals(boardLine(i)))
                            return false;
                    return sorted(human.getRackLetters().toString("")).equals(boardRack());
                }, 10));
                // The contested word no longer shows on its line.
                assertFalse(wrong.equals(boardLine(line)));
                contested = true;
            } else {
                // On turns with nothing left to do, or no word found, the human passes.
                host.tap(PASS);
                host.run(1);
            }
        }
        assertTrue("placed " + placed + ", rejected " + rejected + ", contested " + contested, placed && rejected && contested);
    }

    @Test
    public void aDragEndsWithoutADragListenerAndATapIsFollowedWhileDraggingIsOff() {
        // The counter is held in an array so the listener lambda can change it. Each touch that
        // ends without a drag counts as a click.
        int[] clicks = {0};
        DragAndDropManager manager = new DragAndDropManager(null, (actor, tapCount) -> clicks[0]++);
        Actor tile = new Actor();
        tile.setSize(45, 45);
        tile.setTouchable(Touchable.enabled);
        InputEvent event = new InputEvent();
        event.setListenerActor(tile);
        assertTrue(manager.touchDown(event, 10, 10, 0, 0));
        manager.touchUp(event, 10, 10, 0, 0);
        // After the first touch has ended, the manager still accepts a new one. Cancelling the
        // drag before the touch ends makes it end as a click too, so 2 clicks in all.
        assertTrue("a second drag", manager.touchDown(event, 10, 10, 0, 0));
        manager.cancelDragging();
        manager.touchUp(event, 10, 10, 0, 0);
        assertEquals(2, clicks[0]);

        manager.setEnabled(false);
        // Even with dragging off, the touch is still accepted.
        assertTrue("the touch is kept, so its end comes as a click", manager.touchDown(event, 10, 10, 0, 0));
    }

    @Test
    public void theLinePlayedIsTheOneThatDiffersFromTheStoredGrid() throws PlayedLineComputer.NoLinePlayed {
        Array<CharArray> grid = new Array<>();
        for (int i = 0; i < 8; i++)
            grid.add(new CharArray(new char[] {'r', 'a', 't'}));
        grid.get(0).add('s');
        PlayedLineComputer computer = new PlayedLineComputer();
        computer.updateReferenceGridState(grid);
        grid.get(3).add('e');
        assertEquals(3, computer.whichLineIsPlayedSinceLastUpdate(grid));
    }
}
