/*
 * Full-screen activity that hosts one bank-link flow. `Companion.present` records the language in
 * a static field and starts the activity with a flow id. `attachBaseContext` applies that language
 * before `onCreate` runs. `onCreate` claims the coordinator for the id from `BankLinkPresenter`
 * and registers itself in the static `activities` map. It finishes at once when no coordinator can
 * be claimed. Start and stop events are forwarded to the presenter, and `close` and `bringToFront`
 * find the activity for a flow through the same map.
 */
package me.didit.sdk.features.bank.link.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import me.didit.sdk.core.utils.SdkLogger;
import me.didit.sdk.features.bank.link.BankLinkCoordinator;
import me.didit.sdk.features.bank.link.BankLinkFormatsKt;
import me.didit.sdk.features.bank.link.BankLinkPresenter;
import me.didit.sdk.ui.theme.DiditThemeKt;
import me.didit.sdk.ui.theme.StatusBarAppearanceStateKt;
import me.didit.sdk.ui.theme.ThemeManager;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import unnamed.ComposableLambdas;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Composer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EdgeToEdgeKt;
import unnamed.ErrorHandlingKt;
import kotlin.jvm.functions.Function2;

public final class BankLinkActivity extends ComponentActivity {
    private static final String EXTRA_LANGUAGE = "bank_link_language";
    public static final String EXTRA_PRESENTATION_ID = "bank_link_presentation_id";
    /**
     * Each flow maps to the activity currently showing it. Entries are added in `onCreate` and
     * removed by `close` or `onDestroy`.
     */
    private static final Map<BankLinkCoordinator, BankLinkActivity> activities = new LinkedHashMap<>();
    /**
     * This value is set by `present` before the activity starts. Because `attachBaseContext` runs
     * before the intent is read, the locale comes from this field rather than from the language
     * extra.
     */
    private static Locale language;
    private BankLinkCoordinator boundFlow;
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    @Override
    public void attachBaseContext(Context baseContext) {
        Locale locale = this.language;
        if (locale == null) {
            // If no language was ever presented, the device default is used.
            locale = Locale.getDefault();
        }
        Locale withWesternDigits = BankLinkFormatsKt.withWesternDigits(locale);
        // The current configuration is copied so the base context's own configuration is not
        // modified. The locale is then set on the copy.
        Configuration configuration = new Configuration(baseContext.getResources().getConfiguration());
        configuration.setLocale(withWesternDigits);
        super.attachBaseContext(baseContext.createConfigurationContext(configuration));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        BankLinkCoordinator claimFlow;
        super.onCreate(savedInstanceState);
        // A missing extra gives -1, and any negative id is rejected. For example, a launch without
        // `EXTRA_PRESENTATION_ID` finishes without showing any UI.
        long longExtra = getIntent().getLongExtra(EXTRA_PRESENTATION_ID, -1L);
        BankLinkCoordinator bankLinkCoordinator = null;
        if (longExtra >= 0 && (claimFlow = BankLinkPresenter.INSTANCE.claimFlow(longExtra)) != null) {
            this.boundFlow = claimFlow;
            activities.put(claimFlow, this);
            bankLinkCoordinator = claimFlow;
        }
        BankLinkCoordinator bankLinkCoordinator2 = bankLinkCoordinator;
        // A null here also covers an id the presenter no longer has a flow for.
        if (bankLinkCoordinator2 == null) {
            finish();
            return;
        }
        ThemeManager themeManager = ThemeManager.INSTANCE;
        Configuration configuration = getResources().getConfiguration();
        themeManager.followDevice(configuration);
        EdgeToEdgeKt.enable(this);
        final BankLinkCoordinator bankLinkCoordinator3 = bankLinkCoordinator2;
        // The themed content captures the claimed coordinator, so each recomposition renders the
        // same flow.
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(1446003017, true, new Function2() {

            @Override
            public Object invoke(Object composer, Object changed) {
                invoke((Composer) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(Composer composer, int i) {
                if ((i & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return;
                    }
                }
                final BankLinkActivity bankLinkActivity = BankLinkActivity.this;
                final BankLinkCoordinator bankLinkCoordinator4 = bankLinkCoordinator3;
                Window window = bankLinkActivity.getWindow();
                // System bar icons are synced to the window before the themed screen content is
                // composed.
                StatusBarAppearanceStateKt.SyncSystemBarIconAppearance(window, composer, 0);
                DiditThemeKt.DiditTheme(ComposableLambdas.rememberComposableLambda(-76237355,
                        new BankLinkActivity$onCreate$1$1(bankLinkCoordinator4, bankLinkActivity), composer), composer, 6);
            }
        }));
    }

    @Override
    public void onDestroy() {
        BankLinkCoordinator bankLinkCoordinator = this.boundFlow;
        // The entry is removed only if it still points to this instance. A later activity that
        // claimed the same flow in its own `onCreate` replaces the entry, and its entry must
        // survive this one's destruction.
        if (bankLinkCoordinator != null && activities.get(bankLinkCoordinator) == this) {
            activities.remove(bankLinkCoordinator);
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        BankLinkCoordinator bankLinkCoordinator = this.boundFlow;
        if (bankLinkCoordinator != null) {
            // Every start of a bound activity is reported as the app coming to the foreground for
            // that flow.
            BankLinkPresenter.INSTANCE.appWillEnterForeground(bankLinkCoordinator);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        BankLinkCoordinator bankLinkCoordinator = this.boundFlow;
        if (bankLinkCoordinator != null) {
            // Every stop is reported as the app entering the background, pairing with `onStart`.
            BankLinkPresenter.INSTANCE.appDidEnterBackground(bankLinkCoordinator);
        }
    }

    // The companion's calls as static members, the way Kotlin callers name them.
    public static void present(Context context, Locale language, long flowId) {
        Companion.present(context, language, flowId);
    }

    public static void close(BankLinkCoordinator flow) {
        Companion.close(flow);
    }

    public static void bringToFront(Context context, BankLinkCoordinator flowToken, long flowId) {
        Companion.bringToFront(context, flowToken, flowId);
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final void present(Context context, Locale language, long flowId) {
            // The language must be stored before `startActivity`, because the new activity reads
            // it in `attachBaseContext`.
            BankLinkActivity.language = language;
            context.startActivity(new Intent(context, BankLinkActivity.class).putExtra(BankLinkActivity.EXTRA_LANGUAGE, language.toLanguageTag()).putExtra(BankLinkActivity.EXTRA_PRESENTATION_ID, flowId));
        }

        public final void close(BankLinkCoordinator flow) {
            // Removing the entry before `finish` means this activity's later `onDestroy` finds no
            // entry for the flow and changes nothing. A flow with no activity is ignored.
            BankLinkActivity bankLinkActivity = (BankLinkActivity) BankLinkActivity.activities.remove(flow);
            if (bankLinkActivity != null) {
                bankLinkActivity.finish();
            }
        }

        public final void bringToFront(Context context, final BankLinkCoordinator flowToken, long flowId) {
            // The relaunch happens only while an activity for the flow is registered. Otherwise
            // the call does nothing.
            if (BankLinkActivity.activities.get(flowToken) != null) {
                try {
                    context.startActivity(new Intent(context, BankLinkActivity.class).putExtra(BankLinkActivity.EXTRA_PRESENTATION_ID, flowId).addFlags(872415232));
                } catch (RuntimeException e) {
                    SdkLogger sdkLogger = SdkLogger.INSTANCE;
                    if (!sdkLogger.isEnabled()) {
                        return;
                    }
                    ErrorHandlingKt.logError("[BankLink] the flow could not come back over the bank's page: ", e.getMessage(), "DiditSDK");
                    return;
                }
            }
        }
    }
}
