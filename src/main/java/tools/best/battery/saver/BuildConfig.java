package tools.best.battery.saver;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
