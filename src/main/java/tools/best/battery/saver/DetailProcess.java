package tools.best.battery.saver;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;

/**
 * One row of the process list: a running process and the installed app it belongs to.
 */
public class DetailProcess implements Comparable<DetailProcess> {
	private static final long PAGE_SIZE = 4096;

	private Context mContext;
	private ActivityManager.RunningAppProcessInfo mProcess;
	ApplicationInfo appinfo;
	String title;
	Drawable icon;
	/**
	 * The memory as a size, or null while it is unknown.
	 */
	String memory;

	public DetailProcess(Context context, ActivityManager.RunningAppProcessInfo process) {
		mContext = context;
		mProcess = process;
	}

	public void fetchApplicationInfo(PackagesInfo packagesInfo) {
		appinfo = packagesInfo.getInfo(mProcess.processName);
	}

	public void fetchPackageInfo() {
		if (appinfo != null) {
			PackageManager pm = mContext.getPackageManager();
			title = pm.getApplicationLabel(appinfo).toString();
			icon = pm.getApplicationIcon(appinfo);
		}
	}

	public void fetchPsRow(ProcessInfo psInfo) {
		if (psInfo.hasPid(mProcess.pid)) {
			// getProcessRam counts kernel pages.
			memory = Formatter.formatFileSize(mContext,
					RamUtil.getProcessRam(mProcess.pid) * PAGE_SIZE);
		}
	}

	public boolean isGoodProcess() {
		return appinfo != null;
	}

	@Override
	public int compareTo(DetailProcess another) {
		return title.compareTo(another.title);
	}
}
