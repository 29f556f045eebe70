/*
 * Runs one of three no-argument handlers chosen by kind, each given the single stored argument
 * after a cast. Kinds 0 and 1 cast it to MutableValue for their run handlers, and any other kind
 * casts it to Function1. An argument of the wrong type fails with ClassCastException when the call
 * is made.
 */
package me.didit.sdk.features.kyb.components;

import unnamed.Callback2;
import unnamed.MutableValue;
import unnamed.Function1;

/**
 * No-argument callback of the KYB components; {@code kind} selects which component callback runs.
 */
public final class KybComponentInvoker implements Callback2 {
   public final int kind;
   public final Object argument;

   public KybComponentInvoker(int kind, Object argument) {
      this.kind = kind;
      this.argument = argument;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return CompanyFormFieldsKt$CompanyFormFields$14.run((MutableValue)this.argument);
         case 1:
            return KeyPersonEditorKt$KeyPersonEditor$2$1$countryField$1.run((MutableValue)this.argument);
         default:
            return UsStateSelectionModalKt$SearchField$1.run((Function1)this.argument);
      }
   }
}
