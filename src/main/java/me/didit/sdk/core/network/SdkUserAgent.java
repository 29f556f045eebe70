package me.didit.sdk.core.network;

import android.content.res.Resources;
import android.os.Build;

import kotlin.Result;

import unnamed.ErrorHandlingKt;
import unnamed.StringTrimming;

public final class SdkUserAgent {

    public static final SdkUserAgent INSTANCE = new SdkUserAgent();
    public static final int $stable = 0;

    private static final int TABLET_MIN_WIDTH_DP = 600;

    private SdkUserAgent() {
    }

    public final String getValue() {
        return "AcmeSDK-Android/4.16.2 (Android " + printable$sdk_core_release(Build.VERSION.RELEASE) + "; " + printable$sdk_core_release(Build.MODEL) + (isTablet() ? ")" : "; Mobile)");
    }

    private boolean isTablet() {
        Object result;
        try {
            result = Resources.getSystem().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
        } catch (Throwable th) {
            result = ErrorHandlingKt.createFailure(th);
        }
        if (result instanceof Result.Failure) {
            return false;
        }
        return (Boolean) result;
    }

    public final String printable$sdk_core_release(String value) {
        String v = value == null ? "" : value;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if (' ' <= c && c < 127) {
                sb.append(c);
            }
        }
        String stripped = StringTrimming.trim(sb.toString()).toString();
        return stripped.length() == 0 ? "unknown" : stripped;
    }
}
