/*
 * Holds the client's settings as static fields, some mutable and some constant, and exposes a few
 * of them through the RSClientPreferences interface. The instance getters and setters read and
 * write the static volume fields, so every ClientSettings instance shares one set of values.
 * Static helpers choose a host name from liveMode, and getEnvironmentName also records its answer
 * in environment. The remembered-username calls give fixed answers: the username is always empty,
 * and setting it stores nothing.
 */
package unnamed;

import java.io.File;

import net.runelite.rs.api.RSClientPreferences;

public final class ClientSettings implements RSClientPreferences {
    public ClientSettings() {
    }

    public static boolean debugMode;
    public static boolean showLoginLogo = true;
    public static int selectedWorldIndex = 0;
    public static boolean fadeTitle = true;
    public static boolean useCustomCursor = true;
    public static boolean skipIntro = false;
    public static boolean skipLogin = false;
    public static boolean disableAds = false;
    /**
     * These three volume fields back the instance getters and setters below, which store whatever
     * int they receive.
     */
    public static int soundEffectVolume = 127;
    public static int areaSoundEffectVolume = 127;
    public static int musicVolume = 117;
    public static boolean enableSound = true;
    public static boolean fullscreenMode = false;
    /**
     * Chooses between live and local in getEnvironmentName, getLiveHost and getHostName. Those
     * getters return string literals equal to liveHost and localHost rather than reading the
     * constants, so a change to one must be repeated in the other.
     */
    public static boolean liveMode = true;
    public static final boolean devBuild = false;
    public static final String liveHost = "203.0.113.10";
    public static final String localHost = "localhost";
    public static int titleWidth = 219;
    public static boolean allowRevisionCheck = false;
    public static boolean showFps = false;
    public static boolean showDebugInfo = false;
    public static final String revisionString = "6";
    public static final int clientRevision = 217;
    public static final int majorVersion = 2;
    public static final boolean useHttps = true;
    public static final boolean useJaggrab = true;
    public static String[] titleImageNames = {"title.jpg"};
    public static String[] titleSpriteNames = {
            "logo", "logo_deadman_mode", "logo_seasonal_mode", "titlebox", "titlebutton", "titlebutton_large", "play_now_text", "titlebutton_wide42,1", "runes",
            "title_mute", "options_radio_buttons,0", "options_radio_buttons,2", "options_radio_buttons,4", "options_radio_buttons,6", "sl_back", "sl_flags",
            "sl_arrows", "sl_stars", "sl_button"
    };

    public static String[] speedrunSpriteNames = { "logo_speedrunning"};

    /**
     * environment starts as LOCAL and is overwritten by each call to getEnvironmentName.
     */
    public static String gameMode = "NORMAL";
    public static int lastLoginIndex;
    public static String environment = "LOCAL";
    public static boolean flagAZ = false;
    public static boolean flagBA = false;
    public static boolean flagBB = true;
    public static boolean flagBC = true;
    public static int skeletonFormat = 714;
    public static boolean flagBD = true;
    public static boolean flagBE = true;
    public static boolean flagBF = true;
    public static boolean flagBG = true;
    public static boolean flagBH = true;
    public static final String spritesArchiveName = "main_file_sprites";
    public static final boolean flagBI = true;
    public static final boolean flagBJ = true;
    public static final boolean flagBK = true;
    public static final boolean flagBL = true;
    public static final boolean flagBM = false;
    public static final boolean flagBN = false;
    public static final boolean flagBO = false;
    public static final boolean flagBP = false;
    public static final boolean flagBQ = false;
    public static final int colorYellow = 16776961;
    public static final int colorCyan = 23295;
    public static final int colorOrange = 16762368;
    public static final int colorPale = 15919966;
    public static final int colorWhite = 16777215;
    public static final int colorPeach = 16750623;
    public static final int colorBlack = 0;
    public static final int colorBrown = 13150820;
    public static final int colorDarkRed = 16658944;
    public static final int colorMaroon = 8388608;
    public static final int colorGrey = 128;
    public static final int colorDarkGreen = 655104;
    public static final int colorOlive = 4633942;
    public static final String cacheDirName = ".cryptic/";
    public static final String dataDirName = ".cryptic-data/";
    /**
     * Resolved once, when the class loads, from the user.home system property, so later changes to
     * that property do not move it.
     */
    public static final File configFile = new File(System.getProperty("user.home"), ".Zaryte202");
    public static boolean flagBR = false;
    public static final boolean flagBS = true;
    public static final String clientTitle = "Wrath";
    public static boolean flagBT = false;
    public static boolean flagBU = false;
    public static boolean flagBV = false;
    public static boolean flagBW = false;
    public static boolean flagBX = true;
    public static boolean flagBY = false;
    public static final int maxRetries = 18;
    public static final int minRetries = 0;
    public static final boolean flagBZ = true;
    /**
     * Login state codes run consecutively from 0 to 5.
     */
    public static final int loginStateNone = 0;
    public static final int loginStateFirst = 1;
    public static final int loginStateSecond = 2;
    public static final int loginStateThird = 3;
    public static final int loginStateFourth = 4;
    public static final int loginStateFifth = 5;
    public static boolean flagBA2;

    /**
     * Returns LIVE or LOCAL according to liveMode and stores the same value in environment.
     * environment therefore matches liveMode only after this has been called.
     */
    public static String getEnvironmentName() {
        if (liveMode) {
            environment = "LIVE";
            return "LIVE";
        } else {
            environment = "LOCAL";
            return "LOCAL";
        }
    }

    /**
     * Despite its name, returns the local host name when liveMode is false; it gives the same
     * result as getHostName in every case.
     */
    public static String getLiveHost() {
        if (liveMode) {
            return "203.0.113.10";
        } else {
            return "localhost";
        }
    }

    public static String getHostName() {
        if (liveMode) {
            return "203.0.113.10";
        } else {
            return "localhost";
        }
    }

    /**
     * Fixed port, the same in live and local mode, as is the service port below.
     */
    public static int getWorldPort() {
        return 43595;
    }

    public static int getServicePort() {
        return 43597;
    }

    /**
     * Always empty, and setRememberedUsername discards its argument, so no username is kept
     * between calls.
     */
    public String getRememberedUsername() {
        return "";
    }

    public void setRememberedUsername(String username) {
    }

    public int getSoundEffectVolume() {
        return soundEffectVolume;
    }

    /**
     * Writes the shared static field, so the new value is seen through every instance and by
     * direct field access.
     */
    public void setSoundEffectVolume(int volume) {
        soundEffectVolume = volume;
    }

    @Override
    public int getAreaSoundEffectVolume() {
        return areaSoundEffectVolume;
    }

    public void setAreaSoundEffectVolume(int volume) {
        areaSoundEffectVolume = volume;
    }

    public int getMusicVolume() {
        return musicVolume;
    }

    public void setMusicVolume(int volume) {
        musicVolume = volume;
    }

    /**
     * Fixed to false.
     */
    public boolean getHideUsername() {
        return false;
    }
}
