/*
 * Fills the primary action button's row with the didit_document_browse_files string as plain text
 * with default styling. It is shared through the single INSTANCE.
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

final class ComposableSingletons$DocumentUploadScreenKt$4 implements Function3 {
   public static final ComposableSingletons$DocumentUploadScreenKt$4 INSTANCE = new ComposableSingletons$DocumentUploadScreenKt$4();

   public ComposableSingletons$DocumentUploadScreenKt$4() {
   }

   public final void invoke(RowScope $this$PrimaryActionButton, Composer $composer, int $changed) {
      // Throws NullPointerException here if the button scope is null, even though the scope is not
      // otherwise used.
      $this$PrimaryActionButton.getClass();
      // Recomposes unless $changed masked by 17 equals 16 and the composer allows skipping.
      if (($changed & 17) != 16 || !((ComposerImpl)$composer).getSkipping()) {
         TextComposable.Text(StringResources.stringResource($composer, R.string.didit_document_browse_files), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
      } else {
         ((ComposerImpl)$composer).skipToGroupEnd();
      }
   }

   @Override
   public Object invoke(Object first, Object second, Object third) {
      // Unboxes the flag argument through Number and always returns Unit.
      this.invoke((RowScope)first, (Composer)second, ((Number)third).intValue());
      return Unit.INSTANCE;
   }
}
