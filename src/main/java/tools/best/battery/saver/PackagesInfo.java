/*
 * Takes one snapshot of the installed applications, including uninstalled ones that kept data,
 * when constructed. It then returns the first entry whose process name equals the given string, or
 * null when the string is null or nothing matches.
 */
package tools.best.battery.saver;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class PackagesInfo
{
    private List<ApplicationInfo> mAppList;

    public PackagesInfo(Context context)
    {
        Context pContext = context.getApplicationContext();
        PackageManager pm = pContext.getPackageManager();
        mAppList = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
    }

    public ApplicationInfo getInfo(String packName)
    {
        if (packName != null)
        {
            for (ApplicationInfo appinfo : mAppList)
            {
                if (packName.equals(appinfo.processName))
                {
                    return appinfo;
                }
            }
        }
        return null;
    }
}
