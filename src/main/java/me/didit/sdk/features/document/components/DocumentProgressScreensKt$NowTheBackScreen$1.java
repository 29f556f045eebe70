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

import unnamed.Alignments;
import unnamed.Borders;
import unnamed.BoxAlign;
import unnamed.BoxLayouts;
import unnamed.Checks;
import unnamed.ColorValue;
import unnamed.ColumnLayouts;
import unnamed.ColumnPolicy;
import unnamed.ColumnReceiver;
import unnamed.ComposableUtils;
import unnamed.ComposerConstants;
import unnamed.ComposerState;
import unnamed.EmptyModifier;
import unnamed.GroupEnds;
import unnamed.IconViews;
import unnamed.KeyHashHelper;
import unnamed.LayoutPolicy;
import unnamed.LocalValues;
import unnamed.ModifierMaterializer;
import unnamed.NodeFactory;
import unnamed.NodeOps;
import unnamed.NodeUpdater;
import unnamed.PhotoBitmap;
import unnamed.ResourceStrings;
import unnamed.RoundedShape;
import unnamed.RowLayouts;
import unnamed.RowPolicy;
import unnamed.SemanticsModifiers;
import unnamed.SemanticsProps;
import unnamed.SemanticsReceiver;
import unnamed.ShapeFactory;
import unnamed.SharedLambda;
import unnamed.SpacedArrangement;
import unnamed.TextStyleSpec;
import unnamed.TextViews;
import unnamed.TriCallback;
import unnamed.UiComposer;
import unnamed.UiModifier;
import unnamed.UnaryCallback;
import unnamed.ValuePair;
import unnamed.VerticalAlign;

/**
 * Body of the "now the back" step: a heading, the flip how-to loop, and a bordered card confirming
 * the front was received. The card shows the front-photo thumbnail, or the document-type icon when
 * there is no photo, topped by a success check badge, next to a text column.
 */
final class DocumentProgressScreensKt$NowTheBackScreen$1 implements TriCallback {
    final PhotoBitmap $frontPhoto;
    final DocumentFlow $flow;

    public DocumentProgressScreensKt$NowTheBackScreen$1(PhotoBitmap frontPhoto, DocumentFlow flow) {
        $frontPhoto = frontPhoto;
        $flow = flow;
    }

    public static Unit applySemantics(SemanticsReceiver receiver) {
        return invoke$lambda$1$lambda$0(receiver);
    }

    /**
     * Semantics block for the card. It sets the live-region mode to 0 and nothing else.
     */
    private static final Unit invoke$lambda$1$lambda$0(SemanticsReceiver receiver) {
        SemanticsProps.setLiveRegion(receiver, 0);
        return Unit.INSTANCE;
    }

    public final void invoke(ColumnReceiver column, UiComposer composer, int changed) {
        SharedLambda spacedAlignment = SharedLambda.spacedAlignment;
        // Skips when the composer bit reports unchanged (0x10) and the force bit 0x1 is clear. The
        // column receiver's bits play no part in the test.
        if ((changed & 0x11) == 16) {
            ComposerState skipState = (ComposerState) composer;
            if (skipState.getSkipping()) {
                skipState.skipToGroupEnd();
                return;
            }
        }
        ProblemScreenKt.StepHead(ResourceStrings.get(composer, R.string.didit_doc_back_title),
                ResourceStrings.get(composer, R.string.didit_doc_back_body), composer, 0);
        HowToLoopKt.HowToLoop_FJfuzF0(HowTo.ID_FLIP, ResourceStrings.get(composer, R.string.didit_doc_back_video_label),
                null, false, 0.0F, composer, 6, 28);
        RoundedShape cardShape = ShapeFactory.rounded(16.0F);
        EmptyModifier empty = EmptyModifier.INSTANCE;
        UiModifier fullWidth = androidx.compose.foundation.layout.d.e(empty, 1.0F);
        FlowColors.Companion companion = FlowColors.Companion;
        UiModifier cardModifier = androidx.compose.foundation.layout.a.j(Borders.border(fullWidth, 1.0F,
                companion.getCurrent().getLine_0d7_KjU(), cardShape), 16.0F, 12.0F);
        ComposerState state = (ComposerState) composer;
        // The semantics block is created only while the slot still holds the empty sentinel. It is
        // reused on later passes instead of being reallocated each time.
        state.startReplaceGroup(1429851355);
        Object remembered = state.rememberedValue();
        if (remembered == ComposerConstants.empty) {
            remembered = new ComponentLambdas(2);
            state.updateRememberedValue(remembered);
        }
        UnaryCallback semanticsBlock = (UnaryCallback) remembered;
        state.end(false);
        // The card is announced as one merged element.
        UiModifier semanticsModifier = SemanticsModifiers.semantics(cardModifier, true, semanticsBlock);
        VerticalAlign centerVertically = Alignments.centerVertically;
        SpacedArrangement rowSpacing = new SpacedArrangement(14.0F, true, spacedAlignment);
        PhotoBitmap frontPhoto = $frontPhoto;
        DocumentFlow flow = $flow;
        // Children of the card row are 14 apart and centred vertically.
        RowPolicy rowPolicy = RowLayouts.rowPolicy(rowSpacing, centerVertically, state, 54);
        int rowKeyHash = state.compoundKeyHash;
        LocalValues rowLocals = state.currentLocals();
        UiModifier rowMaterialized = ModifierMaterializer.materialize(state, semanticsModifier);
        NodeFactory constructor = NodeOps.constructor;
        // Nodes nest as card row, then thumbnail box, then badge box, then the check icon. Each
        // startReusableNode must be matched by end(true) in reverse order.
        state.startReusableNode();
        if (state.inserting) {
            state.createNode(constructor);
        } else {
            state.useNode();
        }
        SharedLambda setMeasurePolicy = NodeOps.setMeasurePolicy;
        NodeUpdater.set(state, setMeasurePolicy, rowPolicy);
        SharedLambda setLocals = NodeOps.setLocals;
        NodeUpdater.set(state, setLocals, rowLocals);
        SharedLambda setKeyHash = NodeOps.setKeyHash;
        if (state.inserting || !Checks.sameValue(state.rememberedValue(), rowKeyHash)) {
            KeyHashHelper.updateKeyHash(rowKeyHash, state, rowKeyHash, setKeyHash);
        }
        SharedLambda setModifier = NodeOps.setModifier;
        NodeUpdater.set(state, setModifier, rowMaterialized);
        LayoutPolicy photoBoxPolicy = BoxLayouts.boxPolicy(Alignments.topStart, false);
        int photoKeyHash = state.compoundKeyHash;
        LocalValues photoLocals = state.currentLocals();
        UiModifier photoMaterialized = ModifierMaterializer.materialize(state, empty);
        state.startReusableNode();
        if (state.inserting) {
            state.createNode(constructor);
        } else {
            state.useNode();
        }
        NodeUpdater.set(state, setMeasurePolicy, photoBoxPolicy);
        NodeUpdater.set(state, setLocals, photoLocals);
        if (state.inserting || !Checks.sameValue(state.rememberedValue(), photoKeyHash)) {
            KeyHashHelper.updateKeyHash(photoKeyHash, state, photoKeyHash, setKeyHash);
        }
        NodeUpdater.set(state, setModifier, photoMaterialized);
        // The two branches use different replace-group keys. Switching between photo and icon
        // therefore replaces the slot content rather than reusing the other branch's.
        if (frontPhoto != null) {
            state.startReplaceGroup(1502451867);
            // At width 64 the thumbnail is about 40.4 tall (64 × 54 / 85.6).
            DocumentProgressScreensKt.DocumentPhoto_ziNgDLE(frontPhoto, 64.0F, state, 48);
            state.end(false);
            Unit unit = Unit.INSTANCE;
        } else {
            state.startReplaceGroup(-668568021);
            DocumentType documentType = flow.getDocumentType();
            // With neither a photo nor a document type, the box holds only the badge.
            if (documentType != null) {
                ChooseIdScreenKt.ChoiceTile(ChooseIdScreenKt.documentIcon(documentType), state, 0);
                Unit unit = Unit.INSTANCE;
            }
            state.end(false);
        }
        // `first` is the badge fill and `second` is the check tint. Both are picked for the
        // current light or dark theme.
        ValuePair toneColors = ProblemScreenKt.problemToneColors(ProblemTone.SUCCESS, ThemeManager.INSTANCE.isDark());
        long badgeColor = ((ColorValue) toneColors.first).value;
        long checkColor = ((ColorValue) toneColors.second).value;
        // Small round check badge placed over the corner of the photo.
        BoxAlign bottomEnd = Alignments.bottomEnd;
        UiModifier badgeModifier = androidx.compose.foundation.layout.d.o(androidx.compose.foundation.layout.a.f(
                androidx.compose.foundation.layout.b.a.a(empty, bottomEnd), 6.0F, 6.0F), 20.0F);
        // The ground colour is applied first and the success colour after it, both with the circle
        // shape.
        long ground = companion.getCurrent().getGround_0d7_KjU();
        RoundedShape circle = ShapeFactory.circle;
        UiModifier badgeBackground = androidx.compose.foundation.a.b(androidx.compose.foundation.layout.a.i(
                androidx.compose.foundation.a.b(badgeModifier, ground, circle), 1.0F), badgeColor, circle);
        LayoutPolicy badgeBoxPolicy = BoxLayouts.boxPolicy(Alignments.center, false);
        int badgeKeyHash = state.compoundKeyHash;
        LocalValues badgeLocals = state.currentLocals();
        UiModifier badgeMaterialized = ModifierMaterializer.materialize(state, badgeBackground);
        state.startReusableNode();
        if (state.inserting) {
            state.createNode(constructor);
        } else {
            state.useNode();
        }
        NodeUpdater.set(state, setMeasurePolicy, badgeBoxPolicy);
        NodeUpdater.set(state, setLocals, badgeLocals);
        if (state.inserting || !Checks.sameValue(state.rememberedValue(), badgeKeyHash)) {
            KeyHashHelper.updateKeyHash(badgeKeyHash, state, badgeKeyHash, setKeyHash);
        }
        NodeUpdater.set(state, setModifier, badgeMaterialized);
        IconViews.icon(ComposableUtils.painter(R.drawable.didit_ic_vf_check, state, 0), null,
                androidx.compose.foundation.layout.d.o(empty, 12.0F), checkColor, state, 432);
        // Closes the badge box, then the thumbnail box. The text column that follows is a sibling
        // of the thumbnail box inside the card row.
        state.end(true);
        state.end(true);
        // Weight 1 lets the text column take the width left beside the thumbnail.
        LayoutWeightElement weight = new LayoutWeightElement(1.0F, true);
        ColumnPolicy columnPolicy = ColumnLayouts.columnPolicy(new SpacedArrangement(2.0F, true, spacedAlignment),
                Alignments.start, state, 6);
        int columnKeyHash = state.compoundKeyHash;
        LocalValues columnLocals = state.currentLocals();
        UiModifier columnMaterialized = ModifierMaterializer.materialize(state, weight);
        state.startReusableNode();
        if (state.inserting) {
            state.createNode(constructor);
        } else {
            state.useNode();
        }
        NodeUpdater.set(state, setMeasurePolicy, columnPolicy);
        NodeUpdater.set(state, setLocals, columnLocals);
        if (state.inserting || !Checks.sameValue(state.rememberedValue(), columnKeyHash)) {
            KeyHashHelper.updateKeyHash(columnKeyHash, state, columnKeyHash, setKeyHash);
        }
        NodeUpdater.set(state, setModifier, columnMaterialized);
        String received = ResourceStrings.get(state, R.string.didit_doc_back_received);
        FlowType type = FlowType.INSTANCE;
        TextStyleSpec rowTitle = type.getRowTitle();
        TextViews.text(received, null, companion.getCurrent().getHeading_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0,
                false, 0, 0, rowTitle, state, 0, 0, 65530);
        DocumentType documentType = flow.getDocumentType();
        // The label is emitted only when a document type is set, so it sits in its own replace
        // group.
        state.startReplaceGroup(1502486343);
        if (documentType != null) {
            Country country = flow.getCountry();
            // The country is optional. Its code is passed as null when no country is set.
            String label = ChooseIdScreenKt.documentLabel(documentType, country != null ? country.getCode() : null,
                    state, 0);
            TextStyleSpec small = type.getSmall();
            TextViews.text(label, null, companion.getCurrent().getTextSubtle_0d7_KjU(), 0L, null, 0L, null, null, 0L,
                    0, false, 0, 0, small, state, 0, 0, 65530);
            Unit unit = Unit.INSTANCE;
        }
        // Three things are still open: the label replace group (not a node), the text column and
        // the card row. They must be closed in that order, which matches the false, true, true
        // flags.
        GroupEnds.endNodes(state, false, true, true);
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        invoke((ColumnReceiver) o, (UiComposer) o1, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }
}
