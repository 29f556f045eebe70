package unnamed;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/** Kind 20: the lazy-list key of a (code, name) country. */
public final class ItemKeyLambda implements Function1<Object, Object> {
    private final int kind;

    public ItemKeyLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object country) {
        return me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireCountrySelectKt.countryKey((Pair) country);
    }
}
