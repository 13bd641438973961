package com.ixdevex.uplive.live.manager;

import com.ixdevex.uplive.common.LanguageConfig;

import unnamed.DataCenter;
import unnamed.LiveManager;

/**
 * The room's live translation: whether the host's speech is translated into the viewer's
 * language and the translated captions show.
 */
public class TranslateManager {
    private final LiveManager manager;
    private final DataCenter room;
    private boolean translating;
    private String lastCaption;
    private boolean showCaptions = true;
    private String targetLanguage = LanguageConfig.appLanguage;

    public TranslateManager(LiveManager manager, DataCenter room) {
        this.manager = manager;
        this.room = room;
    }

    public boolean isTranslating() { return translating; }

    public void startTranslate(String language) {
        if (language != null && !language.isEmpty()) targetLanguage = language;
        translating = true;
    }

    public void stopTranslate() { translating = false; }

    public String getTargetLanguage() { return targetLanguage; }

    /** The captions switch of the translate panel. */
    public void onTranslateShowSwitch(boolean show) { showCaptions = show; }

    public boolean isShowCaptions() { return translating && showCaptions; }

    /** A translated-caption message of the room: kept as the last caption while translating. */
    public void handleMsgTranslate(com.ixdevex.uplive.live.model.LiveMsgModel msg) {
        if (translating && msg != null) lastCaption = msg.getContent();
    }

    public String getLastCaption() { return lastCaption; }

    public DataCenter getRoom() { return room; }

    /** The answer to turning translation on or off: a refusal stops it; otherwise the diamonds left are kept. */
    public void translateActionResponse(com.ixdevex.uplive.live.model.TransActionResponse response) {
        if (response == null) {
            return;
        }
        if (response.getCode() != com.ixdevex.uplive.proto.ResultResponse.Code.SC_SUCCESS) {
            translating = false;
            return;
        }
        unnamed.CurrentUserManager.setDiamond(response.getDiamond(), "translate");
    }
}
