/*
 * Keeps one process-wide whitelist of app package names in a static Hashtable that every caller
 * shares, and offers lookup, enumeration, clearing and removal on it. A fixed table pairs readable
 * labels with package names, and two static flags report whether the database and the whitelist
 * are initialized.
 */
package tools.best.battery.saver;

import android.content.Context;

import java.util.Enumeration;
import java.util.Hashtable;

public class WhitelistHelper {
    public static final String TAG = "WhitelistHelper";
    /**
     * Each row holds a readable label at index 0 and a package name at index 1.
     */
    private static final String[][] DEFAULT_WHITELIST = {
            {"Memory Booster Lite","imoblife.memorybooster.lite"},
            {"Memory Booster","imoblife.memorybooster.full"},
            {"Battery Booster","imoblife.batterybooster"},
            {"Samsung Keypad","com.samsung.sec.android.inputmethod.axt9"},
            {"Dialer","com.android.phone"},
            {"Call","com.sec.android.app.dialertop"},
            {"Android System","android"},
            {"Browser","com.android.browser"},
            {"SMS Message","com.sec.mms"},
            {"ARMService","com.skt.skaf.OA00018282"},
            {"Alarm","com.android.alarmclock"},
            {"Clock","com.sec.android.app.clockpackage"},
            {"MMS","com.android.mms"},
            {"Android keyboard","com.android.inputmethod.latin"},
            {"Dialer Storage","com.android.providers.telephony"},
            {"SEMC","com.spritemobile.backup.semc"},
            {"Show Me Widget","com.htc.rosiewidgets.showme"},
            {"Show Me","com.htc.showme"},
            {"System UI","com.android.systemui"},
            {"Timer Plugin","imoblife.toolbox.full.plugin.timer"},
            {"sprite mobile backup","com.spritemobile.backup.semc"},
            {"Google Backup Transport","com.google.android.backup"},
            {"Security Storage","com.android.providers.security"},
            {"Settings Storage","com.android.providers.settings"},
            {"SIM toolkit","com.android.stk"},
            {"Google Services Framework","com.google.android.gsf"},
            {"smspush","com.android.smspush"},
            {"Network Location","com.google.android.location"},
            {"Settings","com.android.settings"},
    };
    /**
     * Being static, this one table serves every caller for the life of the process. Hashtable
     * methods are synchronized, and the table rejects null keys and values.
     */
    private static Hashtable hashtable = new Hashtable();
    /**
     * Both flags start false as static defaults and are read only through the two getters below.
     */
    private static boolean isDBInitialed;
    private static boolean isHTInitialed;

    public static void initDatabase(Context context){
    }

    public static void initHashtable(Context context){
    }
    
    public static void initWhitelistOrDatabase(Context context) {
    }

    public static boolean isDBInitialed() {
        return isDBInitialed;
    }
    public static boolean isWhiteListInitialed() {
        return isHTInitialed;
    }

    public static void insert(Context context,String appName, String packageName) {
    }

    /**
     * Only keys are checked, never values. A null packageName throws NullPointerException, since
     * Hashtable rejects null keys.
     */
    public static boolean contains(String packageName) {
        return hashtable.containsKey(packageName);
    }
    /**
     * Hashtable key enumerations are not fail-fast, so changes made during iteration do not throw
     * ConcurrentModificationException.
     */
    public static Enumeration keys(){
        return hashtable.keys();
    }

    /**
     * Empties the shared table for every caller at once.
     */
    public static void clear(Context context) {
        hashtable.clear();
    }

    /**
     * Removing a package that is absent changes nothing, while a null pkg throws
     * NullPointerException.
     */
    public static void delete(Context context, String pkg) {
        hashtable.remove(pkg);
    }
}
