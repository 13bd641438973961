package unnamed;

/**
 * Runs the room's small games: the stage of the open game.
 */
public class LiveGameController extends BaseHolder2 {
    public LiveGameController(LiveManager manager) {
        super(manager);
    }

    public int gameStage;

    public void setGameStage(int stage) {
        gameStage = stage;
        setGameState(stage);
    }
}
