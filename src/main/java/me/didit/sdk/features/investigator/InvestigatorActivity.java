/*
 * Hosts the investigator flow on one Compose screen. onCreate reads the InvestigatorLink and base
 * URL back from the intent extras that Companion.intent writes, and finishes at once if either is
 * missing. Otherwise it creates an InvestigatorController, sets content that themes
 * InvestigatorContent around it, and calls load. The static onClose callback is set by present and
 * shared across instances. onDestroy cancels the controller on every destroy, but fires and clears
 * onClose only when the activity is really finishing.
 */
package me.didit.sdk.features.investigator;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import kotlin.Result;
import kotlin.Unit;

import me.didit.sdk.DiditSdk;
import me.didit.sdk.ui.theme.DiditThemeKt;
import me.didit.sdk.ui.theme.StatusBarAppearanceStateKt;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.ActivityComposeKt;
import androidx.activity.ComponentActivity;
import unnamed.Callback2;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import unnamed.ComposableLambdas;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EdgeToEdgeKt;
import unnamed.ErrorHandlingKt;
import kotlin.jvm.functions.Function2;

/**
 * Single-screen activity for the investigator flow.
 */
public final class InvestigatorActivity extends ComponentActivity {

    /**
     * Extra keys are written by Companion.intent and read back by onCreate, so changing a key on
     * one side only breaks that round trip.
     */
    private static final String EXTRA_BASE_URL = "investigator_base_url";
    private static final String EXTRA_ID = "investigator_id";
    private static final String EXTRA_KIND = "investigator_kind";
    private static final String EXTRA_LANGUAGE = "investigator_language";
    private static final String EXTRA_TOKEN = "investigator_token";

    /**
     * Static so it outlives the caller until the launched activity finishes; a second present
     * before then replaces the first callback.
     */
    private static Callback2 onClose;

    public static final Companion Companion;

    public static final int $stable = 8;

    /**
     * Stays null when onCreate finished early, which is why onDestroy checks it before cancelling.
     */
    private InvestigatorController controller;

    @Override
    public void attachBaseContext(Context newBase) {
        Context context = newBase;
        // Copies the incoming configuration but swaps in the SDK locale, so resources resolve in
        // that language before any view is created, whatever the device setting.
        Configuration override = new Configuration(context.getResources().getConfiguration());
        override.setLocale(DiditSdk.INSTANCE.getSdkLocale$sdk_core_release());
        super.attachBaseContext(context.createConfigurationContext(override));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Configuration newConfig2 = newConfig;
        super.onConfigurationChanged(newConfig2);
        // Passes each new device configuration to the theme manager while the activity stays
        // alive.
        ThemeManager.INSTANCE.followDevice(newConfig2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object kindRaw;
        InvestigatorLink link;
        try {
            String kindName = getIntent().getStringExtra(EXTRA_KIND);
            // A missing kind becomes the empty string, which valueOf rejects; the exception is
            // caught and turned into a failure, so an absent or unknown kind ends as null instead
            // of a crash.
            kindRaw = InvestigatorLinkKind.valueOf(kindName == null ? "" : kindName);
        } catch (Throwable e) {
            kindRaw = ErrorHandlingKt.createFailure(e);
        }

        InvestigatorLinkKind kind2;
        kind2 = (InvestigatorLinkKind) ((kindRaw instanceof kotlin.Result.Failure) ? null : kindRaw);
        if (kind2 != null) {
            String id = getIntent().getStringExtra(EXTRA_ID);
            String token = getIntent().getStringExtra(EXTRA_TOKEN);
            // A missing id or token falls back to an empty string, while the language is passed
            // through as is and may be null.
            link = InvestigatorLink.Companion.of(kind2, id == null ? "" : id, token == null ? "" : token, getIntent().getStringExtra(EXTRA_LANGUAGE));
        } else {
            link = null;
        }
        InvestigatorLink link2 = link;
        String baseUrl = getIntent().getStringExtra(EXTRA_BASE_URL);

        // With no link or no base URL there is nothing to load, so the activity closes and
        // onDestroy then finds no controller.
        if (link2 == null || baseUrl == null) {
            finish();
            return;
        }

        final Context context2 = this;
        ThemeManager.INSTANCE.followDevice(context2.getResources().getConfiguration());
        EdgeToEdgeKt.enableEdgeToEdge(this);
        InvestigatorLink investigatorLink = link2;
        final InvestigatorController investigatorController = new InvestigatorController(investigatorLink, baseUrl);
        // Kept in the field so onDestroy can cancel it.
        this.controller = investigatorController;
        Function2 content = new Function2() {
            public final void invoke(Composer $composer, int $changed) {
                // Standard Compose skip: when the low bits report no changed argument and the
                // composer is skipping, the previous output is kept.
                if (($changed & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) $composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return;
                    }
                }
                Window window = InvestigatorActivity.this.getWindow();
                StatusBarAppearanceStateKt.SyncSystemBarIconAppearance(window, $composer, 0);
                DiditThemeKt.DiditTheme(ComposableLambdas.rememberComposableLambda(1494566402,
                        new InvestigatorContent(investigatorController, InvestigatorActivity.this), $composer), $composer, 6);
            }

            @Override
            public Object invoke(Object composer, Object changed) {
                invoke((Composer) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            }
        };
        ActivityComposeKt.setContent(this, ComposableLambdaKt.composableLambdaInstance(538451318, true, content));
        // Loading starts once per onCreate, after the content is attached.
        investigatorController.load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InvestigatorController investigatorController = this.controller;
        if (investigatorController != null) {
            // Runs on every destroy, including ones that are not finishing, so a recreated
            // activity builds and loads a fresh controller.
            investigatorController.cancel();
        }
        // Only a finishing destroy fires onClose, and clearing it afterwards makes it run at most
        // once per present.
        if (this.isFinishing()) {
            Callback2 cb = onClose;
            if (cb != null) {
                cb.invoke();
            }
            onClose = null;
        }
    }

    static {
        Companion = new Companion(null);
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Launches the investigator activity in a new task. `onClose` runs once
         * the activity finishes.
         */
        public static void present(Context context, InvestigatorLink link, String baseUrl, Callback2 onClose) {
            InvestigatorActivity.onClose = onClose;
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // activity.
            context.startActivity(intent(context, link, baseUrl).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        public static Intent intent(Context context, InvestigatorLink link, String baseUrl) {
            // The kind travels by its enum name, which onCreate turns back into a constant with
            // valueOf.
            return new Intent(context, InvestigatorActivity.class).putExtra(InvestigatorActivity.EXTRA_KIND, link.getKind().name()).putExtra(InvestigatorActivity.EXTRA_ID, link.getId()).putExtra(InvestigatorActivity.EXTRA_TOKEN, link.getToken()).putExtra(InvestigatorActivity.EXTRA_LANGUAGE, link.getLanguage()).putExtra(InvestigatorActivity.EXTRA_BASE_URL, baseUrl);
        }
    }
}
