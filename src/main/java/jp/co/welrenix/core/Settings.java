/*
 * Holds app-wide configuration as one static instance set by platform code. translate returns its
 * input unchanged unless a subclass overrides it. baseUrl and userAgent start non-null.
 */
package jp.co.welrenix.core;

public abstract class Settings {
    static Settings instance;
    public String baseUrl;
    public boolean fullscreen;
    public boolean landscape;
    public String[] testDevices;
    public String locale;
    public String userAgent;
    public int version;
    public boolean soundEnabled;
    public boolean bannerAtBottom;
    public boolean testAds;
    public boolean debug;

    public static Settings getInstance() {
        return instance;
    }

    public static void setInstance(Settings settings) {
        instance = settings;
    }

    public String translate(String text) {
        return text;
    }

    public Settings() {
        this.baseUrl = "";
        this.userAgent = "";
    }
}
