/*
 * Opens a URL string with an ACTION_VIEW intent started from the stored context.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class UrlLauncher implements dl3 {

    public final Context context;

    public UrlLauncher(Context context) {
        this.context = context;
    }

    public final void a(String url) {
        try {
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // When no app can handle the link, the failure becomes an IllegalArgumentException
            // that keeps the original exception as its cause.
            throw new IllegalArgumentException("Can't open " + url + '.', e);
        }
    }
}
