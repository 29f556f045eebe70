/*
 * Opens bank redirect URLs in a Custom Tabs browser from Compose. bankRedirectIntent turns a URL
 * into a Custom Tabs intent bound to an installed provider, or returns null.
 * rememberBankRedirectLauncher remembers a BankRedirectLauncher for each coordinator and activity
 * result registry, ties its close to a DisposableEffect, and returns a remembered one-argument
 * function. The launch path builds the intent, reads the coordinator's browser generation, and
 * passes both to launcher.launch with a callback that forwards dismissal to the coordinator.
 */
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

import androidx.activity.compose.LocalActivityResultRegistryOwner;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.EffectsKt;
import kotlin.jvm.functions.Function1;
import unnamed.CollectionUtils;
import unnamed.Intrinsics;
import unnamed.SingleCaptureLambda;
import unnamed.TripleCaptureLambda;

public final class BankRedirectLauncherKt {
    /**
     * Public entry to the dispose-effect body; the scope is only checked for null.
     */
    public static DisposableEffectResult launcherDisposable(BankRedirectLauncher launcher, DisposableEffectScope scope) {
        return rememberBankRedirectLauncher$lambda$4$lambda$3(launcher, scope);
    }

    /**
     * Public entry to the launch body; it returns whether the launcher accepted the redirect.
     */
    public static boolean launchBankRedirect(Context context, BankCoordinator coordinator, BankRedirectLauncher launcher, String url) {
        return rememberBankRedirectLauncher$lambda$6$lambda$5(context, coordinator, launcher, url);
    }

    // Only web URLs are opened, and only when a Custom Tabs provider is installed.
    public static final Intent bankRedirectIntent(Context context, String url) {
        context.getClass();
        url.getClass();
        Uri uri = Uri.parse(url);
        boolean hasWebUrl = Intrinsics.areEqual(uri.getScheme(), "https") || Intrinsics.areEqual(uri.getScheme(), "http");
        // A custom app scheme, for example, returns null here before any package query runs.
        if (!hasWebUrl) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        // Queries the services that answer the Custom Tabs service action. Each resolved service
        // adds its package name, so a package that exposes several such services appears more than
        // once.
        Intent service = new Intent("android.support.customtabs.action.CustomTabsService");
        Iterable resolved = packageManager.queryIntentServices(service, 0);
        resolved.getClass();
        Collection packageNames = new ArrayList(CollectionUtils.sizeOf(resolved));
        Iterator iterator = resolved.iterator();
        while (iterator.hasNext()) {
            packageNames.add(((ResolveInfo) iterator.next()).serviceInfo.packageName);
        }
        List services = (List) packageNames;
        // CustomTabsClient picks one package from these candidates, preferring the default browser
        // when it is among them, and returns null when the list is empty.
        String packageName = CustomTabsClient.getPackageName(context, services);
        // The result is a Custom Tabs view intent with the parsed URI as its data and the chosen
        // package set explicitly, so only that package can handle it.
        return packageName == null ? null : new CustomTabsIntent.Builder().build().intent.setData(uri).setPackage(packageName);
    }

    /**
     * The composer is cast straight to ComposerImpl. Each remembered value sits in its own replace
     * group, and the groups are closed in reverse order before returning.
     */
    public static final Function1 rememberBankRedirectLauncher(BankCoordinator coordinator, Composer composer, int changed) {
        coordinator.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(-843477091);
        Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        ActivityResultRegistryOwner owner = LocalActivityResultRegistryOwner.INSTANCE.getCurrent(composerImpl, 0);
        // With no registry owner in scope, the registry is null, and so is the remembered
        // launcher.
        ActivityResultRegistry registry = owner == null ? null : owner.getActivityResultRegistry();
        // One launcher per activity result registry; it is closed when it leaves the composition.
        composerImpl.startReplaceGroup(-1734313822);
        // Uses | so that both changed calls run on every pass; a change to either the coordinator
        // or the registry builds a new launcher.
        boolean registryChanged = composerImpl.changed(coordinator) | composerImpl.changed(registry);
        Object value = composerImpl.rememberedValue();
        if (registryChanged || value == Composer.Companion.getEmpty()) {
            value = registry == null ? null : new BankRedirectLauncher(registry);
            composerImpl.updateRememberedValue(value);
        }
        BankRedirectLauncher launcher = (BankRedirectLauncher) value;
        composerImpl.endReplaceGroup();
        composerImpl.startReplaceGroup(-1734310333);
        // changedInstance compares by identity, so the effect lambda is rebuilt only when a
        // different launcher object is remembered.
        boolean launcherChanged = composerImpl.changedInstance(launcher);
        Object disposeEffect = composerImpl.rememberedValue();
        if (launcherChanged || disposeEffect == Composer.Companion.getEmpty()) {
            disposeEffect = new SingleCaptureLambda(5, launcher);
            composerImpl.updateRememberedValue(disposeEffect);
        }
        Function1 value2 = (Function1) disposeEffect;
        composerImpl.endReplaceGroup();
        // Keyed on the launcher: when it changes, Compose disposes the previous effect before
        // running the new one. The effect is also disposed when this call leaves the composition.
        EffectsKt.DisposableEffect(launcher, value2, composerImpl, 0);
        composerImpl.startReplaceGroup(-1734308223);
        // The returned function is rebuilt whenever the context, the coordinator or the launcher
        // instance changes, so it captures the launcher remembered above.
        boolean inputsChanged = composerImpl.changedInstance(context) | composerImpl.changedInstance(coordinator) | composerImpl.changedInstance(launcher);
        Object launch = composerImpl.rememberedValue();
        if (inputsChanged || launch == Composer.Companion.getEmpty()) {
            launch = new TripleCaptureLambda(context, coordinator, launcher, 1);
            composerImpl.updateRememberedValue(launch);
        }
        Function1 value3 = (Function1) launch;
        composerImpl.endReplaceGroup();
        // Closes the outer group opened on entry.
        composerImpl.endReplaceGroup();
        return value3;
    }

    private static final DisposableEffectResult rememberBankRedirectLauncher$lambda$4$lambda$3(BankRedirectLauncher launcher, DisposableEffectScope scope) {
        scope.getClass();
        return new BankRedirectLauncherKt$rememberBankRedirectLauncher$lambda$4$lambda$3$$inlined$onDispose$1(launcher);
    }

    private static final boolean rememberBankRedirectLauncher$lambda$6$lambda$5(Context context, BankCoordinator coordinator, BankRedirectLauncher launcher, String url) {
        url.getClass();
        // The intent is built first, so the package query runs even when the coordinator has no
        // browser generation.
        Intent intent = bankRedirectIntent(context, url);
        String browserGeneration = coordinator.getBrowserGeneration();
        // Short-circuits in order: a missing intent, generation or launcher returns false without
        // launching; otherwise the result is whatever launch reports. The callback forwards the
        // string it receives to coordinator.didDismissBrowser.
        return (intent == null || browserGeneration == null || launcher == null || !launcher.launch(intent, browserGeneration, new BankRedirectLauncherKt$rememberBankRedirectLauncher$2$1$1(coordinator))) ? false : true;
    }
}
