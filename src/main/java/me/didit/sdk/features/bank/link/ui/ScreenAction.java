/*
 * Runs one screen action when invoked: kind 0 sets the coordinator segment to personal, kind 1 to
 * business, and any other kind opens a fixed notice address through bankRedirectIntent.
 */
package me.didit.sdk.features.bank.link.ui;

import android.content.Context;

import me.didit.sdk.features.bank.link.BankLinkCoordinator;

import kotlin.jvm.functions.Function0;
import me.didit.sdk.features.bank.BankRedirectLauncherKt;

public final class ScreenAction implements Function0 {
    /**
     * Holds a BankLinkCoordinator for kinds 0 and 1 but a Context for every other kind; the wrong
     * type throws ClassCastException when invoke runs.
     */
    public final Object coordinator;
    public final int kind;

    public ScreenAction(int type, Object coordinator) {
        this.kind = type;
        this.coordinator = coordinator;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        switch (i) {
            case 0:
                ((BankLinkCoordinator) this.coordinator).setSegment("personal");
                return kotlin.Unit.INSTANCE;
            case 1:
                ((BankLinkCoordinator) this.coordinator).setSegment("business");
                return kotlin.Unit.INSTANCE;
            default:
                // bankRedirectIntent may return null, and then no activity is started.
                Context context = (Context) this.coordinator;
                android.content.Intent intent = BankRedirectLauncherKt.bankRedirectIntent(context, "https://vendor.example/terms/verification-privacy-notice");
                if (intent != null) {
                    context.startActivity(intent);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
