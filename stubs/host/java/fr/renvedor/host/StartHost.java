// The start command (README): runs the program under its host until the main menu is shown, prints
// what the screen holds, then delivers the taps given as -Dtaps=x,y;x,y (stage coordinates), printing
// the screen after each.
package fr.renvedor.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartHost {

    @Test
    public void run() {
        Host host = Host.start();
        System.out.println(host.describe());
        String taps = System.getProperty("taps", "");
        for (String tap : taps.split(";")) {
            if (!tap.trim().isEmpty()) {
                String[] xy = tap.split(",");
                host.tap(Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim()));
                // Lets the screen transition end
                host.run(1);
                System.out.println("After a tap at " + tap.trim() + ":\n" + host.describe());
            }
        }
    }
}
