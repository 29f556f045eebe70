/*
 * Holds one composable lambda, created once with a fixed group key, so the button content object
 * stays the same across recompositions.
 */
package me.didit.sdk.core.nfc;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$NfcStepRegistryKt {
   public static final ComposableSingletons$NfcStepRegistryKt INSTANCE = new ComposableSingletons$NfcStepRegistryKt();
   /**
    * Built eagerly when the class loads.
    */
   private static Function3 lambda_1 = ComposableLambdaKt.composableLambdaInstance(-88010855, false, ComposableSingletons$NfcStepRegistryKt$1.INSTANCE);

   public final Function3 getLambda_1$sdk_core_release() {
      return lambda_1;
   }
}
