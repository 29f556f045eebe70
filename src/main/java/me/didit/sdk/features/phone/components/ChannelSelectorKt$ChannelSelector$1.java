/*
 * Builds the body of the phone-channel bottom sheet: a header with a centred title and hint plus a
 * round close button, then a rounded card holding one row per channel. ChannelSelector wraps a new
 * instance of this class in a composable lambda and hands it to the sheet, which calls invoke with
 * a ColumnScope. invoke emits nested layout nodes, and each startReusableNode must be closed by an
 * endNode in nesting order. A row click reports the channel through onSelect and then calls
 * onDismiss; the close button calls onDismiss alone.
 */
package me.didit.sdk.features.phone.components;


import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.models.session.PhoneChannel;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.DiditTypography;
import me.didit.sdk.ui.theme.ThemeManager;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.ui.draw.ClipKt;
import unnamed.AlignmentConstants;
import unnamed.Arrangements;
import unnamed.ClickableModifiers;
import unnamed.ColumnLayout;
import unnamed.BoxKt;
import androidx.compose.ui.layout.MeasurePolicy;
import unnamed.Callback2;
import unnamed.ChangedFlags;
import androidx.compose.foundation.layout.ColumnScope;
import unnamed.ComposeApplier;
import androidx.compose.runtime.CompositionLocalMap;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import androidx.compose.runtime.Composer;
import unnamed.ComposerCompanion;
import androidx.compose.runtime.ComposerImpl;
import unnamed.ComposerSetter;
import unnamed.EnumEntriesFactory;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import unnamed.IconComposable;
import unnamed.Icons;
import unnamed.Intrinsics;
import unnamed.LayoutLambda;
import unnamed.LayoutModifiers;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import unnamed.Shapes;
import unnamed.SpacedArrangement;
import unnamed.StringResources;
import unnamed.TextComposable;
import androidx.compose.ui.text.TextStyle;
import unnamed.VerticalArrangement;

final class ChannelSelectorKt$ChannelSelector$1 implements Function3 {
    /**
     * These four values are captured at construction and read on every invoke. The row loop
     * iterates $channels and compares each item with $selectedChannel, while $onSelect and
     * $onDismiss are captured inside remembered click lambdas.
     */
    final List<PhoneChannel> $channels;
    final PhoneChannel $selectedChannel;
    final Callback2 $onDismiss;
    final Function1 $onSelect;

    /**
     * The cast on the list only narrows its declared generic type; the field holds the same list
     * object the caller passed.
     */
    public ChannelSelectorKt$ChannelSelector$1(Callback2 onDismiss, List<? extends PhoneChannel> list, PhoneChannel selectedChannel, Function1 onSelect) {
        this.$onDismiss = onDismiss;
        this.$channels = (List<PhoneChannel>) list;
        this.$selectedChannel = selectedChannel;
        this.$onSelect = onSelect;
    }

    /**
     * Emits four nested containers in one pass: the outer full-width column, the header box, the
     * card box and the list column. The parameter i carries the runtime's change flags for this
     * call.
     */
    public final void invoke(ColumnScope column, Composer composer, int i) {
        // When the masked flags equal 16 (bit 16 set, bit 1 clear) and the composer is skipping,
        // nothing is re-emitted and the whole group is skipped; any other value falls through and
        // recomposes.
        if ((i & 0x11) == 16) {
            ComposerImpl skipComposer = (ComposerImpl) composer;
            if (skipComposer.getSkipping()) {
                skipComposer.skipToGroupEnd();
                return;
            }
        }
        Modifier.Companion companion = Modifier.Companion;
        Modifier fillMaxWidth = LayoutModifiers.fillMaxWidth(companion, 1.0f);
        Callback2 onDismiss = this.$onDismiss;
        Iterable channels = this.$channels;
        PhoneChannel selectedChannel = this.$selectedChannel;
        Function1 onSelect = this.$onSelect;
        ComposerImpl composerImpl = (ComposerImpl) composer;

        // The outer node is a full-width column that stacks the header above the card, aligned to
        // the top and the start.
        MeasurePolicy columnPolicy = ColumnLayout.measurePolicy(Arrangements.TOP, AlignmentConstants.START, composer, 0);
        int keyHash1 = composerImpl.getCompoundKeyHash();
        CompositionLocalMap density2 = composerImpl.getCurrentCompositionLocalMap();
        Modifier contentModifier2 = ComposeModifierUtils.materialize(composer, fillMaxWidth);
        ComposeNodeCompanion nodeCompanion = ComposeNodeCompanion.INSTANCE;
        nodeCompanion.getClass();
        ComposeApplier constructor = ComposeNodeFlags.CONSTRUCTOR;
        composerImpl.startReusableNode();
        // The first composition creates the layout node; later recompositions reuse the node that
        // is already in the tree.
        if (composerImpl.getInserting()) {
            composerImpl.createNode(constructor);
        } else {
            composerImpl.useNode();
        }
        ComposerSetter.set(composer, ComposeNodeFlags.SET_MEASURE_POLICY, columnPolicy);
        ComposerSetter.set(composer, ComposeNodeFlags.SET_LOCALS, density2);
        VerticalArrangement setKeyHash = ComposeNodeFlags.SET_KEY_HASH;
        // The compound key hash is written to the node on insertion or when it differs from the
        // remembered value, so an unchanged hash triggers no update.
        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash1)) {
            ComposeRuntimeHelper.updateKey(keyHash1, composerImpl, keyHash1, setKeyHash);
        }
        ComposerSetter.set(composer, ComposeNodeFlags.SET_MODIFIER, contentModifier2);
        Modifier fillMaxWidth2 = LayoutModifiers.fillMaxWidth(companion, 1.0f);
        DiditDimensions dimensions = DiditDimensions.INSTANCE;
        // The header box spans the width and is padded with spacingMD. Its children are placed by
        // BoxScope alignment, not in sequence, so the title column and the close button share the
        // same area.
        Modifier modifier = LayoutModifiers.padding(fillMaxWidth2, 0.0f, dimensions.getSpacingMD_D9Ej5fM(), 1);
        MeasurePolicy column2 = BoxKt.boxMeasurePolicy(AlignmentConstants.TOP_START, false);
        int keyHash2 = composerImpl.getCompoundKeyHash();
        CompositionLocalMap density3 = composerImpl.getCurrentCompositionLocalMap();
        Modifier contentModifier3 = ComposeModifierUtils.materialize(composer, modifier);
        ComposerImpl nodeComposer = (ComposerImpl) composer;
        nodeComposer.startReusableNode();
        if (nodeComposer.getInserting()) {
            nodeComposer.createNode(constructor);
        } else {
            nodeComposer.useNode();
        }
        ComposerSetter.set(composer, ComposeNodeFlags.SET_MEASURE_POLICY, column2);
        ComposerSetter.set(composer, ComposeNodeFlags.SET_LOCALS, density3);
        if (nodeComposer.getInserting() || !Intrinsics.areEqual(nodeComposer.rememberedValue(), keyHash2)) {
            ComposeRuntimeHelper.updateKey(keyHash2, nodeComposer, keyHash2, setKeyHash);
        }
        ComposerSetter.set(composer, ComposeNodeFlags.SET_MODIFIER, contentModifier3);
        BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
        // The title column is aligned to the centre of the header box, and its children are
        // centred horizontally.
        Modifier boxAlign = boxScopeInstance.align(companion, AlignmentConstants.CENTER);
        MeasurePolicy column3 = ColumnLayout.measurePolicy(Arrangements.TOP, AlignmentConstants.CENTER_HORIZONTALLY, composer, 48);
        int keyHash3 = nodeComposer.getCompoundKeyHash();
        CompositionLocalMap density4 = nodeComposer.getCurrentCompositionLocalMap();
        Modifier contentModifier4 = ComposeModifierUtils.materialize(composer, boxAlign);
        nodeComposer.startReusableNode();
        if (nodeComposer.getInserting()) {
            nodeComposer.createNode(constructor);
        } else {
            nodeComposer.useNode();
        }
        ComposerSetter.set(composer, ComposeNodeFlags.SET_MEASURE_POLICY, column3);
        ComposerSetter.set(composer, ComposeNodeFlags.SET_LOCALS, density4);
        if (nodeComposer.getInserting() || !Intrinsics.areEqual(nodeComposer.rememberedValue(), keyHash3)) {
            ComposeRuntimeHelper.updateKey(keyHash3, nodeComposer, keyHash3, setKeyHash);
        }
        ComposerSetter.set(composer, ComposeNodeFlags.SET_MODIFIER, contentModifier4);
        // The title and hint come from string resources. The title uses the primary colour and
        // headline style; the hint uses the secondary colour and caption style.
        String titleText = StringResources.stringResource(composer, R.string.didit_contact_send_by);
        DiditTypography typography = DiditTypography.INSTANCE;
        TextStyle headline = typography.getHeadline();
        ThemeManager themeManager = ThemeManager.INSTANCE;
        TextComposable.text(titleText, null, themeManager.getPrimary_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, headline, composer, 0, 0, 65530);
        String hintText = StringResources.stringResource(composer, R.string.didit_contact_channel_sheet_hint);
        TextStyle caption = typography.getCaption();
        TextComposable.text(hintText, null, themeManager.getSecondary_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, caption, composer, 0, 0, 65530);
        // This closes the title column, so the close button that follows becomes a second child of
        // the header box, not of the column.
        nodeComposer.endNode();
        // The close button is aligned to the header's centre-end, inset by spacingLG from the end,
        // sized 30, clipped to the button radius and filled with surface2.
        Modifier size = LayoutModifiers.paddingEdges(boxScopeInstance.align(companion, AlignmentConstants.CENTER_END), 0.0f, 0.0f, dimensions.getSpacingLG_D9Ej5fM(), 0.0f, 11);
        Shape circleShape = Shapes.rounded(themeManager.getRadiusButton_D9Ej5fM());
        Modifier clickableBoxCircleShape = ClipKt.clip(LayoutModifiers.size(size, 30.0f), circleShape);
        Modifier clickableBox = LayoutModifiers.background(clickableBoxCircleShape, themeManager.getSurface2_0d7_KjU(), Intrinsics.surfaceShape);
        // This replace group holds the remembered close handler. The lambda is rebuilt only when
        // onDismiss changes or nothing has been stored yet (Empty), so recompositions pass the
        // same instance to clickable.
        nodeComposer.startReplaceGroup(-1834145063);
        boolean changed = nodeComposer.changed(onDismiss);
        Object fun = nodeComposer.rememberedValue();
        Object empty = ComposerCompanion.Empty;
        if (changed || fun == empty) {
            fun = (Callback2) () -> {
                onDismiss.invoke();
                return Unit.INSTANCE;
            };
            nodeComposer.updateRememberedValue(fun);
        }
        Callback2 closeClick = (Callback2) fun;
        nodeComposer.endReplaceGroup();
        // clickable wraps the sized, clipped and filled modifier, so the whole 30-unit box
        // responds to taps.
        Modifier closeClickableBox = ClickableModifiers.clickable(clickableBox, false, null, null, closeClick, 7);
        MeasurePolicy column4 = BoxKt.boxMeasurePolicy(AlignmentConstants.CENTER, false);
        int keyHash4 = nodeComposer.getCompoundKeyHash();
        CompositionLocalMap density5 = nodeComposer.getCurrentCompositionLocalMap();
        Modifier contentModifier5 = ComposeModifierUtils.materialize(composer, closeClickableBox);
        nodeComposer.startReusableNode();
        if (nodeComposer.getInserting()) {
            nodeComposer.createNode(constructor);
        } else {
            nodeComposer.useNode();
        }
        ComposerSetter.set(composer, ComposeNodeFlags.SET_MEASURE_POLICY, column4);
        ComposerSetter.set(composer, ComposeNodeFlags.SET_LOCALS, density5);
        if (nodeComposer.getInserting() || !Intrinsics.areEqual(nodeComposer.rememberedValue(), keyHash4)) {
            ComposeRuntimeHelper.updateKey(keyHash4, nodeComposer, keyHash4, setKeyHash);
        }
        ComposerSetter.set(composer, ComposeNodeFlags.SET_MODIFIER, contentModifier5);
        // The icon is drawn at size 14, centred inside the 30-unit box by the box measure policy,
        // with the content description "Close".
        IconComposable.icon(Icons.closeIcon(), "Close", LayoutModifiers.size(companion, 14.0f), themeManager.getSurface1_0d7_KjU(), composer, 432, 0);
        // The first endNode closes the close-button box and the second closes the header box;
        // dropping either would attach the card to the wrong parent.
        nodeComposer.endNode();
        nodeComposer.endNode();
        Shape large = Shapes.rounded(themeManager.getRadiusButton_D9Ej5fM());
        // The card modifier is full width, padded with spacingLG and spacingXXL, then clipped and
        // filled with surface2 using the button radius. Padding comes before clip, so the rounded
        // background sits inside the margins.
        Modifier selectTimeText = LayoutModifiers.background(ClipKt.clip(LayoutModifiers.paddingEdges(LayoutModifiers.padding(LayoutModifiers.fillMaxWidth(companion, 1.0f), dimensions.getSpacingLG_D9Ej5fM(), 0.0f, 2), 0.0f, 0.0f, 0.0f, dimensions.getSpacingXXL_D9Ej5fM(), 7), large), themeManager.getSurface2_0d7_KjU(), large);
        MeasurePolicy column5 = BoxKt.boxMeasurePolicy(AlignmentConstants.TOP_START, false);
        int keyHash5 = nodeComposer.getCompoundKeyHash();
        CompositionLocalMap density6 = nodeComposer.getCurrentCompositionLocalMap();
        Modifier contentModifier6 = ComposeModifierUtils.materialize(composer, selectTimeText);
        nodeComposer.startReusableNode();
        if (nodeComposer.getInserting()) {
            nodeComposer.createNode(constructor);
        } else {
            nodeComposer.useNode();
        }
        ComposerSetter.set(composer, ComposeNodeFlags.SET_MEASURE_POLICY, column5);
        ComposerSetter.set(composer, ComposeNodeFlags.SET_LOCALS, density6);
        if (nodeComposer.getInserting() || !Intrinsics.areEqual(nodeComposer.rememberedValue(), keyHash5)) {
            ComposeRuntimeHelper.updateKey(keyHash5, nodeComposer, keyHash5, setKeyHash);
        }
        ComposerSetter.set(composer, ComposeNodeFlags.SET_MODIFIER, contentModifier6);
        // The list column is padded by spacingMD and marked as a selectable group, so
        // accessibility services treat the rows as one single-choice set. Rows are spaced apart by
        // spacingXS.
        Modifier listModifier = ChangedFlags.selectableGroup(LayoutModifiers.paddingAll(companion, dimensions.getSpacingMD_D9Ej5fM()));
        float spacingXS = dimensions.getSpacingXS_D9Ej5fM();
        MeasurePolicy columnMeasure = ColumnLayout.measurePolicy(new SpacedArrangement(spacingXS, true, LayoutLambda.SPACED_ALIGNMENT), AlignmentConstants.START, composer, 6);
        int keyHash6 = nodeComposer.getCompoundKeyHash();
        CompositionLocalMap density7 = nodeComposer.getCurrentCompositionLocalMap();
        Modifier contentModifier7 = ComposeModifierUtils.materialize(composer, listModifier);
        nodeComposer.startReusableNode();
        if (nodeComposer.getInserting()) {
            nodeComposer.createNode(constructor);
        } else {
            nodeComposer.useNode();
        }
        ComposerSetter.set(composer, ComposeNodeFlags.SET_MEASURE_POLICY, columnMeasure);
        ComposerSetter.set(composer, ComposeNodeFlags.SET_LOCALS, density7);
        if (nodeComposer.getInserting() || !Intrinsics.areEqual(nodeComposer.rememberedValue(), keyHash6)) {
            ComposeRuntimeHelper.updateKey(keyHash6, nodeComposer, keyHash6, setKeyHash);
        }
        ComposerSetter.set(composer, ComposeNodeFlags.SET_MODIFIER, contentModifier7);
        // A replace group wraps the loop so the number of rows can change between compositions.
        // The per-row groups inside it are matched by position, not by channel.
        nodeComposer.startReplaceGroup(-1308352919);
        Iterator it = channels.iterator();
        while (it.hasNext()) {
            PhoneChannel channel = (PhoneChannel) it.next();
            // PhoneChannel is an enum, so identity comparison is exact. No row is marked if
            // selectedChannel is not in the list, and a constant listed twice marks both rows.
            boolean selected = channel == selectedChannel;
            nodeComposer.startReplaceGroup(1029379141);
            // The non-short-circuit | makes every changed call run on every pass, since each one
            // also stores its value in the slot table. Example: if SMS and VOICE swap places,
            // changed(channel) is true at both positions and both lambdas are rebuilt.
            boolean changed2 = nodeComposer.changed(onSelect) | nodeComposer.changed(channel);
            boolean changedDismiss = nodeComposer.changed(onDismiss);
            Object fun2 = nodeComposer.rememberedValue();
            if (changed2 || changedDismiss || fun2 == empty) {
                // On a row click, onSelect receives the channel before onDismiss runs.
                fun2 = (Callback2) () -> {
                    onSelect.invoke(channel);
                    onDismiss.invoke();
                    return Unit.INSTANCE;
                };
                nodeComposer.updateRememberedValue(fun2);
            }
            nodeComposer.endReplaceGroup();
            // Each row gets the cached lambda and change flags of 0, so ChannelRow compares all of
            // its parameters itself.
            ChannelSelectorKt.ChannelRow(channel, selected, (Callback2) fun2, composer, 0);
        }
        // Closing mirrors opening: the loop group, then the list column, the card box and the
        // outer column. Each of the six startReusableNode calls in invoke has a matching endNode.
        nodeComposer.endReplaceGroup();
        nodeComposer.endNode();
        nodeComposer.endNode();
        nodeComposer.endNode();
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        // This is the generic Function3 entry point: it unboxes the flags, delegates to the typed
        // invoke and returns Unit.
        invoke((ColumnScope) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    /** Runs the sheet's dismiss callback (PhoneComponentThunk kind 0). */
    public static Unit invokeDismissLambda(kotlin.jvm.functions.Function0 onDismiss) {
        onDismiss.invoke();
        return Unit.INSTANCE;
    }
}
