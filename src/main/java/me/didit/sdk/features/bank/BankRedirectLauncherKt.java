package me.didit.sdk.features.bank;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import unnamed.ActivityResultRegistry;
import unnamed.ActivityResultRegistryOwner;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.DisposableEffectResult;
import unnamed.DisposableEffectScope;
import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.SingleCaptureLambda;
import unnamed.TripleCaptureLambda;
import unnamed.a30;
import unnamed.bf1;
import unnamed.eg1;
import unnamed.v60;
import unnamed.vg1;
import unnamed.yr1;

public final class BankRedirectLauncherKt {
    /**
     * Body of the dispose effect. The result it returns closes this launcher when disposed. The
     * scope is only null-checked.
     */
    public static DisposableEffectResult launcherDisposable(BankRedirectLauncher launcher, DisposableEffectScope scope) {
        return rememberBankRedirectLauncher$lambda$4$lambda$3(launcher, scope);
    }

    /**
     * Public bridge to the private launch body below, which holds the rules.
     */
    public static boolean launchBankRedirect(Context context, BankCoordinator coordinator, BankRedirectLauncher launcher, String url) {
        return rememberBankRedirectLauncher$lambda$6$lambda$5(context, coordinator, launcher, url);
    }

    // Only web URLs are opened, and only when a Custom Tabs provider is installed.
    public static final Intent bankRedirectIntent(Context context, String url) {
        // Both arguments are required: getClass throws NullPointerException on null before any
        // parsing.
        context.getClass();
        url.getClass();
        Uri uri = Uri.parse(url);
        // The scheme must match exactly, so "HTTPS" or a relative URL with no scheme gives null.
        boolean hasWebUrl = Intrinsics.areEqual(uri.getScheme(), "https") || Intrinsics.areEqual(uri.getScheme(), "http");
        if (!hasWebUrl) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        Intent service = new Intent("android.support.customtabs.action.CustomTabsService");
        // Flag 0 lists every installed service that answers the Custom Tabs service action.
        Iterable resolved = packageManager.queryIntentServices(service, 0);
        resolved.getClass();
        // Package names keep the order the package manager returns, and they may repeat.
        Collection packageNames = new ArrayList(a30.r0(resolved));
        Iterator iterator = resolved.iterator();
        while (iterator.hasNext()) {
            packageNames.add(((ResolveInfo) iterator.next()).serviceInfo.packageName);
        }
        List services = (List) packageNames;
        String packageName = vg1.I(services, context);
        // A null package ends the redirect. Otherwise the URI and the chosen package are set on
        // the built intent.
        return packageName == null ? null : ((Intent) new bf1(19).u().M).setData(uri).setPackage(packageName);
    }

    public static final Function1 rememberBankRedirectLauncher(BankCoordinator coordinator, Composer composer, int changed) {
        coordinator.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.W(-843477091);
        Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.LocalContext);
        ActivityResultRegistryOwner owner = yr1.a(composerImpl);
        // Without a registry owner there is no launcher, and every later launch returns false.
        ActivityResultRegistry registry = owner == null ? null : owner.getActivityResultRegistry();
        // One launcher per activity result registry; it is closed when it leaves the composition.
        composerImpl.W(-1734313822);
        // A new coordinator or registry replaces the remembered launcher.
        boolean registryChanged = composerImpl.f(coordinator) | composerImpl.f(registry);
        Object value = composerImpl.rememberedValue();
        if (registryChanged || value == v60.a) {
            value = registry == null ? null : new BankRedirectLauncher(registry);
            composerImpl.updateRememberedValue(value);
        }
        BankRedirectLauncher launcher = (BankRedirectLauncher) value;
        composerImpl.p(false);
        composerImpl.W(-1734310333);
        boolean launcherChanged = composerImpl.h(launcher);
        Object disposeEffect = composerImpl.rememberedValue();
        if (launcherChanged || disposeEffect == v60.a) {
            disposeEffect = new SingleCaptureLambda(5, launcher);
            composerImpl.updateRememberedValue(disposeEffect);
        }
        Function1 value2 = (Function1) disposeEffect;
        composerImpl.p(false);
        eg1.d(launcher, value2, composerImpl);
        composerImpl.W(-1734308223);
        // The launch function is rebuilt whenever context, coordinator or launcher changes, so it
        // does not keep a replaced launcher.
        boolean inputsChanged = composerImpl.h(context) | composerImpl.h(coordinator) | composerImpl.h(launcher);
        Object launch = composerImpl.rememberedValue();
        if (inputsChanged || launch == v60.a) {
            launch = new TripleCaptureLambda(context, coordinator, launcher, 1);
            composerImpl.updateRememberedValue(launch);
        }
        Function1 value3 = (Function1) launch;
        composerImpl.p(false);
        composerImpl.p(false);
        return value3;
    }

    private static final DisposableEffectResult rememberBankRedirectLauncher$lambda$4$lambda$3(BankRedirectLauncher launcher, DisposableEffectScope scope) {
        scope.getClass();
        return new BankRedirectLauncherKt$rememberBankRedirectLauncher$lambda$4$lambda$3$$inlined$onDispose$1(launcher);
    }

    /**
     * Launches only when an intent could be built, the coordinator has a browser generation and a
     * launcher exists. The result of launch is returned.
     */
    private static final boolean rememberBankRedirectLauncher$lambda$6$lambda$5(Context context, BankCoordinator coordinator, BankRedirectLauncher launcher, String url) {
        url.getClass();
        // The intent is built before the other checks, even when launch is then skipped.
        Intent intent = bankRedirectIntent(context, url);
        String browserGeneration = coordinator.getBrowserGeneration();
        return (intent == null || browserGeneration == null || launcher == null || !launcher.launch(intent, browserGeneration, new BankRedirectLauncherKt$rememberBankRedirectLauncher$2$1$1(coordinator))) ? false : true;
    }
}
