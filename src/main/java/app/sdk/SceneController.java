package app.sdk;

/**
 * The SDK's current scene. Scene 10 is the start of a play: it sends the event play (6001) or
 * normal play (6002) request, by the game mode.
 */
public final class SceneController {
    private final GameState gameState;
    private int scene;

    SceneController(GameState gameState) {
        this.gameState = gameState;
    }

    public void changeScene(int scene) {
        this.scene = scene;
        if (scene == 10) {
            gameState.getListener().send(gameState.getGameMode() == 1 ? 6001 : 6002);
        }
    }

    /** Restores the scene of a saved play without sending anything. */
    public void setSceneFlag(int scene) {
        this.scene = scene;
    }

    public int getScene() {
        return scene;
    }
}
