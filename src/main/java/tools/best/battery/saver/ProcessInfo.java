package tools.best.battery.saver;

import java.io.File;
import java.util.HashSet;

/**
 * The process table the device shows under /proc: one entry per numeric folder, read once when
 * built.
 */
public class ProcessInfo {
	private HashSet<Integer> mPids = new HashSet<Integer>();

	public ProcessInfo() {
		String[] names = new File("/proc").list();
		if (names != null) {
			for (String name : names) {
				if (name.matches("\\d+")) {
					mPids.add(Integer.valueOf(name));
				}
			}
		}
	}

	public boolean hasPid(int pid) {
		return mPids.contains(pid);
	}
}
