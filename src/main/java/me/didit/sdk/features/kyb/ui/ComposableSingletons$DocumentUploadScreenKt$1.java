/*
 * Draws a 20-unit close icon from the didit_ic_vf_x drawable, labelled with the didit_common_close
 * string and tinted with the current heading colour. The one shared INSTANCE serves every place
 * that uses this content.
 */
package me.didit.sdk.features.kyb.ui;

import androidx.compose.foundation.layout.SizeKt;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.theme.FlowColors;

import unnamed.ComposerImpl;
import unnamed.ComposableLambdas;
import unnamed.Composer;
import unnamed.Function2;
import unnamed.IconComposable;
import unnamed.ModifierCompanion;
import unnamed.StringResources;

final class ComposableSingletons$DocumentUploadScreenKt$1 implements Function2 {
   public static final ComposableSingletons$DocumentUploadScreenKt$1 INSTANCE = new ComposableSingletons$DocumentUploadScreenKt$1();

   public ComposableSingletons$DocumentUploadScreenKt$1() {
   }

   public final void invoke(Composer $composer, int $changed) {
      // The previous output is kept only when the low two bits of $changed equal 2 and the
      // composer reports it may skip; any other flag value draws the icon again.
      if (($changed & 3) != 2 || !((ComposerImpl)$composer).getSkipping()) {
         IconComposable.Icon(ComposableLambdas.painterResource(R.drawable.didit_ic_vf_x, $composer, 0), StringResources.stringResource($composer, R.string.didit_common_close), SizeKt.size(ModifierCompanion.$$INSTANCE, 20.0F), FlowColors.Companion.getCurrent().getHeading_0d7_KjU(), $composer, 384);
      } else {
         ((ComposerImpl)$composer).skipToGroupEnd();
      }
   }

   @Override
   public Object invoke(Object first, Object second) {
      // This is the generic entry point: it unboxes the second argument through Number and always
      // returns Unit.
      this.invoke((Composer)first, ((Number)second).intValue());
      return Unit.INSTANCE;
   }
}
