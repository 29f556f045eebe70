/*
 * Picks the NFC step UI at runtime. On the first composition at a call site, Render reflectively
 * instantiates a renderer class by name and falls back to the core-only renderer if that fails. It
 * remembers the choice and delegates every render to it. hasDeviceNfcSupport loads a support
 * provider the same way on each call and reports false when none can be loaded.
 */
package me.didit.sdk.core.nfc;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;

import kotlin.Unit;

import me.didit.sdk.core.utils.SdkLogger;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import unnamed.ChangedFlags;
import unnamed.RenderUpdateLambda;
import unnamed.ErrorHandlingKt;
import unnamed.ComposerCompanion;

public final class NfcStepRegistry {
   public static final int $stable = 0;
   public static final String CHIP_PROTOCOLS = "icao,jpki";
   public static final String CHIP_PROTOCOLS_HEADER = "X-Didit-Nfc-Protocols";
   public static final NfcStepRegistry INSTANCE = new NfcStepRegistry();
   private static final String DEFAULT_RENDERER_CLASS = "me.didit.sdk.features.nfc.DefaultNfcStepRenderer";
   private static final String DEFAULT_SUPPORT_PROVIDER_CLASS = "me.didit.sdk.features.nfc.DefaultNfcSupportProvider";

   private NfcStepRegistry() {
   }

   /**
    * Restartable entry point. It works out which arguments changed, skips when nothing did, and
    * otherwise forwards to the remembered renderer.
    */
   public final void Render(int sessionNumber, int stepNumber, Function0 onRetry, Function0 onSkipped, Function1 onComplete, Composer composer, int $changed) {
      onSkipped.getClass();
      onComplete.getClass();
      ComposerImpl composerImpl = (ComposerImpl) composer;
      composerImpl.startRestartGroup(1339613801);
      // For each parameter whose state the caller left unknown (masked bits zero), the stored
      // value is compared. The "changed" bit is set if it differs and the "same" bit otherwise:
      // for sessionNumber that is 4 versus 2, for stepNumber 32 versus 16.
      int dirty = $changed;
      if (($changed & 6) == 0) {
         if (composerImpl.changed(sessionNumber)) {
            dirty = $changed | 4;
         } else {
            dirty = $changed | 2;
         }
      }

      if (($changed & 48) == 0) {
         if (composerImpl.changed(stepNumber)) {
            dirty |= 32;
         } else {
            dirty |= 16;
         }
      }

      if (($changed & 384) == 0) {
         if (composerImpl.changed((Object) onRetry)) {
            dirty |= 256;
         } else {
            dirty |= 128;
         }
      }

      if (($changed & 3072) == 0) {
         if (composerImpl.changed((Object) onSkipped)) {
            dirty |= 2048;
         } else {
            dirty |= 1024;
         }
      }

      if (($changed & 0x6000) == 0) {
         if (composerImpl.changed((Object) onComplete)) {
            dirty |= 16384;
         } else {
            dirty |= 8192;
         }
      }

      // Mask 0x2493 covers the force bit and the low bit of each of the five parameter slots. The
      // result equals 9362 only when all five are "same" and force is clear, so only then can the
      // body be skipped.
      if ((dirty & 0x2493) != 9362 || !composerImpl.getSkipping()) {
         composerImpl.startReplaceGroup(-1553198138);
         // The renderer lookup runs only on the first composition at this call site. Later
         // recompositions reuse the remembered instance and never repeat the reflection.
         Object remembered = composerImpl.rememberedValue();
         if (remembered == ComposerCompanion.Empty) {
            remembered = INSTANCE.loadRenderer();
            if (remembered == null) {
               remembered = CoreOnlyNfcRenderer.INSTANCE;
            }

            composerImpl.updateRememberedValue(remembered);
         }

         NfcStepRenderer renderer = (NfcStepRenderer) remembered;
         composerImpl.endReplaceGroup();
         // Clears bit 0 (force) before forwarding, so the delegate receives only the parameter
         // change states.
         renderer.Render(sessionNumber, stepNumber, onRetry, onSkipped, onComplete, composerImpl, dirty & 0xfffe);
      } else {
         composerImpl.skipToGroupEnd();
      }

      ScopeUpdateScope scope = composerImpl.endRestartGroup();
      if (scope != null) {
         // Registers a restart that re-enters Render with the original arguments and flags when
         // this scope is invalidated.
         scope.updateScope(new RenderUpdateLambda(this, sessionNumber, stepNumber, onRetry, onSkipped, onComplete, $changed));
      }
   }

   private static final Unit Render$lambda$1(NfcStepRegistry registry, int sessionNumber, int stepNumber, Function0 onRetry, Function0 onSkipped, Function1 onComplete, int $changed, Composer composer, int force) {
      // OR-ing in 1 sets the force bit, so a restarted call is never skipped.
      registry.Render(sessionNumber, stepNumber, onRetry, onSkipped, onComplete, composer, ChangedFlags.updateChangedFlags($changed | 1));
      return Unit.INSTANCE;
   }

   /**
    * Static bridge to the private restart body, with the same arguments and return value.
    */
   public static Unit renderRestart(NfcStepRegistry registry, int sessionNumber, int stepNumber, Function0 onRetry, Function0 onSkipped, Function1 onComplete, int $changed, Composer composer, int force) {
      return Render$lambda$1(registry, sessionNumber, stepNumber, onRetry, onSkipped, onComplete, $changed, composer, force);
   }

   /**
    * Returns null in three cases: the class is absent (a warning is logged when logging is
    * enabled), the instance is not an NfcStepRenderer, or any other reflective step throws (the
    * message is logged). setAccessible allows a non-public no-argument constructor.
    */
   private final NfcStepRenderer loadRenderer() {
      try {
         Constructor<?> constructor = Class.forName("me.didit.sdk.features.nfc.DefaultNfcStepRenderer").getDeclaredConstructor();
         constructor.setAccessible(true);
         Object instance = constructor.newInstance();
         if (instance instanceof NfcStepRenderer) {
            return (NfcStepRenderer) instance;
         }

         return null;
      } catch (ClassNotFoundException e) {
         if (SdkLogger.INSTANCE.isEnabled()) {
            Log.w("DiditSDK", "[NfcStepRegistry] NFC module is not present");
         }
      } catch (Exception e) {
         if (SdkLogger.INSTANCE.isEnabled()) {
            ErrorHandlingKt.logMessage("[NfcStepRegistry] Failed to load NFC module: ", e.getMessage(), "DiditSDK");
         }
      }

      return null;
   }

   /**
    * Same lookup pattern as loadRenderer, but a missing class is ignored silently. The provider is
    * not cached, so every support check repeats the reflection.
    */
   private final NfcSupportProvider loadSupportProvider() {
      try {
         Constructor<?> constructor = Class.forName("me.didit.sdk.features.nfc.DefaultNfcSupportProvider").getDeclaredConstructor();
         constructor.setAccessible(true);
         Object instance = constructor.newInstance();
         if (instance instanceof NfcSupportProvider) {
            return (NfcSupportProvider) instance;
         }

         return null;
      } catch (ClassNotFoundException e) {
      } catch (Exception e) {
         if (SdkLogger.INSTANCE.isEnabled()) {
            ErrorHandlingKt.logMessage("[NfcStepRegistry] Failed to load NFC support provider: ", e.getMessage(), "DiditSDK");
         }
      }

      return null;
   }

   /**
    * Returns false whenever the provider cannot be loaded; otherwise it returns the provider's
    * answer for the given context. A null context throws immediately.
    */
   public final boolean hasDeviceNfcSupport(Context context) {
      context.getClass();
      boolean supported = false;
      NfcSupportProvider provider = this.loadSupportProvider();
      if (provider != null) {
         supported = provider.isAvailable(context);
      }

      return supported;
   }
}
