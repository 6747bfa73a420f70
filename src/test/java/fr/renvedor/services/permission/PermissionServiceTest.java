/*
 * Builds the permission service from its three parts with no game running. A proxy VersionService
 * answers isPremiumVersion from the test's premium field and null otherwise. A proxy Gdx.app
 * serves only getPreferences, backed by Robolectric SharedPreferences, which lets the free service
 * store the day of its last game. MovableDateFormat lets a test move that free service to the next
 * day without waiting.
 */
package fr.renvedor.services.permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidPreferences;

import java.lang.reflect.Proxy;
import java.text.ParseException;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.renvedor.common.date.AbstractDateFormat;
import fr.renvedor.common.date.JdkDateFormat;
import fr.renvedor.services.version.VersionService;

/**
 * The free version allows one game a day; the premium version has no limit.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionServiceTest {

    /**
     * A calendar moved on by whole days: the day written today reads as yesterday once it is moved on
     * by one.
     */
    private static final class MovableDateFormat implements AbstractDateFormat {
        private final JdkDateFormat format = new JdkDateFormat();
        /**
         * Whole days of shift; 86400000 ms is one day.
         */
        int daysLater = 0;

        @Override
        public String format(Date date) {
            // format adds the shift and parse removes it: a day stored at shift 0 as D, read at
            // shift 1, parses to D minus one day, while today formats as D plus one.
            return format.format(new Date(date.getTime() + daysLater * 86400000L));
        }

        @Override
        public Date parse(String yyyyMMdd) throws ParseException {
            return new Date(format.parse(yyyyMMdd).getTime() - daysLater * 86400000L);
        }
    }

    private final MovableDateFormat calendar = new MovableDateFormat();
    private boolean premium = false;
    private PermissionService permissions;

    @Before
    public void setUp() {
        // Any other Application method answers null, so only preferences are available to the
        // services.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
                (proxy, method, args) -> method.getName().equals("getPreferences")
                        ? new AndroidPreferences(RuntimeEnvironment.getApplication().getSharedPreferences((String) args[0], 0)) : null);
        VersionService version = (VersionService) Proxy.newProxyInstance(VersionService.class.getClassLoader(), new Class<?>[] {VersionService.class},
                (proxy, method, args) -> method.getName().equals("isPremiumVersion") ? premium : null);
        permissions = new PermissionFromVersionService(version, new FreeVersionPermissionService(calendar), new PremiumVersionPermissionService());
    }

    @Test
    public void theFreeVersionAllowsOneGameADay() {
        assertTrue(permissions.isPlayAllowed());
        permissions.consumePlay();
        assertFalse(permissions.isPlayAllowed());
        assertFalse(permissions.areDefinitionsAllowed());
        // Moving on one day makes the stored day yesterday, so a new game is allowed.
        calendar.daysLater = 1;
        assertTrue(permissions.isPlayAllowed());
    }

    @Test
    public void thePremiumVersionHasNoLimit() {
        premium = true;
        // In premium, using a game leaves play allowed.
        permissions.consumePlay();
        assertTrue(permissions.isPlayAllowed());
        assertTrue(permissions.areDefinitionsAllowed());
        assertFalse(permissions.displayAdds());
    }
}
