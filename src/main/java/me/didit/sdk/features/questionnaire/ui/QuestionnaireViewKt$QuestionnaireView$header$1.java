/*
 * Draws the questionnaire's feature-step header as a composable Function2. It is built from the
 * current feature index, the total count, the close callback, the coordinator and a holder that
 * tells whether the first section is shown. When composition is not skipped, it shows a 1-based
 * step number and supplies a back handler only when the first-section check is false. That handler
 * is a BackCallback of kind 1, which reaches goBack here and calls coordinator.goBack.
 */
package me.didit.sdk.features.questionnaire.ui;

import kotlin.Unit;

import me.didit.sdk.features.questionnaire.QuestionnaireCoordinator;
import me.didit.sdk.ui.components.FeatureStepsHeaderKt;

import unnamed.b70;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import unnamed.v60;
import unnamed.w60;
import unnamed.x63;

final class QuestionnaireViewKt$QuestionnaireView$header$1 implements Function2 {

    final int $currentFeatureIndex;
    final QuestionnaireCoordinator $coordinator;
    final int $totalFeatures;
    final Function0 $onClose;
    final x63 $isFirstSection$delegate;

    public QuestionnaireViewKt$QuestionnaireView$header$1(int $currentFeatureIndex, QuestionnaireCoordinator $coordinator, int $totalFeatures, Function0 $onClose, x63 $isFirstSection$delegate) {
        this.$currentFeatureIndex = $currentFeatureIndex;
        this.$coordinator = $coordinator;
        this.$totalFeatures = $totalFeatures;
        this.$onClose = $onClose;
        this.$isFirstSection$delegate = $isFirstSection$delegate;
    }

    /**
     * Static entry used by BackCallback for kinds other than 0; it always returns Unit after
     * calling the coordinator.
     */
    public static Unit goBack(QuestionnaireCoordinator $coordinator) {
        return invoke$lambda$1$lambda$0($coordinator);
    }

    private static final Unit invoke$lambda$1$lambda$0(QuestionnaireCoordinator $coordinator) {
        $coordinator.goBack();
        return Unit.INSTANCE;
    }

    public final void invoke(w60 composer, int it) {
        if ((it & 3) != 2 || !((b70) composer).C()) {
            // The index is zero-based and the header counts from 1, so index 2 is shown as step 3.
            int currentFeature = this.$currentFeatureIndex + 1;
            b70 composerImpl = (b70) composer;
            composerImpl.W(1519718002);
            // Stays null on the first section, so FeatureStepsHeader receives no back handler
            // there.
            Function0 onBack = null;
            // Back navigation is offered only after the first section.
            if (!QuestionnaireViewKt.QuestionnaireView$lambda$17(this.$isFirstSection$delegate)) {
                composerImpl.W(1519719187);
                boolean changed = composerImpl.h(this.$coordinator);
                QuestionnaireCoordinator coordinator = this.$coordinator;
                Object remembered = composerImpl.L();
                // A new BackCallback is made and passed to f0 only if h returned true for the
                // coordinator or L returned v60.a; otherwise the object from L is reused as
                // onBack.
                if (changed || remembered == v60.a) {
                    remembered = new BackCallback(coordinator, 1);
                    composerImpl.f0(remembered);
                }
                onBack = (Function0) remembered;
                composerImpl.p(false);
            }
            composerImpl.p(false);
            FeatureStepsHeaderKt.FeatureStepsHeader(currentFeature, this.$totalFeatures, onBack, this.$onClose, null, composerImpl, 0, 16);
        } else {
            ((b70) composer).Q();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke((w60) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

}
