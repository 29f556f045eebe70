/*
 * Renders read-only summary badges for a choice already made: a country, a DocumentType, or a
 * POADocumentType. Each public badge resolves its caption and value text from resources or the
 * model, and wraps a composable lambda that draws a 24-unit leading image: a remote flag for
 * countries, a theme-tinted icon for the document types. All three delegate to the private
 * SelectedInfoBadge, which stacks an upper-cased caption above a rounded, padded row holding that
 * image, a spacer and the value text. Every function is restartable: it tracks which parameters
 * changed, skips when none did, and registers a lambda that replays the call with the force bit
 * set.
 */
package me.didit.sdk.features.document.components;

import androidx.compose.foundation.layout.LayoutWeightElement;

import java.util.Locale;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.models.Country;
import me.didit.sdk.models.DocumentType;
import me.didit.sdk.models.session.POADocumentType;
import me.didit.sdk.ui.components.RemoteFlagViewKt;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.DiditTypography;
import me.didit.sdk.ui.theme.ThemeManager;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;

import unnamed.AlignmentConstants;
import unnamed.Arrangements;
import unnamed.ChangedFlags;
import unnamed.ColumnLayout;
import unnamed.ColumnMeasure;
import unnamed.ComposableLambdas;
import unnamed.ComposeApplier;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposerSetter;
import unnamed.CoreUtils;
import unnamed.EnumEntriesFactory;
import unnamed.IconComposable;
import unnamed.Intrinsics;
import unnamed.LayoutModifiers;
import unnamed.LayoutUtils;
import unnamed.Preconditions;
import unnamed.SelectedBadgeLambda;
import unnamed.SelectedDocumentBadgeLambda;
import unnamed.SelectedInfoBadgeLambda;
import unnamed.ShapeClipModifiers;
import unnamed.Shapes;
import unnamed.StringResources;
import unnamed.TextComposable;
import unnamed.VerticalArrangement;

public final class SelectedBadgesKt {
    /**
     * Shows the country's name beside its flag; getClass() throws NullPointerException at entry
     * when country is null.
     */
    public static final void SelectedCountryBadge(Country country, Modifier modifier, Composer composer, int changed,
            int defaultMask) {
        country.getClass();
        ComposerImpl $composer = (ComposerImpl) composer;
        $composer.startRestartGroup(306919558);
        int $dirty;
        // Slot 0 holds country's three state bits and slot 1 (mask 0x30) holds modifier's; a
        // defaulted parameter is marked static so it counts as unchanged.
        if ((defaultMask & 1) != 0) {
            $dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            $dirty = ($composer.changed(country) ? 4 : 2) | changed;
        } else {
            $dirty = changed;
        }
        int modifierDefault = defaultMask & 2;
        if (modifierDefault != 0) {
            $dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            $dirty |= $composer.changed(modifier) ? 32 : 16;
        }
        Modifier modifier2;
        // Skips only when bit 0 (force) is clear and both same bits are set: 2 | 16 = 18 under
        // mask 0x13.
        if (($dirty & 0x13) == 18 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            modifier2 = modifier;
        } else {
            modifier2 = modifierDefault != 0 ? Modifier.Companion : modifier;
            // Caption from didit_document_country_label, value from country.getName(); in the
            // call's flags, $dirty << 6 & 0x1c00 moves modifier's bits from slot 1 (0x70) to the
            // helper's slot 3, 0x180 marks the lambda in slot 2 static, and the two strings stay
            // unknown so the helper compares them itself.
            SelectedInfoBadge(StringResources.stringResource($composer, R.string.didit_document_country_label),
                    country.getName(), ComposableLambdas.composableLambda(-735145773, new Function2() {
                public final void invoke(Composer innerComposer, int innerChanged) {
                    // (innerChanged & 3) == 2 means the force bit is clear and the lambda's slot
                    // reports same; only then may the body skip.
                    if ((innerChanged & 3) == 2) {
                        ComposerImpl innerComposerImpl = (ComposerImpl) innerComposer;
                        if (innerComposerImpl.getSkipping()) {
                            innerComposerImpl.skipToGroupEnd();
                            return;
                        }
                    }
                    // The flag is fetched by country code; 3072 = 0xc00 marks the size modifier in
                    // slot 3 static, and defaultMask 6 leaves the second and third arguments at
                    // their defaults.
                    RemoteFlagViewKt.RemoteFlagView_DzVHIIc(country.getCode(), 0.0F, false,
                            LayoutModifiers.size(Modifier.Companion, 24.0F), innerComposer,
                            3072, 6);
                }

                // Generic Function2 entry: unboxes the flags and delegates to the typed invoke,
                // always returning Unit.
                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((Composer) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }, $composer), modifier2, $composer, $dirty << 6 & 0x1c00 | 0x180, 0);
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda receives the resolved modifier and the original flags, so a
            // restart repeats this same call.
            endRestartGroup.updateScope(new SelectedBadgeLambda(changed, defaultMask, 6, country, modifier2));
        }
    }

    /**
     * Restart body: replays SelectedCountryBadge with the force bit set in changed.
     */
    private static final Unit SelectedCountryBadge$lambda$3(Country country, Modifier modifier, int changed,
            int defaultMask, Composer composer, int force) {
        SelectedCountryBadge(country, modifier, composer, ChangedFlags.updateChangedFlags(changed | 1), defaultMask);
        return Unit.INSTANCE;
    }

    /**
     * Shows a DocumentType's localized name beside its icon; label defaults to null when bit 1 of
     * defaultMask is set, and change tracking covers documentType (slot 0) and modifier (slot 2,
     * mask 0x180) only.
     */
    public static final void SelectedDocumentBadge(DocumentType documentType, String label, Modifier modifier,
            Composer composer, int changed, int defaultMask) {
        documentType.getClass();
        ComposerImpl $composer = (ComposerImpl) composer;
        $composer.startRestartGroup(-2041500149);
        int $dirty;
        if ((defaultMask & 1) != 0) {
            $dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            $dirty = ($composer.changed(documentType) ? 4 : 2) | changed;
        } else {
            $dirty = changed;
        }
        int modifierDefault = defaultMask & 4;
        if (modifierDefault != 0) {
            $dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            $dirty |= $composer.changed(modifier) ? 256 : 128;
        }
        Modifier modifier2;
        // Worked skip case: documentType same (2) plus modifier same (128) gives 130, and mask
        // 0x83 also requires bit 0 clear.
        if (($dirty & 0x83) == 130 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            modifier2 = modifier;
        } else {
            if ((defaultMask & 2) != 0) {
                label = null;
            }
            modifier2 = modifierDefault != 0 ? Modifier.Companion : modifier;
            // Caption from didit_document_type_label, value from the type's string resource;
            // $dirty << 3 & 0x1c00 moves modifier from slot 2 (0x380) to the helper's slot 3, and
            // 0x180 again marks the lambda static.
            SelectedInfoBadge(StringResources.stringResource($composer, R.string.didit_document_type_label),
                    StringResources.stringResource($composer, documentType.getStringResId()),
                    ComposableLambdas.composableLambda(1515354846, new Function2() {
                public final void invoke(Composer innerComposer, int innerChanged) {
                    if ((innerChanged & 3) == 2) {
                        ComposerImpl innerComposerImpl = (ComposerImpl) innerComposer;
                        if (innerComposerImpl.getSkipping()) {
                            innerComposerImpl.skipToGroupEnd();
                            return;
                        }
                    }
                    // The icon is tinted with the theme pill text colour so it matches the value
                    // text; 432 marks the null description and fixed size as static.
                    Painter icon = ComposableLambdas.painterResource(documentType.getIconResId(),
                            innerComposer, 0);
                    long pillText_0d7_KjU = ThemeManager.INSTANCE.getPillText_0d7_KjU();
                    IconComposable.icon(icon, null,
                            LayoutModifiers.size(Modifier.Companion, 24.0F),
                            pillText_0d7_KjU, innerComposer, 432);
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((Composer) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }, $composer), modifier2, $composer, $dirty << 3 & 0x1c00 | 0x180, 0);
        }
        // label2 is read after the default step, so a full run replays null for a defaulted label
        // while a skip keeps the passed one.
        String label2 = label;
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new SelectedDocumentBadgeLambda(documentType, label2, modifier2, changed,
                    defaultMask, 5));
        }
    }

    /**
     * Restart body: replays SelectedDocumentBadge with the force bit set in changed.
     */
    private static final Unit SelectedDocumentBadge$lambda$4(DocumentType documentType, String label,
            Modifier modifier, int changed, int defaultMask, Composer composer, int force) {
        SelectedDocumentBadge(documentType, label, modifier, composer, ChangedFlags.updateChangedFlags(changed | 1),
                defaultMask);
        return Unit.INSTANCE;
    }

    /**
     * Shared layout behind all three badges: a full-width column holding value upper-cased, an XS
     * spacer, then a row with the function2 image, an MD spacer and value2. Parameters fill slots
     * 0 to 3 (value, value2, function2, modifier), and function2 is compared by instance.
     */
    private static final void SelectedInfoBadge(String value, String value2, Function2 function2, Modifier modifier,
            Composer composer, int changed, int defaultMask) {
        ComposerImpl $composer = (ComposerImpl) composer;
        $composer.startRestartGroup(1887458651);
        int $dirty;
        if ((defaultMask & 1) != 0) {
            $dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            $dirty = ($composer.changed(value) ? 4 : 2) | changed;
        } else {
            $dirty = changed;
        }
        if ((defaultMask & 2) != 0) {
            $dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            $dirty |= $composer.changed(value2) ? 32 : 16;
        }
        if ((defaultMask & 4) != 0) {
            $dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            $dirty |= $composer.changedInstance(function2) ? 256 : 128;
        }
        int modifierDefault = defaultMask & 8;
        Modifier modifier2;
        if (modifierDefault != 0) {
            $dirty |= 0xc00;
            modifier2 = modifier;
        } else if ((changed & 0xc00) == 0) {
            modifier2 = modifier;
            $dirty |= $composer.changed(modifier) ? 2048 : 1024;
        } else {
            modifier2 = modifier;
        }
        // Worked skip case: all four slots same gives 2 | 16 | 128 | 1024 = 1170 (0x492); mask
        // 0x493 adds the force bit, which must be clear.
        if (($dirty & 0x493) == 1170 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            Modifier.Companion companion = Modifier.Companion;
            if (modifierDefault != 0) {
                modifier2 = companion;
            }
            Modifier columnModifier = SizeKt.fillMaxWidth(modifier2, 1.0F);
            Alignment.Horizontal horizontalAlignment = AlignmentConstants.start;
            // 48 marks the start alignment in slot 1 as static.
            MeasurePolicy columnMeasurePolicy = ColumnLayout.measurePolicy(Arrangements.TOP,
                    horizontalAlignment, $composer, 48);
            int compoundKeyHash = $composer.getCompoundKeyHash();
            CompositionLocalMap density = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materializeModifier($composer, columnModifier);
            ComposeNodeCompanion.Companion.getClass();
            ComposeApplier constructor = ComposeNodeFlags.constructor;
            // Outer column node; the row node started below is nested inside it and has to be
            // closed first.
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            VerticalArrangement setMeasurePolicy = ComposeNodeFlags.setMeasurePolicy;
            ComposerSetter.set($composer, setMeasurePolicy, columnMeasurePolicy);
            VerticalArrangement setDensity = ComposeNodeFlags.setDensity;
            ComposerSetter.set($composer, setDensity, density);
            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.setCompositeKeyHash;
            if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), compoundKeyHash)) {
                ComposeRuntimeHelper.updateCompositeKeyHash(compoundKeyHash, $composer, compoundKeyHash,
                        setCompositeKeyHash);
            }
            VerticalArrangement setModifier = ComposeNodeFlags.setModifier;
            ComposerSetter.set($composer, setModifier, materialized);
            // Locale.ROOT keeps the upper-casing independent of the device locale, so a Turkish
            // locale, for example, does not turn i into a dotted capital.
            String upperCase = value.toUpperCase(Locale.ROOT);
            upperCase.getClass();
            DiditTypography typography = DiditTypography.INSTANCE;
            TextStyle smallCaption = typography.getSmallCaption();
            ThemeManager manager = ThemeManager.INSTANCE;
            // 65530 (0xFFFA) differs from the 65528 used for the value text only in bit 1, so the
            // caption passes null for the modifier and takes its default while text and colour are
            // given.
            TextComposable.Text(upperCase, null, manager.getSurface1_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false,
                    0, 0, smallCaption, $composer, 0, 0, 65530);
            DiditDimensions dimensions = DiditDimensions.INSTANCE;
            LayoutUtils.spacer(
                    LayoutModifiers.height(companion, dimensions.getSpacingXS_D9Ej5fM()), $composer, 0);
            Modifier fullWidth = LayoutModifiers.fillMaxWidth(companion, 1.0F);
            // A row weight must be positive; larger values are capped at Float.MAX_VALUE.
            if (!(1.0F > 0.0)) {
                Preconditions.throwIllegalArgument("invalid weight ", 1.0F, "; must be greater than zero");
                return;
            }
            // The row fills the width with a weight of 1 and fill false, then is clipped to the
            // button radius; its background uses a rectangle shape because the clip already rounds
            // it, and padding comes last so content sits inset from the rounded edge.
            Modifier rowModifier = LayoutModifiers.padding(LayoutModifiers.background(
                    ShapeClipModifiers.clip(fullWidth.then(new LayoutWeightElement(!(1.0F > Float.MAX_VALUE) ? 1.0F
                            : Float.MAX_VALUE, false)), Shapes.rounded(manager.getRadiusButton_D9Ej5fM())),
                    manager.getSurface2_0d7_KjU(), CoreUtils.RECTANGLE_SHAPE), dimensions.getSpacingLG_D9Ej5fM(),
                    dimensions.getSpacingMD_D9Ej5fM());
            Alignment.Vertical verticalAlignment = AlignmentConstants.centerVertically;
            // Same policy and 54 flags as the selector card's row: start arrangement and vertical
            // centering, both static.
            MeasurePolicy rowMeasurePolicy = ColumnMeasure.measurePolicy(EnumEntriesFactory.start,
                    verticalAlignment, $composer, 54);
            int compoundKeyHash2 = $composer.getCompoundKeyHash();
            CompositionLocalMap density2 = $composer.getCurrentCompositionLocalMap();
            Modifier materialized2 = ComposeModifierUtils.materializeModifier($composer, rowModifier);
            // The row reuses the constructor and setters read for the column, with its own key
            // hash and locals.
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            ComposerSetter.set($composer, setMeasurePolicy, rowMeasurePolicy);
            ComposerSetter.set($composer, setDensity, density2);
            if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), compoundKeyHash2)) {
                ComposeRuntimeHelper.updateCompositeKeyHash(compoundKeyHash2, $composer, compoundKeyHash2,
                        setCompositeKeyHash);
            }
            ComposerSetter.set($composer, setModifier, materialized2);
            // $dirty >> 6 & 0xe moves function2's bits from slot 2 (bits 7 to 9) into the lambda's
            // slot 0, so a lambda reported same can skip; for example 128 becomes 2.
            function2.invoke($composer, $dirty >> 6 & 0xe);
            LayoutUtils.spacer(
                    LayoutModifiers.size(companion, dimensions.getSpacingMD_D9Ej5fM()), $composer, 0);
            TextStyle bodyMedium = typography.getBodyMedium();
            long pillText_0d7_KjU = manager.getPillText_0d7_KjU();
            // $dirty >> 3 & 0xe hands value2's bits from slot 1 to the text's slot 0, so 16
            // becomes 2; the fill weight lets the text take the row width left after the image and
            // spacer.
            TextComposable.Text(value2, new LayoutWeightElement(1.0F, true), pillText_0d7_KjU, 0L, null, 0L, null,
                    null, 0L, 0, false, 0, 0, bodyMedium, $composer, $dirty >> 3 & 0xe, 0, 65528);
            // The two endNode calls close the row first and then the column, matching the two
            // startReusableNode calls in reverse order.
            $composer.endNode();
            $composer.endNode();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda captures the resolved modifier and original flags so a restart
            // repeats this call.
            endRestartGroup.updateScope(new SelectedInfoBadgeLambda(value, value2, function2, modifier2, changed,
                    defaultMask));
        }
    }

    /**
     * Restart body: replays SelectedInfoBadge with the force bit set in changed.
     */
    private static final Unit SelectedInfoBadge$lambda$2(String value, String value2, Function2 function2,
            Modifier modifier, int changed, int defaultMask, Composer composer, int force) {
        SelectedInfoBadge(value, value2, function2, modifier, composer, ChangedFlags.updateChangedFlags(changed | 1),
                defaultMask);
        return Unit.INSTANCE;
    }

    /**
     * Shows a POADocumentType's display name beside its icon through the same flow as
     * SelectedDocumentBadge, but with modifier in slot 1, so its bits are shifted by 6 rather than
     * 3 and the skip mask is 0x13.
     */
    public static final void SelectedPoaDocumentBadge(POADocumentType documentType, Modifier modifier,
            Composer composer, int changed, int defaultMask) {
        documentType.getClass();
        ComposerImpl $composer = (ComposerImpl) composer;
        $composer.startRestartGroup(-646900340);
        int $dirty;
        if ((defaultMask & 1) != 0) {
            $dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            $dirty = ($composer.changed(documentType) ? 4 : 2) | changed;
        } else {
            $dirty = changed;
        }
        int modifierDefault = defaultMask & 2;
        if (modifierDefault != 0) {
            $dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            $dirty |= $composer.changed(modifier) ? 32 : 16;
        }
        Modifier modifier2;
        if (($dirty & 0x13) == 18 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            modifier2 = modifier;
        } else {
            modifier2 = modifierDefault != 0 ? Modifier.Companion : modifier;
            SelectedInfoBadge(StringResources.stringResource($composer, R.string.didit_document_type_label),
                    StringResources.stringResource($composer, documentType.getDisplayNameResId()),
                    ComposableLambdas.composableLambda(-1501994407, new Function2() {
                public final void invoke(Composer innerComposer, int innerChanged) {
                    if ((innerChanged & 3) == 2) {
                        ComposerImpl innerComposerImpl = (ComposerImpl) innerComposer;
                        if (innerComposerImpl.getSkipping()) {
                            innerComposerImpl.skipToGroupEnd();
                            return;
                        }
                    }
                    // The icon is drawn and tinted exactly as in SelectedDocumentBadge, from the
                    // POADocumentType's own icon resource.
                    Painter icon = ComposableLambdas.painterResource(documentType.getIconResId(),
                            innerComposer, 0);
                    long pillText_0d7_KjU = ThemeManager.INSTANCE.getPillText_0d7_KjU();
                    IconComposable.icon(icon, null,
                            LayoutModifiers.size(Modifier.Companion, 24.0F),
                            pillText_0d7_KjU, innerComposer, 432);
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((Composer) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }, $composer), modifier2, $composer, $dirty << 6 & 0x1c00 | 0x180, 0);
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new SelectedBadgeLambda(changed, defaultMask, 5, documentType, modifier2));
        }
    }

    /**
     * Restart body: replays SelectedPoaDocumentBadge with the force bit set in changed.
     */
    private static final Unit SelectedPoaDocumentBadge$lambda$5(POADocumentType documentType, Modifier modifier,
            int changed, int defaultMask, Composer composer, int force) {
        SelectedPoaDocumentBadge(documentType, modifier, composer, ChangedFlags.updateChangedFlags(changed | 1),
                defaultMask);
        return Unit.INSTANCE;
    }

    /**
     * Public pass-through to the country badge's restart body with the same argument order.
     */
    public static Unit showSelectedCountryBadge(Country country, Modifier modifier, int changed, int defaultMask,
            Composer composer, int force) {
        return SelectedCountryBadge$lambda$3(country, modifier, changed, defaultMask, composer, force);
    }

    /**
     * Public pass-through to the POADocumentType badge's restart body.
     */
    public static Unit showSelectedPoaDocumentBadge(POADocumentType documentType, Modifier modifier, int changed,
            int defaultMask, Composer composer, int force) {
        return SelectedPoaDocumentBadge$lambda$5(documentType, modifier, changed, defaultMask, composer, force);
    }

    /**
     * Public pass-through to SelectedInfoBadge's restart body, exposing the private helper's
     * replay.
     */
    public static Unit showSelectedInfoBadge(String value, String value2, Function2 function2, Modifier modifier,
            int changed, int defaultMask, Composer composer, int force) {
        return SelectedInfoBadge$lambda$2(value, value2, function2, modifier, changed, defaultMask, composer, force);
    }

    /**
     * Public pass-through to the DocumentType badge's restart body, label included.
     */
    public static Unit showSelectedDocumentBadge(DocumentType documentType, String label, Modifier modifier,
            int changed, int defaultMask, Composer composer, int force) {
        return SelectedDocumentBadge$lambda$4(documentType, label, modifier, changed, defaultMask, composer, force);
    }
}
