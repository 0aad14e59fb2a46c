/*
 * PackagesInfo is keyed by the process name in each app's ApplicationInfo. An app whose process is
 * com.example.maps:remote is found under that name and not under its package name, and a null name
 * finds nothing.
 */
package tools.best.battery.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackagesInfoTest {
	@Test
	public void getInfoMatchesTheProcessNameNotThePackageName() {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.maps";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = "com.example.maps";
		// The process name differs from the package name, so the two lookups below can tell which
		// one is used as the key.
		info.applicationInfo.processName = "com.example.maps:remote";
		shadowOf(app.getPackageManager()).installPackage(info);

		// Built after the install, so the new package is among the apps it reads.
		PackagesInfo packages = new PackagesInfo(app);

		assertEquals("com.example.maps", packages.getInfo("com.example.maps:remote").packageName);
		assertNull(packages.getInfo("com.example.maps"));
		assertNull(packages.getInfo(null));
	}
}
