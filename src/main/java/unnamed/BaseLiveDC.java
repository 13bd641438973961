package unnamed;

import com.ixdevex.uplive.live.game.live.dialog.SelectGameDialog;

/**
 * What the bottom bar and its game holder need from the room's DC: today's date for once-a-day
 * hints, the voice switch of the room's stream, and the game picker.
 */
public interface BaseLiveDC {
    /** Dates for the room's once-a-day hints. */
    interface TimeHelper {
        /** Today as yyyy-MM-dd. */
        String getToday();
    }

    /** Switches the room between video and voice only. */
    interface VoiceSwitchController {
        void onVoiceSwitch();

        void gameStageChangeVoiceSwitch(int gameStage);
    }

    TimeHelper getTimeHelper();

    VoiceSwitchController getVoiceSwitchController();

    void showSelectGameDialog(SelectGameDialog.SelectGameDialogType type);
}
