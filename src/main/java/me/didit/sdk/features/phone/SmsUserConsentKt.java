/*
 * A composable effect collects one-time codes through the SMS user-consent flow.
 * SmsUserConsentEffect remembers an armed-key box, a pending consent intent and several callbacks,
 * and installs two disposable effects. The first, keyed on the lifecycle owner, observes the
 * lifecycle so that a prompt parked while paused is launched on resume. The second, keyed on
 * armedKey, arms the key, registers the broadcast receiver and starts listening. A consent result
 * goes to handleConsentResult, which compares the box with the latest armedKey and either delivers
 * the extracted code or re-arms. The public static methods at the end forward to the private
 * implementations.
 */
package me.didit.sdk.features.phone;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.Result;
import kotlin.Unit;

import me.didit.sdk.core.utils.SdkLogger;
import me.didit.sdk.ui.components.OTPCodeInputKt;

import unnamed.ApiFeature;
import unnamed.ApiOptions;
import unnamed.Callback2;
import unnamed.ChangedFlags;
import unnamed.Client;
import unnamed.ClientMapper;
import unnamed.ClientMappers;
import unnamed.ComposableLambdas;
import unnamed.ComposerApi;
import unnamed.ComposerCompanion;
import unnamed.ComposerEngine;
import unnamed.ConsentCallbackLambda;
import unnamed.ConsentLauncher;
import unnamed.ConsentProvider;
import unnamed.CoroutineBuilders;
import unnamed.DefaultFactory;
import unnamed.DisposableScope;
import unnamed.DisposeHandle;
import unnamed.EmptySentinel;
import unnamed.ErrorHandlingKt;
import unnamed.ExecutorHolder;
import unnamed.FailureLogger;
import unnamed.HashCombineKt;
import unnamed.IntBox;
import unnamed.IntConstants;
import unnamed.IntReadable;
import unnamed.IntentHolder;
import unnamed.LaunchLambda;
import unnamed.LifecycleEvent;
import unnamed.LifecycleLambda;
import unnamed.LifecycleProvider;
import unnamed.ObserverLambda;
import unnamed.PendingTask;
import unnamed.PolicyHolder;
import unnamed.ReceiverRegistry;
import unnamed.RecomposeBlock;
import unnamed.RequestBuilder;
import unnamed.RestartScope;
import unnamed.ResultTask;
import unnamed.RetrieverClient;
import unnamed.ScopeRef;
import unnamed.StartListeningLambda;
import unnamed.StateFactory;
import unnamed.StateHolder;
import unnamed.StringConcat;
import unnamed.StringResources;
import unnamed.TaskLambda;
import unnamed.ValueCallback;

public final class SmsUserConsentKt {

    /**
     * While composed, listens for SMS user-consent broadcasts for the current {@code armedKey}
     * and passes a code of {@code codeLength} digits from a consented message to {@code onCode}.
     */
    public static final void SmsUserConsentEffect(int armedKey, int codeLength, ValueCallback onCode, ComposerApi composer, int changed) {
        ComposerEngine composer2;
        int i;
        Object launchLambda;
        // A null onCode throws here, before any composition group is started.
        onCode.getClass();
        ComposerEngine composer3 = (ComposerEngine) composer;
        composer3.startRestartGroup(-1700673661);
        // Each argument has its own bit slot in changed; when the caller left armedKey's bits
        // (mask 6) clear, the composer is asked and 4 marks changed, 2 unchanged; codeLength uses
        // 32/16 and onCode 256/128 the same way.
        if ((changed & 6) == 0) {
            i = changed | (composer3.changed(armedKey) ? 4 : 2);
        } else {
            i = changed;
        }
        if ((changed & 48) == 0) {
            i |= composer3.changed(codeLength) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            i |= composer3.changedInstance(onCode) ? 256 : 128;
        }
        // Mask 147 picks bit 0 plus each argument's unchanged bit (2+16+128 = 146). Example:
        // changed = 0 and all three unchanged gives i = 146, so the body is skipped when the
        // composer is skipping; any changed argument or bit 0 set forces it to run.
        if (((i & 147) == 146 && composer3.getSkipping()) ? false : true) {
            Context context = (Context) composer3.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            LifecycleProvider lifecycleOwner = (LifecycleProvider) composer3.consume(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner());
            // Wrapping the current arguments in state holders lets the remembered callbacks read
            // the latest onCode, codeLength and armedKey without being rebuilt when only those
            // values change.
            StateHolder rememberUpdatedLambdaState2 = StateFactory.rememberUpdatedState(onCode, composer3);
            StateHolder rememberUpdatedLambdaState3 = StateFactory.rememberUpdatedState(codeLength, composer3);
            Integer valueOf = armedKey;
            StateHolder rememberUpdatedLambdaState4 = StateFactory.rememberUpdatedState(valueOf, composer3);
            composer3.startReplaceGroup(-952544361);
            // The box is created once and kept across recompositions; the receiver effect writes
            // the armed key into it and that effect's dispose handle resets it.
            Object remembered = composer3.rememberedValue();
            EmptySentinel obj = ComposerCompanion.empty;
            if (remembered == obj) {
                int unused = IntConstants.value;
                // MIN_VALUE marks "no send armed yet"
                remembered = new IntBox(Integer.MIN_VALUE);
                composer3.updateRememberedValue(remembered);
            }
            IntBox intBox = (IntBox) remembered;
            // This holds the consent Intent parked while the lifecycle is below RESUMED, or null;
            // the receiver sets it, and the lifecycle observer and dispose clear it.
            Object pendingRemembered = HashCombineKt.replaceGroupValue(-952542092, composer3, false);
            if (pendingRemembered == obj) {
                pendingRemembered = StateFactory.mutableStateOf(null, PolicyHolder.policy);
                composer3.updateRememberedValue(pendingRemembered);
            }
            StateHolder pendingConsent = (StateHolder) pendingRemembered;
            composer3.endGroup(false);
            composer3.startReplaceGroup(-952539668);
            // The start callback is rebuilt only when the context changes; the receiver effect,
            // the broadcast receiver and the consent-result callback all invoke this one object.
            boolean contextChanged = composer3.changed(context);
            Object remembered2 = composer3.rememberedValue();
            if (contextChanged || remembered2 == obj) {
                remembered2 = new StartListeningLambda(context, 10);
                composer3.updateRememberedValue(remembered2);
            }
            Callback2 statusHolder = (Callback2) remembered2;
            composer3.endGroup(false);
            ConsentProvider rememberLauncherForActivityResult = new ConsentProvider(5);
            composer3.startReplaceGroup(-952526768);
            // The result callback captures the box, the start callback and the three state
            // holders, and is replaced only when one of those objects changes identity.
            boolean inputsChanged = composer3.changed(rememberUpdatedLambdaState4) | composer3.changed(rememberUpdatedLambdaState3) | composer3.changed(rememberUpdatedLambdaState2) | composer3.changed(statusHolder);
            Object remembered3 = composer3.rememberedValue();
            if (inputsChanged || remembered3 == obj) {
                ConsentCallbackLambda consentCallbackLambda = new ConsentCallbackLambda(intBox, statusHolder, rememberUpdatedLambdaState4, rememberUpdatedLambdaState3, rememberUpdatedLambdaState2, 4);
                composer3.updateRememberedValue(consentCallbackLambda);
                remembered3 = consentCallbackLambda;
            }
            ValueCallback resultCallback = (ValueCallback) remembered3;
            composer3.endGroup(false);
            ConsentLauncher launcher = ComposableLambdas.rememberLauncher(rememberLauncherForActivityResult, resultCallback, composer3);
            composer3.startReplaceGroup(-952498707);
            // A new launcher replaces the launch callback, and since both callbacks below compare
            // launchConsent, that also rebuilds the lifecycle and receiver callbacks.
            boolean launcherChanged = composer3.changed(launcher);
            Object remembered4 = composer3.rememberedValue();
            if (launcherChanged || remembered4 == obj) {
                launchLambda = new LaunchLambda(27, launcher);
                composer3.updateRememberedValue(launchLambda);
            } else {
                launchLambda = remembered4;
            }
            ValueCallback launchConsent = (ValueCallback) launchLambda;
            composer3.endGroup(false);
            composer3.startReplaceGroup(-952488996);
            boolean lifecycleChanged = composer3.changed(launchConsent) | composer3.changedInstance(lifecycleOwner);
            Object remembered5 = composer3.rememberedValue();
            if (lifecycleChanged || remembered5 == obj) {
                remembered5 = new LifecycleLambda(lifecycleOwner, pendingConsent, launchConsent, 11);
                composer3.updateRememberedValue(remembered5);
            }
            ValueCallback lifecycleEffect = (ValueCallback) remembered5;
            composer3.endGroup(false);
            // Keyed on lifecycleOwner, so a new owner disposes the old observer and registers a
            // fresh one on the new owner.
            CoroutineBuilders.disposableEffect(lifecycleOwner, lifecycleEffect, composer3);
            composer3.startReplaceGroup(-952473003);
            // (i & 14) == 4 is true when armedKey was reported changed; this matters because the
            // lambda captures armedKey by value, so a stale lambda would arm the old key.
            boolean effectChanged = composer3.changedInstance(lifecycleOwner) | composer3.changed(launchConsent) | composer3.changed(statusHolder) | ((i & 14) == 4) | composer3.changedInstance(context);
            Object remembered6 = composer3.rememberedValue();
            if (effectChanged || remembered6 == obj) {
                ValueCallback callback = scope -> startReceiverEffect(intBox, armedKey, context, statusHolder, lifecycleOwner, launchConsent, pendingConsent, (DisposableScope) scope);
                composer3.updateRememberedValue(callback);
                remembered6 = callback;
            }
            ValueCallback receiverEffect = (ValueCallback) remembered6;
            composer3.endGroup(false);
            // Keyed on the boxed armedKey: each new key first disposes the previous effect
            // (disarm, clear the parked intent, unregister), then the new effect arms the key and
            // registers a fresh receiver.
            CoroutineBuilders.disposableEffect(valueOf, receiverEffect, composer3);
            composer2 = composer3;
        } else {
            composer2 = composer3;
            composer2.skipToGroupEnd();
        }
        RestartScope restartScope = composer2.endRestartGroup();
        // A null restart scope means nothing is registered for recomposition.
        if (restartScope == null) {
            return;
        }
        // The update block stores the original arguments and changed flags for the scope to run
        // the function again.
        restartScope.updateBlock = new RecomposeBlock(armedKey, codeLength, onCode, changed);
    }

    /**
     * These three readers cast the holder's current value, so a holder of any other type throws
     * ClassCastException.
     */
    private static final ValueCallback launchConsentOf(ScopeRef x) {
        return (ValueCallback) x.getValue();
    }

    private static final int codeLengthOf(ScopeRef x) {
        return ((Number) x.getValue()).intValue();
    }

    private static final int armedKeyOf(ScopeRef x) {
        return ((Number) x.getValue()).intValue();
    }

    /**
     * Applies the user's consent decision: RESULT_OK with a matching code passes the code on;
     * a declined dialog or a message without a code re-arms the listener. Results for an
     * earlier armed key are ignored.
     */
    private static final Unit handleConsentResult(IntReadable intReadable, Callback2 statusHolder, ScopeRef rememberUpdatedLambdaState, ScopeRef rememberUpdatedLambdaState2, ScopeRef rememberUpdatedLambdaState3, IntentHolder intentHolder) {
        intentHolder.getClass();
        int i = intentHolder.resultCode;
        // z is true only when the box equals the latest armedKey; after dispose the box holds
        // Integer.MIN_VALUE, so every armedKey except that value is then rejected.
        int currentKey = ((IntBox) intReadable).getIntValue();
        boolean z = currentKey == armedKeyOf(rememberUpdatedLambdaState);
        Intent intent = intentHolder.data;
        String extractOtpCode = null;
        // The message is read even when consent was declined; a null data intent or a missing
        // extra leaves the code null.
        String stringExtra = intent != null ? intent.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE") : null;
        if (stringExtra != null) {
            // Extraction uses the latest codeLength, not the value captured when the callback was
            // built.
            extractOtpCode = OTPCodeInputKt.extractOtpCode(stringExtra, codeLengthOf(rememberUpdatedLambdaState2));
        }
        if (z) {
            // -1 is Activity.RESULT_OK. For example, RESULT_OK with extractOtpCode returning
            // "123456" passes that string to the callback from the third state holder and does not
            // re-arm.
            if (i == -1 && extractOtpCode != null) {
                launchConsentOf(rememberUpdatedLambdaState3).invoke(extractOtpCode);
            } else {
                // Both the declined path and the no-code path log only when SDK logging is on,
                // then re-arm through the start callback.
                if (SdkLogger.INSTANCE.isEnabled()) {
                    String str = i == -1 ? StringConcat.wrap(codeLengthOf(rememberUpdatedLambdaState2), "[SmsUserConsent] No ", "-digit code in consented message, re-arming") : "[SmsUserConsent] Consent declined, re-arming";
                    Log.i("DiditSDK", str);
                }
                statusHolder.invoke();
            }
        } else {
            // A stale result neither delivers a code nor re-arms the listener.
            if (SdkLogger.INSTANCE.isEnabled()) {
                String str2 = "[SmsUserConsent] Ignoring consent result from a previous send";
                Log.i("DiditSDK", str2);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Launches the consent intent and catches any Throwable from the launcher, so a failed launch
     * never propagates to the caller; the outcome comes back as a boxed Result.
     */
    private static final Result tryLaunchConsent(ConsentLauncher launcher, Intent intent) {
        Object outcome;
        intent.getClass();
        try {
            launcher.launch(intent);
            outcome = Result.constructor_impl(Unit.INSTANCE);
        } catch (Throwable th) {
            outcome = ErrorHandlingKt.createFailure(th);
        }
        Throwable failure = Result.exceptionOrNull_impl(outcome);
        // The failure is logged as a warning only when SDK logging is enabled.
        if (failure != null && SdkLogger.INSTANCE.isEnabled()) {
            String str = "[SmsUserConsent] Consent prompt launch failed: " + failure;
            Log.w("DiditSDK", str);
        }
        return Result.box_impl(outcome);
    }

    /** Observes the lifecycle so that a consent prompt parked while paused is shown on resume. */
    private static final DisposeHandle registerLifecycleObserver(LifecycleProvider lifecycleOwner, StateHolder pendingConsent, ValueCallback launchConsent, DisposableScope scope) {
        scope.getClass();
        final ObserverLambda observerLambda = new ObserverLambda(pendingConsent, 3, launchConsent);
        lifecycleOwner.getLifecycle().addObserver(observerLambda);
        return new SmsUserConsentKt$SmsUserConsentEffect$lambda$23$lambda$22$$inlined$onDispose$1(lifecycleOwner, observerLambda);
    }

    /**
     * Acts only on ON_RESUME while an intent is parked; any other event, or an empty holder,
     * returns at once.
     */
    private static final void dispatchLifecycleEvent(StateHolder pendingConsent, ValueCallback launchConsent, LifecycleProvider lifecycleOwner, LifecycleEvent event) {
        Intent intent;
        lifecycleOwner.getClass();
        event.getClass();
        if (event != LifecycleEvent.ON_RESUME || (intent = (Intent) pendingConsent.getValue()) == null) {
            return;
        }
        // The holder is cleared before launching, so a later resume cannot launch the same intent
        // twice.
        pendingConsent.setValue(null);
        launchConsent.invoke(intent);
    }

    /**
     * Arms the given key, registers the SMS Retriever receiver and starts listening;
     * disposing disarms, clears a parked prompt and unregisters the receiver.
     */
    private static final DisposeHandle createReceiverEffect(IntReadable intReadable, int i, Context context, Callback2 statusHolder, LifecycleProvider lifecycleOwner, ValueCallback function1, StateHolder stateHolder, DisposableScope disposableScope) {
        disposableScope.getClass();
        final IntBox intBox = (IntBox) intReadable;
        // The key is armed before the receiver exists, so any consent result handled after this
        // point is compared against the new key.
        intBox.setIntValue(i);
        SmsUserConsentKt$SmsUserConsentEffect$2$1$receiver$1 broadcastReceiver = new SmsUserConsentKt$SmsUserConsentEffect$2$1$receiver$1(lifecycleOwner,
                function1, stateHolder, statusHolder);
        // The receiver is registered before listening starts, so a broadcast sent once listening
        // begins finds it; the filter admits only SMS_RETRIEVED, and the permission string is
        // passed along.
        ReceiverRegistry.registerReceiver(context, broadcastReceiver, new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"), "com.google.android.gms.auth.api.phone.permission.SEND");
        statusHolder.invoke();
        // The handle keeps this exact box, pending holder, context and receiver, so dispose undoes
        // only this registration.
        return new SmsUserConsentKt$SmsUserConsentEffect$lambda$27$lambda$26$$inlined$onDispose$1(intBox, stateHolder, disposableScope, context, broadcastReceiver);
    }

    /**
     * Re-entry point for the restart block: it ORs 1 into the stored flags before
     * ChangedFlags.update, setting the bit that the skip test requires to be clear.
     */
    private static final Unit invokeSmsUserConsentEffect(int i, int i2, ValueCallback function1, int i3, ComposerApi composer, int i4) {
        SmsUserConsentEffect(i, i2, function1, composer, ChangedFlags.update(i3 | 1));
        return Unit.INSTANCE;
    }

    /** Starts the SMS user-consent retriever; a failure to start is only logged. */
    private static final ResultTask buildSmsRetriever(Context context) {
        ApiOptions apiOptions = RetrieverClient.api;
        DefaultFactory factory = DefaultFactory.instance;
        ClientMapper mapper = ClientMappers.standard;
        // Builds a retriever client for the given context, and each call creates a new one.
        Client smsRetrieverClient = new RetrieverClient(context, null, apiOptions, mapper, factory);
        RequestBuilder builder = RequestBuilder.builder();
        // The request binds a task lambda to this client and attaches the feature list and method
        // key the client's execute call uses.
        builder.call = new TaskLambda(15, smsRetrieverClient);
        builder.features = new ApiFeature[]{StringResources.feature};
        builder.methodKey = 1568;
        // The pending task is returned as is; only failure is observed here, through a listener on
        // the shared executor, and success is left to the caller.
        PendingTask task = smsRetrieverClient.execute(1, builder.build());
        FailureLogger failureListener = new FailureLogger(24);
        task.addOnFailureListener(ExecutorHolder.executor, failureListener);
        return task;
    }

    /**
     * Logs the start failure as a warning only when SDK logging is enabled; it rethrows nothing.
     */
    private static final void reportStartFailure(Exception e) {
        e.getClass();
        if (SdkLogger.INSTANCE.isEnabled()) {
            String str = "[SmsUserConsent] startSmsUserConsent unavailable: " + e;
            Log.w("DiditSDK", str);
        }
    }

    /**
     * This public method and the pass-throughs below it forward their arguments unchanged to the
     * matching private method above.
     */
    public static void logStartFailure(Exception e) {
        reportStartFailure(e);
    }

    public static DisposeHandle startReceiverEffect(IntReadable intReadable, int i, Context context, Callback2 statusHolder, LifecycleProvider lifecycleOwner, ValueCallback function1, StateHolder stateHolder, DisposableScope disposableScope) {
        return createReceiverEffect(intReadable, i, context, statusHolder, lifecycleOwner, function1, stateHolder, disposableScope);
    }

    public static DisposeHandle observeLifecycle(LifecycleProvider lifecycleOwner, StateHolder pendingConsent, ValueCallback launchConsent, DisposableScope scope) {
        return registerLifecycleObserver(lifecycleOwner, pendingConsent, launchConsent, scope);
    }

    public static void onLifecycleEvent(StateHolder pendingConsent, ValueCallback launchConsent, LifecycleProvider lifecycleOwner, LifecycleEvent event) {
        dispatchLifecycleEvent(pendingConsent, launchConsent, lifecycleOwner, event);
    }

    public static Result launchConsentIntent(ConsentLauncher launcher, Intent intent) {
        return tryLaunchConsent(launcher, intent);
    }

    public static Unit updateSmsUserConsentEffect(int i, int i2, ValueCallback function1, int i3, ComposerApi composer, int i4) {
        return invokeSmsUserConsentEffect(i, i2, function1, i3, composer, i4);
    }

    public static ResultTask startSmsUserConsent(Context context) {
        return buildSmsRetriever(context);
    }

    /**
     * The state holders are expected in the order armedKey, codeLength, then the code callback,
     * which is how handleConsentResult reads them.
     */
    public static Unit onConsentResult(IntReadable intReadable, Callback2 statusHolder, StateHolder rememberUpdatedLambdaState, StateHolder rememberUpdatedLambdaState2, StateHolder rememberUpdatedLambdaState3, IntentHolder result) {
        return handleConsentResult(intReadable, statusHolder, rememberUpdatedLambdaState, rememberUpdatedLambdaState2, rememberUpdatedLambdaState3, result);
    }
}
