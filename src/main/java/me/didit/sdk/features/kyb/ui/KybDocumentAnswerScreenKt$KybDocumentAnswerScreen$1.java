/*
 * Header content for the document answer screen. It captures the step position, a finished flag
 * and two callbacks, and when composed it draws FeatureStepsHeader with them.
 */
package me.didit.sdk.features.kyb.ui;

import kotlin.Unit;

import me.didit.sdk.ui.components.FeatureStepsHeaderKt;

import androidx.compose.runtime.ComposerImpl;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

final class KybDocumentAnswerScreenKt$KybDocumentAnswerScreen$1 implements Function2 {
   final int currentStep;
   final int totalSteps;
   final boolean finished;
   final Function0 onSeeAccepted;
   final Function0 onClose;

   public KybDocumentAnswerScreenKt$KybDocumentAnswerScreen$1(int currentStep, int totalSteps, boolean finished, Function0 onSeeAccepted, Function0 onClose) {
      super();
      this.currentStep = currentStep;
      this.totalSteps = totalSteps;
      this.finished = finished;
      this.onSeeAccepted = onSeeAccepted;
      this.onClose = onClose;
   }

   public final void invoke(Composer $composer, int $changed) {
      // The header is redrawn unless the low two bits of $changed equal 2 and the composer may
      // skip.
      if (($changed & 3) != 2 || !((ComposerImpl)$composer).getSkipping()) {
         // When finished is true the header receives null in place of onSeeAccepted; onClose is
         // passed through in both cases.
         FeatureStepsHeaderKt.FeatureStepsHeader(this.currentStep, this.totalSteps, this.finished ? null : this.onSeeAccepted, this.onClose, null, $composer, 0, 16);
      } else {
         ((ComposerImpl)$composer).skipToGroupEnd();
      }
   }

   @Override
   public Object invoke(Object first, Object second) {
      // Casts the arguments to Composer and Number and always returns Unit.
      this.invoke((Composer)first, ((Number)second).intValue());
      return Unit.INSTANCE;
   }
}
