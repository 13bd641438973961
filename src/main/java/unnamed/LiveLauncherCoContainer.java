package unnamed;

/**
 * The container of the room's launcher icons (games and tools at the room's side).
 */
public class LiveLauncherCoContainer extends BaseHolder2 {
    public LiveLauncherCoContainer(LiveManager manager) {
        super(manager);
    }
}
