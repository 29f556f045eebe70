package me.didit.sdk.features.questionnaire.components.inputs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.R;
import me.didit.sdk.ui.theme.FlowType;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.StringResources;
import unnamed.TextComposable;

/** The dropdown's content lambda: the "provide details" placeholder of its extra text field. */
public final class ComposableSingletons$QuestionnaireDropdownKt {
    public static final ComposableSingletons$QuestionnaireDropdownKt INSTANCE =
            new ComposableSingletons$QuestionnaireDropdownKt();

    private static final Function2 lambda_1 = ComposableLambdaKt.composableLambdaInstance(-1216463315, false,
            new Function2() {
                public final void invoke(Composer composer, int changed) {
                    if ((changed & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                        ((ComposerImpl) composer).skipToGroupEnd();
                        return;
                    }
                    TextComposable.text(
                            StringResources.stringResource(composer,
                                    R.string.didit_questionnaire_placeholder_provide_details),
                            null, ThemeManager.INSTANCE.getPlaceholder_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0,
                            false, 0, 0, FlowType.INSTANCE.getLede(), composer, 0, 0, 65530);
                }

                @Override
                public Object invoke(Object composer, Object changed) {
                    invoke((Composer) composer, ((Number) changed).intValue());
                    return Unit.INSTANCE;
                }
            });

    public final Function2 getLambda_1$sdk_core_release() {
        return lambda_1;
    }
}
