/*
 * Reports whether the Google Play services package is present. It first scans package installer
 * sessions for that package name. If none matches, it falls back to the enabled flag of the
 * package's application record.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PlayServicesChecker {
  public static final int DEFAULT_STATUS = 0;

  public static final AtomicBoolean initialized = new AtomicBoolean();
  public static final AtomicBoolean started = new AtomicBoolean();

  public static boolean checked = false;
  public static boolean isAvailable = false;

  public static boolean isPlayServicesInstalled(Context context) {
    List<PackageInstaller.SessionInfo> sessions;
    try {
      sessions = context
          .getPackageManager()
          .getPackageInstaller()
          .getAllSessions();
    } catch (Exception e) {
      // Any exception while reading installer sessions returns false at once, without trying the
      // application lookup.
      return false;
    }
    for (PackageInstaller.SessionInfo sessionInfo : sessions) {
      if ("com.google.android.gms".equals(sessionInfo.getAppPackageName())) {
        // A matching installer session counts as installed, even if the package has no application
        // record yet.
        return true;
      }
    }
    boolean isGmsInstalled = false;
    PackageManager packageManager = context.getPackageManager();
    try {
      isGmsInstalled = packageManager.getApplicationInfo("com.google.android.gms", 8192).enabled;
    } catch (PackageManager.NameNotFoundException e) {
      // Package not present: report as not installed.
    }
    // A package that is present but disabled yields false, as does a package that isn't found.
    return isGmsInstalled;
  }
}
