/*
 * Composable content for a button that shows only the localized "close" label. It is wrapped once
 * as a composable lambda in the sibling singleton holder, and the core-only NFC renderer passes it
 * as its retry button's content.
 */
package me.didit.sdk.core.nfc;

import kotlin.Unit;

import me.didit.sdk.R;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.jvm.functions.Function3;

import unnamed.StringResources;
import unnamed.TextLabel;

final class ComposableSingletons$NfcStepRegistryKt$1 implements Function3 {
   public static final ComposableSingletons$NfcStepRegistryKt$1 INSTANCE = new ComposableSingletons$NfcStepRegistryKt$1();

   public ComposableSingletons$NfcStepRegistryKt$1() {
   }

   public final void invoke(RowScope scope, Composer composer, int $changed) {
      scope.getClass();
      // The label is skipped only when the masked flags equal 16 (bit 4 set, force bit 0 clear)
      // and the composer reports it is skipping. In every other case the label is composed again.
      if (($changed & 17) == 16 && ((ComposerImpl) composer).getSkipping()) {
         ((ComposerImpl) composer).skipToGroupEnd();
      } else {
         // The trailing mask marks every argument after the text as defaulted, so only the string
         // comes from this call.
         TextLabel.text(StringResources.stringResource(composer, R.string.didit_common_close), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
      }
   }

   @Override
   public Object invoke(Object scope, Object composer, Object changed) {
      this.invoke((RowScope) scope, (Composer) composer, ((Number) changed).intValue());
      return Unit.INSTANCE;
   }
}
