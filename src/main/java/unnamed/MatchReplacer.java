package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

import me.didit.sdk.features.investigator.InvestigatorModelsKt;

/**
 * The transform Regex.replace calls for each match; kind 9 is fillCopy's placeholder lookup in map.
 */
public final class MatchReplacer implements Function1<MatchResult, CharSequence> {
    private final Map map;
    private final int kind;

    public MatchReplacer(Map map, int kind) {
        this.map = map;
        this.kind = kind;
    }

    @Override
    public CharSequence invoke(MatchResult match) {
        switch (kind) {
            case 9:
                return InvestigatorModelsKt.fillCopyReplacement(map, match);
            default:
                throw new IllegalStateException("unknown replacement " + kind);
        }
    }
}
