/*
 * Reports device memory and process figures by combining the ActivityManager's available-memory
 * reading with values parsed from kernel proc files. The percent and used-memory helpers build on
 * getFreeRam and getTotalRam, so both sources must be readable for those results to mean anything.
 * The proc readers close their readers through ReleaseUtil and usually print read or parse errors
 * instead of rethrowing them, returning a fallback value.
 */
package tools.best.battery.saver;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class RamUtil {
    public static int getFreePercent(Context context) throws FileNotFoundException {
        float free = (float) getFreeRam(context);
        long total = getTotalRam();
        // Truncates toward zero: 1.5 GB free of 4 GB total gives 37.5, returned as 37.
        return (int) ((100.0f * free) / ((float) total));
    }

    public static long getFreeRam(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        // availMem is in bytes, the same unit getTotalRam returns, so the two can be subtracted
        // and divided directly.
        return Math.abs(outInfo.availMem);
    }

    /**
     * Counts distinct package names across all running processes and skips whitelisted ones; the
     * contains check counts a package shared by several processes only once.
     */
    public static int getProcessAmount(Context context) {
        List pkgNames = new ArrayList();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessList = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            String[] pkgs = appProcess.pkgList;
            for (String pkg : pkgs) {
                if (!WhitelistHelper.contains(pkg) && !pkgNames.contains(pkg)) {
                    pkgNames.add(pkg);
                }
            }
        }
        return pkgNames.size();
    }

    /**
     * Statm values are in pages, not bytes.
     */
    public static int getProcessRam(int pid) {
        int value = 0;
        FileInputStream is = null;
        try {
            is = new FileInputStream("/proc/" + pid + "/statm");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing proc entry, such as one for a process that has exited, yields 0; a read or
            // parse failure below also leaves 0.
            return value;
        }
        DataInputStream dis = new DataInputStream(is);
        try {
            // sixth field of the statm line
            value = Integer.parseInt(dis.readLine().split("\\s+")[5]);
            ReleaseUtil.release(is);
            ReleaseUtil.release(dis);
        } catch (NumberFormatException | IOException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static long getTotalRam() throws FileNotFoundException {
        long result = -1;
        try {
            FileReader fr = new FileReader("proc/meminfo");
            BufferedReader reader = new BufferedReader(fr);
            // A first line such as "MemTotal:  3882344 kB" loses its whitespace, letters and colon
            // to become 3882344, which is then scaled from kB to bytes; any failure leaves -1.
            result = Long.parseLong(reader.readLine().replaceAll("\\s+", "").replaceAll("[a-zA-Z]", "").replaceAll(":", "")) * 1024;
            ReleaseUtil.release(fr);
            ReleaseUtil.release(reader);
        } catch (NumberFormatException | IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getUsedPercent(Context context) throws FileNotFoundException {
        // A free percent of 37 gives 63, so truncation in getFreePercent rounds used memory up.
        return 100 - getFreePercent(context);
    }

    public static long getUsedRam(Context context) throws FileNotFoundException {
        long total = getTotalRam();
        long free = getFreeRam(context);
        return total - free;
    }

    public static Hashtable readCpuinfo() throws Exception {
        Hashtable info = new Hashtable<>();
        FileReader fr = null;
        try {
            fr = new FileReader("/proc/cpuinfo");
        } catch (Exception e) {
        }
        BufferedReader br = new BufferedReader(fr);
        // Only the first line is parsed, so the table holds at most one key/value pair and is
        // empty if the file has no lines.
        String line = br.readLine();
        if (line == null) {
            ReleaseUtil.release(fr);
            ReleaseUtil.release(br);
            return info;
        }
        if (line.contains(":")) {
            String[] parts = line.split(":");
            info.put(parts[0].trim(), parts[1].trim());
        }
        ReleaseUtil.release(fr);
        ReleaseUtil.release(br);
        ReleaseUtil.release(fr);
        ReleaseUtil.release(br);
        return info;
    }

    public static Hashtable readMeminfo() throws IOException {
        Hashtable info = new Hashtable<>();
        FileReader fr = null;
        try {
            fr = new FileReader("/proc/meminfo");
        } catch (Exception e) {
        }
        BufferedReader br = new BufferedReader(fr);
        // Same single-line parse as readCpuinfo: a first line of "MemTotal: 3882344 kB" maps
        // "MemTotal" to "3882344 kB".
        String line = br.readLine();
        if (line == null) {
            ReleaseUtil.release(fr);
            ReleaseUtil.release(br);
        } else {
            if (line.contains(":")) {
                String[] parts = line.split(":");
                info.put(parts[0].trim(), parts[1].trim());
            }
            ReleaseUtil.release(fr);
            ReleaseUtil.release(br);
        }
        return info;
    }
}
