/*
 * Reads installed packages from the PackageManager and turns them into AppEntry values carrying
 * package name, version name, version code, label and icon. Both public methods scan the full
 * installed list and skip any package whose versionName is null, so such packages are neither
 * listed nor found.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public final class PackageHelper {

    public static AppEntry findPackage(Context context, String packageShortName) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(packageShortName);
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
            // Matching is an exact, case-sensitive comparison with the full package name. The
            // first match ends the scan, and no match returns null.
            if (packageInfo.versionName != null && packageShortName.equals(packageInfo.packageName)) {
                return toAppEntry(pm, packageInfo);
            }
        }
        return null;
    }

    public static List<AppEntry> listPackages(Context context) {
        Preconditions.checkNotNull(context);
        List<AppEntry> entries = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
            if (packageInfo.versionName != null) {
                entries.add(toAppEntry(pm, packageInfo));
            }
        }
        return entries;
    }

    private static AppEntry toAppEntry(PackageManager pm, PackageInfo packageInfo) {
        String shortName = packageInfo.packageName;
        String version = packageInfo.versionName;
        int code = packageInfo.versionCode;
        // Label and icon are loaded through the PackageManager for each entry, so listPackages
        // performs these loads once per versioned package.
        CharSequence nameOrDescription = packageInfo.applicationInfo.loadLabel(pm);
        String title = nameOrDescription.toString();
        Drawable icon = packageInfo.applicationInfo.loadIcon(pm);
        return new AppEntry(shortName, version, code, title, icon);
    }


}
