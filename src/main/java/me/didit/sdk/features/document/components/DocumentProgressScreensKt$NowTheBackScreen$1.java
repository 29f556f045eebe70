/*
 * Composes the body of the back-of-document step inside a column: a heading, a looping flip
 * animation, then a bordered card row confirming the front side was received. The card's left box
 * shows the captured front photo, or a tile for the flow's document type when there is no photo,
 * with a round success check badge over its corner. The right column shows a received title and,
 * when the document type is known, its label. Both captured fields are set in the constructor and
 * only read in invoke. The generic three-argument invoke casts its arguments and runs the typed
 * invoke.
 */
package me.didit.sdk.features.document.components;

import androidx.compose.foundation.layout.LayoutWeightElement;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.models.Country;
import me.didit.sdk.models.DocumentType;
import me.didit.sdk.ui.components.HowTo;
import me.didit.sdk.ui.components.HowToLoopKt;
import me.didit.sdk.ui.components.ProblemScreenKt;
import me.didit.sdk.ui.components.ProblemTone;
import me.didit.sdk.ui.theme.FlowColors;
import me.didit.sdk.ui.theme.FlowType;
import me.didit.sdk.ui.theme.ThemeManager;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.TextStyle;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import unnamed.Alignments;
import unnamed.Borders;
import unnamed.BoxLayout;
import kotlin.jvm.functions.Function3;
import unnamed.ColorValue;
import unnamed.ColumnLayout;
import unnamed.ComposeNodeConstructor;
import unnamed.ComposeNodeSetter;
import unnamed.ComposeResources;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposerCompanion;
import unnamed.GroupEnds;
import unnamed.IconImage;
import unnamed.Intrinsics;
import unnamed.LayoutModifiers;
import unnamed.NodeLambda;
import unnamed.NodeOps;
import unnamed.NodeUpdater;
import unnamed.ResourceStrings;
import unnamed.RowLayout;
import unnamed.SemanticsModifiers;
import unnamed.SemanticsProps;
import unnamed.Shapes;
import unnamed.SpacedArrangement;
import unnamed.TextLabel;

final class DocumentProgressScreensKt$NowTheBackScreen$1 implements Function3 {
    /**
     * May be null, which switches the card's left box to the document-type tile.
     */
    final ImageBitmap $frontPhoto;
    /**
     * invoke reads the document type and country from it without a null check, so it must be
     * non-null.
     */
    final DocumentFlow $flow;

    public DocumentProgressScreensKt$NowTheBackScreen$1(ImageBitmap frontPhoto, DocumentFlow flow) {
        $frontPhoto = frontPhoto;
        $flow = flow;
    }

    /**
     * Static entry that applies the card's semantics block; referenced below as a method reference
     * for the remembered Function1.
     */
    public static Unit applySemantics(SemanticsPropertyReceiver receiver) {
        return invoke$lambda$1$lambda$0(receiver);
    }

    /**
     * Passes 0 to SemanticsProps.liveRegion on the card's semantics receiver.
     */
    private static final Unit invoke$lambda$1$lambda$0(SemanticsPropertyReceiver receiver) {
        SemanticsProps.liveRegion(receiver, 0);
        return Unit.INSTANCE;
    }

    /**
     * Nodes are opened with startReusableNode and closed in reverse, so the photo box and its
     * badge must close before the column opens as the row's second child.
     */
    public final void invoke(ColumnScope column, Composer composer, int changed) {
        NodeLambda spacedAlignment = NodeLambda.SPACED_ALIGNMENT;
        // The whole body is skipped only when bit 0 of changed is clear, bit 4 is set and the
        // composer reports skipping.
        if ((changed & 0x11) == 16) {
            Composer skipState = (Composer) composer;
            if (skipState.getSkipping()) {
                skipState.skipToGroupEnd();
                return;
            }
        }
        ProblemScreenKt.StepHead(ResourceStrings.get(composer, R.string.didit_doc_back_title),
                ResourceStrings.get(composer, R.string.didit_doc_back_body), composer, 0);
        HowToLoopKt.HowToLoop_FJfuzF0(HowTo.ID_FLIP, ResourceStrings.get(composer, R.string.didit_doc_back_video_label),
                null, false, 0.0F, composer, 6, 28);
        Shape cardShape = Shapes.rounded(16.0F);
        Modifier empty = Modifier.Companion;
        Modifier fullWidth = LayoutModifiers.fillMaxWidth(empty, 1.0F);
        FlowColors.Companion companion = FlowColors.Companion;
        Modifier cardModifier = LayoutModifiers.padding(Borders.border(fullWidth, 1.0F,
                companion.getCurrent().getLine_0d7_KjU(), cardShape), 16.0F, 12.0F, 0);
        Composer state = (Composer) composer;
        // On the first pass the slot holds ComposerCompanion.empty and receives the method
        // reference; later passes reuse the stored instance instead of allocating a new lambda.
        state.startReplaceGroup(1429851355);
        Object remembered = state.rememberedValue();
        if (remembered == ComposerCompanion.empty) {
            remembered = (Function1<SemanticsPropertyReceiver, Unit>) DocumentProgressScreensKt$NowTheBackScreen$1::applySemantics;
            state.updateRememberedValue(remembered);
        }
        Function1 semanticsBlock = (Function1) remembered;
        state.endReplaceGroup();
        // The card is announced as one merged element.
        Modifier semanticsModifier = SemanticsModifiers.semantics(cardModifier, true, semanticsBlock);
        Alignment.Vertical centerVertically = Alignments.centerVertically;
        // Row children are spaced 14 apart and centered vertically; the same alignment value is
        // reused for the column's 2 spacing below.
        SpacedArrangement rowSpacing = new SpacedArrangement(14.0F, true, spacedAlignment);
        ImageBitmap frontPhoto = $frontPhoto;
        DocumentFlow flow = $flow;
        MeasurePolicy rowPolicy = RowLayout.measurePolicy(rowSpacing, centerVertically, state, 54);
        int rowKeyHash = state.getCompoundKeyHash();
        CompositionLocalMap rowLocals = state.getCurrentCompositionLocalMap();
        Modifier rowMaterialized = ComposedModifierKt.materializeModifier(state, semanticsModifier);
        ComposeNodeConstructor constructor = NodeOps.factory;
        // Like every node below, the row node is created when inserting and reused otherwise. It
        // then gets its measure policy, locals, key hash and modifier, in that order.
        state.startReusableNode();
        if (state.getInserting()) {
            state.createNode(constructor);
        } else {
            state.useNode();
        }
        ComposeNodeSetter setMeasurePolicy = NodeOps.setMeasurePolicy;
        NodeUpdater.set(state, setMeasurePolicy, rowPolicy);
        ComposeNodeSetter setLocals = NodeOps.setLocalMap;
        NodeUpdater.set(state, setLocals, rowLocals);
        ComposeNodeSetter setKeyHash = NodeOps.setKeyHash;
        if (state.getInserting() || !Intrinsics.areEqual(state.rememberedValue(), rowKeyHash)) {
            ComposeRuntimeHelper.applyCompositeKeyHash(rowKeyHash, state, rowKeyHash, setKeyHash);
        }
        ComposeNodeSetter setModifier = NodeOps.setModifier;
        NodeUpdater.set(state, setModifier, rowMaterialized);
        // Top-start box holding the photo or tile, with the badge drawn over it.
        MeasurePolicy photoBoxPolicy = BoxLayout.measurePolicy(Alignments.topStart, false);
        int photoKeyHash = state.getCompoundKeyHash();
        CompositionLocalMap photoLocals = state.getCurrentCompositionLocalMap();
        Modifier photoMaterialized = ComposedModifierKt.materializeModifier(state, empty);
        state.startReusableNode();
        if (state.getInserting()) {
            state.createNode(constructor);
        } else {
            state.useNode();
        }
        NodeUpdater.set(state, setMeasurePolicy, photoBoxPolicy);
        NodeUpdater.set(state, setLocals, photoLocals);
        if (state.getInserting() || !Intrinsics.areEqual(state.rememberedValue(), photoKeyHash)) {
            ComposeRuntimeHelper.applyCompositeKeyHash(photoKeyHash, state, photoKeyHash, setKeyHash);
        }
        NodeUpdater.set(state, setModifier, photoMaterialized);
        // Each branch uses its own replace-group key, so switching between photo and tile swaps
        // the content rather than updating it in place.
        if (frontPhoto != null) {
            state.startReplaceGroup(1502451867);
            // A width of 64 gives a height of 54 * 64 / 85.6, about 40.4.
            DocumentProgressScreensKt.DocumentPhoto_ziNgDLE(frontPhoto, 64.0F, state, 48);
            state.endReplaceGroup();
            Unit unit = Unit.INSTANCE;
        } else {
            state.startReplaceGroup(-668568021);
            DocumentType documentType = flow.getDocumentType();
            // When there is neither a photo nor a document type, the box holds only the badge.
            if (documentType != null) {
                ChooseIdScreenKt.ChoiceTile(ChooseIdScreenKt.documentIcon(documentType), state, 0);
                Unit unit = Unit.INSTANCE;
            }
            state.endReplaceGroup();
        }
        // The success tone gives a color pair that depends on dark mode: the first fills the
        // badge, the second tints the check.
        Pair toneColors = ProblemScreenKt.problemToneColors(ProblemTone.SUCCESS, ThemeManager.INSTANCE.isDark());
        long badgeColor = ((ColorValue) toneColors.getFirst()).value;
        long checkColor = ((ColorValue) toneColors.getSecond()).value;
        // Small round check badge placed over the corner of the photo.
        Alignment bottomEnd = Alignments.bottomEnd;
        // Aligned to the box's bottom end and offset 6 right and down, so the 20-unit badge sits
        // partly outside the corner.
        Modifier badgeModifier = LayoutModifiers.size(LayoutModifiers.offset(
                BoxScopeInstance.INSTANCE.align(empty, bottomEnd), 6.0F, 6.0F), 20.0F);
        long ground = companion.getCurrent().getGround_0d7_KjU();
        Shape circle = Shapes.circle;
        // Ground background, then 1 of padding, then the tone color: this leaves a 1-wide ring of
        // ground color around an 18-wide tone disc (20 - 2 * 1).
        Modifier badgeBackground = LayoutModifiers.background(LayoutModifiers.paddingAll(
                LayoutModifiers.background(badgeModifier, ground, circle), 1.0F), badgeColor, circle);
        MeasurePolicy badgeBoxPolicy = BoxLayout.measurePolicy(Alignments.center, false);
        int badgeKeyHash = state.getCompoundKeyHash();
        CompositionLocalMap badgeLocals = state.getCurrentCompositionLocalMap();
        Modifier badgeMaterialized = ComposedModifierKt.materializeModifier(state, badgeBackground);
        state.startReusableNode();
        if (state.getInserting()) {
            state.createNode(constructor);
        } else {
            state.useNode();
        }
        NodeUpdater.set(state, setMeasurePolicy, badgeBoxPolicy);
        NodeUpdater.set(state, setLocals, badgeLocals);
        if (state.getInserting() || !Intrinsics.areEqual(state.rememberedValue(), badgeKeyHash)) {
            ComposeRuntimeHelper.applyCompositeKeyHash(badgeKeyHash, state, badgeKeyHash, setKeyHash);
        }
        NodeUpdater.set(state, setModifier, badgeMaterialized);
        IconImage.icon(ComposeResources.painter(R.drawable.didit_ic_vf_check, state, 0), null,
                LayoutModifiers.size(empty, 12.0F), checkColor, state, 432);
        // The first endNode closes the badge box and the second closes the photo box, so the
        // column that follows becomes the row's second child.
        state.endNode();
        state.endNode();
        // Weight 1 with fill lets the column take the width left after the photo box and the 14
        // spacing.
        LayoutWeightElement weight = new LayoutWeightElement(1.0F, true);
        MeasurePolicy columnPolicy = ColumnLayout.measurePolicy(new SpacedArrangement(2.0F, true, spacedAlignment),
                Alignments.start, state, 6);
        int columnKeyHash = state.getCompoundKeyHash();
        CompositionLocalMap columnLocals = state.getCurrentCompositionLocalMap();
        Modifier columnMaterialized = ComposedModifierKt.materializeModifier(state, weight);
        state.startReusableNode();
        if (state.getInserting()) {
            state.createNode(constructor);
        } else {
            state.useNode();
        }
        NodeUpdater.set(state, setMeasurePolicy, columnPolicy);
        NodeUpdater.set(state, setLocals, columnLocals);
        if (state.getInserting() || !Intrinsics.areEqual(state.rememberedValue(), columnKeyHash)) {
            ComposeRuntimeHelper.applyCompositeKeyHash(columnKeyHash, state, columnKeyHash, setKeyHash);
        }
        NodeUpdater.set(state, setModifier, columnMaterialized);
        String received = ResourceStrings.get(state, R.string.didit_doc_back_received);
        FlowType type = FlowType.INSTANCE;
        TextStyle rowTitle = type.getRowTitle();
        TextLabel.text(received, null, companion.getCurrent().getHeading_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0,
                false, 0, 0, rowTitle, state, 0, 0, 65530);
        // The label gets the country code when a country is set and null otherwise.
        DocumentType documentType = flow.getDocumentType();
        state.startReplaceGroup(1502486343);
        if (documentType != null) {
            Country country = flow.getCountry();
            String label = ChooseIdScreenKt.documentLabel(documentType, country != null ? country.getCode() : null,
                    state, 0);
            TextStyle small = type.getSmall();
            TextLabel.text(label, null, companion.getCurrent().getTextSubtle_0d7_KjU(), 0L, null, 0L, null, null, 0L,
                    0, false, 0, 0, small, state, 0, 0, 65530);
            Unit unit = Unit.INSTANCE;
        }
        // No endReplaceGroup or endNode follows for the group started above or for the open column
        // and row nodes; GroupEnds.endNodes is the only call left here.
        GroupEnds.endNodes(state, false, true, true);
    }

    /**
     * Unboxes the changed flags from a Number and always returns Unit.
     */
    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        invoke((ColumnScope) o, (Composer) o1, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }
}
