// The host of the program here: Robolectric runs the activity, and this class does the part of the
// device's GL thread (the surface, then one onDrawFrame per frame, idling the main looper between
// frames) and of its touch screen and keys. It does none of the game's work.
package fr.renvedor.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.Button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import fr.quavavio.jarnicoton.R;
import fr.renvedor.AndroidLauncher;
import fr.renvedor.common.gui.Screen;
import fr.renvedor.common.gui.Ui;
import fr.renvedor.mainmenu.gui.MainMenuScreen;

public class Host {

    public final AndroidLauncher activity;
    private final AndroidGraphics graphics;
    private final GL10 gl10 = GL20StandIn.gl10();

    Host(AndroidLauncher activity) {
        this.activity = activity;
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.setGL20(GL20StandIn.gl20());
        graphics.onSurfaceCreated(gl10, null);
        // Calls Renvedor.create()
        graphics.onSurfaceChanged(gl10, 800, 480);
    }

    /**
     * Starts the activity and runs until the main menu is shown and its entrance is over.
     */
    public static Host start() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Host host = new Host(Robolectric.buildActivity(AndroidLauncher.class).setup().get());
        if (!host.runUntil(() -> host.screen() instanceof MainMenuScreen, 60)) {
            throw new IllegalStateException("The main menu was not shown; screen: " + host.screen());
        }
        host.run(3);
        return host;
    }

    /**
     * One frame of the GL thread, then the main looper's waiting work.
     */
    public void frame() {
        graphics.onDrawFrame(gl10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs frames for the given real time (the game measures time as it passes).
     */
    public void run(float seconds) {
        runUntil(() -> false, seconds);
    }

    public boolean runUntil(BooleanSupplier condition, float timeoutSeconds) {
        long end = System.currentTimeMillis() + (long) (timeoutSeconds * 1000);
        while (System.currentTimeMillis() < end) {
            frame();
            if (condition.getAsBoolean()) {
                return true;
            }
            SystemClock.sleep(15);
        }
        return false;
    }

    public Screen screen() {
        try {
            Field uiField = Gdx.app.getApplicationListener().getClass().getDeclaredField("ui");
            uiField.setAccessible(true);
            return ((Ui) uiField.get(Gdx.app.getApplicationListener())).getScreen();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Stage stage() {
        return (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(0);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 480 - y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    /**
     * A tap at a point of the stage.
     */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        run(0.2f);
    }

    /**
     * A drag from one point of the stage to another.
     */
    public void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5);
        }
        touch(MotionEvent.ACTION_UP, toX, toY);
        run(0.3f);
    }

    /**
     * Types text on the device's keyboard (it goes to the text field that has the focus).
     */
    public void type(String text) {
        graphics.getView().dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), text, 0, 0));
        run(0.2f);
    }

    public void back() {
        graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        run(0.3f);
    }

    /**
     * The centre, in stage coordinates, of the visible actor showing this text or region name.
     */
    public Vector2 find(String textOrRegion) {
        for (Actor actor : visibleActors(stage().getRoot(), new ArrayList<>())) {
            if (textOrRegion.equals(nameOf(actor))) {
                return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            }
        }
        return null;
    }

    public boolean shows(String textOrRegion) {
        return find(textOrRegion) != null;
    }

    /**
     * Taps the visible actor showing this text or region name.
     */
    public void tap(String textOrRegion) {
        Vector2 centre = find(textOrRegion);
        if (centre == null) {
            throw new IllegalStateException("Not shown: " + textOrRegion + "\n" + describe());
        }
        tap(centre.x, centre.y);
    }

    public AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Clicks a button of the dialog shown by the activity, then runs the frames that follow.
     */
    public void answer(int whichButton) {
        dialog().getButton(whichButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        run(0.3f);
    }

    /**
     * The page that the activity's HTML dialog shows, null when it is closed.
     */
    public String shownPage() {
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest == null || !latest.isShowing() || latest.findViewById(R.id.web_view) == null) {
            return null;
        }
        return shadowOf((WebView) latest.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static List<Actor> visibleActors(Group group, List<Actor> found) {
        for (Actor actor : group.getChildren()) {
            if (actor.isVisible()) {
                found.add(actor);
                if (actor instanceof Group) {
                    visibleActors((Group) actor, found);
                }
            }
        }
        return found;
    }

    private static String nameOf(Actor actor) {
        if (actor instanceof Label) {
            return ((Label) actor).getText().toString();
        }
        if (actor instanceof TextButton) {
            return ((TextButton) actor).getText().toString();
        }
        Object drawable = null;
        if (actor instanceof Image) {
            drawable = ((Image) actor).getDrawable();
        } else if (actor instanceof ImageButton) {
            drawable = ((ImageButton) actor).getStyle().imageUp;
        }
        if (drawable instanceof TextureRegionDrawable && ((TextureRegionDrawable) drawable).getRegion() instanceof TextureAtlas.AtlasRegion) {
            return ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) drawable).getRegion()).name;
        }
        return null;
    }

    /**
     * What the screen holds: the current screen, its visible texts and images with their positions,
     * and the dialog that the activity shows.
     */
    public String describe() {
        StringBuilder text = new StringBuilder("Screen: " + (screen() == null ? "none" : screen().getClass().getSimpleName()) + "\n");
        for (Actor actor : visibleActors(stage().getRoot(), new ArrayList<>())) {
            String name = nameOf(actor);
            if (name != null && !name.trim().isEmpty() && !(actor.getParent() instanceof TextButton)) {
                Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
                text.append(String.format("  %s \"%s\" at %.0f,%.0f%n", actor.getClass().getSimpleName(), name, centre.x, centre.y));
            }
        }
        AlertDialog dialog = dialog();
        if (dialog != null) {
            ShadowAlertDialog shadow = shadowOf(dialog);
            text.append("Dialog: ").append(shadow.getTitle()).append(" - ").append(shadow.getMessage()).append("\n");
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
                Button button = dialog.getButton(which);
                if (button != null && button.getVisibility() == android.view.View.VISIBLE) {
                    text.append("  [").append(button.getText()).append("]\n");
                }
            }
        }
        if (shownPage() != null) {
            text.append("Page: ").append(shownPage()).append("\n");
        }
        return text.toString();
    }
}
