package tools.best.battery.saver;

import android.content.Context;

/**
 * One instance for the app: MainActivity takes it in onCreate and releases it in onDestroy.
 */
public class ContextMenus {
	private static ContextMenus sInstance;

	public static ContextMenus getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ContextMenus();
		}
		return sInstance;
	}

	public static ContextMenus getInstance() {
		return sInstance;
	}

	public void release() {
		sInstance = null;
	}
}
