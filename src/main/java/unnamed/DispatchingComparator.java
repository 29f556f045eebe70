package unnamed;

import java.util.Comparator;

import me.didit.sdk.autodetection.tinydetect.document.CandidateScoreComparison;
import me.didit.sdk.autodetection.tinydetect.document.TinyDocumentDetector;

/**
 * One Comparator class for several comparison lambdas of the compiled output, told apart by
 * [id]. 4: TinyDocumentDetector's candidate order (descending score).
 */
public final class DispatchingComparator implements Comparator<Object> {
    private final int id;
    private final Object target;

    public DispatchingComparator(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (this.id) {
            case 4:
                return TinyDocumentDetector.invokeComparison((CandidateScoreComparison) this.target, first, second);
            default:
                throw new IllegalStateException("no comparison " + this.id);
        }
    }
}
