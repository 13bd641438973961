package unnamed;

/**
 * The build's flavor: which app (UpLive), store channel (Google Play), region (global) and
 * environment (product, dev or debug) this build is. The flavor dimensions are fixed per build;
 * the environment follows the system property "uplive.env" so a dev build can be run.
 */
public final class FlavorConfigs {
    public static final String APP = "uplive";
    public static final String CHANNEL = "google";
    public static final String REGION = "global";

    private FlavorConfigs() {
    }

    private static String env() {
        return System.getProperty("uplive.env", "product");
    }

    private static boolean app(String name) {
        return APP.equals(name);
    }

    public static boolean isProduct() { return "product".equals(env()); }
    public static boolean isDev() { return "dev".equals(env()); }
    public static boolean isDebug() { return !isProduct(); }
    public static boolean isDelay() { return "delay".equals(env()); }
    public static boolean isAllowAutoInit() { return true; }
    public static boolean isGoogle() { return "google".equals(CHANNEL); }
    public static boolean isHuaWei() { return "huawei".equals(CHANNEL); }
    public static boolean isMI() { return "mi".equals(CHANNEL); }
    public static boolean isOPPO() { return "oppo".equals(CHANNEL); }
    public static boolean isGlobal() { return "global".equals(REGION); }
    public static boolean isHongkong() { return "hongkong".equals(REGION); }
    public static boolean isUAE() { return "uae".equals(REGION); }
    public static boolean isUpLive() { return app("uplive"); }
    public static boolean isUp() { return isUpLive() || isUpliveVest(); }
    public static boolean isUpliveVest() { return app("uplivevest"); }
    public static boolean isUParty() { return app("uparty"); }
    public static boolean isUPartyHuawei() { return isUParty() && isHuaWei(); }
    public static boolean isUpartyNew() { return app("upartynew"); }
    public static boolean isUpVoice() { return app("upvoice"); }
    public static boolean isAdventure() { return app("adventure"); }
    public static boolean isBlonde() { return app("blonde") || isBlondeArab() || isBlondeUp(); }
    public static boolean isBlondeArab() { return app("blondearab"); }
    public static boolean isBlondeUp() { return app("blondeup"); }
    public static boolean isDomino() { return app("domino"); }
    public static boolean isLudo() { return app("ludo"); }
    public static boolean isSparkLive() { return app("sparklive"); }

    /** Only the main app shows an avatar that is still being audited to its owner. */
    public static boolean showAvatarAuditing() { return isUp(); }
}
