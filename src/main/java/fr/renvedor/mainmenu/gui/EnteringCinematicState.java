/*
 * Main-menu state that plays the opening animation of the logo and buttons while menu input is
 * blocked. onEnter hands the menu's widgets to the cinematic and starts it. act polls every frame
 * until the cinematic stops and then asks the menu to switch to its available state, and onLeave
 * turns touch back on.
 */
package fr.renvedor.mainmenu.gui;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import fr.renvedor.common.gui.MenuButton;
import fr.renvedor.mainmenu.gui.animation.EnteringCinematic;

class EnteringCinematicState extends State {

    private final EnteringCinematic cinematic = new EnteringCinematic();

    public EnteringCinematicState(MainMenuScreen menu) {
        super(menu);
    }

    @Override
    public void act(float delta) {
        if (!cinematic.isRunning())
            menu.activateAvailableState();
    }

    @Override
    public void onEnter() {
        // Touch stays disabled until onLeave, so no button can be pressed mid-animation.
        menu.setTouchable(Touchable.disabled);

        // Add buttons to cinematic
        final MenuButton[] buttons = {menu.getHumanVsAiButton(),
                menu.getHumanVsHumanButton(),
                menu.getDemoButton(),
                menu.getOptionButton(),
                menu.getQuitButton()};
        cinematic.setButtons(buttons);
        cinematic.setBuyButton(menu.getBuyButton());
        cinematic.setLogo(menu.getLogo());
        cinematic.setOnlineButton(menu.getOnlineModeButton());
        cinematic.start();
    }

    @Override
    public void onLeave() {
        menu.setTouchable(Touchable.enabled);
    }

}
