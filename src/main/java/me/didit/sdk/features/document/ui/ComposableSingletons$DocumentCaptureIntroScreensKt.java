package me.didit.sdk.features.document.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import me.didit.sdk.R;
import me.didit.sdk.ui.theme.FlowColors;
import unnamed.ComposableContent;
import unnamed.ComposableLambdas;
import unnamed.IconComposable;
import unnamed.LayoutModifiers;
import androidx.compose.ui.Modifier;

/** The constant composable lambdas of DocumentCaptureIntroScreensKt. */
public final class ComposableSingletons$DocumentCaptureIntroScreensKt {
    public static final ComposableSingletons$DocumentCaptureIntroScreensKt INSTANCE = new ComposableSingletons$DocumentCaptureIntroScreensKt();

    /** The default extra slot of DocumentCaptureChoice: nothing. */
    private static final Function2 lambda_1 = ComposableLambdaKt.composableLambdaInstance(-1473028570, false,
            new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer composer, Integer changed) {
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            });

    /** Leading icon of the take-photo row. */
    private static final ComposableContent lambda_2 = icon(R.drawable.didit_ic_camera);

    /** Leading icon of the upload row. */
    private static final ComposableContent lambda_3 = icon(R.drawable.didit_ic_vf_upload);

    private static ComposableContent icon(final int drawable) {
        return (composerObj, changedObj) -> {
            Composer composer = (Composer) composerObj;
            int changed = ((Number) changedObj).intValue();
            if ((changed & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
            IconComposable.icon(ComposableLambdas.painterResource(drawable, composer, 0), null,
                    LayoutModifiers.size(Modifier.Companion, 20.0f), FlowColors.Companion.getCurrent().getHeading_0d7_KjU(), composer, 48);
            return Unit.INSTANCE;
        };
    }

    public final Function2 getLambda_1$sdk_core_release() {
        return lambda_1;
    }

    public final ComposableContent getLambda_2$sdk_core_release() {
        return lambda_2;
    }

    public final ComposableContent getLambda_3$sdk_core_release() {
        return lambda_3;
    }
}
