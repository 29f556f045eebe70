/*
 * Renders the body slot of ProblemScreen. It first calls the mark composable. It then builds an
 * inner column with 8 units of spacing, centered horizontally, holding the optional title and body
 * texts. After that column closes, it emits the optional tries-left chip, note, reference chip and
 * extra slot straight into the caller's ColumnScope. Each optional part sits in its own replace
 * group with a fixed key, so a part that appears or disappears does not shift the slots of the
 * parts after it.
 */
package me.didit.sdk.ui.components;

import kotlin.Unit;

import me.didit.sdk.ui.theme.FlowColors;
import me.didit.sdk.ui.theme.FlowType;

import unnamed.Alignments;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import androidx.compose.foundation.layout.ColumnScope;
import unnamed.ColumnLayout;
import androidx.compose.ui.layout.MeasurePolicy;
import unnamed.ComposeUtils;
import unnamed.Equality;
import unnamed.LayoutModifiers;
import androidx.compose.ui.Alignment;
import androidx.compose.runtime.CompositionLocalMap;
import unnamed.NodeConstructor;
import unnamed.NodeKeys;
import unnamed.NodeLambda;
import unnamed.NodeOps;
import unnamed.NodeUpdater;
import unnamed.Semantics;
import unnamed.SemanticsProps;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import unnamed.Slots;
import unnamed.SpacedArrangement;
import unnamed.TextAlignment;
import unnamed.TextLabel;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

/**
 * A Function3 used as the scaffold's body content. ProblemScreen creates one with its already
 * defaulted arguments and wraps it with a fixed key, and each composition calls invoke with the
 * column scope, the composer and the change flags.
 */
final class ProblemScreenBody implements Function3 {
    /**
     * Captured arguments. Any of triesLeft, note, reference, extra, title or body may be null, and
     * invoke simply leaves out the matching element. Only mark is invoked without a null check.
     */
    final Integer $triesLeft;
    final String $note;
    final Function3 $extra;
    final Function2 $mark;
    final String $title;
    final String $body;
    final String $reference;

    /**
     * The parameter order differs from the field order; ProblemScreen passes mark, tries, note,
     * reference, extra, heading text, then subtext.
     */
    public ProblemScreenBody(Function2 mark, Integer triesLeft, String note, String reference, Function3 extra,
            String title, String body) {
        $mark = mark;
        $triesLeft = triesLeft;
        $note = note;
        $reference = reference;
        $extra = extra;
        $title = title;
        $body = body;
    }

    /**
     * A static entry point to the semantics block that marks the title as a heading. It gives
     * invoke a lambda it can create once and store in the slot table.
     */
    public static Unit headingSemantics(SemanticsPropertyReceiver receiver) {
        return invoke$lambda$4$lambda$2$lambda$1$lambda$0(receiver);
    }

    private static final Unit invoke$lambda$4$lambda$2$lambda$1$lambda$0(SemanticsPropertyReceiver receiver) {
        SemanticsProps.heading(receiver);
        return Unit.INSTANCE;
    }

    /**
     * Bits 1–3 of changed describe the column argument: 4 means changed and 2 means unchanged,
     * found by asking the composer when neither bit is set. The body is skipped only when the
     * column is flagged unchanged, the 0x10 flag is set, bit 0 (force) is clear and the composer
     * reports it may skip.
     */
    public final void invoke(ColumnScope column, Composer composer, int changed) {
        if ((changed & 6) == 0) {
            changed |= ((ComposerImpl) composer).changed(column) ? 4 : 2;
        }
        if ((changed & 0x13) == 18) {
            ComposerImpl impl = (ComposerImpl) composer;
            if (impl.getSkipping()) {
                impl.skipToGroupEnd();
                return;
            }
        }
        // The mark is drawn before and outside the inner column, so it lands directly in the
        // caller's column above the texts.
        $mark.invoke(composer, 0);
        Alignment.Horizontal centerHorizontally = Alignments.centerHorizontally;
        SpacedArrangement spacing = new SpacedArrangement(8.0F, true, NodeLambda.spacingAlignment);
        String titleText = $title;
        String bodyText = $body;
        // The flag 54 is passed along with the spacing and alignment to the column measure-policy
        // helper.
        MeasurePolicy columnPolicy = ColumnLayout.measurePolicy(spacing, centerHorizontally, composer, 54);
        ComposerImpl impl = (ComposerImpl) composer;
        int keyHash = impl.getCompoundKeyHash();
        CompositionLocalMap localMap = impl.getCurrentCompositionLocalMap();
        Modifier modifier = Modifier.Companion;
        Modifier columnModifier = ComposeUtils.materialize(composer, modifier);
        NodeConstructor factory = NodeOps.factory;
        ComposerImpl nodeComposer = (ComposerImpl) composer;
        // On first composition a new layout node is created; on later passes the existing node is
        // reused and only values that differ are pushed to it.
        nodeComposer.startReusableNode();
        if (nodeComposer.getInserting()) {
            nodeComposer.createNode(factory);
        } else {
            nodeComposer.useNode();
        }
        NodeUpdater.set(composer, NodeOps.setMeasurePolicy, columnPolicy);
        NodeUpdater.set(composer, NodeOps.setLocalMap, localMap);
        NodeLambda setKeyHash = NodeOps.setKeyHash;
        // The compound key hash is written to the node only on insert or when the remembered hash
        // differs, which avoids redundant node updates.
        if (nodeComposer.getInserting() || !Equality.areEqual(nodeComposer.rememberedValue(), keyHash)) {
            NodeKeys.applyKeyHash(keyHash, nodeComposer, keyHash, setKeyHash);
        }
        NodeUpdater.set(composer, NodeOps.setModifier, columnModifier);
        nodeComposer.startReplaceGroup(204590751);
        if (titleText != null) {
            TextStyle title = FlowType.INSTANCE.getTitle();
            long heading_0d7_KjU = FlowColors.Companion.getCurrent().getHeading_0d7_KjU();
            Modifier fullWidth = LayoutModifiers.fillMaxWidth(modifier, 1.0F);
            nodeComposer.startReplaceGroup(-400509815);
            // Slots.empty marks a slot never written, so the heading-semantics lambda is allocated
            // once and reused on every later recomposition.
            Object remembered = nodeComposer.rememberedValue();
            if (remembered == Slots.empty) {
                remembered = (Function1) receiver -> headingSemantics((SemanticsPropertyReceiver) receiver);
                nodeComposer.updateRememberedValue(remembered);
            }
            Function1 semanticsBlock = (Function1) remembered;
            nodeComposer.endReplaceGroup();
            TextLabel.text(titleText, Semantics.semantics(fullWidth, false, semanticsBlock), heading_0d7_KjU, 0L, null,
                    0L, null, new TextAlignment(3), 0L, 0, false, 0, 0, title, composer, 0, 0, 65016);
        }
        nodeComposer.endReplaceGroup();
        nodeComposer.startReplaceGroup(204598697);
        if (bodyText != null) {
            TextStyle lede = FlowType.INSTANCE.getLede();
            long textSubtle_0d7_KjU = FlowColors.Companion.getCurrent().getTextSubtle_0d7_KjU();
            TextLabel.text(bodyText, LayoutModifiers.fillMaxWidth(modifier, 1.0F), textSubtle_0d7_KjU, 0L, null,
                    0L, null, new TextAlignment(3), 0L, 0, false, 0, 0, lede, composer, 48, 0, 65016);
        }
        nodeComposer.endReplaceGroup();
        // Closes the inner column. Everything below is emitted into the outer ColumnScope, not
        // inside the title/body column.
        nodeComposer.endNode();
        Number tries = $triesLeft;
        nodeComposer.startReplaceGroup(-580340169);
        if (tries != null) {
            ProblemScreenKt.TriesLeftChip(tries.intValue(), composer, 0);
            Unit unit = Unit.INSTANCE;
        }
        nodeComposer.endReplaceGroup();
        String noteText = $note;
        nodeComposer.startReplaceGroup(-580338586);
        if (noteText != null) {
            TextStyle small = FlowType.INSTANCE.getSmall();
            long textSubtle_0d7_KjU = FlowColors.Companion.getCurrent().getTextSubtle_0d7_KjU();
            // The note is limited by widthIn with 320, while the title and body fill the full
            // width.
            TextLabel.text(noteText, LayoutModifiers.widthIn(modifier, 320.0F, 1), textSubtle_0d7_KjU, 0L,
                    null, 0L, null, new TextAlignment(3), 0L, 0, false, 0, 0, small, composer, 48, 0, 65016);
            Unit unit = Unit.INSTANCE;
        }
        nodeComposer.endReplaceGroup();
        String referenceText = $reference;
        nodeComposer.startReplaceGroup(-580331593);
        if (referenceText != null) {
            FlowShellKt.ReferenceChip(referenceText, composer, 0);
            Unit unit = Unit.INSTANCE;
        }
        nodeComposer.endReplaceGroup();
        Function3 extra = $extra;
        // A null extra ends composition here; otherwise extra receives the column's own change
        // bits (changed & 0xe) so it can skip on its own.
        if (extra == null) {
            return;
        }
        extra.invoke(column, composer, changed & 0xe);
    }

    /**
     * The generic Function3 bridge: it casts the boxed arguments, unboxes the flags and returns
     * Unit.
     */
    @Override
    public Object invoke(Object column, Object composer, Object changed) {
        invoke((ColumnScope) column, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
