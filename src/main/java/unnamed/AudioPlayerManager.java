package unnamed;

import com.ixdevex.utils.voice.RecorderAudioFormat;

import java.util.EnumMap;
import java.util.Map;

/** The app's shared players, one for each format, so one playback of a format runs at a time. */
public final class AudioPlayerManager {
    private static final AudioPlayerManager INSTANCE = new AudioPlayerManager();
    private final Map<RecorderAudioFormat, AudioPlayer> players = new EnumMap<>(RecorderAudioFormat.class);

    private AudioPlayerManager() {
    }

    public static AudioPlayerManager instance() {
        return INSTANCE;
    }

    public synchronized AudioPlayer getPlayer(RecorderAudioFormat format) {
        AudioPlayer player = players.get(format);
        if (player == null) {
            player = PlayerFactory.getInstance().createPlayer(format);
            players.put(format, player);
        }
        return player;
    }
}
