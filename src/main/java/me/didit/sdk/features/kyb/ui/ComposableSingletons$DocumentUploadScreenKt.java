/*
 * Holds the five content bodies of the document upload screen, each wrapped once in a
 * ComposableLambda and exposed through its own getter. Slots 1 and 5 take a composer and a flag.
 * Slots 2 to 4 also take a row scope, which matches the Function2 and Function3 types of their
 * fields. Every getter returns the same wrapper on each call, so all callers share one instance
 * per slot.
 */
package me.didit.sdk.features.kyb.ui;

import unnamed.ComposableLambda;
import unnamed.Function2;
import unnamed.Function3;

public final class ComposableSingletons$DocumentUploadScreenKt {
   public static final ComposableSingletons$DocumentUploadScreenKt INSTANCE = new ComposableSingletons$DocumentUploadScreenKt();
   private static Function2 lambda_1;
   private static Function3 lambda_2;
   private static Function3 lambda_3;
   private static Function3 lambda_4;
   private static Function2 lambda_5;

   static {
      // Each wrapper pairs a fixed integer key with the shared INSTANCE of its body, and all five
      // are built the same way with false as the last argument.
      ComposableSingletons$DocumentUploadScreenKt$1 content1 = ComposableSingletons$DocumentUploadScreenKt$1.INSTANCE;
      lambda_1 = new ComposableLambda(-1005099680, content1, false);
      ComposableSingletons$DocumentUploadScreenKt$2 content2 = ComposableSingletons$DocumentUploadScreenKt$2.INSTANCE;
      lambda_2 = new ComposableLambda(-1849914535, content2, false);
      ComposableSingletons$DocumentUploadScreenKt$3 content3 = ComposableSingletons$DocumentUploadScreenKt$3.INSTANCE;
      lambda_3 = new ComposableLambda(797594001, content3, false);
      ComposableSingletons$DocumentUploadScreenKt$4 content4 = ComposableSingletons$DocumentUploadScreenKt$4.INSTANCE;
      lambda_4 = new ComposableLambda(-1397634865, content4, false);
      ComposableSingletons$DocumentUploadScreenKt$5 content5 = ComposableSingletons$DocumentUploadScreenKt$5.INSTANCE;
      lambda_5 = new ComposableLambda(2047777483, content5, false);
   }

   /**
    * The static initializer finishes before any getter can run on first use of the class, so these
    * getters return the wrappers built there and not null.
    */
   public final Function2 getLambda_1$sdk_core_release() {
      return lambda_1;
   }

   public final Function3 getLambda_2$sdk_core_release() {
      return lambda_2;
   }

   public final Function3 getLambda_3$sdk_core_release() {
      return lambda_3;
   }

   public final Function3 getLambda_4$sdk_core_release() {
      return lambda_4;
   }

   public final Function2 getLambda_5$sdk_core_release() {
      return lambda_5;
   }
}
