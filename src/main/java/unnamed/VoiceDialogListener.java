package unnamed;

/** The chat's side of the voice audition dialog: the recording is to be sent, or the dialog closed. */
public interface VoiceDialogListener {
    void onSend(String path);

    void onStop();
}
