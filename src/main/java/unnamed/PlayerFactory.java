package unnamed;

import com.ixdevex.utils.voice.RecorderAudioFormat;

/** Makes audio players: each call a new one, for a screen part that plays on its own. */
public final class PlayerFactory {
    private static final PlayerFactory INSTANCE = new PlayerFactory();

    private PlayerFactory() {
    }

    public static PlayerFactory getInstance() {
        return INSTANCE;
    }

    public AudioPlayer createPlayer(RecorderAudioFormat format) {
        return new AudioPlayer(format);
    }
}
