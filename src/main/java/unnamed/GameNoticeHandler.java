package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdevex.uplive.model.event.GameStateChange;

/**
 * Reads the room's game notices (a game created, closed, or its data synced) and tells the room's
 * game-state listeners through the event bus, as GameStateChange events.
 */
public class GameNoticeHandler {

    /** A game was created: it is preparing. */
    public void handleGameCreated(String extJson) {
        EventBusHelper.post(new GameStateChange(GameStateChange.STATE_PREPARE));
    }

    /** The game was closed: no game runs. */
    public void handleGameClosed(String extJson) {
        EventBusHelper.post(new GameStateChange(GameStateChange.STATE_IDLE));
    }

    /** A sync that carries the game's "state" passes it on; one without a state changes nothing. */
    public void handleGameDataSync(String extJson) {
        try {
            JsonObject jsonObject = JsonParser.parseString(extJson).getAsJsonObject();
            if (jsonObject.has("state")) {
                EventBusHelper.post(new GameStateChange(jsonObject.get("state").getAsInt()));
            }
        } catch (Exception e) {
            Logger3.d("GameNoticeHandler", "handleGameDataSync error " + e);
        }
    }
}
