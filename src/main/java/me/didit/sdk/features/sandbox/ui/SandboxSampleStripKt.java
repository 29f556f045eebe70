/*
 * Draws the sandbox sample-document picker in Compose. SandboxDocumentSampleStrip and
 * SandboxSingleSampleStrip first check that DiditSdk has session data in sandbox mode. They then
 * hand a row-filling lambda to SandboxSampleSection, which lays out an uppercased title, a small
 * gap and a full-width row in which that lambda emits SandboxSampleCard items. Each composable
 * opens a restart group, builds a dirty mask of changed parameters and skips when nothing changed.
 * At each exit it gives an update object to the returned restart scope so the runtime can re-run
 * it. The public restart methods forward to private lambdas that re-call a composable with bit 0
 * of its flags set.
 */
package me.didit.sdk.features.sandbox.ui;

import unnamed.TextStyles;
import unnamed.ClickableModifiers;
import unnamed.LayoutModifiers;
import androidx.compose.foundation.layout.AspectRatioKt;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import me.didit.sdk.DiditSdk;
import me.didit.sdk.R;
import me.didit.sdk.features.sandbox.SandboxSampleDocument;
import me.didit.sdk.features.sandbox.SandboxSampleDocuments;
import me.didit.sdk.models.DocumentType;
import me.didit.sdk.models.session.SessionStepData;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.DiditTypography;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.Alignments;
import unnamed.Arrangements;
import unnamed.Callback2;
import unnamed.ChangedFlags;
import androidx.compose.ui.draw.ClipKt;
import unnamed.ColumnLayout;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import unnamed.ComposableLambdas;
import unnamed.ComposeUtils;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import unnamed.CompositeKeyHelper;
import androidx.compose.runtime.CompositionLocalMap;
import unnamed.ContentScales;
import unnamed.Shapes;
import unnamed.DocumentSampleStripUpdate;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.Modifier;
import unnamed.ModifierUtils;
import unnamed.NodeFactory;
import unnamed.NodeLambda;
import unnamed.NodeUpdates;
import androidx.compose.runtime.ScopeUpdateScope;
import unnamed.RowLayout;
import androidx.compose.ui.layout.MeasurePolicy;
import unnamed.SampleCardUpdate;
import unnamed.SampleSectionUpdate;
import unnamed.SingleSampleStripUpdate;
import unnamed.SpacedArrangement;
import unnamed.SpacerComposable;
import unnamed.StringResources;
import unnamed.TextComposable;
import androidx.compose.ui.text.TextStyle;
import unnamed.TextUnits;
import unnamed.Updater;

public final class SandboxSampleStripKt {
    /**
     * Shows nothing unless session data exists, is marked sandbox and yields at least one sample.
     * Those three exits and the normal end each close the restart group with their own final tag,
     * 0 to 3. In defaults, bits 1, 2, 4, 8, 16 and 32 mark country, documentType, isBackSide,
     * enabled, onSampleSelected and modifier as omitted; only the modifier gets a substitute.
     */
    public static final void SandboxDocumentSampleStrip(String country, DocumentType documentType, boolean isBackSide,
            boolean enabled, Function1 onSampleSelected, Modifier modifier, Composer composer, int changed,
            int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1677734799);
        // Record which parameters changed since the last composition.
        int dirty;
        // Slot n of changed sits at bits 3n+1 to 3n+2. For country (mask 6), 4 means changed and 2
        // unchanged; for documentType (mask 48), the values are 32 and 16. An omitted parameter
        // fills its whole slot, e.g. 6, and so counts as unchanged.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.changed(country) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(documentType) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composerImpl.changed(isBackSide) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= composerImpl.changed(enabled) ? 2048 : 1024;
        }
        if ((defaults & 16) != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            // The callback is compared with changedInstance rather than changed.
            dirty |= composerImpl.changedInstance(onSampleSelected) ? 16384 : 8192;
        }
        int modifierDefault = defaults & 32;
        Modifier modifier2;
        if (modifierDefault != 0) {
            // 196608 is the modifier slot (bits 16-17): 131072 means changed and 65536 unchanged.
            dirty |= 196608;
            modifier2 = modifier;
        } else if ((196608 & changed) == 0) {
            modifier2 = modifier;
            dirty |= composerImpl.changed(modifier) ? 131072 : 65536;
        } else {
            modifier2 = modifier;
        }
        // 74898 = 2+16+128+1024+8192+65536, the unchanged bit of all six slots. The composable
        // skips only when each of these is set, bit 0 (forced) is clear and the composer allows
        // skipping.
        if ((dirty & 74899) == 74898 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // The default modifier is substituted only on the composing path; a skipped call keeps
            // the value passed in.
            if (modifierDefault != 0) {
                modifier2 = Modifier.Companion;
            }
            SessionStepData sessionStepData = DiditSdk.INSTANCE.getSessionStepData();
            // Without session data nothing is drawn, but the group still closes and a restart is
            // registered, so a later recomposition runs the check again.
            if (sessionStepData == null) {
                ScopeUpdateScope scope = composerImpl.endRestartGroup();
                if (scope != null) {
                    scope.updateScope(new DocumentSampleStripUpdate(country, documentType, isBackSide, enabled,
                            onSampleSelected, modifier2, changed, defaults, 0));
                }
                return;
            }
            // Outside sandbox mode the strip is likewise empty, and this exit uses tag 1.
            if (!sessionStepData.isSandbox()) {
                ScopeUpdateScope scope = composerImpl.endRestartGroup();
                if (scope != null) {
                    scope.updateScope(new DocumentSampleStripUpdate(country, documentType, isBackSide, enabled,
                            onSampleSelected, modifier2, changed, defaults, 1));
                }
                return;
            }
            // Samples are filtered by the session's allowed documents and expected types, plus the
            // current country, document type and side.
            List<SandboxSampleDocument> availableSamples = SandboxSampleDocuments.INSTANCE.availableSamples(
                    sessionStepData.getDocumentsAllowed(), sessionStepData.getExpectedDocumentTypes(), country,
                    documentType, isBackSide);
            // An empty filter result draws nothing at all, not an empty section, and this exit
            // uses tag 2.
            if (availableSamples.isEmpty()) {
                ScopeUpdateScope scope = composerImpl.endRestartGroup();
                if (scope != null) {
                    scope.updateScope(new DocumentSampleStripUpdate(country, documentType, isBackSide, enabled,
                            onSampleSelected, modifier2, changed, defaults, 2));
                }
                return;
            }
            // dirty >> 15 & 14 moves the modifier slot (196608) down to the section's first slot
            // (6), so 131072 becomes 4. The | 48 marks the content slot as unchanged.
            SandboxSampleSection(modifier2,
                    ComposableLambdas.rememberLambda(349116391, new SandboxSampleStripKt$SandboxDocumentSampleStrip$3(
                            availableSamples, isBackSide, enabled, onSampleSelected), composerImpl),
                    composerImpl, dirty >> 15 & 14 | 48, 0);
        }
        // Reached after either a skip or a full draw; tag 3 marks this exit.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new DocumentSampleStripUpdate(country, documentType, isBackSide, enabled, onSampleSelected,
                    modifier2, changed, defaults, 3));
        }
    }

    /**
     * Restart target: re-calls the composable with bit 0 set in changed, passed through
     * ChangedFlags.update, and keeps the original defaults.
     */
    private static final Unit SandboxDocumentSampleStrip$lambda$4(String country, DocumentType documentType,
            boolean isBackSide, boolean enabled, Function1 onSampleSelected, Modifier modifier, int changed,
            int defaults, Composer composer, int recomposeChanged) {
        SandboxDocumentSampleStrip(country, documentType, isBackSide, enabled, onSampleSelected, modifier, composer,
                ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Same body as SandboxDocumentSampleStrip$lambda$4; restartDocumentSampleStripOutsideSandbox
     * forwards here.
     */
    private static final Unit SandboxDocumentSampleStrip$lambda$5(String country, DocumentType documentType,
            boolean isBackSide, boolean enabled, Function1 onSampleSelected, Modifier modifier, int changed,
            int defaults, Composer composer, int recomposeChanged) {
        SandboxDocumentSampleStrip(country, documentType, isBackSide, enabled, onSampleSelected, modifier, composer,
                ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Same body again; restartDocumentSampleStripWithoutSamples forwards here.
     */
    private static final Unit SandboxDocumentSampleStrip$lambda$6(String country, DocumentType documentType,
            boolean isBackSide, boolean enabled, Function1 onSampleSelected, Modifier modifier, int changed,
            int defaults, Composer composer, int recomposeChanged) {
        SandboxDocumentSampleStrip(country, documentType, isBackSide, enabled, onSampleSelected, modifier, composer,
                ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Same body again; restartDocumentSampleStrip forwards here.
     */
    private static final Unit SandboxDocumentSampleStrip$lambda$7(String country, DocumentType documentType,
            boolean isBackSide, boolean enabled, Function1 onSampleSelected, Modifier modifier, int changed,
            int defaults, Composer composer, int recomposeChanged) {
        SandboxDocumentSampleStrip(country, documentType, isBackSide, enabled, onSampleSelected, modifier, composer,
                ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Shows one fixed card followed by two spacers, but only when session data exists and is
     * sandbox; no sample filtering takes place. In defaults, bits 1 to 16 mark the five
     * parameters, with the modifier at 16.
     */
    public static final void SandboxSingleSampleStrip(int imageRes, int labelResId, boolean enabled,
            Callback2 onSampleSelected, Modifier modifier, Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(106569225);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.changed(imageRes) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(labelResId) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composerImpl.changed(enabled) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= composerImpl.changedInstance(onSampleSelected) ? 2048 : 1024;
        }
        int modifierDefault = defaults & 16;
        if (modifierDefault != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            // The modifier slot is bits 13-14: 16384 means changed and 8192 unchanged.
            dirty |= composerImpl.changed(modifier) ? 16384 : 8192;
        }
        Modifier modifier2;
        // 9362 = 2+16+128+1024+8192, the unchanged bits of the five slots; bit 0 must also be
        // clear to skip.
        if ((dirty & 9363) == 9362 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
            // The skipped path passes the caller's modifier unchanged to the update object below.
            modifier2 = modifier;
        } else {
            modifier2 = modifierDefault != 0 ? Modifier.Companion : modifier;
            SessionStepData sessionStepData = DiditSdk.INSTANCE.getSessionStepData();
            // Missing data and non-sandbox sessions share one exit, tag 0.
            if (sessionStepData == null || !sessionStepData.isSandbox()) {
                ScopeUpdateScope scope = composerImpl.endRestartGroup();
                if (scope != null) {
                    scope.updateScope(new SingleSampleStripUpdate(imageRes, labelResId, enabled, onSampleSelected,
                            modifier2, changed, defaults, 0));
                }
                return;
            }
            // The anonymous content lambda captures the card's inputs. dirty >> 12 & 14 turns the
            // modifier slot (24576) into the section's first slot, so 16384 becomes 4, and | 48
            // marks the content as unchanged.
            SandboxSampleSection(modifier2, ComposableLambdas.rememberLambda(-1145084417, new Function3() {
                public final void invoke(ColumnScope sectionScope, Composer composer2, int changed2) {
                    int dirty2;
                    if ((changed2 & 6) == 0) {
                        dirty2 = changed2 | (((ComposerImpl) composer2).changed(sectionScope) ? 4 : 2);
                    } else {
                        dirty2 = changed2;
                    }
                    // Same skip test as the document strip's row lambda: scope and content
                    // unchanged, and bit 0 clear.
                    if ((dirty2 & 19) == 18 && ((ComposerImpl) composer2).getSkipping()) {
                        ((ComposerImpl) composer2).skipToGroupEnd();
                    } else {
                        // The label is resolved from its resource id inside the row, using the
                        // row's composer.
                        String label = StringResources.stringResource(composer2, labelResId);
                        Modifier.Companion companion = Modifier.Companion;
                        SandboxSampleStripKt.SandboxSampleCard(imageRes, label, enabled, onSampleSelected,
                                sectionScope.weight(companion, 1.0F, true), composer2, 0, 0);
                        // Keep the card one slot wide in a strip of three.
                        for (int slot = 0; slot < 2; slot++) {
                            SpacerComposable.spacer(composer2, sectionScope.weight(companion, 1.0F, true));
                        }
                    }
                }

                @Override
                public Object invoke(Object scope, Object composer2, Object changed2) {
                    invoke((ColumnScope) scope, (Composer) composer2, ((Number) changed2).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl), composerImpl, dirty >> 12 & 14 | 48, 0);
        }
        // Tag 1 marks the normal exit, after either a skip or a full draw.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SingleSampleStripUpdate(imageRes, labelResId, enabled, onSampleSelected, modifier2,
                    changed, defaults, 1));
        }
    }

    /**
     * Restart target re-calling SandboxSingleSampleStrip with bit 0 set;
     * restartSingleSampleStripOutsideSandbox forwards here.
     */
    private static final Unit SandboxSingleSampleStrip$lambda$8(int imageRes, int labelResId, boolean enabled,
            Callback2 onSampleSelected, Modifier modifier, int changed, int defaults, Composer composer,
            int recomposeChanged) {
        SandboxSingleSampleStrip(imageRes, labelResId, enabled, onSampleSelected, modifier, composer,
                ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Same body; restartSingleSampleStrip forwards here.
     */
    private static final Unit SandboxSingleSampleStrip$lambda$9(int imageRes, int labelResId, boolean enabled,
            Callback2 onSampleSelected, Modifier modifier, int changed, int defaults, Composer composer,
            int recomposeChanged) {
        SandboxSingleSampleStrip(imageRes, labelResId, enabled, onSampleSelected, modifier, composer,
                ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * A clickable column with an image above a label. enabled gates the click modifier and picks
     * alpha 1.0 or 0.6. In defaults, bits 1 to 16 mark imageRes, label, enabled, onClick and
     * modifier; only the modifier gets a substitute.
     */
    static final void SandboxSampleCard(int imageRes, String label, boolean enabled, Callback2 onClick,
            Modifier modifier, Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(323298517);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.changed(imageRes) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(label) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composerImpl.changed(enabled) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= composerImpl.changedInstance(onClick) ? 2048 : 1024;
        }
        int modifierDefault = defaults & 16;
        Modifier modifier2;
        if (modifierDefault != 0) {
            dirty |= 24576;
            modifier2 = modifier;
        } else if ((changed & 24576) == 0) {
            modifier2 = modifier;
            dirty |= composerImpl.changed(modifier) ? 16384 : 8192;
        } else {
            modifier2 = modifier;
        }
        // 9362 covers the five unchanged bits; bit 0 must also be clear for a skip.
        if ((dirty & 9363) == 9362 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            Modifier.Companion companion = Modifier.Companion;
            if (modifierDefault != 0) {
                modifier2 = companion;
            }
            // Disabled cards stay visible but dimmed.
            Modifier cardModifier = ModifierUtils.alpha(
                    ClickableModifiers.clickable(modifier2, enabled, null, null, onClick, 6),
                    enabled ? 1.0F : 0.6F);
            // XXS spacing separates the image from the label.
            float spacing = DiditDimensions.INSTANCE.getSpacingXXS_D9Ej5fM();
            MeasurePolicy measurePolicy = ColumnLayout.measurePolicy(
                    new SpacedArrangement(spacing, true, NodeLambda.SPACED_ALIGNMENT), Alignments.COLUMN_ALIGNMENT,
                    composerImpl, 6);
            int keyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ModifierUtils.materialize(composerImpl, cardModifier);
            NodeFactory factory = NodeUpdates.NODE_FACTORY;
            // The node is created on first insertion and reused on later passes. The measure
            // policy, locals, key hash and modifier are then written in that order, before the
            // children.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            Updater.set(composerImpl, NodeUpdates.SET_MEASURE_POLICY, measurePolicy);
            Updater.set(composerImpl, NodeUpdates.SET_LOCAL_MAP, localMap);
            NodeLambda setKeyHash = NodeUpdates.SET_KEY_HASH;
            // The key hash is written only when inserting or when the stored value differs, which
            // avoids redundant node updates.
            if (composerImpl.getInserting() || !ComposeUtils.areEqual(composerImpl.rememberedValue(), keyHash)) {
                CompositeKeyHelper.updateKeyHash(keyHash, composerImpl, keyHash, setKeyHash);
            }
            Updater.set(composerImpl, NodeUpdates.SET_MODIFIER, materialized);
            // dirty & 14 hands painterResource the imageRes slot unchanged.
            Painter painter = ComposableLambdas.painterResource(imageRes, composerImpl, dirty & 14);
            // The image fills the width at a width/height ratio of 1.3333334 (4:3), so 120 wide
            // gives 90 high, and is clipped to rounded corners of 8.
            Modifier imageModifier = ClipKt.clip(AspectRatioKt.aspectRatio(
                    LayoutModifiers.fillMaxWidth(companion, 1.0F), 1.3333334F, false),
                    Shapes.rounded(8.0F));
            ThemeManager manager = ThemeManager.INSTANCE;
            // The label doubles as the image's content description, and dirty & 112 passes the
            // label slot in place. A surface2 background fills the clipped area behind the image.
            ChangedFlags.image(painter, label, LayoutModifiers.background(imageModifier,
                    manager.getSurface2_0d7_KjU(), ComposeUtils.RECTANGLE_SHAPE), null, ContentScales.IMAGE_SCALE,
                    0.0F, null, composerImpl, dirty & 112 | 24576, 104);
            // A copy of the small caption style with the font size set to 14 sp.
            TextStyle labelStyle = TextStyles.copyDefault(DiditTypography.INSTANCE.getSmallCaption(), 0L, TextUnits.sp(14),
                    null, null, null, 0L, 0L, null, 0, 16777213);
            // dirty >> 3 & 14 moves the label slot (48) to the text call's first slot (6), so 32
            // becomes 4.
            TextComposable.text(label, null, manager.getSecondary_0d7_KjU(), 0L, null, 0L, null, null, 0L, 2, false,
                    1, 0, labelStyle, composerImpl, dirty >> 3 & 14, 3120, 55290);
            // Closes the column node opened by startReusableNode.
            composerImpl.endNode();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SampleCardUpdate(imageRes, changed, defaults, onClick, modifier2, label, enabled));
        }
    }

    private static final Unit SandboxSampleCard$lambda$3(int imageRes, String label, boolean enabled,
            Callback2 onClick, Modifier modifier, int changed, int defaults, Composer composer,
            int recomposeChanged) {
        SandboxSampleCard(imageRes, label, enabled, onClick, modifier, composer, ChangedFlags.update(changed | 1),
                defaults);
        return Unit.INSTANCE;
    }

    /**
     * Wraps content in a full-width column holding an uppercased title, an XS spacer and a
     * full-width row spaced by SM; content is invoked inside that row. In defaults, bit 1 marks
     * the modifier and bit 2 the content as omitted.
     */
    private static final void SandboxSampleSection(Modifier modifier, Function3 content, Composer composer,
            int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(188931728);
        int modifierDefault = defaults & 1;
        int dirty;
        Modifier modifier2;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 6) == 0) {
            modifier2 = modifier;
            dirty = changed | (composerImpl.changed(modifier) ? 4 : 2);
        } else {
            modifier2 = modifier;
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composerImpl.changedInstance(content) ? 32 : 16;
        }
        // 19 = 1+2+16: skip when bit 0 is clear and both the modifier and content slots report
        // unchanged.
        if ((dirty & 19) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            Modifier.Companion companion = Modifier.Companion;
            if (modifierDefault != 0) {
                modifier2 = companion;
            }
            Modifier sectionModifier = LayoutModifiers.fillMaxWidth(modifier2, 1.0F);
            MeasurePolicy columnPolicy = ColumnLayout.measurePolicy(
                    Arrangements.COLUMN_ARRANGEMENT, Alignments.COLUMN_ALIGNMENT, composerImpl, 0);
            int keyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ModifierUtils.materialize(composerImpl, sectionModifier);
            NodeFactory factory = NodeUpdates.NODE_FACTORY;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            NodeLambda setMeasurePolicy = NodeUpdates.SET_MEASURE_POLICY;
            Updater.set(composerImpl, setMeasurePolicy, columnPolicy);
            NodeLambda setLocalMap = NodeUpdates.SET_LOCAL_MAP;
            Updater.set(composerImpl, setLocalMap, localMap);
            NodeLambda setKeyHash = NodeUpdates.SET_KEY_HASH;
            if (composerImpl.getInserting() || !ComposeUtils.areEqual(composerImpl.rememberedValue(), keyHash)) {
                CompositeKeyHelper.updateKeyHash(keyHash, composerImpl, keyHash, setKeyHash);
            }
            NodeLambda setModifier = NodeUpdates.SET_MODIFIER;
            Updater.set(composerImpl, setModifier, materialized);
            // Locale.ROOT makes the uppercasing independent of the device locale.
            String title = StringResources.stringResource(composerImpl, R.string.didit_sandbox_sample_document_title)
                    .toUpperCase(Locale.ROOT);
            TextStyle smallCaption = DiditTypography.INSTANCE.getSmallCaption();
            TextComposable.text(title, null, ThemeManager.INSTANCE.getSurface1_0d7_KjU(), 0L, null, 0L, null, null,
                    0L, 0, false, 0, 0, smallCaption, composerImpl, 0, 0, 65530);
            DiditDimensions dimensions = DiditDimensions.INSTANCE;
            SpacerComposable.spacer(composerImpl,
                    LayoutModifiers.height(companion, dimensions.getSpacingXS_D9Ej5fM()));
            Modifier stripModifier = LayoutModifiers.fillMaxWidth(companion, 1.0F);
            float spacing = dimensions.getSpacingSM_D9Ej5fM();
            SpacedArrangement arrangement = new SpacedArrangement(spacing, true, NodeLambda.SPACED_ALIGNMENT);
            // dirty << 6 & 7168 moves the content slot (48) to bits 10-12, so 32 becomes 2048. 54
            // = 6|48 marks the row's first two slots as unchanged.
            int stripFlags = dirty << 6 & 7168 | 54;
            MeasurePolicy stripPolicy = RowLayout.measurePolicy(arrangement, Alignments.ROW_ALIGNMENT,
                    composerImpl, 6);
            int stripKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap stripLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier stripMaterialized = ModifierUtils.materialize(composerImpl, stripModifier);
            // The row is a second node nested inside the column; it reuses the same node factory
            // and update setters.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            Updater.set(composerImpl, setMeasurePolicy, stripPolicy);
            Updater.set(composerImpl, setLocalMap, stripLocalMap);
            if (composerImpl.getInserting() || !ComposeUtils.areEqual(composerImpl.rememberedValue(), stripKeyHash)) {
                CompositeKeyHelper.updateKeyHash(stripKeyHash, composerImpl, stripKeyHash, setKeyHash);
            }
            Updater.set(composerImpl, setModifier, stripMaterialized);
            // stripFlags >> 6 & 112 brings the content slot back to 16/32, and 6 marks the scope
            // unchanged, so a changed content gives 32|6 = 38. The value is boxed because
            // Function3.invoke takes Objects.
            Integer contentFlags = stripFlags >> 6 & 112 | 6;
            content.invoke(ColumnScopeInstance.INSTANCE, composerImpl, contentFlags);
            // The first endNode closes the row and the second the outer column; they must mirror
            // the two startReusableNode calls.
            composerImpl.endNode();
            composerImpl.endNode();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The update object lets the runtime re-run the section with its modifier and content.
            scope.updateScope(new SampleSectionUpdate(changed, defaults, 4, modifier2, content));
        }
    }

    /**
     * Restart target re-calling SandboxSampleSection with bit 0 set; restartSampleSection forwards
     * here.
     */
    private static final Unit SandboxSampleSection$lambda$1(Modifier modifier, Function3 content, int changed,
            int defaults, Composer composer, int recomposeChanged) {
        SandboxSampleSection(modifier, content, composer, ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Each public bridge below forwards to one private restart lambda, so code outside the class
     * can re-run a composable; this one goes to SandboxDocumentSampleStrip$lambda$4.
     */
    public static Unit restartDocumentSampleStripWithoutData(String country, DocumentType documentType,
            boolean isBackSide, boolean enabled, Function1 onSampleSelected, Modifier modifier, int changed,
            int defaults, Composer composer, int recomposeChanged) {
        return SandboxDocumentSampleStrip$lambda$4(country, documentType, isBackSide, enabled, onSampleSelected,
                modifier, changed, defaults, composer, recomposeChanged);
    }

    public static Unit restartSampleSection(Modifier modifier, Function3 content, int changed, int defaults,
            Composer composer, int recomposeChanged) {
        return SandboxSampleSection$lambda$1(modifier, content, changed, defaults, composer, recomposeChanged);
    }

    public static Unit restartDocumentSampleStripOutsideSandbox(String country, DocumentType documentType,
            boolean isBackSide, boolean enabled, Function1 onSampleSelected, Modifier modifier, int changed,
            int defaults, Composer composer, int recomposeChanged) {
        return SandboxDocumentSampleStrip$lambda$5(country, documentType, isBackSide, enabled, onSampleSelected,
                modifier, changed, defaults, composer, recomposeChanged);
    }

    /**
     * Forwards to SandboxSingleSampleStrip$lambda$9.
     */
    public static Unit restartSingleSampleStrip(int imageRes, int labelResId, boolean enabled,
            Callback2 onSampleSelected, Modifier modifier, int changed, int defaults, Composer composer,
            int recomposeChanged) {
        return SandboxSingleSampleStrip$lambda$9(imageRes, labelResId, enabled, onSampleSelected, modifier, changed,
                defaults, composer, recomposeChanged);
    }

    /**
     * Forwards to SandboxSampleCard$lambda$3 with the card's parameters as given.
     */
    public static Unit restartSampleCard(int imageRes, String label, boolean enabled, Callback2 onClick,
            Modifier modifier, int changed, int defaults, Composer composer, int recomposeChanged) {
        return SandboxSampleCard$lambda$3(imageRes, label, enabled, onClick, modifier, changed, defaults, composer,
                recomposeChanged);
    }

    public static Unit restartDocumentSampleStripWithoutSamples(String country, DocumentType documentType,
            boolean isBackSide, boolean enabled, Function1 onSampleSelected, Modifier modifier, int changed,
            int defaults, Composer composer, int recomposeChanged) {
        return SandboxDocumentSampleStrip$lambda$6(country, documentType, isBackSide, enabled, onSampleSelected,
                modifier, changed, defaults, composer, recomposeChanged);
    }

    public static Unit restartSingleSampleStripOutsideSandbox(int imageRes, int labelResId, boolean enabled,
            Callback2 onSampleSelected, Modifier modifier, int changed, int defaults, Composer composer,
            int recomposeChanged) {
        return SandboxSingleSampleStrip$lambda$8(imageRes, labelResId, enabled, onSampleSelected, modifier, changed,
                defaults, composer, recomposeChanged);
    }

    public static Unit restartDocumentSampleStrip(String country, DocumentType documentType, boolean isBackSide,
            boolean enabled, Function1 onSampleSelected, Modifier modifier, int changed, int defaults,
            Composer composer, int recomposeChanged) {
        return SandboxDocumentSampleStrip$lambda$7(country, documentType, isBackSide, enabled, onSampleSelected,
                modifier, changed, defaults, composer, recomposeChanged);
    }
}
