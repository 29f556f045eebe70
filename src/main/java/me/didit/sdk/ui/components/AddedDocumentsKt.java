/*
 * Draws the list of documents already added in the flow. AddedDocumentRows lays out a column with
 * one bordered row per entry of FeatureTrackingState.INSTANCE.getAddedDocuments(). Each row puts
 * an AddedThumbnail beside a weighted text column that holds the type name and a counter line.
 * AddedThumbnail shows the front bitmap clipped to rounded corners, or a placeholder with the type
 * icon, and then a round check badge at the bottom end. Both composables take their colors from
 * FlowColors.Companion.getCurrent(), skip their body when the flags and composer allow it, and
 * register a restart lambda that calls them again.
 */
package me.didit.sdk.ui.components;

import android.graphics.Bitmap;

import androidx.compose.foundation.layout.LayoutWeightElement;

import java.util.Iterator;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.core.state.AddedDocument;
import me.didit.sdk.core.state.FeatureTrackingState;
import me.didit.sdk.models.DocumentType;
import me.didit.sdk.ui.theme.FlowColors;
import me.didit.sdk.ui.theme.FlowType;

import unnamed.AlignmentConstants;
import unnamed.ChangedFlags;
import unnamed.ColumnLayout;
import unnamed.ColumnMeasure;
import unnamed.ComposableLambdas;
import unnamed.ComposeApplier;
import androidx.compose.runtime.CompositionLocalMap;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposeSemanticsAdapter;
import unnamed.ComposerCompanion;
import unnamed.ComposerSetter;
import unnamed.Borders;
import unnamed.BoxLayout;
import unnamed.LayoutModifiers;
import unnamed.BitmapPainters;
import unnamed.Intrinsics;
import unnamed.SpacedArrangement;
import unnamed.EnumEntriesFactory;
import unnamed.IconComposable;
import unnamed.ContentScales;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ScopeUpdateScope;
import unnamed.Shapes;
import unnamed.SemanticsModifiers;
import unnamed.StringResources;
import unnamed.TextComposable;
import unnamed.VerticalArrangement;
import kotlin.jvm.functions.Function1;

public final class AddedDocumentsKt {
    /**
     * i carries the caller's changed flags for addedDocument; the output goes into the composer
     * and nothing is returned. Being private, it is called only from AddedDocumentRows with 0 and
     * from its own restart lambda.
     */
    private static final void AddedThumbnail(AddedDocument addedDocument, Composer composer, int i) {
        int dirty;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-106317621);
        // When the caller left the bits under mask 6 clear, they are filled in here as 4 or 2 from
        // composerImpl.changedInstance(addedDocument). Bits the caller already set are kept as given.
        if ((i & 6) == 0) {
            dirty = i | (composerImpl.changedInstance(addedDocument) ? 4 : 2);
        } else {
            dirty = i;
        }
        // Worked case: a caller passing 0 gets dirty 2 when changedInstance is false, and 2 & 3 ==
        // 2, so the body is skipped while the composer is skipping. When it is true, dirty is 4, 4
        // & 3 is 0, and the body runs. Any odd i keeps dirty & 3 at 1 or 3, so the body always
        // runs.
        if ((dirty & 3) == 2 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            FlowColors current = FlowColors.Companion.getCurrent();
            composerImpl.startReplaceGroup(402006606);
            // Evaluated before rememberedValue on every pass, so a different document forces the
            // cached painter to be rebuilt even when the slot already holds one.
            boolean changed = composerImpl.changed(addedDocument);
            Object cached = composerImpl.rememberedValue();
            // The painter is rebuilt when addedDocument differs from the last pass or when the
            // slot still holds ComposerCompanion.a. Otherwise the stored Painter, or a stored
            // null, is reused. A document without a front bitmap stores null, which sends drawing
            // to the placeholder branch.
            if (changed || cached == ComposerCompanion.a) {
                Bitmap front = addedDocument.getFront();
                if (front != null) {
                    cached = BitmapPainters.of(front);
                } else {
                    cached = null;
                }
                composerImpl.updateRememberedValue(cached);
            }
            Painter painter = (Painter) cached;
            composerImpl.endReplaceGroup();
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // The outer box is a fixed 56.0f square aligned top-start. The image or placeholder
            // sits at its origin, and the badge is placed separately with align and offset.
            Modifier size = LayoutModifiers.size(modifierCompanion, 56.0f);
            MeasurePolicy boxPolicy = BoxLayout.measurePolicy(Alignment.Companion.getTopStart(), false);
            int compositeKey = composerImpl.getCompoundKeyHash();
            CompositionLocalMap density = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materialize(composerImpl, size);
            ComposeNodeCompanion.h.getClass();
            ComposeApplier composeApplier = ComposeNodeFlags.b;
            // Each node follows the same steps: startReusableNode, then createNode when inserting
            // or useNode when recomposing, then ComposerSetter.c with the measure policy, the
            // local map and the materialized modifier, and finally a matching endNode.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(composeApplier);
            } else {
                composerImpl.useNode();
            }
            VerticalArrangement verticalArrangement = ComposeNodeFlags.f;
            ComposerSetter.c(composerImpl, verticalArrangement, boxPolicy);
            VerticalArrangement verticalArrangement2 = ComposeNodeFlags.e;
            ComposerSetter.c(composerImpl, verticalArrangement2, density);
            VerticalArrangement verticalArrangement3 = ComposeNodeFlags.g;
            // ComposeRuntimeHelper.q runs only when the node is being inserted or the remembered
            // value differs from compositeKey boxed as an Integer, so recomposing with an
            // unchanged key skips it.
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), Integer.valueOf(compositeKey))) {
                ComposeRuntimeHelper.q(compositeKey, composerImpl, compositeKey, verticalArrangement3);
            }
            VerticalArrangement verticalArrangement4 = ComposeNodeFlags.d;
            ComposerSetter.c(composerImpl, verticalArrangement4, materialized);
            // The two branches open replace groups with different keys, so when the front bitmap
            // appears or disappears the composer does not reuse the other branch's slots.
            if (painter != null) {
                composerImpl.startReplaceGroup(474937805);
                // The image branch opens no node of its own here, so only the placeholder branch
                // contains an endNode.
                ChangedFlags.image(painter, null, ClipKt.clip(LayoutModifiers.size(modifierCompanion, 56.0f), Shapes.rounded(6.0f)), null, ContentScales.crop, 0.0f, null, composerImpl, 24624, 232);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(475203506);
                // The placeholder uses size 56.0f, 40.0f instead of the outer 56.0f square, with
                // the same 6.0f rounded shape as the image.
                Modifier placeholder = LayoutModifiers.background(LayoutModifiers.size(modifierCompanion, 56.0f, 40.0f), current.getSurface3_0d7_KjU(), Shapes.rounded(6.0f));
                MeasurePolicy placeholderPolicy = BoxLayout.measurePolicy(Alignment.Companion.getCenter(), false);
                int placeholderKey = composerImpl.getCompoundKeyHash();
                CompositionLocalMap placeholderDensity = composerImpl.getCurrentCompositionLocalMap();
                Modifier placeholderMaterialized = ComposeModifierUtils.materialize(composerImpl, placeholder);
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(composeApplier);
                } else {
                    composerImpl.useNode();
                }
                ComposerSetter.c(composerImpl, verticalArrangement, placeholderPolicy);
                ComposerSetter.c(composerImpl, verticalArrangement2, placeholderDensity);
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), Integer.valueOf(placeholderKey))) {
                    ComposeRuntimeHelper.q(placeholderKey, composerImpl, placeholderKey, verticalArrangement3);
                }
                ComposerSetter.c(composerImpl, verticalArrangement4, placeholderMaterialized);
                DocumentType type = addedDocument.getType();
                // When the document type is null, the icon falls back to
                // R.drawable.didit_ic_flow_doc_id_card; it is 20.0f and tinted with the heading
                // color.
                IconComposable.icon(ComposableLambdas.painterResource(type != null ? type.getIconResId() : R.drawable.didit_ic_flow_doc_id_card, composerImpl, 0), null, LayoutModifiers.size(modifierCompanion, 20.0f), current.getHeading_0d7_KjU(), composerImpl, 432);
                composerImpl.endNode();
                composerImpl.endReplaceGroup();
            }
            // Emitted after the image or placeholder inside the same Box, so it is drawn over
            // them. It is a 20.0f circle aligned to the bottom end and offset by 6.0f, 6.0f.
            Modifier badge = LayoutModifiers.background(LayoutModifiers.size(LayoutModifiers.offset(BoxScopeInstance.INSTANCE.align(modifierCompanion, Alignment.Companion.getBottomEnd()), 6.0f, 6.0f), 20.0f), current.getSuccessBg_0d7_KjU(), RoundedCornerShapeKt.getCircleShape());
            MeasurePolicy badgePolicy = BoxLayout.measurePolicy(Alignment.Companion.getCenter(), false);
            int badgeKey = composerImpl.getCompoundKeyHash();
            CompositionLocalMap badgeDensity = composerImpl.getCurrentCompositionLocalMap();
            Modifier badgeMaterialized = ComposeModifierUtils.materialize(composerImpl, badge);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(composeApplier);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.c(composerImpl, verticalArrangement, badgePolicy);
            ComposerSetter.c(composerImpl, verticalArrangement2, badgeDensity);
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), Integer.valueOf(badgeKey))) {
                ComposeRuntimeHelper.q(badgeKey, composerImpl, badgeKey, verticalArrangement3);
            }
            ComposerSetter.c(composerImpl, verticalArrangement4, badgeMaterialized);
            IconComposable.icon(ComposableLambdas.painterResource(R.drawable.didit_ic_flow_check, composerImpl, 0), null, LayoutModifiers.size(modifierCompanion, 12.0f), current.getSuccess_0d7_KjU(), composerImpl, 432);
            composerImpl.endNode();
            composerImpl.endNode();
        }
        // This runs on both the skip path and the full path. The registered lambda re-enters with
        // the same addedDocument and the caller's original i, not with dirty.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, changedFlags) -> invokeAddedThumbnail(addedDocument, i, c, changedFlags));
        }
    }

    private static final Unit AddedThumbnail$lambda$12(AddedDocument addedDocument, int i, Composer composer, int i2) {
        // Sets the lowest bit of the stored flags before they pass through ChangedFlags.J.
        AddedThumbnail(addedDocument, composer, ChangedFlags.J(i | 1));
        return Unit.INSTANCE;
    }

    /**
     * i is the total shown in each row's counter. The rows themselves come from the tracking
     * state's list, so i affects only the text. i2 holds the caller's changed flags.
     */
    public static final void AddedDocumentRows(int i, Composer composer, int i2) {
        int i3;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-712011061);
        if ((i2 & 6) == 0) {
            i3 = i2 | (composerImpl.changed(i) ? 4 : 2);
        } else {
            i3 = i2;
        }
        if ((i3 & 3) == 2 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            FlowColors current = FlowColors.Companion.getCurrent();
            Alignment.Horizontal horizontal = Alignment.Companion.getStart();
            VerticalArrangement verticalArrangement = VerticalArrangement.V;
            MeasurePolicy columnPolicy = ColumnLayout.measurePolicy(new SpacedArrangement(8.0f, true, verticalArrangement), horizontal, composerImpl, 6);
            int i4 = composerImpl.getCompoundKeyHash();
            CompositionLocalMap density = composerImpl.getCurrentCompositionLocalMap();
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier materialized = ComposeModifierUtils.materialize(composerImpl, modifierCompanion);
            ComposeNodeCompanion.h.getClass();
            ComposeApplier composeApplier = ComposeNodeFlags.b;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(composeApplier);
            } else {
                composerImpl.useNode();
            }
            VerticalArrangement verticalArrangement3 = ComposeNodeFlags.f;
            ComposerSetter.c(composerImpl, verticalArrangement3, columnPolicy);
            VerticalArrangement verticalArrangement4 = ComposeNodeFlags.e;
            ComposerSetter.c(composerImpl, verticalArrangement4, density);
            VerticalArrangement verticalArrangement5 = ComposeNodeFlags.g;
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), Integer.valueOf(i4))) {
                ComposeRuntimeHelper.q(i4, composerImpl, i4, verticalArrangement5);
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.d, materialized);
            // The loop sits in one replace group that closes after the loop and before the
            // column's endNode. An empty list emits the column with no rows.
            composerImpl.startReplaceGroup(-1801880645);
            Iterator<AddedDocument> it = FeatureTrackingState.INSTANCE.getAddedDocuments().iterator();
            // i5 is the zero-based position and i6 the one-based position used in the counter; i5
            // becomes i6 at the end of each pass.
            int i5 = 0;
            while (it.hasNext()) {
                Object next = it.next();
                int i6 = i5 + 1;
                // i5 turns negative only after int overflow. In that case
                // EnumEntriesFactory.throwIndexOverflow is called, and if it returns, throw null
                // raises a NullPointerException.
                if (i5 >= 0) {
                    AddedDocument addedDocument = (AddedDocument) next;
                    // The counter arguments are the localized didit_flow_step_document string, the
                    // one-based position and the caller's total. For the second row with i = 3
                    // they are (label, 2, 3).
                    String counter = StringResources.T(R.string.didit_flow_counter, new Object[]{StringResources.U(composerImpl, R.string.didit_flow_step_document), Integer.valueOf(i6), Integer.valueOf(i)}, composerImpl);
                    // The modifier chain runs fillMaxWidth, heightIn with 60.0f, a 1.0f border in
                    // the line color on a 16.0f rounded shape, then padding of 12.0f and 10.0f.
                    // Because the border comes before the padding, the padding sits inside the
                    // border.
                    Modifier rowModifier = LayoutModifiers.padding(Borders.border(LayoutModifiers.heightIn(LayoutModifiers.fillMaxWidth(modifierCompanion, 1.0f), 60.0f, 0.0f, 2), 1.0f, current.getLine_0d7_KjU(), Shapes.rounded(16.0f)), 12.0f, 10.0f, 0);
                    composerImpl.startReplaceGroup(1032504648);
                    // Remembered with no key, so the semantics block is created on a row's first
                    // composition and then reused, even when that row's document changes.
                    Object cached = composerImpl.rememberedValue();
                    if (cached == ComposerCompanion.a) {
                        cached = new ComposeSemanticsAdapter(0);
                        composerImpl.updateRememberedValue(cached);
                    }
                    Function1 semanticsBlock = (Function1) cached;
                    composerImpl.endReplaceGroup();
                    Modifier rowSemantics = SemanticsModifiers.semantics(rowModifier, true, semanticsBlock);
                    // Takes a horizontal arrangement with 12.0f spacing and vertical centering, so
                    // the thumbnail and the text column sit side by side.
                    MeasurePolicy rowPolicy = ColumnMeasure.measurePolicy((androidx.compose.foundation.layout.Arrangement.Horizontal) new SpacedArrangement(12.0f, true, verticalArrangement), Alignment.Companion.getCenterVertically(), composerImpl, 54);
                    int i7 = composerImpl.getCompoundKeyHash();
                    CompositionLocalMap rowDensity = composerImpl.getCurrentCompositionLocalMap();
                    Modifier rowMaterialized = ComposeModifierUtils.materialize(composerImpl, rowSemantics);
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(composeApplier);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposerSetter.c(composerImpl, verticalArrangement3, rowPolicy);
                    ComposerSetter.c(composerImpl, verticalArrangement4, rowDensity);
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), Integer.valueOf(i7))) {
                        ComposeRuntimeHelper.q(i7, composerImpl, i7, verticalArrangement5);
                    }
                    ComposerSetter.c(composerImpl, ComposeNodeFlags.d, rowMaterialized);
                    AddedThumbnail(addedDocument, composerImpl, 0);
                    // Weight 1.0f with fill true makes the text column take the width left after
                    // the thumbnail and the spacing.
                    LayoutWeightElement layoutWeightElement = new LayoutWeightElement(1.0f, true);
                    MeasurePolicy textPolicy = ColumnLayout.measurePolicy(new SpacedArrangement(2.0f, true, verticalArrangement), horizontal, composerImpl, 6);
                    int i8 = composerImpl.getCompoundKeyHash();
                    CompositionLocalMap textDensity = composerImpl.getCurrentCompositionLocalMap();
                    Modifier textMaterialized = ComposeModifierUtils.materialize(composerImpl, layoutWeightElement);
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(composeApplier);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposerSetter.c(composerImpl, verticalArrangement3, textPolicy);
                    ComposerSetter.c(composerImpl, verticalArrangement4, textDensity);
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), Integer.valueOf(i8))) {
                        ComposeRuntimeHelper.q(i8, composerImpl, i8, verticalArrangement5);
                    }
                    ComposerSetter.c(composerImpl, ComposeNodeFlags.d, textMaterialized);
                    DocumentType type = addedDocument.getType();
                    // The title is the type's string resource when a type is present. When str is
                    // still null, it falls back to R.string.didit_flow_step_id. Each step has its
                    // own replace group.
                    composerImpl.startReplaceGroup(-1815609494);
                    String str;
                    if (type == null) {
                        str = null;
                    } else {
                        str = StringResources.U(composerImpl, type.getStringResId());
                    }
                    composerImpl.endReplaceGroup();
                    composerImpl.startReplaceGroup(-1815609912);
                    if (str == null) {
                        str = StringResources.U(composerImpl, R.string.didit_flow_step_id);
                    }
                    composerImpl.endReplaceGroup();
                    TextComposable.text(str, null, current.getHeading_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, FlowType.INSTANCE.getRowTitle(), composerImpl, 0, 0, 65530);
                    // The second line wraps the counter built above in didit_flow_repeat_added and
                    // uses the subtle text color; the title uses the heading color.
                    String repeatAdded = StringResources.T(R.string.didit_flow_repeat_added, new Object[]{counter}, composerImpl);
                    TextComposable.text(repeatAdded, null, current.getTextSubtle_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, FlowType.INSTANCE.getRowText(), composerImpl, 0, 0, 65530);
                    // Closes the text column and then the row; the outer column stays open until
                    // the loop ends.
                    composerImpl.endNode();
                    composerImpl.endNode();
                    i5 = i6;
                } else {
                    EnumEntriesFactory.throwIndexOverflow();
                    throw null;
                }
            }
            composerImpl.endReplaceGroup();
            composerImpl.endNode();
        }
        // The restart lambda forwards i and the original i2, not the computed i3.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, changedFlags) -> invokeAddedDocumentRows(i, i2, c, changedFlags));
        }
    }

    private static final Unit AddedDocumentRows$lambda$6$lambda$5$lambda$1$lambda$0(SemanticsPropertyReceiver receiver) {
        // getClass throws NullPointerException for a null receiver; otherwise the block sets
        // nothing and returns Unit.
        receiver.getClass();
        return Unit.INSTANCE;
    }

    private static final Unit AddedDocumentRows$lambda$7(int i, int i2, Composer composer, int i3) {
        AddedDocumentRows(i, composer, ChangedFlags.J(i2 | 1));
        return Unit.INSTANCE;
    }

    /**
     * Public bridge to the restart body that the lambda registered at the end of AddedDocumentRows
     * calls.
     */
    public static Unit invokeAddedDocumentRows(int i, int i2, Composer composer, int i3) {
        return AddedDocumentRows$lambda$7(i, i2, composer, i3);
    }

    public static Unit ignoreSemantics(SemanticsPropertyReceiver receiver) {
        return AddedDocumentRows$lambda$6$lambda$5$lambda$1$lambda$0(receiver);
    }

    /**
     * Public bridge called by AddedThumbnail's restart lambda.
     */
    public static Unit invokeAddedThumbnail(AddedDocument addedDocument, int i, Composer composer, int i2) {
        return AddedThumbnail$lambda$12(addedDocument, i, composer, i2);
    }
}
