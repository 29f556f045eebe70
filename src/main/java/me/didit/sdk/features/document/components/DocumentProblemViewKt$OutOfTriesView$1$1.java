/*
 * Renders the choice rows of the out-of-tries screen. Each action of the captured DocumentProblem
 * becomes at most one ChoiceRow, wired to a callback on the captured DocumentFlow. OutOfTriesView
 * builds this object with the problem and the flow and passes it to ChoiceGroup as its content
 * lambda, so invoke runs each time that group composes. Click handlers are kept in the composer's
 * slot table and rebuilt only when the flow instance changes. The handlers read the flow's
 * callbacks when they run, and a null callback turns a click into a no-op.
 */
package me.didit.sdk.features.document.components;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import me.didit.sdk.R;
import me.didit.sdk.features.document.DocumentAction;
import me.didit.sdk.features.document.DocumentProblem;
import me.didit.sdk.models.Country;
import me.didit.sdk.models.DocumentType;

import kotlin.jvm.functions.Function0;
import unnamed.CollectionOperations;
import unnamed.CollectionUtils;
import unnamed.ComposerCompanion;
import kotlin.jvm.functions.Function2;
import unnamed.EnumEntriesFactory;
import unnamed.StringResources;
import androidx.compose.runtime.Composer;

/**
 * Two-argument composable body taking (composer, flags). Both fields are fixed at construction and
 * dereferenced without null checks, so the problem and the flow must be non-null.
 */
final class DocumentProblemViewKt$OutOfTriesView$1$1 implements Function2 {
    final DocumentProblem $problem;
    final DocumentFlow $flow;

    public DocumentProblemViewKt$OutOfTriesView$1$1(DocumentProblem problem, DocumentFlow flow) {
        $problem = problem;
        $flow = flow;
    }

    // Entry points used by the generated lambda classes.
    public static Unit onUploadInstead(DocumentFlow flow) {
        // Public forwarder to the private upload handler below, so code outside this class can
        // reach it.
        return invoke$lambda$6$lambda$1$lambda$0(flow);
    }

    /**
     * Public forwarder to the private choose-another handler. It behaves like the upload
     * forwarder: a null callback makes the click do nothing.
     */
    public static Unit onChooseAnother(DocumentFlow flow) {
        return invoke$lambda$6$lambda$5$lambda$4(flow);
    }

    /**
     * Reads the callback from the flow each time it runs, not when the row was built. It returns
     * Unit whether or not a callback was set.
     */
    private static final Unit invoke$lambda$6$lambda$1$lambda$0(DocumentFlow flow) {
        Function0 uploadInstead = flow.getUploadInstead();
        if (uploadInstead != null) {
            uploadInstead.invoke();
        }
        return Unit.INSTANCE;
    }

    private static final Unit invoke$lambda$6$lambda$5$lambda$4(DocumentFlow flow) {
        Function0 chooseAnother = flow.getChooseAnother();
        if (chooseAnother != null) {
            chooseAnother.invoke();
        }
        return Unit.INSTANCE;
    }

    /**
     * The skip path is taken only when the low two flag bits equal 2 and the composer reports it
     * is skipping. Otherwise every action is walked in list order with a running index.
     */
    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) == 2) {
            Composer composerImpl = (Composer) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        // getActions() is called again for each row's divider test. With 3 actions, getLastIndex
        // gives 2, so rows 0 and 1 are drawn with a divider and row 2 is not.
        Iterable<DocumentAction> actions = $problem.getActions();
        DocumentProblem problem = $problem;
        DocumentFlow flow = $flow;
        int index = 0;
        for (DocumentAction action : actions) {
            int nextIndex = index + 1;
            // Reset for every action, so a subtitle built for one row can never reach a later row.
            String otherLabels = null;
            // index goes negative only after int overflow past Integer.MAX_VALUE rows, and that
            // case is handed to throwIndexOverflow.
            if (index < 0) {
                EnumEntriesFactory.throwIndexOverflow();
                throw null;
            }
            // Every row except the last one shows a divider.
            boolean showDivider = index < CollectionsKt.getLastIndex(problem.getActions());
            int ordinal = action.ordinal();
            Object empty = ComposerCompanion.EMPTY;
            // The switch is on the raw ordinal. Ordinal 3 builds the upload-instead row and
            // ordinal 4 the use-a-different-ID row. Every other action emits an empty replaceable
            // group and no row.
            switch (ordinal) {
                case 3: {
                    Composer composerImpl = (Composer) composer;
                    // Each branch opens its own replaceable group, so the slot table stays aligned
                    // when the kinds of actions differ between compositions.
                    composerImpl.startReplaceableGroup(-1379044401);
                    String title = StringResources.getString(composerImpl, R.string.didit_doc_upload_instead);
                    // The subtitle is the photo-or-PDF string resource formatted with the single
                    // argument 10.
                    String subtitle = StringResources.getFormattedString(R.string.didit_doc_photo_or_pdf, new Object[]{10}, composerImpl);
                    Function2 icon = ComposableSingletons$DocumentProblemViewKt.INSTANCE.getLambda_5$sdk_core_release();
                    composerImpl.startReplaceableGroup(-1845588034);
                    // The handler is recreated only when changedInstance reports a different flow
                    // or the slot is still empty. With the same flow, recomposition reuses the
                    // remembered Function0.
                    boolean flowChanged = composerImpl.changedInstance(flow);
                    Object remembered = composerImpl.rememberedValue();
                    if (flowChanged || remembered == empty) {
                        remembered = new DocumentFlowLambda(0, flow);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    composerImpl.endReplaceableGroup();
                    // The divider flag computed above is passed through, so the last row is drawn
                    // without one.
                    ChooseIdScreenKt.ChoiceRow_0vH8DBg(title, icon, onClick, subtitle, false, showDivider, 0.0F, null, composerImpl, 48, 208);
                    composerImpl.endReplaceableGroup();
                    break;
                }
                case 4: {
                    Composer composerImpl = (Composer) composer;
                    composerImpl.startReplaceableGroup(-1378515262);
                    String title = StringResources.getString(composerImpl, R.string.didit_doc_use_different_id);
                    // One label is built for each other document type of the flow, using the
                    // flow's country code, or null when no country is set.
                    Iterable<DocumentType> otherDocuments = flow.getOtherDocuments();
                    ArrayList labels = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(otherDocuments));
                    for (DocumentType type : otherDocuments) {
                        Country country = flow.getCountry();
                        labels.add(ChooseIdScreenKt.documentLabel(type, country != null ? country.getCode() : null, composerImpl,
                                0));
                    }
                    // An empty label list is turned into null, so the row gets no subtitle rather
                    // than an empty one. For example, labels "A" and "B" are joined into "A, B",
                    // and no labels leave otherLabels null.
                    if (labels.isEmpty()) {
                        labels = null;
                    }
                    if (labels != null) {
                        otherLabels = CollectionOperations.joinToString(labels, ", ", null, null, null, 62);
                    }
                    Function2 icon = ComposableSingletons$DocumentProblemViewKt.INSTANCE.getLambda_6$sdk_core_release();
                    composerImpl.startReplaceableGroup(-1845568578);
                    boolean flowChanged = composerImpl.changedInstance(flow);
                    Object remembered = composerImpl.rememberedValue();
                    // Cached exactly like the upload handler, but the remembered
                    // DocumentFlowLambda is built with 1 instead of 0.
                    if (flowChanged || remembered == empty) {
                        remembered = new DocumentFlowLambda(1, flow);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    composerImpl.endReplaceableGroup();
                    ChooseIdScreenKt.ChoiceRow_0vH8DBg(title, icon, onClick, otherLabels, false, showDivider, 0.0F, null, composerImpl, 48, 208);
                    composerImpl.endReplaceableGroup();
                    break;
                }
                default: {
                    Composer composerImpl = (Composer) composer;
                    composerImpl.startReplaceableGroup(-1845565438);
                    composerImpl.endReplaceableGroup();
                    break;
                }
            }
            index = nextIndex;
        }
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // Bridges the untyped Function2 call. The second argument must be a Number, and its int
        // value becomes the flags.
        invoke((Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Fills a table indexed by ordinal: UPLOAD_INSTEAD holds 1, CHOOSE_ANOTHER holds 2, and every
     * other constant holds 0. A NoSuchFieldError for a missing constant is caught, so that entry
     * simply stays 0.
     */
    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;

        static {
            int[] iArr = new int[DocumentAction.values().length];
            try {
                iArr[DocumentAction.UPLOAD_INSTEAD.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                iArr[DocumentAction.CHOOSE_ANOTHER.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            $EnumSwitchMapping$0 = iArr;
        }
    }
}
