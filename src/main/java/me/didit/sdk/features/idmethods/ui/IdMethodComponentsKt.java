/*
 * Builds the shared Compose layout for identity-method screens and a small wallet brand mark.
 * IdMethodScreenScaffold places three parts into FlowShellKt.FlowScaffold: a step header with a
 * close action, a content column, and the caller's footer. The content column holds an optional
 * title and description, then the optional issuing-country card drawn by MethodCountryRow, then
 * the caller's body. WalletMark_6PoWaU8 resolves a WalletBrand and draws the first available of
 * three forms: a tinted glyph tile, a clipped image, or an initials tile. Each composable packs
 * per-parameter change bits into a dirty mask and skips when nothing changed. It also registers a
 * restart lambda that replays the call with its resolved arguments.
 */
package me.didit.sdk.features.idmethods.ui;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import me.didit.sdk.features.document.components.DocumentProblemViewKt;
import me.didit.sdk.features.idmethods.WalletBrand;
import me.didit.sdk.features.idmethods.WalletBrands;
import me.didit.sdk.features.idmethods.WalletSurface;
import me.didit.sdk.models.Country;
import me.didit.sdk.ui.components.FeatureStepsHeaderKt;
import me.didit.sdk.ui.components.FlowShellKt;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.FlowColors;
import me.didit.sdk.ui.theme.FlowType;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.AlignmentConstants;
import unnamed.BoxLayout;
import unnamed.Callback2;
import unnamed.ChangedFlags;
import unnamed.ColorValue;
import unnamed.ComposableLambdas;
import unnamed.ComposeApplier;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeFlags;
import unnamed.ColumnMeasure;
import unnamed.ComposeRuntimeHelper;
import unnamed.LayoutModifiers;
import unnamed.RoundedCornerShapes;
import unnamed.ShapeClipModifiers;
import unnamed.SpacedArrangement;
import unnamed.TextAlignment;
import unnamed.TextStyles;
import unnamed.ComposerSetter;
import unnamed.FontWeightRef;
import unnamed.IconComposable;
import unnamed.Intrinsics;
import unnamed.TextComposable;
import unnamed.Unreachable;
import unnamed.VerticalArrangement;

public final class IdMethodComponentsKt {
    /**
     * Size used by WalletMark_6PoWaU8 when its size default bit (8) is set. It is also exposed
     * through getMETHOD_GLYPH_SIZE.
     */
    private static final float METHOD_GLYPH_SIZE;
    /**
     * Padding applied inside the light or dark backdrop of an image mark, so the artwork sits
     * inset from the clipped tile edge.
     */
    private static final float WALLET_SURFACE_INSET;

    static {
        METHOD_GLYPH_SIZE = 24.0F;
        WALLET_SURFACE_INSET = 2.0F;
    }

    /**
     * Lays out one identity-method screen. The defaults mask marks omitted arguments: bit 0x20
     * gives Modifier.Companion, 0x40 gives centered false, 0x80 gives no country row, and 0x100
     * gives a shared singleton footer lambda. Bits 0x1–0x10 and 0x200 only mark those parameters
     * as static. body must be non-null. Each parameter has a three-bit slot in changed and dirty:
     * 2 means unchanged, 4 means changed, and 6 means static.
     */
    public static final void IdMethodScreenScaffold(int currentFeatureIndex, int totalFeatures, String title,
            String description, Function0 onClose, Modifier modifier, boolean centered,
            IdMethodCountryRow countryRow, Function2 footer, Function2 body, Composer composer, int changed,
            int defaults) {
        int dirty = changed;
        // Throws NullPointerException right away when body is null, before any group is started.
        body.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1960154683);
        // Record which parameters changed since the last composition.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(currentFeatureIndex) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(totalFeatures) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(title) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changed(description) ? 2048 : 1024;
        }
        if ((defaults & 0x10) != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.changedInstance(onClose) ? 16384 : 8192;
        }
        int modifierDefault = defaults & 0x20;
        Modifier modifierToUse = modifier;
        if (modifierDefault != 0) {
            dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            dirty |= composerImpl.changed(modifier) ? 131072 : 65536;
        }
        int centeredDefault = defaults & 0x40;
        if (centeredDefault != 0) {
            dirty |= 0x180000;
        } else if ((0x180000 & changed) == 0) {
            dirty |= composerImpl.changed(centered) ? 1048576 : 524288;
        }
        int rowDefault = defaults & 0x80;
        IdMethodCountryRow rowToUse = countryRow;
        if (rowDefault != 0) {
            dirty |= 0xc00000;
        } else if ((0xc00000 & changed) == 0) {
            dirty |= composerImpl.changed(countryRow) ? 8388608 : 4194304;
        }
        int footerDefault = defaults & 0x100;
        if (footerDefault != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= composerImpl.changedInstance(footer) ? 67108864 : 33554432;
        }
        if ((defaults & 0x200) != 0) {
            dirty |= 0x30000000;
        } else if ((changed & 0x30000000) == 0) {
            dirty |= composerImpl.changedInstance(body) ? 536870912 : 268435456;
        }
        Function2 footerToUse;
        // Skips only when the force bit (bit 0) is clear and every one of the ten slots has its
        // low bit set, meaning unchanged (2) or static (6). For example, a changed title puts 4
        // into bits 7–9 (256), which clears bit 7, so the screen recomposes.
        if ((dirty & 0x12492493) == 306783378 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
            footerToUse = footer;
        } else {
            // Default values are substituted only on this non-skipping path. On the skip path the
            // arguments are kept as passed, so the restart lambda sees the same values either way.
            modifierToUse = modifierDefault != 0 ? Modifier.Companion : modifierToUse;
            if (centeredDefault != 0) {
                centered = false;
            }
            if (rowDefault != 0) {
                rowToUse = null;
            }
            if (footerDefault != 0) {
                footerToUse = ComposableSingletons$IdMethodComponentsKt.INSTANCE.getLambda_1$sdk_core_release();
            } else {
                footerToUse = footer;
            }
            // centered drives three things together: the column alignment, the text alignment
            // value (3 when centered, 5 otherwise), and the flag handed to FlowScaffold.
            Alignment.Horizontal horizontalAlignment = centered
                    ? AlignmentConstants.centerHorizontally : AlignmentConstants.start;
            int textAlign = centered ? 3 : 5;
            // The header lambda is remembered under a fixed key, so recomposition reuses it. It
            // reads currentFeatureIndex, totalFeatures and onClose from the enclosing call.
            Function2 header = ComposableLambdas.rememberComposableLambda(-200349481, new Function2() {
                public final void invoke(Composer headerComposer, int headerChanged) {
                    // Skips when the header's own force bit is clear and its slot reports
                    // unchanged.
                    if ((headerChanged & 3) == 2) {
                        ComposerImpl headerImpl = (ComposerImpl) headerComposer;
                        if (headerImpl.getSkipping()) {
                            headerImpl.skipToGroupEnd();
                            return;
                        }
                    }
                    // Passes currentFeatureIndex + 1, so index 0 is handed on as 1, alongside
                    // totalFeatures and the close callback.
                    FeatureStepsHeaderKt.FeatureStepsHeader(currentFeatureIndex + 1, totalFeatures, null, onClose,
                            null, headerComposer, 0, 20);
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((Composer) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl);
            // Captures the resolved row, which is null when defaulted, so the content lambda draws
            // whatever the current call resolved.
            IdMethodCountryRow shownRow = rowToUse;
            Function3 content = ComposableLambdas.rememberComposableLambda(708740206, new Function3() {
                public final void invoke(ColumnScope scope, Composer contentComposer, int contentChanged) {
                    scope.getClass();
                    // Skips when the force bit is clear and the composer slot (bits 4–6) reports
                    // unchanged.
                    if ((contentChanged & 0x11) == 16) {
                        ComposerImpl skipImpl = (ComposerImpl) contentComposer;
                        if (skipImpl.getSkipping()) {
                            skipImpl.skipToGroupEnd();
                            return;
                        }
                    }
                    ComposerImpl contentImpl = (ComposerImpl) contentComposer;
                    // The optional title block is wrapped in a replace group so the slot table
                    // keeps the same shape whether or not the column is emitted.
                    contentImpl.startReplaceGroup(-506811260);
                    String heading = title;
                    // The column is emitted only when at least one of title and description is
                    // non-null. When both are null, the country row and body follow with no
                    // leading column.
                    if (heading != null || description != null) {
                        // Puts 8 units of vertical space between the title and the description,
                        // and aligns them to the top of the column.
                        SpacedArrangement spacing = new SpacedArrangement(8.0F, true, VerticalArrangement.startAlignment);
                        Alignment.Horizontal alignment = horizontalAlignment;
                        String lede = description;
                        int align = textAlign;
                        MeasurePolicy measurePolicy = ColumnMeasure.columnMeasurePolicy(spacing, alignment,
                                contentImpl, 6);
                        int keyHash = contentImpl.getCompoundKeyHash();
                        CompositionLocalMap locals = contentImpl.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposeModifierUtils.materializeModifier(contentImpl,
                                Modifier.Companion);
                        ComposeApplier factory = ComposeNodeFlags.constructor;
                        contentImpl.startReusableNode();
                        // A new column node is created on first insertion. On later passes the
                        // existing node is reused, and only its properties are updated below.
                        if (contentImpl.getInserting()) {
                            contentImpl.createNode(factory);
                        } else {
                            contentImpl.useNode();
                        }
                        ComposerSetter.set(contentImpl, ComposeNodeFlags.setMeasurePolicy, measurePolicy);
                        ComposerSetter.set(contentImpl, ComposeNodeFlags.setResolvedCompositionLocals, locals);
                        VerticalArrangement setKeyHash = ComposeNodeFlags.setCompositeKeyHash;
                        // The composite key hash is applied only on insert or when it differs from
                        // the remembered value, which avoids redundant updates.
                        if (contentImpl.getInserting() || !Intrinsics.areEqual(contentImpl.rememberedValue(), keyHash)) {
                            ComposeRuntimeHelper.applyCompositeKeyHash(keyHash, contentImpl, keyHash, setKeyHash);
                        }
                        ComposerSetter.set(contentImpl, ComposeNodeFlags.setModifier, materialized);
                        // Title and description get separate replace groups. Adding or removing
                        // one then does not shift the slots of the other.
                        contentImpl.startReplaceGroup(80142655);
                        if (heading != null) {
                            // Title uses the title style and heading color. Description uses the
                            // lede style and subtle text color. Both use the shared alignment
                            // value.
                            TextStyle titleStyle = FlowType.INSTANCE.getTitle();
                            TextComposable.text(heading, null, FlowColors.Companion.getCurrent().getHeading_0d7_KjU(),
                                    0L, null, 0L, null, new TextAlignment(align), 0L, 0, false, 0, 0, titleStyle,
                                    contentImpl, 0, 0, 65018);
                        }
                        contentImpl.endReplaceGroup();
                        contentImpl.startReplaceGroup(80146913);
                        if (lede != null) {
                            TextStyle ledeStyle = FlowType.INSTANCE.getLede();
                            TextComposable.text(lede, null, FlowColors.Companion.getCurrent().getTextSubtle_0d7_KjU(),
                                    0L, null, 0L, null, new TextAlignment(align), 0L, 0, false, 0, 0, ledeStyle,
                                    contentImpl, 0, 0, 65018);
                        }
                        contentImpl.endReplaceGroup();
                        contentImpl.endNode();
                    }
                    contentImpl.endReplaceGroup();
                    // The country row is always called here. It draws nothing for a null row, so
                    // callers without a country row still get the body directly after the header.
                    IdMethodComponentsKt.MethodCountryRow(shownRow, contentImpl, 0);
                    // The caller's body is invoked last inside the content column, with a changed
                    // value of 0.
                    body.invoke(contentImpl, 0);
                }

                @Override
                public Object invoke(Object o, Object o1, Object o2) {
                    invoke((ColumnScope) o, (Composer) o1, ((Number) o2).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl);
            // Captures the resolved footer. This is either the caller's lambda or the singleton
            // default.
            Function2 footerContent = footerToUse;
            // The changed value is repacked into FlowScaffold's slot layout. dirty >> 15 & 0xe
            // moves the modifier slot (bits 16–18) to slot 0. dirty >> 12 & 0x380 moves the
            // centered slot (bits 19–21) to bits 7–9, the third argument. 0x36000030 marks header,
            // content and footer as static.
            FlowShellKt.FlowScaffold(modifierToUse, header, centered, false, horizontalAlignment, false, null, null,
                    content, ComposableLambdas.rememberComposableLambda(-1770739601, new Function3() {
                public final void invoke(ColumnScope scope, Composer footerComposer, int footerChanged) {
                    scope.getClass();
                    if ((footerChanged & 0x11) == 16) {
                        ComposerImpl footerImpl = (ComposerImpl) footerComposer;
                        if (footerImpl.getSkipping()) {
                            footerImpl.skipToGroupEnd();
                            return;
                        }
                    }
                    // The footer wrapper ignores the column scope and forwards only the composer
                    // to the caller's footer.
                    footerContent.invoke(footerComposer, 0);
                }

                @Override
                public Object invoke(Object o, Object o1, Object o2) {
                    invoke((ColumnScope) o, (Composer) o1, ((Number) o2).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl), composerImpl, dirty >> 15 & 0xe | 0x36000030 | dirty >> 12 & 0x380, 232);
        }
        // A non-null scope means this call can be restarted on its own. The lambda replays the
        // call with the resolved modifier, centered, row and footer, plus the original changed and
        // defaults.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            Modifier restartModifier = modifierToUse;
            boolean restartCentered = centered;
            IdMethodCountryRow restartRow = rowToUse;
            Function2 restartFooter = footerToUse;
            scope.updateScope((restartComposer, restartChanged) -> IdMethodScreenScaffold$lambda$3(currentFeatureIndex,
                    totalFeatures, title, description, onClose, restartModifier, restartCentered, restartRow,
                    restartFooter, body, changed, defaults, (Composer) restartComposer, (Integer) restartChanged));
        }
    }

    /**
     * Restart entry point. It ORs in the force bit (1) so the replayed call does not skip, and it
     * ignores the restart's own changed argument.
     */
    private static final Unit IdMethodScreenScaffold$lambda$3(int currentFeatureIndex, int totalFeatures,
            String title, String description, Function0 onClose, Modifier modifier, boolean centered,
            IdMethodCountryRow countryRow, Function2 footer, Function2 body, int changed, int defaults,
            Composer composer, int ignoredChanged) {
        IdMethodScreenScaffold(currentFeatureIndex, totalFeatures, title, description, onClose, modifier, centered,
                countryRow, footer, body, composer, ChangedFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Draws the issuing-country card for a row. Nothing is drawn when the row is null or when
     * Country.Companion.from returns null for its code. The card receives the row's
     * onChangeCountry callback as given, including null.
     */
    public static final void MethodCountryRow(IdMethodCountryRow countryRow, Composer composer, int changed) {
        int dirty;
        int rowChanged;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(166753277);
        if ((changed & 6) == 0) {
            if (composerImpl.changed(countryRow)) {
                rowChanged = 4;
            } else {
                rowChanged = 2;
            }
            dirty = changed | rowChanged;
        } else {
            dirty = changed;
        }
        // Recomposes unless the force bit is clear and the row's slot reports unchanged, that is
        // (dirty & 3) == 2.
        if ((dirty & 3) != 2 || !composerImpl.getSkipping()) {
            if (countryRow != null) {
                Country country = Country.Companion.from(countryRow.getCountryCode());
                // The replace group is started only for a non-null row. It surrounds the
                // conditional card, so a code that stops resolving removes the card cleanly.
                composerImpl.startReplaceGroup(-1064506739);
                if (country != null) {
                    DocumentProblemViewKt.IssuedInCard(country, countryRow.getOnChangeCountry(), null, composerImpl,
                            0, 4);
                    Unit unit = Unit.INSTANCE;
                }
                composerImpl.endReplaceGroup();
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restartComposer, restartChanged) -> MethodCountryRow$lambda$2(countryRow, changed,
                    (Composer) restartComposer, (Integer) restartChanged));
        }
    }

    /**
     * Restart entry point for MethodCountryRow. It forces recomposition with changed | 1.
     */
    private static final Unit MethodCountryRow$lambda$2(IdMethodCountryRow countryRow, int changed,
            Composer composer, int ignoredChanged) {
        MethodCountryRow(countryRow, composer, ChangedFlags.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Draws a wallet brand mark. brandKey and brandLabel must be non-null. The defaults bits are:
     * 4 for Modifier.Companion, 8 for METHOD_GLYPH_SIZE, and 0x10 for the small theme radius; bits
     * 1 and 2 only mark the strings static. Rendering tries three forms in order: glyph, then
     * image, then initials. The glyph and image paths close the restart group themselves and
     * return early.
     */
    public static final void WalletMark_6PoWaU8(String brandKey, String brandLabel, Modifier modifier, float size,
            float cornerRadius, Composer composer, int changed, int defaults) {
        Alignment center = AlignmentConstants.center;
        brandKey.getClass();
        brandLabel.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1224414151);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(brandKey) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(brandLabel) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier modifierToUse = modifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(modifier) ? 256 : 128;
        }
        int sizeDefault = defaults & 8;
        if (sizeDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changed(size) ? 2048 : 1024;
        }
        int radiusDefault = defaults & 0x10;
        if (radiusDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.changed(cornerRadius) ? 16384 : 8192;
        }
        // Mask 0x2493 covers the force bit and the low bit of five slots. The call skips only when
        // the masked value is 0x2492, meaning every slot is unchanged or static and the force bit
        // is clear.
        if ((dirty & 0x2493) == 9362 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            Modifier companion = Modifier.Companion;
            if (modifierDefault != 0) {
                modifierToUse = companion;
            }
            if (sizeDefault != 0) {
                size = METHOD_GLYPH_SIZE;
            }
            if (radiusDefault != 0) {
                cornerRadius = DiditDimensions.INSTANCE.getRadiusSmall_D9Ej5fM();
            }
            // The brand is resolved from both key and label. Its glyph and image resource ids,
            // surface, and initials decide which branch below runs.
            WalletBrand brand = WalletBrands.INSTANCE.brand(brandKey, brandLabel);
            // One rounded shape is shared by all three forms: the glyph tile background, the image
            // clip, and the initials tile background.
            Shape shape = RoundedCornerShapes.roundedCorner(cornerRadius);
            Integer imageResId = brand.getImageResId();
            Integer glyphResId = brand.getGlyphResId();
            composerImpl.startReplaceGroup(868006711);
            // A glyph is drawn as a tinted icon centered in a rounded tile.
            if (glyphResId != null) {
                // The tile is size square on the surface3 color. The icon inside is drawn at 60%
                // of size, so the default 24 gives 14.4, centered by the box policy.
                Modifier sized = LayoutModifiers.size(modifierToUse, size);
                FlowColors.Companion colors = FlowColors.Companion;
                Modifier tile = LayoutModifiers.background(sized, colors.getCurrent().getSurface3_0d7_KjU(), shape);
                MeasurePolicy boxPolicy = BoxLayout.boxMeasurePolicy(center, false);
                int keyHash = composerImpl.getCompoundKeyHash();
                CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
                Modifier materialized = ComposeModifierUtils.materializeModifier(composerImpl, tile);
                ComposeApplier factory = ComposeNodeFlags.constructor;
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(factory);
                } else {
                    composerImpl.useNode();
                }
                ComposerSetter.set(composerImpl, ComposeNodeFlags.setMeasurePolicy, boxPolicy);
                ComposerSetter.set(composerImpl, ComposeNodeFlags.setResolvedCompositionLocals, locals);
                VerticalArrangement setKeyHash = ComposeNodeFlags.setCompositeKeyHash;
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) {
                    ComposeRuntimeHelper.applyCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash);
                }
                ComposerSetter.set(composerImpl, ComposeNodeFlags.setModifier, materialized);
                Painter painter = ComposableLambdas.painterResource(glyphResId, composerImpl, 0);
                long tint = colors.getCurrent().getHeading_0d7_KjU();
                IconComposable.icon(painter, null, LayoutModifiers.size(companion, size * 0.6F), tint, composerImpl, 48);
                composerImpl.endNode();
                // This early exit must close both the replace group and the restart group here,
                // because it never reaches the shared end of the method. Each exit path ends the
                // restart group exactly once.
                composerImpl.endReplaceGroup();
                ScopeUpdateScope scope = composerImpl.endRestartGroup();
                if (scope != null) {
                    Modifier restartModifier = modifierToUse;
                    float restartSize = size;
                    float restartRadius = cornerRadius;
                    scope.updateScope((restartComposer, restartChanged) -> WalletMark_6PoWaU8$lambda$5(brandKey,
                            brandLabel, restartModifier, restartSize, restartRadius, changed, defaults,
                            (Composer) restartComposer, (Integer) restartChanged));
                    return;
                }
                return;
            }
            composerImpl.endReplaceGroup();
            composerImpl.startReplaceGroup(868024936);
            // An image is clipped to the shape, optionally on a light or dark backdrop.
            if (imageResId != null) {
                WalletSurface surface = brand.getSurface();
                int surfaceCase;
                // A null surface maps to -1 and gets no backdrop. Mapping value 1 (LIGHT) gets
                // white and 2 (DARK) gets black. Any other value goes to
                // Unreachable.noWhenBranchMatched().
                if (surface == null) {
                    surfaceCase = -1;
                } else {
                    surfaceCase = WhenMappings.$EnumSwitchMapping$0[surface.ordinal()];
                }
                ColorValue backdrop;
                if (surfaceCase != -1) {
                    if (surfaceCase != 1) {
                        if (surfaceCase != 2) {
                            Unreachable.noWhenBranchMatched();
                            return;
                        }
                        long dark = ColorValue.black;
                        backdrop = new ColorValue(dark);
                    } else {
                        long light = ColorValue.white;
                        backdrop = new ColorValue(light);
                    }
                } else {
                    backdrop = null;
                }
                // The modifier order matters here. Sizing and clipping come first, so the backdrop
                // is clipped to the rounded shape. The background is then drawn before the
                // WALLET_SURFACE_INSET padding, so the backdrop fills the tile and the image sits
                // 2 units inside it. The image is scaled with ContentScale Fit.
                ChangedFlags.image(ComposableLambdas.painterResource(imageResId, composerImpl, 0), null,
                        ShapeClipModifiers.clip(LayoutModifiers.size(modifierToUse, size), shape)
                        .then(backdrop != null
                        ? LayoutModifiers.paddingAll(LayoutModifiers.background(companion, backdrop.value,
                                Intrinsics.rectangleShape), WALLET_SURFACE_INSET) : companion),
                        null, ContentScale.Companion.getFit(), 0.0F, null, composerImpl, 24624, 104);
                composerImpl.endReplaceGroup();
                ScopeUpdateScope scope = composerImpl.endRestartGroup();
                if (scope != null) {
                    Modifier restartModifier = modifierToUse;
                    float restartSize = size;
                    float restartRadius = cornerRadius;
                    scope.updateScope((restartComposer, restartChanged) -> WalletMark_6PoWaU8$lambda$6(brandKey,
                            brandLabel, restartModifier, restartSize, restartRadius, changed, defaults,
                            (Composer) restartComposer, (Integer) restartChanged));
                    return;
                }
                return;
            }
            // Reached only when the brand has neither a glyph nor an image. This closes the image
            // group before the initials tile is emitted.
            composerImpl.endReplaceGroup();
            // Without artwork the brand's initials are shown.
            Modifier tile = LayoutModifiers.background(LayoutModifiers.size(modifierToUse, size), ThemeManager.INSTANCE.getSurface1_0d7_KjU(), shape);
            MeasurePolicy boxPolicy = BoxLayout.boxMeasurePolicy(center, false);
            int keyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materializeModifier(composerImpl, tile);
            ComposeApplier factory = ComposeNodeFlags.constructor;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.set(composerImpl, ComposeNodeFlags.setMeasurePolicy, boxPolicy);
            ComposerSetter.set(composerImpl, ComposeNodeFlags.setResolvedCompositionLocals, locals);
            VerticalArrangement setKeyHash = ComposeNodeFlags.setCompositeKeyHash;
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash);
            }
            ComposerSetter.set(composerImpl, ComposeNodeFlags.setModifier, materialized);
            String initials = brand.getInitials();
            // The initials style is the small type style with its weight overridden to
            // FontWeightRef.STRONG. Other fields are kept as masked by the last argument.
            TextStyle initialsStyle = TextStyles.copyMasked(FlowType.INSTANCE.getSmall(), 0L, 0L,
                    FontWeightRef.STRONG, null, null, 0L, 0L, null, 0, 16777211);
            TextComposable.text(initials, null, FlowColors.Companion.getCurrent().getGround_0d7_KjU(), 0L, null, 0L,
                    null, null, 0L, 0, false, 1, 0, initialsStyle, composerImpl, 0, 3072, 57338);
            composerImpl.endNode();
        }
        // Shared end for the initials path and the skip path. Only these two paths reach here.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            Modifier restartModifier = modifierToUse;
            float restartSize = size;
            float restartRadius = cornerRadius;
            scope.updateScope((restartComposer, restartChanged) -> WalletMark_6PoWaU8$lambda$8(brandKey, brandLabel,
                    restartModifier, restartSize, restartRadius, changed, defaults, (Composer) restartComposer,
                    (Integer) restartChanged));
        }
    }

    /**
     * Restart entry point used by the glyph path. It forces recomposition with changed | 1 and the
     * original defaults.
     */
    private static final Unit WalletMark_6PoWaU8$lambda$5(String brandKey, String brandLabel, Modifier modifier,
            float size, float cornerRadius, int changed, int defaults, Composer composer, int ignoredChanged) {
        WalletMark_6PoWaU8(brandKey, brandLabel, modifier, size, cornerRadius, composer,
                ChangedFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Restart entry point used by the image path. It behaves the same as the glyph path's restart.
     */
    private static final Unit WalletMark_6PoWaU8$lambda$6(String brandKey, String brandLabel, Modifier modifier,
            float size, float cornerRadius, int changed, int defaults, Composer composer, int ignoredChanged) {
        WalletMark_6PoWaU8(brandKey, brandLabel, modifier, size, cornerRadius, composer,
                ChangedFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Restart entry point for the initials and skip paths. It behaves the same as the other two
     * restart entry points.
     */
    private static final Unit WalletMark_6PoWaU8$lambda$8(String brandKey, String brandLabel, Modifier modifier,
            float size, float cornerRadius, int changed, int defaults, Composer composer, int ignoredChanged) {
        WalletMark_6PoWaU8(brandKey, brandLabel, modifier, size, cornerRadius, composer,
                ChangedFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    public static final float getMETHOD_GLYPH_SIZE() {
        return METHOD_GLYPH_SIZE;
    }

    /**
     * Maps WalletSurface ordinals to the switch values used in WalletMark_6PoWaU8, independent of
     * enum declaration order. The array is sized by the number of constants. Constants other than
     * LIGHT and DARK keep 0. A constant missing at run time is caught as NoSuchFieldError, and its
     * entry also stays 0.
     */
    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;

        static {
            int[] mapping = new int[WalletSurface.values().length];
            try {
                mapping[WalletSurface.LIGHT.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {}
            try {
                mapping[WalletSurface.DARK.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {}
            $EnumSwitchMapping$0 = mapping;
        }
    }
}
