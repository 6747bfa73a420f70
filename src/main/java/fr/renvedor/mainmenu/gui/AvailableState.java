/*
 * Idle main-menu state whose enter, per-frame and leave hooks do nothing, leaving the menu as it
 * is.
 */
package fr.renvedor.mainmenu.gui;

class AvailableState extends State {

    public AvailableState(final MainMenuScreen menu) {
        super(menu);
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void onLeave() {
    }
}
