package me.didit.sdk.features.document.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.ProblemScreenKt;
import me.didit.sdk.ui.components.ProblemTone;

/**
 * Composable lambdas of DocumentProblemView that capture nothing, built once: lambda_1/lambda_3
 * are the step progress header of the problem and out-of-tries pages, lambda_2/lambda_4 their
 * marks (an alert; a ban when no tries are left), lambda_5/lambda_6 the tiles of the upload-instead
 * and use-another-ID rows.
 */
public final class ComposableSingletons$DocumentProblemViewKt {
    public static final ComposableSingletons$DocumentProblemViewKt INSTANCE = new ComposableSingletons$DocumentProblemViewKt();

    private static final Function2 lambda_1 = ComposableLambdaKt.composableLambdaInstance(-1021437546, false, new Piece(0));
    private static final Function2 lambda_2 = ComposableLambdaKt.composableLambdaInstance(1530016407, false, new Piece(1));
    private static final Function2 lambda_3 = ComposableLambdaKt.composableLambdaInstance(-472871969, false, new Piece(0));
    private static final Function2 lambda_4 = ComposableLambdaKt.composableLambdaInstance(2078582078, false, new Piece(2));
    private static final Function2 lambda_5 = ComposableLambdaKt.composableLambdaInstance(-1113790130, false, new Piece(3));
    private static final Function2 lambda_6 = ComposableLambdaKt.composableLambdaInstance(1437664067, false, new Piece(4));

    public final Function2 getLambda_1$sdk_core_release() {
        return lambda_1;
    }

    public final Function2 getLambda_2$sdk_core_release() {
        return lambda_2;
    }

    public final Function2 getLambda_3$sdk_core_release() {
        return lambda_3;
    }

    public final Function2 getLambda_4$sdk_core_release() {
        return lambda_4;
    }

    public final Function2 getLambda_5$sdk_core_release() {
        return lambda_5;
    }

    public final Function2 getLambda_6$sdk_core_release() {
        return lambda_6;
    }

    /** The body of one lambda, by kind: 0 header, 1 alert mark, 2 ban mark, 3 upload tile, 4 ID tile. */
    private static final class Piece implements Function2 {
        private final int kind;

        Piece(int kind) {
            this.kind = kind;
        }

        @Override
        public Object invoke(Object composer, Object changed) {
            Composer c = (Composer) composer;
            if ((((Number) changed).intValue() & 3) == 2 && c.getSkipping()) {
                c.skipToGroupEnd();
                return Unit.INSTANCE;
            }
            switch (kind) {
                case 0:
                    ProblemScreenKt.StepProgressHeader(null, c, 0, 1);
                    break;
                case 1:
                    ProblemScreenKt.ProblemMark_6a0pyJM(R.drawable.didit_ic_vf_alert, ProblemTone.REVIEW, 0.0f, c, 48, 4);
                    break;
                case 2:
                    ProblemScreenKt.ProblemMark_6a0pyJM(R.drawable.didit_ic_vf_ban, ProblemTone.DANGER, 0.0f, c, 48, 4);
                    break;
                case 3:
                    ChooseIdScreenKt.ChoiceTile(R.drawable.didit_ic_vf_upload, c, 0);
                    break;
                default:
                    ChooseIdScreenKt.ChoiceTile(R.drawable.didit_ic_vf_id_card, c, 0);
                    break;
            }
            return Unit.INSTANCE;
        }
    }
}
