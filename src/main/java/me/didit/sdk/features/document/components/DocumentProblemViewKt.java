/*
 * Builds the document problem screens shown when an upload status needs attention.
 * DocumentProblemView reads the DocumentFlow from a composition local and asks DocumentProblem.of
 * for a problem, based on the upload state and on which flow callbacks are set. It then renders
 * nothing, the out-of-tries screen, or a ProblemScreen with a title, a body, action buttons and an
 * optional extra block. The extra block is either the good/bad example pair (DocumentExamples,
 * ExampleTile, ExampleCard) or the issued-in country card. Every composable here follows one
 * restart pattern: compute dirty flags, skip when nothing changed, emit layout nodes, then
 * register a restart block from endRestartGroup.
 */
package me.didit.sdk.features.document.components;

import android.content.Context;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.core.utils.ErrorMapping;
import me.didit.sdk.features.document.DocumentAction;
import me.didit.sdk.features.document.DocumentExample;
import me.didit.sdk.features.document.DocumentProblem;
import me.didit.sdk.features.document.upload.UploadStatusState;
import me.didit.sdk.models.Country;
import me.didit.sdk.models.DocumentType;
import me.didit.sdk.ui.components.ProblemAction;
import me.didit.sdk.ui.components.ProblemActionStyle;
import me.didit.sdk.ui.components.ProblemScreenKt;
import me.didit.sdk.ui.components.ProblemTone;
import me.didit.sdk.ui.components.RemoteFlagViewKt;
import me.didit.sdk.ui.theme.FlowColors;
import me.didit.sdk.ui.theme.FlowType;
import me.didit.sdk.ui.theme.ThemeManager;

import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.TextStyle;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import unnamed.AlignmentConstants;
import unnamed.Borders;
import unnamed.BoxLayout;
import unnamed.ChangedFlags;
import unnamed.ChooseActionHandler;
import unnamed.ClickableModifiers;
import unnamed.CollectionUtils;
import unnamed.ColorUtils;
import unnamed.ColorValue;
import unnamed.ColumnLayout;
import unnamed.ComposableLambdas;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposerCompanion;
import unnamed.ContentHelpers;
import unnamed.CoreUtils;
import unnamed.DrawArea;
import unnamed.EnumEntriesFactory;
import unnamed.ExampleBlock;
import unnamed.ExampleDescriptionLambda;
import unnamed.ExampleDrawLambda;
import unnamed.ExampleTileBlock;
import unnamed.GroupEnds;
import unnamed.IconComposable;
import unnamed.IssuedInBlock;
import unnamed.LayoutFunctions;
import unnamed.LayoutModifiers;
import unnamed.ModifierUtils;
import unnamed.NodeFactory;
import unnamed.NodeUpdater;
import unnamed.OffsetFactory;
import unnamed.OutOfTriesBlock;
import unnamed.PointHelper;
import unnamed.ProblemBlock;
import unnamed.RadialShadowBrush;
import unnamed.RowLayout;
import unnamed.SemanticsHelper;
import unnamed.SemanticsModifier;
import unnamed.ShapeClipModifiers;
import unnamed.Shapes;
import unnamed.SpacedArrangement;
import unnamed.StringResources;
import unnamed.TextComposable;
import unnamed.ValueCallback;

/**
 * Static members only, with no instance state. LocalDocumentFlow is the one shared field:
 * DocumentProblemView reads it and getLocalDocumentFlow returns it.
 */
public final class DocumentProblemViewKt {
    // Composition local that provides the current document flow to nested views.
    private static final ProvidableCompositionLocal LocalDocumentFlow;

    static {
        // DocumentProblemView reads the document flow through this local. It is the one local of
        // DocumentFlow.kt (default DocumentFlow()), the one DocumentStepView provides. A screen
        // that provides no value gets that default, so any callback on the flow may be null and
        // every use checks it first.
        LocalDocumentFlow = DocumentFlowKt.getLocalDocumentFlow();
    }

    /**
     * Lays out a full-width row of two tiles with equal weight, spaced 14 apart. The first tile,
     * with the "like" label, shows an ExampleCard with no example. The second tile, with the "not
     * like" label, shows the given documentExample. For the skip test, an unchanged
     * documentExample contributes 2 and an unchanged passport 16: 2|16 = 18 matches the 0x13 test,
     * so the body is skipped. A changed example gives 4|16 = 20, which masks to 16, so the body
     * runs.
     */
    public static final void DocumentExamples(final DocumentExample documentExample, final boolean passport, Composer composer, int changed) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(844620254);
        int dirty;
        // A non-zero (changed & 6) means the caller already supplied this parameter's state, so
        // changed() is not asked again.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(documentExample) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((((changed & 0x30) == 0 ? dirty | (composerImpl.changed(passport) ? 32 : 16) : dirty) & 0x13) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            String strU = StringResources.getString(composerImpl, R.string.didit_doc_example_like);
            String strU2 = StringResources.getString(composerImpl, R.string.didit_doc_example_not_like);
            Modifier modifierE = LayoutModifiers.fillMaxWidth(Modifier.Companion, 1.0F);
            composerImpl.startReplaceableGroup(782274198);
            // The semantics block depends only on the two label strings. It is rebuilt only when
            // either string differs from the last composition, or when the slot is empty.
            boolean zChanged = composerImpl.changed(strU) | composerImpl.changed(strU2);
            Object objRememberedValue = composerImpl.rememberedValue();
            if (zChanged || objRememberedValue == ComposerCompanion.EMPTY) {
                objRememberedValue = new ExampleDescriptionLambda(strU, strU2, 2);
                composerImpl.updateRememberedValue(objRememberedValue);
            }
            ValueCallback semanticsBlock = (ValueCallback) objRememberedValue;
            composerImpl.endReplaceableGroup();
            Modifier modifierA = SemanticsModifier.semantics(modifierE, false, semanticsBlock);
            MeasurePolicy rowPolicy = RowLayout.measurePolicy(new SpacedArrangement(14.0F, true, LayoutFunctions.SPACING_ALIGNMENT), AlignmentConstants.TOP, composerImpl, 6);
            int iHashCode = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localValues = composerImpl.getCurrentCompositionLocalMap();
            Modifier modifierF = ComposeModifierUtils.materialize(composerImpl, modifierA);
            NodeFactory nodeFactory = ComposeNodeFlags.CONSTRUCTOR;
            // Node emission sequence: capture the compound key hash and the current locals,
            // materialize the modifier, then create a node when inserting or reuse the existing
            // one. The measure policy, locals, key hash and modifier are then written in that
            // order. The key hash is applied again only when inserting or when the stored value
            // differs.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            NodeUpdater.set(composerImpl, ComposeNodeFlags.SET_MEASURE_POLICY, rowPolicy);
            NodeUpdater.set(composerImpl, ComposeNodeFlags.SET_LOCALS, localValues);
            LayoutFunctions setKeyHash = ComposeNodeFlags.SET_KEY_HASH;
            if (composerImpl.getInserting() || !CoreUtils.areEqual(composerImpl.rememberedValue(), iHashCode)) {
                ComposeRuntimeHelper.applyKeyHash(iHashCode, composerImpl, iHashCode, setKeyHash);
            }
            NodeUpdater.set(composerImpl, ComposeNodeFlags.SET_MODIFIER, modifierF);
            // The first tile's card gets a null example and flags 48, so it always shows the plain
            // thumbnail with no cut, blur or overlay input.
            ExampleTile(new LayoutWeightElement(1.0F, true), true, strU, ComposableLambdas.rememberComposableLambda(-1394863828, new Function2() {
                public final void invoke(Composer composer2, int changed2) {
                    if ((changed2 & 3) == 2) {
                        Composer composerImpl2 = (Composer) composer2;
                        if (composerImpl2.getSkipping()) {
                            composerImpl2.skipToGroupEnd();
                            return;
                        }
                    }
                    DocumentProblemViewKt.ExampleCard(passport, null, composer2, 48);
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl), composerImpl, 3120);
            // The second tile passes the real documentExample with flags 0, which leaves
            // ExampleCard to check that argument for changes itself.
            ExampleTile(new LayoutWeightElement(1.0F, true), false, strU2, ComposableLambdas.rememberComposableLambda(715966819, new Function2() {
                public final void invoke(Composer composer2, int changed2) {
                    if ((changed2 & 3) == 2) {
                        Composer composerImpl2 = (Composer) composer2;
                        if (composerImpl2.getSkipping()) {
                            composerImpl2.skipToGroupEnd();
                            return;
                        }
                    }
                    DocumentProblemViewKt.ExampleCard(passport, documentExample, composer2, 0);
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl), composerImpl, 3120);
            // Closes the row node opened above. Every startReusableNode must be matched before
            // endRestartGroup runs.
            composerImpl.endNode();
        }
        // When the runtime returns a scope, an ExampleBlock is registered holding the same
        // arguments and the original flags, so this composable can be re-run on its own.
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ExampleBlock(documentExample, passport, changed));
        }
    }

    /**
     * Joins the two labels with ". " into a single content description. For example, "Good" and
     * "Bad" become "Good. Bad".
     */
    private static final Unit DocumentExamples$lambda$20$lambda$19(String str, String str2, SemanticsPropertyReceiver semanticsReceiver) {
        SemanticsHelper.setContentDescription(str + ". " + str2, semanticsReceiver);
        return Unit.INSTANCE;
    }

    /**
     * Restart body. It ORs bit 0 into the original flags before ChangedFlags.update. In the skip
     * tests, any dirty value with bit 0 set fails the 0x13 == 18 comparison.
     */
    private static final Unit DocumentExamples$lambda$22(DocumentExample documentExample, boolean passport, int changed, Composer composer, int ignored) {
        DocumentExamples(documentExample, passport, composer, ChangedFlags.update(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Decides what problem UI, if any, to show for an upload state. onAction serves the retry and
     * photograph buttons, while the upload, choose-another and change-country buttons go through
     * the flow's callbacks. It has three exits, each ending the restart group once: no problem,
     * out of tries, or a full ProblemScreen. Each exit registers a ProblemBlock whose last
     * argument is 1, 2 or 0. The skip test matches DocumentExamples: the state contributes 2 or 4
     * and onAction 16 or 32.
     */
    public static final void DocumentProblemView(UploadStatusState uploadStatusState, Function0 onAction, Composer composer, int changed) {
        Composer startRestartGroup = (Composer) composer;
        startRestartGroup.startRestartGroup(-854118570);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (startRestartGroup.changed(uploadStatusState) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((((changed & 0x30) == 0 ? dirty | (startRestartGroup.changedInstance(onAction) ? 32 : 16) : dirty) & 0x13) == 18 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            final DocumentFlow documentFlow = (DocumentFlow) startRestartGroup.consume(LocalDocumentFlow);
            Context context = (Context) startRestartGroup.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // Passport mode is true only for DocumentType.PASSPORT. It is passed to
            // DocumentProblem.of and later to DocumentExamples, where it switches the thumbnail to
            // the passport layout.
            final boolean z = documentFlow.getDocumentType() == DocumentType.PASSPORT;
            // The three booleans are passed as true only when the matching flow callback (choose
            // another, change country, upload instead) is non-null.
            final DocumentProblem documentProblemOf = DocumentProblem.Companion.of(uploadStatusState, z, documentFlow.getChooseAnother() != null,
                    documentFlow.getChangeCountry() != null, documentFlow.getUploadInstead() != null);
            // A null problem means nothing is drawn. The restart group is closed here and the
            // method returns, so the final endRestartGroup below is not reached on this path and
            // the group is still ended exactly once.
            if (documentProblemOf == null) {
                ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
                if (endRestartGroup != null) {
                    endRestartGroup.updateScope(new ProblemBlock(uploadStatusState, onAction, changed, 1));
                    return;
                }
                return;
            }
            // The out-of-tries check sits in its own replaceable group. On the early exit, that
            // group is ended before endRestartGroup, because groups close innermost first.
            startRestartGroup.startReplaceableGroup(-1054496939);
            if (documentProblemOf.getOutOfTries()) {
                OutOfTriesView(documentProblemOf, documentFlow, startRestartGroup, 0);
                startRestartGroup.endReplaceableGroup();
                ScopeUpdateScope endRestartGroup2 = startRestartGroup.endRestartGroup();
                if (endRestartGroup2 != null) {
                    endRestartGroup2.updateScope(new ProblemBlock(uploadStatusState, onAction, changed, 2));
                    return;
                }
                return;
            }
            startRestartGroup.endReplaceableGroup();
            boolean isError = uploadStatusState instanceof UploadStatusState.Error;
            Function3 errorDescription = null;
            UploadStatusState.Error error = isError ? (UploadStatusState.Error) uploadStatusState : null;
            // code holds the raw error string only for Error states. It is null for every other
            // state, and then no mapped description is looked up.
            String code = error != null ? error.getRawError() : null;
            // The title falls back in three steps: the problem's string resource if it has one,
            // else the message of an Error or DocumentNotAllowedError state, else the empty
            // string. str is never null after this block.
            Number title = documentProblemOf.getTitle();
            // Each conditional resource lookup sits in its own replaceable group, so the slot
            // layout is the same whether the title or body id is null or not.
            startRestartGroup.startReplaceableGroup(-1054488613);
            String str = title == null ? null : StringResources.getString(startRestartGroup, title.intValue());
            startRestartGroup.endReplaceableGroup();
            if (str == null) {
                if (isError) {
                    str = ((UploadStatusState.Error) uploadStatusState).getMessage();
                } else if (uploadStatusState instanceof UploadStatusState.DocumentNotAllowedError) {
                    str = ((UploadStatusState.DocumentNotAllowedError) uploadStatusState).getMessage();
                } else {
                    str = "";
                }
            }
            Number body = documentProblemOf.getBody();
            startRestartGroup.startReplaceableGroup(-1054481541);
            String str4 = body == null ? null : StringResources.getString(startRestartGroup, body.intValue());
            startRestartGroup.endReplaceableGroup();
            // When the problem has no body resource, ErrorMapping is asked only if a raw error
            // code exists, using the Context consumed above. A state with neither a body resource
            // nor a code leaves the body null.
            if (str4 == null) {
                if (code != null) {
                    str4 = ErrorMapping.INSTANCE.getErrorDescription(context, code);
                    // Drop a description that only repeats the title.
                    if (str4 == null || str4.equals(str)) {
                        str4 = null;
                    }
                } else {
                    str4 = null;
                }
            }
            startRestartGroup.startReplaceableGroup(-1054475560);
            Iterable<DocumentAction> actions = documentProblemOf.getActions();
            // Each action becomes one ProblemAction button in list order. The list is presized
            // from the size of the actions collection.
            ArrayList<ProblemAction> arrayList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(actions));
            int i3 = 0;
            for (DocumentAction documentAction : actions) {
                int i4 = i3 + 1;
                // index goes negative only after int overflow, and that case is passed to
                // throwIndexOverflow before any button is built.
                if (i3 < 0) {
                    EnumEntriesFactory.throwIndexOverflow();
                    throw null;
                }
                // Only the first button is PRIMARY and all later ones are GHOST. For example,
                // three actions yield PRIMARY, GHOST, GHOST.
                ProblemActionStyle problemActionStyle = i3 == 0 ? ProblemActionStyle.PRIMARY : ProblemActionStyle.GHOST;
                Object composerEmpty = ComposerCompanion.EMPTY;
                ProblemAction problemAction;
                // Ordinals 0 to 2 all use the caller's onAction and differ only in their label
                // string. Ordinals 3 to 5 use remembered ChooseActionHandler instances built with
                // the flow and 0, 1 or 2.
                switch (documentAction.ordinal()) {
                    case 0:
                        startRestartGroup.startReplaceableGroup(1549371156);
                        problemAction = new ProblemAction(StringResources.getString(startRestartGroup, R.string.didit_vf_try_again), problemActionStyle, false, true, null, onAction);
                        startRestartGroup.endReplaceableGroup();
                        break;
                    case 1:
                        startRestartGroup.startReplaceableGroup(1549375355);
                        problemAction = new ProblemAction(StringResources.getString(startRestartGroup, R.string.didit_doc_photograph_back), problemActionStyle, false, true, null, onAction);
                        startRestartGroup.endReplaceableGroup();
                        break;
                    case 2:
                        startRestartGroup.startReplaceableGroup(1549379804);
                        problemAction = new ProblemAction(StringResources.getString(startRestartGroup, R.string.didit_doc_photograph_front), problemActionStyle, false, true, null, onAction);
                        startRestartGroup.endReplaceableGroup();
                        break;
                    case 3: {
                        startRestartGroup.startReplaceableGroup(1549384232);
                        String strU2 = StringResources.getString(startRestartGroup, R.string.didit_doc_upload_instead);
                        startRestartGroup.startReplaceableGroup(1549386464);
                        boolean zChanged = startRestartGroup.changedInstance(documentFlow);
                        Object objRememberedValue = startRestartGroup.rememberedValue();
                        // Rebuilt only when changedInstance reports a different flow or the slot
                        // is empty. Otherwise the same Function0 is reused across recompositions.
                        if (zChanged || objRememberedValue == composerEmpty) {
                            objRememberedValue = new ChooseActionHandler(documentFlow, 0);
                            startRestartGroup.updateRememberedValue(objRememberedValue);
                        }
                        Function0 callback22 = (Function0) objRememberedValue;
                        startRestartGroup.endReplaceableGroup();
                        problemAction = new ProblemAction(strU2, problemActionStyle, false, true, null, callback22);
                        startRestartGroup.endReplaceableGroup();
                        break;
                    }
                    case 4: {
                        startRestartGroup.startReplaceableGroup(1549389032);
                        String strU3 = StringResources.getString(startRestartGroup, R.string.didit_doc_choose_another);
                        startRestartGroup.startReplaceableGroup(1549391264);
                        boolean zChanged2 = startRestartGroup.changedInstance(documentFlow);
                        Object objRememberedValue2 = startRestartGroup.rememberedValue();
                        if (zChanged2 || objRememberedValue2 == composerEmpty) {
                            objRememberedValue2 = new ChooseActionHandler(documentFlow, 1);
                            startRestartGroup.updateRememberedValue(objRememberedValue2);
                        }
                        Function0 callback23 = (Function0) objRememberedValue2;
                        startRestartGroup.endReplaceableGroup();
                        problemAction = new ProblemAction(strU3, problemActionStyle, false, true, null, callback23);
                        startRestartGroup.endReplaceableGroup();
                        break;
                    }
                    case 5: {
                        startRestartGroup.startReplaceableGroup(1549393832);
                        String strU4 = StringResources.getString(startRestartGroup, R.string.didit_doc_change_country);
                        startRestartGroup.startReplaceableGroup(1549396064);
                        boolean zChanged3 = startRestartGroup.changedInstance(documentFlow);
                        Object objRememberedValue3 = startRestartGroup.rememberedValue();
                        if (zChanged3 || objRememberedValue3 == composerEmpty) {
                            objRememberedValue3 = new ChooseActionHandler(documentFlow, 2);
                            startRestartGroup.updateRememberedValue(objRememberedValue3);
                        }
                        Function0 callback24 = (Function0) objRememberedValue3;
                        startRestartGroup.endReplaceableGroup();
                        problemAction = new ProblemAction(strU4, problemActionStyle, false, true, null, callback24);
                        startRestartGroup.endReplaceableGroup();
                        break;
                    }
                    // Any other ordinal ends in the exception returned by unmatchedBranch, so no
                    // button is added for it.
                    default:
                        throw ComposeRuntimeHelper.unmatchedBranch(1549370158, startRestartGroup, false);
                }
                arrayList.add(problemAction);
                i3 = i4;
            }
            startRestartGroup.endReplaceableGroup();
            // ProblemScreen receives two fixed lambdas from the singletons holder, for its top
            // content and its relaunch body.
            ComposableSingletons$DocumentProblemViewKt singletons = ComposableSingletons$DocumentProblemViewKt.INSTANCE;
            Function2 topContent = singletons.getLambda_1$sdk_core_release();
            Function2 relaunchBody = singletons.getLambda_2$sdk_core_release();
            // May be null. It is forwarded unchanged to ProblemScreen.
            Integer triesLeft = documentProblemOf.getTriesLeft();
            // The extra block is chosen in this order: the example pair when the problem has an
            // example, else the issued-in card when the problem shows a country and the flow has
            // one, else nothing. Each case has its own replaceable group, so switching between
            // them keeps the slot table aligned.
            if (documentProblemOf.getExample() != null) {
                startRestartGroup.startReplaceableGroup(1672287470);
                errorDescription = ComposableLambdas.rememberComposableLambda(-1088079834, new Function3() {
                    public final void invoke(ColumnScope columnScope, Composer composer2, int changed2) {
                        if ((changed2 & 0x11) == 16) {
                            Composer composerImpl = (Composer) composer2;
                            if (composerImpl.getSkipping()) {
                                composerImpl.skipToGroupEnd();
                                return;
                            }
                        }
                        // getExample() is read again when the lambda runs. This lambda is only
                        // built on the branch where the example was non-null.
                        DocumentProblemViewKt.DocumentExamples(documentProblemOf.getExample(), z, composer2, 0);
                    }

                    @Override
                    public Object invoke(Object obj2, Object obj3, Object obj4) {
                        invoke((ColumnScope) obj2, (Composer) obj3, ((Number) obj4).intValue());
                        return Unit.INSTANCE;
                    }
                }, startRestartGroup);
                startRestartGroup.endReplaceableGroup();
            } else if (documentProblemOf.getShowsCountry() && documentFlow.getCountry() != null) {
                startRestartGroup.startReplaceableGroup(1672399008);
                errorDescription = ComposableLambdas.rememberComposableLambda(362920847, new Function3() {
                    public final void invoke(ColumnScope columnScope, Composer composer2, int changed2) {
                        if ((changed2 & 0x11) == 16) {
                            Composer composerImpl = (Composer) composer2;
                            if (composerImpl.getSkipping()) {
                                composerImpl.skipToGroupEnd();
                                return;
                            }
                        }
                        // Country is read again when the lambda runs and must still be non-null
                        // then, because IssuedInCard dereferences it. A null change-country
                        // callback gives a card that cannot be clicked and has no change label.
                        DocumentProblemViewKt.IssuedInCard(documentFlow.getCountry(), documentFlow.getChangeCountry(), null, composer2, 0, 4);
                    }

                    @Override
                    public Object invoke(Object obj2, Object obj3, Object obj4) {
                        invoke((ColumnScope) obj2, (Composer) obj3, ((Number) obj4).intValue());
                        return Unit.INSTANCE;
                    }
                }, startRestartGroup);
                startRestartGroup.endReplaceableGroup();
            } else {
                startRestartGroup.startReplaceableGroup(1672482428);
                startRestartGroup.endReplaceableGroup();
            }
            // At this point the title is non-null, the body may be null, and the button list may
            // be empty if the problem lists no actions.
            ProblemScreenKt.ProblemScreen(str, str4, arrayList, topContent, relaunchBody, triesLeft, null, null, errorDescription, startRestartGroup, 27648, 192);
        }
        // Normal exit: the restart group ends here once, and the ProblemBlock is registered with 0
        // as its last argument.
        ScopeUpdateScope endRestartGroup3 = startRestartGroup.endRestartGroup();
        if (endRestartGroup3 != null) {
            endRestartGroup3.updateScope(new ProblemBlock(uploadStatusState, onAction, changed, 0));
        }
    }

    /**
     * Restart body, re-running DocumentProblemView with bit 0 ORed into the original flags. The
     * bodies at DocumentProblemView$lambda$14 and $lambda$2 have identical code.
     */
    private static final Unit DocumentProblemView$lambda$1(UploadStatusState uploadStatusState, Function0 onAction, int changed, Composer composer, int ignored) {
        DocumentProblemView(uploadStatusState, onAction, composer, ChangedFlags.update(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Each flow-routed button handler reads its callback from the flow when clicked and does
     * nothing when that callback is null.
     */
    private static final Unit DocumentProblemView$lambda$13$lambda$10$lambda$9(DocumentFlow documentFlow) {
        Function0 chooseAnother = documentFlow.getChooseAnother();
        if (chooseAnother != null) {
            chooseAnother.invoke();
        }
        return Unit.INSTANCE;
    }

    private static final Unit DocumentProblemView$lambda$13$lambda$12$lambda$11(DocumentFlow documentFlow) {
        Function0 changeCountry = documentFlow.getChangeCountry();
        if (changeCountry != null) {
            changeCountry.invoke();
        }
        return Unit.INSTANCE;
    }

    private static final Unit DocumentProblemView$lambda$13$lambda$8$lambda$7(DocumentFlow documentFlow) {
        Function0 uploadInstead = documentFlow.getUploadInstead();
        if (uploadInstead != null) {
            uploadInstead.invoke();
        }
        return Unit.INSTANCE;
    }

    /**
     * Same re-run of DocumentProblemView as the other two restart bodies.
     */
    private static final Unit DocumentProblemView$lambda$14(UploadStatusState uploadStatusState, Function0 onAction, int changed, Composer composer, int ignored) {
        DocumentProblemView(uploadStatusState, onAction, composer, ChangedFlags.update(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Same re-run of DocumentProblemView as the other two restart bodies.
     */
    private static final Unit DocumentProblemView$lambda$2(UploadStatusState uploadStatusState, Function0 onAction, int changed, Composer composer, int ignored) {
        DocumentProblemView(uploadStatusState, onAction, composer, ChangedFlags.update(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Draws a stylized document thumbnail that fills its parent; z selects the passport variant.
     * Nesting: an outer box with the theme background and a remembered draw block, an inner box
     * carrying the cut offset and the blur alpha, and a row holding a photo block and a text
     * column. For passports, a bottom column of two lines follows. BLUR makes the lines thicker
     * and fainter. The skip test uses z's flags (2 or 4) and documentExample's (16 or 32) against
     * 0x13 == 18.
     */
    private static final void ExampleCard(boolean z, DocumentExample documentExample, Composer composer, int i2) {
        Shape rectangleShape = CoreUtils.RECTANGLE_SHAPE;
        Alignment.Horizontal start = AlignmentConstants.START;
        LayoutFunctions spacingAlignment = LayoutFunctions.SPACING_ALIGNMENT;
        Composer composerImplStartRestartGroup = (Composer) composer;
        composerImplStartRestartGroup.startRestartGroup(911419044);
        int i3;
        if ((i2 & 6) == 0) {
            i3 = i2 | (composerImplStartRestartGroup.changed(z) ? 4 : 2);
        } else {
            i3 = i2;
        }
        if ((i2 & 0x30) == 0) {
            i3 |= composerImplStartRestartGroup.changed(documentExample) ? 32 : 16;
        }
        // The body runs unless both parameters are flagged unchanged and the composer is skipping.
        // The else branch at the end skips the whole group.
        if ((i3 & 0x13) != 18 || !composerImplStartRestartGroup.getSkipping()) {
            boolean zIsDark = ThemeManager.INSTANCE.isDark();
            // Three colors are chosen by the current theme: card background, accent for the circle
            // and the lines, and the photo block fill. Each has a dark and a light value.
            long j2 = ColorUtils.fromArgb(zIsDark ? 4280492839L : 4293783798L);
            long jF = ColorUtils.fromArgb(zIsDark ? 4284111459L : 4288324533L);
            long jF2 = ColorUtils.fromArgb(zIsDark ? 4282006082L : 4291416285L);
            boolean z2 = documentExample == DocumentExample.BLUR;
            Modifier fillMaxSize = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
            Modifier modifierB = LayoutModifiers.background(fillMaxSize, j2, rectangleShape);
            composerImplStartRestartGroup.startReplaceableGroup(-259723395);
            // The draw block is rebuilt only when the example's flag bits read exactly 32, or the
            // slot is empty. The first tile passes 48 for its null example, so (48 & 0x70) == 48,
            // and the block is built once and then reused.
            boolean exampleChanged = (i3 & 0x70) == 32;
            Object objRememberedValue = composerImplStartRestartGroup.rememberedValue();
            if (exampleChanged || objRememberedValue == ComposerCompanion.EMPTY) {
                objRememberedValue = new ExampleDrawLambda(12, documentExample);
                composerImplStartRestartGroup.updateRememberedValue(objRememberedValue);
            }
            ValueCallback drawBlock = (ValueCallback) objRememberedValue;
            composerImplStartRestartGroup.endReplaceableGroup();
            Modifier modifierH = DrawModifierKt.drawWithContent(modifierB, drawBlock);
            Alignment topStart = AlignmentConstants.TOP_START;
            // The outer box takes the background and the draw block. Its child boxes overlap from
            // the top start corner.
            MeasurePolicy boxMeasurePolicyD = BoxLayout.measurePolicy(topStart, false);
            int iHashCode = composerImplStartRestartGroup.getCompoundKeyHash();
            CompositionLocalMap localValues = composerImplStartRestartGroup.getCurrentCompositionLocalMap();
            Modifier modifierF = ComposeModifierUtils.materialize(composerImplStartRestartGroup, modifierH);
            NodeFactory nodeFactory = ComposeNodeFlags.CONSTRUCTOR;
            composerImplStartRestartGroup.startReusableNode();
            if (composerImplStartRestartGroup.getInserting()) {
                composerImplStartRestartGroup.createNode(nodeFactory);
            } else {
                composerImplStartRestartGroup.useNode();
            }
            LayoutFunctions setMeasurePolicy = ComposeNodeFlags.SET_MEASURE_POLICY;
            NodeUpdater.set(composerImplStartRestartGroup, setMeasurePolicy, boxMeasurePolicyD);
            LayoutFunctions setLocals = ComposeNodeFlags.SET_LOCALS;
            NodeUpdater.set(composerImplStartRestartGroup, setLocals, localValues);
            LayoutFunctions setKeyHash = ComposeNodeFlags.SET_KEY_HASH;
            if (composerImplStartRestartGroup.getInserting() || !CoreUtils.areEqual(composerImplStartRestartGroup.rememberedValue(), iHashCode)) {
                ComposeRuntimeHelper.applyKeyHash(iHashCode, composerImplStartRestartGroup, iHashCode, setKeyHash);
            }
            LayoutFunctions setModifier = ComposeNodeFlags.SET_MODIFIER;
            NodeUpdater.set(composerImplStartRestartGroup, setModifier, modifierF);
            // Inner box modifiers: offset first, then alpha, then padding 10. CUT shifts
            // everything 40 to the right, so the right part lands outside the tile's clipped
            // frame. BLUR sets alpha 0.55, and other examples keep 1.
            Modifier modifierG = LayoutModifiers.paddingAll(ModifierUtils.alpha(LayoutModifiers.offset(fillMaxSize,
                    documentExample == DocumentExample.CUT ? 40.0F : 0.0F, 0.0F), z2 ? 0.55F : 1.0F), 10.0F);
            MeasurePolicy boxMeasurePolicyD2 = BoxLayout.measurePolicy(topStart, false);
            int iHashCode2 = composerImplStartRestartGroup.getCompoundKeyHash();
            CompositionLocalMap localValues2 = composerImplStartRestartGroup.getCurrentCompositionLocalMap();
            Modifier modifierF2 = ComposeModifierUtils.materialize(composerImplStartRestartGroup, modifierG);
            composerImplStartRestartGroup.startReusableNode();
            if (composerImplStartRestartGroup.getInserting()) {
                composerImplStartRestartGroup.createNode(nodeFactory);
            } else {
                composerImplStartRestartGroup.useNode();
            }
            NodeUpdater.set(composerImplStartRestartGroup, setMeasurePolicy, boxMeasurePolicyD2);
            NodeUpdater.set(composerImplStartRestartGroup, setLocals, localValues2);
            if (composerImplStartRestartGroup.getInserting() || !CoreUtils.areEqual(composerImplStartRestartGroup.rememberedValue(), iHashCode2)) {
                ComposeRuntimeHelper.applyKeyHash(iHashCode2, composerImplStartRestartGroup, iHashCode2, setKeyHash);
            }
            NodeUpdater.set(composerImplStartRestartGroup, setModifier, modifierF2);
            // A row with 10 spacing places the photo block and the text column side by side, top
            // aligned.
            MeasurePolicy rowPolicy = RowLayout.measurePolicy(new SpacedArrangement(10.0F, true, spacingAlignment), AlignmentConstants.TOP, composerImplStartRestartGroup, 6);
            int iHashCode3 = composerImplStartRestartGroup.getCompoundKeyHash();
            CompositionLocalMap localValues3 = composerImplStartRestartGroup.getCurrentCompositionLocalMap();
            Modifier modifierF3 = ComposeModifierUtils.materialize(composerImplStartRestartGroup, fillMaxSize);
            composerImplStartRestartGroup.startReusableNode();
            if (composerImplStartRestartGroup.getInserting()) {
                composerImplStartRestartGroup.createNode(nodeFactory);
            } else {
                composerImplStartRestartGroup.useNode();
            }
            NodeUpdater.set(composerImplStartRestartGroup, setMeasurePolicy, rowPolicy);
            NodeUpdater.set(composerImplStartRestartGroup, setLocals, localValues3);
            if (composerImplStartRestartGroup.getInserting() || !CoreUtils.areEqual(composerImplStartRestartGroup.rememberedValue(), iHashCode3)) {
                ComposeRuntimeHelper.applyKeyHash(iHashCode3, composerImplStartRestartGroup, iHashCode3, setKeyHash);
            }
            NodeUpdater.set(composerImplStartRestartGroup, setModifier, modifierF3);
            // Photo block size: passport 34 wide at 78% of the height, otherwise 30 wide at 70%.
            float f3 = z ? 34.0F : 30.0F;
            Modifier modifierE = Modifier.Companion;
            Modifier modifierPhoto = LayoutModifiers.background(SizeKt.fillMaxHeight(LayoutModifiers.width(modifierE,
                    f3), z ? 0.78F : 0.7F), jF2, Shapes.rounded(4.0F));
            MeasurePolicy boxMeasurePolicyD3 = BoxLayout.measurePolicy(topStart, false);
            int iHashCode4 = composerImplStartRestartGroup.getCompoundKeyHash();
            CompositionLocalMap localValues4 = composerImplStartRestartGroup.getCurrentCompositionLocalMap();
            Modifier modifierF4 = ComposeModifierUtils.materialize(composerImplStartRestartGroup, modifierPhoto);
            composerImplStartRestartGroup.startReusableNode();
            if (composerImplStartRestartGroup.getInserting()) {
                composerImplStartRestartGroup.createNode(nodeFactory);
            } else {
                composerImplStartRestartGroup.useNode();
            }
            NodeUpdater.set(composerImplStartRestartGroup, setMeasurePolicy, boxMeasurePolicyD3);
            NodeUpdater.set(composerImplStartRestartGroup, setLocals, localValues4);
            if (composerImplStartRestartGroup.getInserting() || !CoreUtils.areEqual(composerImplStartRestartGroup.rememberedValue(), iHashCode4)) {
                ComposeRuntimeHelper.applyKeyHash(iHashCode4, composerImplStartRestartGroup, iHashCode4, setKeyHash);
            }
            NodeUpdater.set(composerImplStartRestartGroup, setModifier, modifierF4);
            Alignment center = AlignmentConstants.CENTER;
            BoxScopeInstance boxMeasure = BoxScopeInstance.INSTANCE;
            // A 12-sized circle centered in the photo block and raised 4 upward.
            BoxLayout.box(LayoutModifiers.background(LayoutModifiers.size(LayoutModifiers.offset(boxMeasure.align(modifierE,
                    center), 0.0F, -4.0F), 12.0F), jF, Shapes.circle), composerImplStartRestartGroup, 0);
            composerImplStartRestartGroup.endNode();
            // The text column takes the remaining row width through weight 1, with top padding 4.
            Modifier modifierM = LayoutModifiers.paddingEdges(new LayoutWeightElement(1.0F, true), 0.0F, 4.0F, 0.0F,
                    0.0F, 13);
            // Blurred cards use 5 between lines, others 6.
            float f4 = z2 ? 5.0F : 6.0F;
            MeasurePolicy columnPolicy = ColumnLayout.measurePolicy(new SpacedArrangement(f4, true, spacingAlignment), start, composerImplStartRestartGroup, 0);
            int iHashCode5 = composerImplStartRestartGroup.getCompoundKeyHash();
            CompositionLocalMap localValues5 = composerImplStartRestartGroup.getCurrentCompositionLocalMap();
            Modifier modifierF5 = ComposeModifierUtils.materialize(composerImplStartRestartGroup, modifierM);
            composerImplStartRestartGroup.startReusableNode();
            if (composerImplStartRestartGroup.getInserting()) {
                composerImplStartRestartGroup.createNode(nodeFactory);
            } else {
                composerImplStartRestartGroup.useNode();
            }
            NodeUpdater.set(composerImplStartRestartGroup, setMeasurePolicy, columnPolicy);
            NodeUpdater.set(composerImplStartRestartGroup, setLocals, localValues5);
            if (composerImplStartRestartGroup.getInserting() || !CoreUtils.areEqual(composerImplStartRestartGroup.rememberedValue(), iHashCode5)) {
                ComposeRuntimeHelper.applyKeyHash(iHashCode5, composerImplStartRestartGroup, iHashCode5, setKeyHash);
            }
            NodeUpdater.set(composerImplStartRestartGroup, setModifier, modifierF5);
            composerImplStartRestartGroup.startReplaceableGroup(1430138751);
            // Placeholder text lines of varying widths.
            Iterator iterator = EnumEntriesFactory.listOf(new Float[]{0.9F, 0.7F, 0.8F, 0.55F}).iterator();
            while (iterator.hasNext()) {
                // Each width fraction yields one line: 4 tall normally, or 6 tall with the accent
                // at 60% alpha when blurred.
                Modifier modifierG2 = LayoutModifiers.height(LayoutModifiers.fillMaxWidth(modifierE,
                        ((Number) iterator.next()).floatValue()), z2 ? 6.0F : 4.0F);
                float f7 = z2 ? 0.6F : 1.0F;
                BoxLayout.box(LayoutModifiers.background(modifierG2, ColorValue.withAlpha(jF, f7), Shapes.rounded(2.0F)), composerImplStartRestartGroup, 0);
            }
            composerImplStartRestartGroup.endReplaceableGroup();
            composerImplStartRestartGroup.endNode();
            composerImplStartRestartGroup.endNode();
            composerImplStartRestartGroup.startReplaceableGroup(764524005);
            // Only passports add a full-width column aligned to the bottom start, with 3 spacing.
            // Its lines are 3 tall, or 5 tall and faded when blurred.
            if (z) {
                Modifier modifierE2 = LayoutModifiers.fillMaxWidth(boxMeasure.align(modifierE, AlignmentConstants.BOTTOM_START), 1.0F);
                MeasurePolicy columnPolicy2 = ColumnLayout.measurePolicy(new SpacedArrangement(3.0F, true, spacingAlignment), start, composerImplStartRestartGroup, 6);
                int iHashCode6 = composerImplStartRestartGroup.getCompoundKeyHash();
                CompositionLocalMap localValues6 = composerImplStartRestartGroup.getCurrentCompositionLocalMap();
                Modifier modifierF6 = ComposeModifierUtils.materialize(composerImplStartRestartGroup, modifierE2);
                composerImplStartRestartGroup.startReusableNode();
                if (composerImplStartRestartGroup.getInserting()) {
                    composerImplStartRestartGroup.createNode(nodeFactory);
                } else {
                    composerImplStartRestartGroup.useNode();
                }
                NodeUpdater.set(composerImplStartRestartGroup, setMeasurePolicy, columnPolicy2);
                NodeUpdater.set(composerImplStartRestartGroup, setLocals, localValues6);
                if (composerImplStartRestartGroup.getInserting() || !CoreUtils.areEqual(composerImplStartRestartGroup.rememberedValue(), iHashCode6)) {
                    ComposeRuntimeHelper.applyKeyHash(iHashCode6, composerImplStartRestartGroup, iHashCode6, setKeyHash);
                }
                NodeUpdater.set(composerImplStartRestartGroup, setModifier, modifierF6);
                composerImplStartRestartGroup.startReplaceableGroup(-893047441);
                // Machine-readable zone lines of a passport.
                for (int i5 = 0; i5 < 2; i5++) {
                    BoxLayout.box(LayoutModifiers.background(LayoutModifiers.height(LayoutModifiers.fillMaxWidth(modifierE,
                            1.0F), z2 ? 5.0F : 3.0F), ColorValue.withAlpha(jF, z2 ? 0.6F : 1.0F), rectangleShape), composerImplStartRestartGroup, 0);
                }
                composerImplStartRestartGroup.endReplaceableGroup();
                composerImplStartRestartGroup.endNode();
            }
            // The inner and outer boxes opened first are still open here, and they must be closed
            // before endRestartGroup.
            GroupEnds.endNodes(composerImplStartRestartGroup, false, true, true);
        } else {
            composerImplStartRestartGroup.skipToGroupEnd();
        }
        // ExampleBlock receives z before documentExample here. restartExampleCard takes them in
        // the opposite order and swaps them back.
        ScopeUpdateScope endRestartGroup = composerImplStartRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ExampleBlock(z, documentExample, i2));
        }
    }

    /**
     * Draws the card content first, then, for GLARE only, a radial highlight on top of it. Other
     * examples return after drawing the content.
     */
    private static final Unit ExampleCard$lambda$28$lambda$27(DocumentExample documentExample, ContentDrawScope contentDrawing) {
        ContentDrawScope drawScope = contentDrawing;
        DrawScope canvasScope = drawScope;
        drawScope.drawContent();
        if (documentExample == DocumentExample.GLARE) {
            ColorValue[] colors = new ColorValue[2];
            long white = ColorValue.white;
            long opaque = ColorValue.withAlpha(white, 0.95F);
            colors[0] = new ColorValue(opaque);
            long transparent = ColorValue.withAlpha(white, 0.0F);
            colors[1] = new ColorValue(transparent);
            List colorStops = EnumEntriesFactory.listOf(colors);
            // Highlight geometry uses fractions of the canvas. On a 200 by 120 canvas, the center
            // is (124, 50.4) and the radius is 76. The fill fades from 95% white at the center to
            // fully transparent at the edge.
            long jE = OffsetFactory.offsetOf(PointHelper.x(DrawArea.size(canvasScope)) * 0.62F, PointHelper.y(DrawArea.size(canvasScope)) * 0.42F);
            float fD = PointHelper.x(DrawArea.size(canvasScope)) * 0.38F;
            DrawArea.drawCircle(drawScope, new RadialShadowBrush(colorStops, null, jE, fD), PointHelper.x(DrawArea.size(canvasScope)) * 0.38F,
                    OffsetFactory.offsetOf(PointHelper.x(DrawArea.size(canvasScope)) * 0.62F, PointHelper.y(DrawArea.size(canvasScope)) * 0.42F));
        }
        return Unit.INSTANCE;
    }

    private static final Unit ExampleCard$lambda$37(boolean z, DocumentExample documentExample, int i2, Composer composer, int i3) {
        ExampleCard(z, documentExample, composer, ChangedFlags.update(i2 | 1));
        return Unit.INSTANCE;
    }

    /**
     * A column with 8 spacing holds a card frame and a label row. The frame fills the tile width,
     * takes its height from the card aspect ratio and hosts the given content. The label row has a
     * 12-sized icon and the label. z selects the good styling: the success tone color with a check
     * icon, otherwise the danger text color with a cross icon. The frame's border color also
     * follows z.
     */
    private static final void ExampleTile(Modifier modifier, boolean z, String str, Function2 function2, Composer composer, int i2) {
        LayoutFunctions spacingAlignment = LayoutFunctions.SPACING_ALIGNMENT;
        Composer composerImplStartRestartGroup = (Composer) composer;
        composerImplStartRestartGroup.startRestartGroup(-281948440);
        int i3;
        if ((i2 & 6) == 0) {
            i3 = (composerImplStartRestartGroup.changed(modifier) ? 4 : 2) | i2;
        } else {
            i3 = i2;
        }
        if ((i2 & 0x30) == 0) {
            i3 |= composerImplStartRestartGroup.changed(z) ? 32 : 16;
        }
        if ((i2 & 0x180) == 0) {
            i3 |= composerImplStartRestartGroup.changed(str) ? 256 : 128;
        }
        if ((i2 & 0xc00) == 0) {
            i3 |= composerImplStartRestartGroup.changedInstance(function2) ? 2048 : 1024;
        }
        // Four unchanged parameters contribute 2 + 16 + 128 + 1024 = 1170, which is exactly the
        // 0x493 mask. Any changed parameter sets a higher bit instead and prevents the skip.
        if ((i3 & 0x493) == 1170 && composerImplStartRestartGroup.getSkipping()) {
            composerImplStartRestartGroup.skipToGroupEnd();
        } else {
            // One color is used for both the icon tint and the label text.
            long j2 = z
                    ? ((ColorValue) ProblemScreenKt.problemToneColors(ProblemTone.SUCCESS, ThemeManager.INSTANCE.isDark()).getSecond()).value
                    : ProblemScreenKt.dangerTextColor(ThemeManager.INSTANCE.isDark());
            long jF = ColorUtils.fromArgb(z ? 4281648985L : 4294916912L);
            Shape cornerShapeB = Shapes.rounded(10.0F);
            MeasurePolicy columnPolicy = ColumnLayout.measurePolicy(new SpacedArrangement(8.0F, true, spacingAlignment), AlignmentConstants.START, composerImplStartRestartGroup, 6);
            int iHashCode = composerImplStartRestartGroup.getCompoundKeyHash();
            CompositionLocalMap localValues = composerImplStartRestartGroup.getCurrentCompositionLocalMap();
            Modifier modifierF = ComposeModifierUtils.materialize(composerImplStartRestartGroup, modifier);
            NodeFactory nodeFactory = ComposeNodeFlags.CONSTRUCTOR;
            composerImplStartRestartGroup.startReusableNode();
            if (composerImplStartRestartGroup.getInserting()) {
                composerImplStartRestartGroup.createNode(nodeFactory);
            } else {
                composerImplStartRestartGroup.useNode();
            }
            LayoutFunctions setMeasurePolicy = ComposeNodeFlags.SET_MEASURE_POLICY;
            NodeUpdater.set(composerImplStartRestartGroup, setMeasurePolicy, columnPolicy);
            LayoutFunctions setLocals = ComposeNodeFlags.SET_LOCALS;
            NodeUpdater.set(composerImplStartRestartGroup, setLocals, localValues);
            LayoutFunctions setKeyHash = ComposeNodeFlags.SET_KEY_HASH;
            if (composerImplStartRestartGroup.getInserting() || !CoreUtils.areEqual(composerImplStartRestartGroup.rememberedValue(), iHashCode)) {
                ComposeRuntimeHelper.applyKeyHash(iHashCode, composerImplStartRestartGroup, iHashCode, setKeyHash);
            }
            LayoutFunctions setModifier = ComposeNodeFlags.SET_MODIFIER;
            NodeUpdater.set(composerImplStartRestartGroup, setModifier, modifierF);
            Modifier modifierCompanion = Modifier.Companion;
            // ID-card shaped frame (aspect ratio of a standard card).
            Modifier modifierCard = Borders.border(ShapeClipModifiers.clip(AspectRatioKt.aspectRatio(LayoutModifiers.fillMaxWidth(modifierCompanion, 1.0F),
                    1.5851852F, false), cornerShapeB), 1.0F, jF, cornerShapeB);
            // The frame box lets the content fill it from the top start. The frame is clipped, so
            // content shifted past its edge is cut off.
            MeasurePolicy boxMeasurePolicyD = BoxLayout.measurePolicy(AlignmentConstants.TOP_START, false);
            int iHashCode2 = composerImplStartRestartGroup.getCompoundKeyHash();
            CompositionLocalMap localValues2 = composerImplStartRestartGroup.getCurrentCompositionLocalMap();
            Modifier modifierF2 = ComposeModifierUtils.materialize(composerImplStartRestartGroup, modifierCard);
            composerImplStartRestartGroup.startReusableNode();
            if (composerImplStartRestartGroup.getInserting()) {
                composerImplStartRestartGroup.createNode(nodeFactory);
            } else {
                composerImplStartRestartGroup.useNode();
            }
            NodeUpdater.set(composerImplStartRestartGroup, setMeasurePolicy, boxMeasurePolicyD);
            NodeUpdater.set(composerImplStartRestartGroup, setLocals, localValues2);
            if (composerImplStartRestartGroup.getInserting() || !CoreUtils.areEqual(composerImplStartRestartGroup.rememberedValue(), iHashCode2)) {
                ComposeRuntimeHelper.applyKeyHash(iHashCode2, composerImplStartRestartGroup, iHashCode2, setKeyHash);
            }
            NodeUpdater.set(composerImplStartRestartGroup, setModifier, modifierF2);
            // Moves the content lambda's flag bits (the 0xc00 field) down into bits 1 and 2 with
            // >> 9 & 0xe, so the lambda receives them as its own flags.
            ContentHelpers.invokeThenEnd(i3 >> 9 & 0xe, function2, composerImplStartRestartGroup, true);
            Alignment.Vertical centerVertically = AlignmentConstants.CENTER_VERTICALLY;
            MeasurePolicy rowPolicy = RowLayout.measurePolicy(new SpacedArrangement(6.0F, true, spacingAlignment), centerVertically, composerImplStartRestartGroup, 54);
            int iHashCode3 = composerImplStartRestartGroup.getCompoundKeyHash();
            CompositionLocalMap localValues3 = composerImplStartRestartGroup.getCurrentCompositionLocalMap();
            Modifier modifierF3 = ComposeModifierUtils.materialize(composerImplStartRestartGroup, modifierCompanion);
            composerImplStartRestartGroup.startReusableNode();
            if (composerImplStartRestartGroup.getInserting()) {
                composerImplStartRestartGroup.createNode(nodeFactory);
            } else {
                composerImplStartRestartGroup.useNode();
            }
            NodeUpdater.set(composerImplStartRestartGroup, setMeasurePolicy, rowPolicy);
            NodeUpdater.set(composerImplStartRestartGroup, setLocals, localValues3);
            if (composerImplStartRestartGroup.getInserting() || !CoreUtils.areEqual(composerImplStartRestartGroup.rememberedValue(), iHashCode3)) {
                ComposeRuntimeHelper.applyKeyHash(iHashCode3, composerImplStartRestartGroup, iHashCode3, setKeyHash);
            }
            NodeUpdater.set(composerImplStartRestartGroup, setModifier, modifierF3);
            // The fixed icon flags and the size 12 apply to both icons.
            IconComposable.icon(ComposableLambdas.painterResource(z ? R.drawable.didit_ic_vf_check : R.drawable.didit_ic_vf_x, composerImplStartRestartGroup, 0), null,
                    LayoutModifiers.size(modifierCompanion, 12.0F), j2, composerImplStartRestartGroup, 432);
            // The label's flag field (0x180) is shifted into bits 1 and 2 with >> 6 & 0xe, making
            // it the text call's first-parameter flags.
            TextComposable.text(str, null, j2, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, FlowType.INSTANCE.getSmall(), composerImplStartRestartGroup,
                    i3 >> 6 & 0xe, 0, 65530);
            composerImplStartRestartGroup.endNode();
            composerImplStartRestartGroup.endNode();
        }
        ScopeUpdateScope endRestartGroup = composerImplStartRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ExampleTileBlock(modifier, z, str, function2, i2, 2));
        }
    }

    private static final Unit ExampleTile$lambda$26(Modifier modifier, boolean z, String str, Function2 function2, int i2, Composer composer, int i3) {
        ExampleTile(modifier, z, str, function2, composer, ChangedFlags.update(i2 | 1));
        return Unit.INSTANCE;
    }

    /**
     * A card showing the country's flag, an "issued in" caption and the country name, with a
     * trailing change label. i3 is a defaults mask: bit value 4 means modifier was omitted and
     * becomes Modifier.Companion, and DocumentProblemView passes 4. Bits 1 and 2 only mark country
     * and callback as settled in the flag math; they never replace the values. country must be
     * non-null, because its code and name are read.
     */
    public static final void IssuedInCard(Country country, Function0 callback2, Modifier modifier, Composer composer, int i2, int i3) {
        LayoutFunctions spacingAlignment = LayoutFunctions.SPACING_ALIGNMENT;
        Composer composerImplStartRestartGroup = (Composer) composer;
        composerImplStartRestartGroup.startRestartGroup(-2036779528);
        int i4;
        if ((i3 & 1) != 0) {
            i4 = i2 | 6;
        } else if ((i2 & 6) == 0) {
            i4 = (composerImplStartRestartGroup.changed(country) ? 4 : 2) | i2;
        } else {
            i4 = i2;
        }
        if ((i3 & 2) != 0) {
            i4 |= 0x30;
        } else if ((i2 & 0x30) == 0) {
            i4 |= composerImplStartRestartGroup.changedInstance(callback2) ? 32 : 16;
        }
        int i7 = i3 & 4;
        Modifier modifier2 = modifier;
        if (i7 != 0) {
            i4 |= 0x180;
        } else if ((i2 & 0x180) == 0) {
            i4 |= composerImplStartRestartGroup.changed(modifier) ? 256 : 128;
        }
        // Three unchanged parameters give 2 + 16 + 128 = 146, matching the 0x93 mask. Defaulted
        // parameters are pre-marked, so they never block the skip.
        if ((i4 & 0x93) == 146 && composerImplStartRestartGroup.getSkipping()) {
            composerImplStartRestartGroup.skipToGroupEnd();
        } else {
            Modifier companion = Modifier.Companion;
            if (i7 != 0) {
                modifier2 = companion;
            }
            Shape cornerShapeB = Shapes.rounded(16.0F);
            Modifier modifierE = LayoutModifiers.fillMaxWidth(modifier2, 1.0F);
            FlowColors.Companion companion2 = FlowColors.Companion;
            // Modifier chain order: full width, a 1-wide border in the line color, a clip to the
            // 16-rounded shape, the surface background, then a click handler only when callback2
            // is non-null, then padding of 16 and 14.
            Modifier modifierJ = LayoutModifiers.padding(LayoutModifiers.background(ShapeClipModifiers.clip(Borders.border(modifierE, 1.0F,
                    companion2.getCurrent().getLine_0d7_KjU(), cornerShapeB), cornerShapeB), companion2.getCurrent().getSurface_0d7_KjU(),
                    CoreUtils.RECTANGLE_SHAPE).then(callback2 != null ? ClickableModifiers.clickable(companion, false, null, null, callback2, 7) : companion), 16.0F,
                    14.0F);
            Alignment.Vertical centerVertically = AlignmentConstants.CENTER_VERTICALLY;
            MeasurePolicy rowPolicy = RowLayout.measurePolicy(new SpacedArrangement(14.0F, true, spacingAlignment), centerVertically, composerImplStartRestartGroup, 54);
            int iHashCode = composerImplStartRestartGroup.getCompoundKeyHash();
            CompositionLocalMap localValues = composerImplStartRestartGroup.getCurrentCompositionLocalMap();
            Modifier modifierF = ComposeModifierUtils.materialize(composerImplStartRestartGroup, modifierJ);
            NodeFactory nodeFactory = ComposeNodeFlags.CONSTRUCTOR;
            composerImplStartRestartGroup.startReusableNode();
            if (composerImplStartRestartGroup.getInserting()) {
                composerImplStartRestartGroup.createNode(nodeFactory);
            } else {
                composerImplStartRestartGroup.useNode();
            }
            LayoutFunctions setMeasurePolicy = ComposeNodeFlags.SET_MEASURE_POLICY;
            NodeUpdater.set(composerImplStartRestartGroup, setMeasurePolicy, rowPolicy);
            LayoutFunctions setLocals = ComposeNodeFlags.SET_LOCALS;
            NodeUpdater.set(composerImplStartRestartGroup, setLocals, localValues);
            LayoutFunctions setKeyHash = ComposeNodeFlags.SET_KEY_HASH;
            if (composerImplStartRestartGroup.getInserting() || !CoreUtils.areEqual(composerImplStartRestartGroup.rememberedValue(), iHashCode)) {
                ComposeRuntimeHelper.applyKeyHash(iHashCode, composerImplStartRestartGroup, iHashCode, setKeyHash);
            }
            LayoutFunctions setModifier = ComposeNodeFlags.SET_MODIFIER;
            NodeUpdater.set(composerImplStartRestartGroup, setModifier, modifierF);
            // The flag is drawn from the country code at size 24.
            RemoteFlagViewKt.RemoteFlagView_DzVHIIc(country.getCode(), 24.0F, false, null, composerImplStartRestartGroup, 48, 12);
            // The text column takes the width left between the flag and the optional change label.
            LayoutWeightElement layoutWeightElement = new LayoutWeightElement(1.0F, true);
            MeasurePolicy columnPolicy = ColumnLayout.measurePolicy(new SpacedArrangement(2.0F, true, spacingAlignment), AlignmentConstants.START, composerImplStartRestartGroup, 6);
            int iHashCode2 = composerImplStartRestartGroup.getCompoundKeyHash();
            CompositionLocalMap localValues2 = composerImplStartRestartGroup.getCurrentCompositionLocalMap();
            Modifier modifierF2 = ComposeModifierUtils.materialize(composerImplStartRestartGroup, layoutWeightElement);
            composerImplStartRestartGroup.startReusableNode();
            if (composerImplStartRestartGroup.getInserting()) {
                composerImplStartRestartGroup.createNode(nodeFactory);
            } else {
                composerImplStartRestartGroup.useNode();
            }
            NodeUpdater.set(composerImplStartRestartGroup, setMeasurePolicy, columnPolicy);
            NodeUpdater.set(composerImplStartRestartGroup, setLocals, localValues2);
            if (composerImplStartRestartGroup.getInserting() || !CoreUtils.areEqual(composerImplStartRestartGroup.rememberedValue(), iHashCode2)) {
                ComposeRuntimeHelper.applyKeyHash(iHashCode2, composerImplStartRestartGroup, iHashCode2, setKeyHash);
            }
            NodeUpdater.set(composerImplStartRestartGroup, setModifier, modifierF2);
            String strU = StringResources.getString(composerImplStartRestartGroup, R.string.didit_doc_issued_in);
            FlowType flowType = FlowType.INSTANCE;
            TextStyle small = flowType.getSmall();
            TextComposable.text(strU, null, companion2.getCurrent().getTextSubtle_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false, 0,
                    0, small, composerImplStartRestartGroup, 0, 0, 65530);
            String name = country.getName();
            TextStyle rowTitle = flowType.getRowTitle();
            TextComposable.text(name, null, companion2.getCurrent().getHeading_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                    rowTitle, composerImplStartRestartGroup, 0, 0, 65530);
            composerImplStartRestartGroup.endNode();
            composerImplStartRestartGroup.startReplaceableGroup(214240642);
            // The change label appears only when callback2 is non-null, which is also the only
            // case where the card is clickable.
            if (callback2 != null) {
                String strU2 = StringResources.getString(composerImplStartRestartGroup, R.string.didit_doc_change);
                TextStyle rowTitle1 = flowType.getRowTitle();
                TextComposable.text(strU2, null, companion2.getCurrent().getAccent_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false, 0,
                        0, rowTitle1, composerImplStartRestartGroup, 0, 0, 65530);
            }
            composerImplStartRestartGroup.endReplaceableGroup();
            composerImplStartRestartGroup.endNode();
        }
        ScopeUpdateScope endRestartGroup = composerImplStartRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block gets the resolved modifier2 rather than the original argument,
            // together with the original defaults mask.
            endRestartGroup.updateScope(new IssuedInBlock(country, callback2, modifier2, i2, i3, 0));
        }
    }

    private static final Unit IssuedInCard$lambda$18(Country country, Function0 callback2, Modifier modifier, int i2, int i3, Composer composer, int i4) {
        IssuedInCard(country, callback2, modifier, composer, ChangedFlags.update(i2 | 1), i3);
        return Unit.INSTANCE;
    }

    /**
     * Returns a fresh DocumentFlow built with its no-argument constructor on each call.
     */
    private static final DocumentFlow LocalDocumentFlow$lambda$0() {
        return new DocumentFlow();
    }

    /**
     * Shows the fixed out-of-tries title and body with no buttons and no tries-left count.
     * Recovery is offered only through choice rows, and only when the problem lists actions. Both
     * parameters are compared with changedInstance: 2 or 4 for the problem and 16 or 32 for the
     * flow, with the usual 0x13 == 18 skip test.
     */
    private static final void OutOfTriesView(final DocumentProblem documentProblem, final DocumentFlow documentFlow, Composer composer, int i2) {
        Composer composerImplStartRestartGroup = (Composer) composer;
        composerImplStartRestartGroup.startRestartGroup(912008897);
        int i3;
        if ((i2 & 6) == 0) {
            i3 = (composerImplStartRestartGroup.changedInstance(documentProblem) ? 4 : 2) | i2;
        } else {
            i3 = i2;
        }
        if ((((i2 & 0x30) == 0 ? i3 | (composerImplStartRestartGroup.changedInstance(documentFlow) ? 32 : 16) : i3) & 0x13) == 18 && composerImplStartRestartGroup.getSkipping()) {
            composerImplStartRestartGroup.skipToGroupEnd();
        } else {
            String title = StringResources.getString(composerImplStartRestartGroup, R.string.didit_doc_problem_out_of_tries_title);
            String body = StringResources.getString(composerImplStartRestartGroup, R.string.didit_doc_problem_out_of_tries_body);
            ComposableSingletons$DocumentProblemViewKt singletons = ComposableSingletons$DocumentProblemViewKt.INSTANCE;
            Function2 topContent = singletons.getLambda_3$sdk_core_release();
            Function2 relaunchBody = singletons.getLambda_4$sdk_core_release();
            composerImplStartRestartGroup.startReplaceableGroup(720433617);
            // With no actions, the extra block is null and the screen shows only the title and the
            // body. Otherwise a ChoiceGroup is emitted, whose rows come from
            // DocumentProblemViewKt$OutOfTriesView$1$1 built with this problem and flow.
            Function3 functionH = documentProblem.getActions().isEmpty() ? null : ComposableLambdas.rememberComposableLambda(-667925699, new Function3() {
                public final void invoke(ColumnScope columnScope, Composer composer2, int changed2) {
                    if ((changed2 & 0x11) == 16) {
                        Composer composerImpl = (Composer) composer2;
                        if (composerImpl.getSkipping()) {
                            composerImpl.skipToGroupEnd();
                            return;
                        }
                    }
                    ChooseIdScreenKt.ChoiceGroup(null,
                            ComposableLambdas.rememberComposableLambda(1534490895, new DocumentProblemViewKt$OutOfTriesView$1$1(documentProblem, documentFlow), composer2), composer2,
                            54);
                }

                @Override
                public Object invoke(Object obj, Object obj2, Object obj3) {
                    invoke((ColumnScope) obj, (Composer) obj2, ((Number) obj3).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImplStartRestartGroup);
            composerImplStartRestartGroup.endReplaceableGroup();
            // The button list is always the shared empty list here, and the tries-left argument is
            // null.
            ProblemScreenKt.ProblemScreen(title, body, EmptyList.INSTANCE, topContent, relaunchBody, null, null, null, functionH, composerImplStartRestartGroup, 28032, 224);
        }
        ScopeUpdateScope endRestartGroup = composerImplStartRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // OutOfTriesBlock receives the flags and 6 first, then the problem and the flow.
            endRestartGroup.updateScope(new OutOfTriesBlock(i2, 6, documentProblem, documentFlow));
        }
    }

    /**
     * Restart body, re-running OutOfTriesView with bit 0 ORed into the original flags.
     */
    private static final Unit OutOfTriesView$lambda$15(DocumentProblem documentProblem, DocumentFlow documentFlow, int i2, Composer composer, int i3) {
        OutOfTriesView(documentProblem, documentFlow, composer, ChangedFlags.update(i2 | 1));
        return Unit.INSTANCE;
    }

    // Entry points used by the generated lambda classes.
    public static Unit onUploadInstead(DocumentFlow documentFlow) {
        // Public forwarder for the upload-instead click handler.
        return DocumentProblemView$lambda$13$lambda$8$lambda$7(documentFlow);
    }

    public static Unit onChooseAnother(DocumentFlow documentFlow) {
        return DocumentProblemView$lambda$13$lambda$10$lambda$9(documentFlow);
    }

    /**
     * restartWithoutProblem, restartProblemView and restartOutOfTries forward to three bodies with
     * identical code. Despite their names, each one re-runs DocumentProblemView.
     */
    public static Unit restartWithoutProblem(UploadStatusState uploadStatusState, Function0 onAction, int changed, Composer composer, int ignored) {
        return DocumentProblemView$lambda$1(uploadStatusState, onAction, changed, composer, ignored);
    }

    /**
     * Forwards to the ExampleTile restart body, which passes the original flags with bit 0 set.
     */
    public static Unit restartExampleTile(Modifier modifier, boolean z, String str, Function2 function2, int i2, Composer composer, int i3) {
        return ExampleTile$lambda$26(modifier, z, str, function2, i2, composer, i3);
    }

    /**
     * Forwarder for the draw function that adds the glare highlight after the card content.
     */
    public static Unit drawExampleOverlay(DocumentExample documentExample, ContentDrawScope contentDrawing) {
        return ExampleCard$lambda$28$lambda$27(documentExample, contentDrawing);
    }

    /**
     * Public forwarder for the change-country click handler.
     */
    public static Unit onChangeCountry(DocumentFlow documentFlow) {
        return DocumentProblemView$lambda$13$lambda$12$lambda$11(documentFlow);
    }

    public static Unit restartDocumentExamples(DocumentExample documentExample, boolean passport, int changed, Composer composer, int ignored) {
        return DocumentExamples$lambda$22(documentExample, passport, changed, composer, ignored);
    }

    /**
     * Returns the single composition local field read by DocumentProblemView.
     */
    public static final ProvidableCompositionLocal getLocalDocumentFlow() {
        return LocalDocumentFlow;
    }

    public static Unit describeExamples(String str, String str2, SemanticsPropertyReceiver semanticsReceiver) {
        return DocumentExamples$lambda$20$lambda$19(str, str2, semanticsReceiver);
    }

    public static Unit restartProblemView(UploadStatusState uploadStatusState, Function0 onAction, int changed, Composer composer, int ignored) {
        return DocumentProblemView$lambda$14(uploadStatusState, onAction, changed, composer, ignored);
    }

    public static Unit restartOutOfTries(UploadStatusState uploadStatusState, Function0 onAction, int changed, Composer composer, int ignored) {
        return DocumentProblemView$lambda$2(uploadStatusState, onAction, changed, composer, ignored);
    }

    public static Unit restartOutOfTriesView(DocumentProblem documentProblem, DocumentFlow documentFlow, int i2, Composer composer, int i3) {
        return OutOfTriesView$lambda$15(documentProblem, documentFlow, i2, composer, i3);
    }

    /**
     * Public forwarder for the default-flow factory, which builds a new DocumentFlow on each call.
     */
    public static DocumentFlow defaultDocumentFlow() {
        return LocalDocumentFlow$lambda$0();
    }

    /**
     * The argument order is documentExample first and z second, which is the reverse of
     * ExampleCard's parameters. The call swaps them back.
     */
    public static Unit restartExampleCard(DocumentExample documentExample, boolean z, int i2, Composer composer, int i3) {
        return ExampleCard$lambda$37(z, documentExample, i2, composer, i3);
    }

    /**
     * Forwards to the IssuedInCard restart body, keeping the defaults mask unchanged.
     */
    public static Unit restartIssuedInCard(Country country, Function0 callback2, Modifier modifier, int i2, int i3, Composer composer, int i4) {
        return IssuedInCard$lambda$18(country, callback2, modifier, i2, i3, composer, i4);
    }

    /**
     * Fills a table indexed by ordinal, mapping the six actions from TRY_AGAIN through
     * CHANGE_COUNTRY to 1 through 6. A NoSuchFieldError for a missing constant is caught, so that
     * entry stays 0.
     */
    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;

        static {
            int[] iArr = new int[DocumentAction.values().length];
            try {
                iArr[DocumentAction.TRY_AGAIN.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                iArr[DocumentAction.PHOTOGRAPH_BACK.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                iArr[DocumentAction.PHOTOGRAPH_FRONT.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                iArr[DocumentAction.UPLOAD_INSTEAD.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
            try {
                iArr[DocumentAction.CHOOSE_ANOTHER.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
            }
            try {
                iArr[DocumentAction.CHANGE_COUNTRY.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
            }
            $EnumSwitchMapping$0 = iArr;
        }
    }
}
