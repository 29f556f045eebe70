/*
 * Wraps a QuestionnaireCoordinator as a no-argument Kotlin callback, so one class serves two
 * questionnaire UI actions, chosen by kind when it is constructed.
 */
package me.didit.sdk.features.questionnaire.ui;

import me.didit.sdk.features.questionnaire.QuestionnaireCoordinator;

import kotlin.jvm.functions.Function0;

public final class BackCallback implements Function0 {

    public BackCallback(QuestionnaireCoordinator coordinator, int kind) {
        this.kind = kind;
        this.coordinator = coordinator;
    }

    // 0: step view action, otherwise header back navigation
    public final int kind;
    public final QuestionnaireCoordinator coordinator;

    @Override
    public final Object invoke() {
        // Each call passes the stored coordinator to a static helper; any kind other than 0, such
        // as the header's 1, ends in coordinator.goBack.
        switch (this.kind) {
            case 0:
                return QuestionnaireStepViewKt$QuestionnaireStepView$1$1.invokeAction(this.coordinator);
            default:
                return QuestionnaireViewKt$QuestionnaireView$header$1.goBack(this.coordinator);
        }
    }
}
