package app.ui;

import e.GameScreen;

/**
 * The controller that the shortcut dialog listeners report to.
 */
class ShortCutResultHandler {
    final GameScreen owner;

    ShortCutResultHandler(GameScreen screen) {
        this.owner = screen;
    }
}
