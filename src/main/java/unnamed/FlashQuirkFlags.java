/*
 * Holds one boolean that says whether a camera quirk applies. The value comes from a quirk lookup
 * chosen by kind, from an sh2 quirk set, or is given directly. The flag answers both g91 methods
 * and gates two scans over capture requests, one for torch flash mode and one for flash exposure
 * modes. withFlashDisabled is static and copies a capture config, then adds an option that sets
 * FLASH_MODE to 0.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.internal.compat.quirk.Preview3AThreadCrashQuirk;
import androidx.camera.camera2.internal.compat.quirk.StillCaptureFlashStopRepeatingQuirk;
import androidx.camera.camera2.internal.compat.quirk.TorchIsClosedAfterImageCapturingQuirk;
import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk;
import androidx.camera.core.internal.compat.quirk.SurfaceOrderQuirk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

public final class FlashQuirkFlags implements g91 {
    public final boolean enabled;

    public FlashQuirkFlags(int kind) {
        // Kind 3 checks SurfaceOrderQuirk in ij0.a, kind 4 checks
        // TorchIsClosedAfterImageCapturingQuirk in kj0.a, and any other kind checks
        // StillCaptureFlashStopRepeatingQuirk. The quirk counts as present when the lookup returns
        // non-null.
        switch (kind) {
            case 3:
                this.enabled = ij0.a.b(SurfaceOrderQuirk.class) != null;
                return;
            case 4:
                this.enabled = kj0.a.b(TorchIsClosedAfterImageCapturingQuirk.class) != null;
                return;
            default:
                this.enabled = kj0.a.b(StillCaptureFlashStopRepeatingQuirk.class) != null;
                return;
        }
    }

    public FlashQuirkFlags(sh2 quirks, int kind) {
        // Kind 5 checks UseTorchAsFlashQuirk; any other kind checks Preview3AThreadCrashQuirk.
        switch (kind) {
            case 5:
                this.enabled = quirks.a(UseTorchAsFlashQuirk.class);
                return;
            default:
                this.enabled = quirks.a(Preview3AThreadCrashQuirk.class);
                return;
        }
    }

    public FlashQuirkFlags(boolean enabled) {
        this.enabled = enabled;
    }

    public static zz withFlashDisabled(zz config) {
        jv builder = new jv();
        builder.a = config.c;
        // Copies config.c, each element of config.a and config.b into the builder before the flash
        // option, so the new config carries all of these plus the override.
        Iterator it = Collections.unmodifiableList(config.a).iterator();
        while (it.hasNext()) {
            ((HashSet) builder.d).add((fi0) it.next());
        }
        builder.c(config.b);
        py1 options = py1.m();
        // 0 is CaptureRequest.FLASH_MODE_OFF.
        options.s(ov.K(CaptureRequest.FLASH_MODE), 0);
        builder.c(new ov(9, l42.l(options)));
        return builder.d();
    }

    @Override
    public boolean c(j33 target) {
        return this.enabled;
    }

    public boolean hasTorchFlashMode(ArrayList requests, boolean check) {
        if (!this.enabled) {
            return false;
        }
        // With check false, the list is not read and the result is false even when the flag is
        // set.
        if (check) {
            int size = requests.size();
            int i = 0;
            while (i < size) {
                CaptureRequest request = (CaptureRequest) requests.get(i);
                i++;
                Integer mode = request.get(CaptureRequest.FLASH_MODE);
                // A request with no FLASH_MODE is skipped; 2 is FLASH_MODE_TORCH, and the first
                // match returns true.
                if (mode != null && mode.intValue() == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isAeModeAutoFlash(ArrayList requests, boolean check) {
        if (!this.enabled) {
            return false;
        }
        if (check) {
            int size = requests.size();
            int i = 0;
            while (i < size) {
                CaptureRequest request = (CaptureRequest) requests.get(i);
                i++;
                int aeMode = request.get(CaptureRequest.CONTROL_AE_MODE).intValue();
                // Values 2 and 3 are CONTROL_AE_MODE_ON_AUTO_FLASH and
                // CONTROL_AE_MODE_ON_ALWAYS_FLASH; either one makes the result true.
                if (aeMode == 2 || aeMode == 3) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean a() {
        return this.enabled;
    }
}
