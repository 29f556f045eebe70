package me.didit.sdk.core.nfc;

import unnamed.Function0;
import unnamed.Function1;
import unnamed.Composer;

/**
 * Implemented by CoreOnlyNfcRenderer and by the class NfcStepRegistry loads by name.
 */
public interface NfcStepRenderer {
   void Render(int sessionNumber, int stepNumber, Function0 onRetry, Function0 onSkipped, Function1 onComplete, Composer composer, int $changed);
}
