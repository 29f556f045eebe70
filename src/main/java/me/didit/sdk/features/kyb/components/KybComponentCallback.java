/*
 * Dispatches one value to one of two handlers chosen by kind, casting target and state to the
 * types that handler needs. Kind 0 reads the value as a String, with target as the
 * KeyPersonEditorDraft and state as a MutableValue, and passes them to the ownership-field
 * handler. Every other kind reads it as a UsState, with target as a Function1 and state as a
 * Callback2, for the state-selection handler.
 */
package me.didit.sdk.features.kyb.components;

import me.didit.sdk.features.kyb.KeyPersonEditorDraft;
import me.didit.sdk.features.kyb.UsState;

import unnamed.Callback2;
import unnamed.MutableValue;
import unnamed.Function1;

/**
 * Single-argument callback of the KYB components; {@code kind} selects which component callback runs.
 */
public final class KybComponentCallback implements Function1 {
   public final int kind;
   public final Object target;
   public final Object state;

   public KybComponentCallback(Object target, int kind, Object state) {
      this.kind = kind;
      this.target = target;
      this.state = state;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.kind) {
         case 0:
            {
               KeyPersonEditorDraft draft = (KeyPersonEditorDraft)this.target;
               MutableValue ownershipState = (MutableValue)this.state;
               return KeyPersonEditorKt$KeyPersonEditor$2$1$ownershipField$1.run((String)value, draft, ownershipState);
            }
         default:
            return UsStateSelectionModalKt$UsStateSelectionModal$1.selectState((Function1)this.target, (Callback2)this.state, (UsState)value);
      }
   }
}
