/*
 * Fills a button row with the didit_kyb_overview_every_accepted string, drawn in the row text
 * style and coloured with the current accent colour. A single shared INSTANCE is used for every
 * call.
 */
package me.didit.sdk.features.kyb.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.theme.FlowColors;
import me.didit.sdk.ui.theme.FlowType;

import unnamed.ComposerImpl;
import unnamed.Composer;
import unnamed.Function3;
import unnamed.RowScope;
import unnamed.StringResources;
import unnamed.TextComposable;
import unnamed.TextStyleBuilder;

final class ComposableSingletons$DocumentUploadScreenKt$2 implements Function3 {
   public static final ComposableSingletons$DocumentUploadScreenKt$2 INSTANCE = new ComposableSingletons$DocumentUploadScreenKt$2();

   public ComposableSingletons$DocumentUploadScreenKt$2() {
   }

   public final void invoke(RowScope $this$OutlinedButton, Composer $composer, int $changed) {
      // Throws NullPointerException at once if the row scope is null, even though the body never
      // reads the scope.
      $this$OutlinedButton.getClass();
      // The group is skipped whole only when $changed masked by 17 equals 16 and the composer
      // allows skipping; otherwise the text is drawn again.
      if (($changed & 17) != 16 || !((ComposerImpl)$composer).getSkipping()) {
         String label = StringResources.stringResource($composer, R.string.didit_kyb_overview_every_accepted);
         TextStyleBuilder rowText = FlowType.INSTANCE.getRowText();
         TextComposable.Text(label, null, FlowColors.Companion.getCurrent().getAccent_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, rowText, $composer, 0, 0, 65530);
      } else {
         ((ComposerImpl)$composer).skipToGroupEnd();
      }
   }

   @Override
   public Object invoke(Object first, Object second, Object third) {
      // Unboxes the third argument through Number and always returns Unit.
      this.invoke((RowScope)first, (Composer)second, ((Number)third).intValue());
      return Unit.INSTANCE;
   }
}
