package unnamed;

/** Told when a continuous-send banner starts and when it ends. */
public interface LianfaListener {
    void onLianfaStarted(LianfaView.LianfaEvent event);

    void onLianfaFinished(LianfaView.LianfaEvent event);
}
