/*
 * Contract for composing the NFC step screen. The registry forwards its arguments and change flags
 * to the chosen implementation.
 */
package me.didit.sdk.core.nfc;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface NfcStepRenderer {
   void Render(int sessionNumber, int stepNumber, Function0 onRetry, Function0 onSkipped, Function1 onComplete, Composer composer, int $changed);
}
