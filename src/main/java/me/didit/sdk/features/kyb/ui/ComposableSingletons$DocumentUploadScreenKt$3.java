/*
 * Fills a button row with the didit_document_photo_library string as plain text with default
 * styling. The shared INSTANCE is the only instance used.
 */
package me.didit.sdk.features.kyb.ui;

import kotlin.Unit;

import me.didit.sdk.R;

import unnamed.ComposerImpl;
import unnamed.Composer;
import unnamed.Function3;
import unnamed.RowScope;
import unnamed.StringResources;
import unnamed.TextComposable;

final class ComposableSingletons$DocumentUploadScreenKt$3 implements Function3 {
   public static final ComposableSingletons$DocumentUploadScreenKt$3 INSTANCE = new ComposableSingletons$DocumentUploadScreenKt$3();

   public ComposableSingletons$DocumentUploadScreenKt$3() {
   }

   public final void invoke(RowScope $this$OutlinedButton, Composer $composer, int $changed) {
      // This is a null check on the row scope, which the body does not otherwise read.
      $this$OutlinedButton.getClass();
      // When $changed masked by 17 equals 16 and skipping is allowed, the text is not recomposed.
      if (($changed & 17) != 16 || !((ComposerImpl)$composer).getSkipping()) {
         TextComposable.Text(StringResources.stringResource($composer, R.string.didit_document_photo_library), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
      } else {
         ((ComposerImpl)$composer).skipToGroupEnd();
      }
   }

   @Override
   public Object invoke(Object first, Object second, Object third) {
      // The arguments are cast to scope, composer and Number in that order.
      this.invoke((RowScope)first, (Composer)second, ((Number)third).intValue());
      return Unit.INSTANCE;
   }
}
