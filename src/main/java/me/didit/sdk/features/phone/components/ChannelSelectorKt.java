/*
 * Renders the phone-channel chooser. ChannelSelector opens a bottom sheet whose content,
 * ChannelSelectorKt$ChannelSelector$1, calls ChannelRow for each channel; each row draws an icon,
 * a label and a SelectionRadioIndicator. The helpers channelIconRes, channelIconColor and label
 * map a PhoneChannel to its drawable, tint and text. All three restartable composables follow the
 * same order: open a restart group, build dirty flags from the incoming bits, skip if nothing
 * changed, otherwise emit nodes, then register a restart lambda that re-calls them through their
 * *Content helper.
 */
package me.didit.sdk.features.phone.components;

import android.graphics.Color;

import androidx.compose.foundation.layout.LayoutWeightElement;

import java.util.List;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.models.session.PhoneChannel;
import me.didit.sdk.ui.components.SdkBottomSheetKt;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.DiditTypography;
import me.didit.sdk.ui.theme.ThemeManager;

import androidx.compose.ui.draw.ClipKt;
import unnamed.AlignmentConstants;
import unnamed.BoxKt;
import androidx.compose.ui.layout.MeasurePolicy;
import unnamed.Callback2;
import unnamed.ChangedFlags;
import unnamed.ColorKt;
import unnamed.ColorValue;
import unnamed.ColumnMeasure;
import unnamed.ComposableLambdas;
import unnamed.ComposeApplier;
import androidx.compose.runtime.CompositionLocalMap;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import unnamed.ComposerSetter;
import unnamed.EnumEntriesFactory;
import kotlin.jvm.functions.Function1;
import unnamed.IconComposable;
import unnamed.Intrinsics;
import unnamed.LayoutModifiers;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.graphics.Shape;
import unnamed.Roles;
import unnamed.SelectionModifiers;
import unnamed.Shapes;
import unnamed.Spacer;
import unnamed.StringResources;
import unnamed.TextComposable;
import androidx.compose.ui.text.TextStyle;
import unnamed.Unreachable;
import androidx.compose.ui.Alignment;
import unnamed.VerticalArrangement;

public final class ChannelSelectorKt {

    // <editor-fold desc="ChannelSelector">
    public static final void ChannelSelector(List<? extends PhoneChannel> channels, PhoneChannel selectedChannel, Function1 onSelect, Callback2 onDismiss, Composer composer, int i) {
        // dirty holds two bits per parameter: channels 4 if changed or 2 if not, selectedChannel
        // 32/16, onSelect 256/128 and onDismiss 2048/1024. A slot the caller already filled in i
        // is kept as given.
        int dirty;
        // Each getClass call throws NullPointerException for a null argument before the restart
        // group opens.
        channels.getClass();
        selectedChannel.getClass();
        onSelect.getClass();
        onDismiss.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1304870437);
        if ((i & 6) == 0) {
            dirty = (composerImpl.changedInstance(channels) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        if ((i & 48) == 0) {
            dirty |= composerImpl.changed(selectedChannel) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            dirty |= composerImpl.changedInstance(onSelect) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            dirty |= composerImpl.changedInstance(onDismiss) ? 2048 : 1024;
        }
        // Skip when no parameter changed and the composer allows skipping
        if ((dirty & 1171) == 1170 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // Only onDismiss's change bits are forwarded: (dirty >> 9) & 14 moves 2048/1024 down
            // to 4/2, the first parameter slot of SdkBottomSheet. The content lambda is keyed by a
            // fixed number and receives a new ChannelSelectorKt$ChannelSelector$1 carrying all
            // four arguments.
            SdkBottomSheetKt.SdkBottomSheet_TgFrcIs(onDismiss, null, ThemeManager.INSTANCE.getBackground_0d7_KjU(), null, 0.5f, 0.0f, ComposableLambdas.composableLambda(1631235864, new ChannelSelectorKt$ChannelSelector$1(onDismiss, channels, selectedChannel, onSelect), composerImpl), composerImpl, ((dirty >> 9) & 14) | 1597440, 42);
        }
        // When endRestartGroup returns a scope, the lambda registered here re-runs ChannelSelector
        // with the same arguments and the original flags.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope((nextComposer, flags) -> channelSelectorContent(channels, selectedChannel, onSelect, onDismiss, i, (Composer) nextComposer, ((Number) flags).intValue()));
        }
    }

    public static Unit channelSelectorContent(List list, PhoneChannel phoneChannel, Function1 onSelect, Callback2 onDismiss, int i, Composer composer, int changed) {
        // This is the restart entry point: it passes the original flags with bit 1 set through
        // updateChangedFlags. When bit 1 is present in dirty, the skip test cannot match.
        ChannelSelector(list, phoneChannel, onSelect, onDismiss, composer, ChangedFlags.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
    // </editor-fold>

    // <editor-fold desc="ChannelRow">
    static final void ChannelRow(PhoneChannel channel, boolean selected, Callback2 onClick, Composer composer, int i) {
        // Draws one selectable channel row. The flags are channel 4/2, selected 32/16 and onClick
        // 256/128. Skipping needs all three unchanged bits (2 + 16 + 128 = 146) with bit 1 clear.
        int dirty;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(909154835);
        if ((i & 6) == 0) {
            dirty = (composerImpl.changed(channel) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        if ((i & 48) == 0) {
            dirty |= composerImpl.changed(selected) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            dirty |= composerImpl.changedInstance(onClick) ? 256 : 128;
        }
        // Skip when no parameter changed and the composer allows skipping
        if ((dirty & 147) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // The icon resource and tint are looked up on every composition that is not skipped;
            // for WhatsApp the tint also depends on the theme's dark flags.
            int channelIconRes = channelIconRes(channel);
            long channelIconColor = channelIconColor(channel);
            ThemeManager manager = ThemeManager.INSTANCE;
            Shape radius = Shapes.rounded(manager.getRadiusButton_D9Ej5fM());
            Modifier.Companion companion = Modifier.Companion;
            // The modifier chain is full width, clipped to the button radius, then a background of
            // pillText at 6% alpha when selected or transparent otherwise, then selectable with
            // the selected state, enabled true, the role and onClick. Padding is added after
            // selectable, so the tinted, clickable area includes the padding.
            Modifier clickable = SelectionModifiers.selectable(LayoutModifiers.background(ClipKt.clip(LayoutModifiers.fillMaxWidth(companion, 1.0f), radius), selected ? ColorValue.withAlpha(manager.getPillText_0d7_KjU(), 0.06f) : ColorValue.transparent, radius), selected, true, Roles.of(3), onClick);
            DiditDimensions dimensions = DiditDimensions.INSTANCE;
            Modifier padded = LayoutModifiers.padding(clickable, dimensions.getSpacingMD_D9Ej5fM(), dimensions.getSpacingSM_D9Ej5fM());
            Alignment.Vertical verticalAlignment = AlignmentConstants.CENTER_VERTICALLY;
            // Children are placed in sequence from the start and centred vertically.
            MeasurePolicy measurePolicy = ColumnMeasure.measurePolicy(EnumEntriesFactory.START, verticalAlignment, composerImpl, 48);
            int hashCode = composerImpl.getCompoundKeyHash();
            CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
            Modifier contentModifier = ComposeModifierUtils.materialize(composerImpl, padded);
            ComposeNodeCompanion nodeCompanion = ComposeNodeCompanion.INSTANCE;
            nodeCompanion.getClass();
            ComposeApplier constructor = ComposeNodeFlags.CONSTRUCTOR;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.set(composerImpl, ComposeNodeFlags.SET_MEASURE_POLICY, measurePolicy);
            ComposerSetter.set(composerImpl, ComposeNodeFlags.SET_LOCALS, locals);
            VerticalArrangement setKeyHash = ComposeNodeFlags.SET_KEY_HASH;
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), hashCode)) {
                ComposeRuntimeHelper.updateKey(hashCode, composerImpl, hashCode, setKeyHash);
            }
            ComposerSetter.set(composerImpl, ComposeNodeFlags.SET_MODIFIER, contentModifier);
            // The icon is sized 28 and has no content description; the label next to it carries
            // the channel name.
            IconComposable.icon(ComposableLambdas.painterResource(channelIconRes, composerImpl, 0), null, LayoutModifiers.size(companion, 28.0f), channelIconColor, composerImpl, 432);
            Spacer.spacer(composerImpl, LayoutModifiers.width(companion, dimensions.getSpacingMD_D9Ej5fM()));
            // dirty & 14 passes only the channel's change bits on to label.
            String label = label(channel, composerImpl, dirty & 14);
            TextStyle body = DiditTypography.INSTANCE.getBody();
            long pillText_0d7_KjU = manager.getPillText_0d7_KjU();
            // Weight 1 with fill true gives the label all width left after the icon, spacer and
            // indicator, which pushes the indicator to the end of the row.
            TextComposable.text(label, new LayoutWeightElement(1.0f, true), pillText_0d7_KjU, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, body, composerImpl, 0, 0, 65528);
            // (dirty >> 3) & 14 shifts the selected bits 32/16 down to 4/2, the first slot of
            // SelectionRadioIndicator.
            SelectionRadioIndicator(selected, composerImpl, (dirty >> 3) & 14);
            composerImpl.endNode();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope((nextComposer, flags) -> channelRowContent(channel, selected, onClick, i, (Composer) nextComposer, ((Number) flags).intValue()));
        }
    }

    public static Unit channelRowContent(PhoneChannel phoneChannel, boolean selected, Callback2 onClick, int i, Composer composer, int changed) {
        // This is the restart entry point: the same arguments, with bit 1 set in the original
        // flags.
        ChannelRow(phoneChannel, selected, onClick, composer, ChangedFlags.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
    // </editor-fold>

    // <editor-fold desc="SelectionRadioIndicator">
    public static final void SelectionRadioIndicator(boolean selected, Composer composer, int i) {
        // Draws a 22-unit radio mark from stacked circles inside a centred box. It skips only when
        // selected's unchanged bit (2) is set, bit 1 is clear and the composer is skipping.
        int dirty;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(802927749);
        if ((i & 6) == 0) {
            dirty = (composerImpl.changed(selected) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        if ((dirty & 3) == 2 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            ThemeManager manager = ThemeManager.INSTANCE;
            long button1_0d7_KjU = manager.getButton1_0d7_KjU();
            Modifier.Companion companion = Modifier.Companion;
            Modifier size = LayoutModifiers.size(companion, 22.0f);
            MeasurePolicy boxMeasurePolicy = BoxKt.boxMeasurePolicy(AlignmentConstants.CENTER, false);
            int hashCode = composerImpl.getCompoundKeyHash();
            CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
            Modifier contentModifier = ComposeModifierUtils.materialize(composerImpl, size);
            ComposeNodeCompanion nodeCompanion = ComposeNodeCompanion.INSTANCE;
            nodeCompanion.getClass();
            ComposeApplier constructor = ComposeNodeFlags.CONSTRUCTOR;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.set(composerImpl, ComposeNodeFlags.SET_MEASURE_POLICY, boxMeasurePolicy);
            ComposerSetter.set(composerImpl, ComposeNodeFlags.SET_LOCALS, locals);
            VerticalArrangement setKeyHash = ComposeNodeFlags.SET_KEY_HASH;
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), hashCode)) {
                ComposeRuntimeHelper.updateKey(hashCode, composerImpl, hashCode, setKeyHash);
            }
            ComposerSetter.set(composerImpl, ComposeNodeFlags.SET_MODIFIER, contentModifier);
            Modifier outerSize = LayoutModifiers.size(companion, 22.0f);
            // The 18-unit disk is drawn over the 22-unit circle, leaving a ring (22 - 18) / 2 = 2
            // wide. When selected, ring and disk are both button1 with a 12-unit buttonText1 dot;
            // when not, the ring is button1 at 40% alpha around a surface2 disk.
            long ringColor = selected ? button1_0d7_KjU : ColorValue.withAlpha(button1_0d7_KjU, 0.4f);
            Shape circle = Shapes.CIRCLE;
            BoxKt.box(LayoutModifiers.background(outerSize, ringColor, circle), composerImpl, 0);
            BoxKt.box(LayoutModifiers.background(LayoutModifiers.size(companion, 18.0f), !selected ? manager.getSurface2_0d7_KjU() : button1_0d7_KjU, circle), composerImpl, 0);
            // The dot sits in its own replace group, so it can appear or disappear when selected
            // flips without disturbing the slots of its siblings.
            composerImpl.startReplaceGroup(1942363908);
            if (selected) {
                BoxKt.box(LayoutModifiers.background(LayoutModifiers.size(companion, 12.0f), manager.getButtonText1_0d7_KjU(), circle), composerImpl, 0);
            }
            composerImpl.endReplaceGroup();
            composerImpl.endNode();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope((nextComposer, flags) -> selectionRadioIndicatorContent(selected, i, (Composer) nextComposer, ((Number) flags).intValue()));
        }
    }

    public static Unit selectionRadioIndicatorContent(boolean selected, int i, Composer composer, int changed) {
        SelectionRadioIndicator(selected, composer, ChangedFlags.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
    // </editor-fold>

    // <editor-fold desc="Channel helpers">
    public static final int channelIconRes(PhoneChannel phoneChannel) {
        // Maps each of the five listed channels to its drawable. Any other constant reaches
        // Unreachable.unreachable(), and 0 is returned only if that call returns.
        phoneChannel.getClass();
        switch (phoneChannel) {
            case SMS: return R.drawable.didit_ic_messages;
            case VOICE: return R.drawable.didit_ic_vf_phone;
            case WHATSAPP: return R.drawable.didit_ic_whatsapp;
            case TELEGRAM: return R.drawable.didit_ic_telegram;
            case VIBER: return R.drawable.didit_ic_viber;
            default: Unreachable.unreachable(); return 0;
        }
    }

    public static final long channelIconColor(PhoneChannel phoneChannel) {
        // WhatsApp under either dark theme flag gets a fixed colour constant. Every other case
        // parses getIconColor() with Color.parseColor: "#FF0000" gives opaque red, while "#12"
        // throws and falls back to the theme's secondary colour.
        phoneChannel.getClass();
        long color;
        if (phoneChannel == PhoneChannel.WHATSAPP) {
            ThemeManager manager = ThemeManager.INSTANCE;
            if (manager.isDiditDark() || manager.isDarkLook()) {
                color = ColorKt.ofLong(4280669030L);
                return color;
            }
        }
        try {
            color = ColorKt.ofInt(Color.parseColor(phoneChannel.getIconColor()));
        } catch (Exception e) {
            color = ThemeManager.INSTANCE.getSecondary_0d7_KjU();
        }
        return color;
    }

    public static final String label(PhoneChannel phoneChannel, Composer composer, int i) {
        // SMS and VOICE use localized string resources; every other channel shows getDisplayName()
        // as is. Each branch has its own replace group with a distinct key, so moving a row's
        // channel across branches replaces the group instead of mismatching slots. The default
        // branch opens an empty group.
        phoneChannel.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(1368066949);
        String displayName;
        switch (phoneChannel) {
            case SMS: {
                composerImpl.startReplaceGroup(-1519308945);
                displayName = StringResources.stringResource(composerImpl, R.string.didit_phone_channel_sms);
                composerImpl.endReplaceGroup();
                break;
            }
            case VOICE: {
                composerImpl.startReplaceGroup(-1519306543);
                displayName = StringResources.stringResource(composerImpl, R.string.didit_phone_channel_voice);
                composerImpl.endReplaceGroup();
                break;
            }
            default:
                composerImpl.startReplaceGroup(-1519304566);
                composerImpl.endReplaceGroup();
                displayName = phoneChannel.getDisplayName();
                break;
        }
        composerImpl.endReplaceGroup();
        return displayName;
    }
    // </editor-fold>

}
