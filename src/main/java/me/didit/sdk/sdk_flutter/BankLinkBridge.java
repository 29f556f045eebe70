/*
 * Contract for a bank-linking flow run from an Activity: present starts from a link URL, resume
 * continues, and handleReturn takes a return URI; each returns a boolean.
 */
package me.didit.sdk.sdk_flutter;

import android.app.Activity;

import me.didit.sdk.Configuration;

import kotlin.jvm.functions.Function1;

public interface BankLinkBridge {
    boolean present(Activity activity, String linkUrl, Configuration config, Function1 onResult, Function1 onError);

    boolean resume(Activity activity, Configuration config, Function1 onResult, Function1 onError);

    boolean handleReturn(String uri);
}
