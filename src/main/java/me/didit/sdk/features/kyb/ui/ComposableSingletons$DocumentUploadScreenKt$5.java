/*
 * Emits the didit_document_upload_from string as default-styled text, with no layout scope,
 * through one shared INSTANCE.
 */
package me.didit.sdk.features.kyb.ui;

import kotlin.Unit;

import me.didit.sdk.R;

import unnamed.ComposerImpl;
import unnamed.Composer;
import unnamed.Function2;
import unnamed.StringResources;
import unnamed.TextComposable;

final class ComposableSingletons$DocumentUploadScreenKt$5 implements Function2 {
   public static final ComposableSingletons$DocumentUploadScreenKt$5 INSTANCE = new ComposableSingletons$DocumentUploadScreenKt$5();

   public ComposableSingletons$DocumentUploadScreenKt$5() {
   }

   public final void invoke(Composer $composer, int $changed) {
      // Only $changed low bits equal to 2, together with a composer that may skip, keep the
      // earlier output.
      if (($changed & 3) != 2 || !((ComposerImpl)$composer).getSkipping()) {
         TextComposable.Text(StringResources.stringResource($composer, R.string.didit_document_upload_from), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
      } else {
         ((ComposerImpl)$composer).skipToGroupEnd();
      }
   }

   @Override
   public Object invoke(Object first, Object second) {
      // The generic two-argument form casts to Composer and Number and always returns Unit.
      this.invoke((Composer)first, ((Number)second).intValue());
      return Unit.INSTANCE;
   }
}
