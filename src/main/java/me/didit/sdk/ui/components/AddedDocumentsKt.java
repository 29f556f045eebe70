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
import unnamed.ComposeDensity;
import unnamed.ComposeLambdaAdapter;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposeSemanticsAdapter;
import unnamed.ComposeThumbnailAdapter;
import unnamed.ComposerCompanion;
import unnamed.ComposerSetter;
import unnamed.ConstraintsFactory;
import unnamed.EnumEntriesFactory;
import unnamed.IconComposable;
import unnamed.ImageScale;
import unnamed.ModifierCompanion;
import unnamed.SemanticsModifiers;
import unnamed.SpacerSpec;
import unnamed.StringResources;
import unnamed.TextComposable;
import unnamed.VerticalArrangement;
import unnamed.ao2;
import unnamed.b70;
import unnamed.bj2;
import unnamed.f51;
import unnamed.fo;
import unnamed.ic1;
import unnamed.op;
import unnamed.ow2;
import unnamed.r8;
import unnamed.v30;
import unnamed.vn2;
import unnamed.w60;
import unnamed.wg1;
import unnamed.wq;
import unnamed.xu1;
import unnamed.yw1;

/**
 * Composables that list the documents already held in FeatureTrackingState, one row per document
 * with a thumbnail and two text lines.
 */
public final class AddedDocumentsKt {
    /**
     * Draws a 56-unit thumbnail for one document. The front bitmap is used when present, otherwise
     * a placeholder with the type icon. A check badge is drawn in both cases.
     */
    private static final void AddedThumbnail(AddedDocument addedDocument, w60 composer, int i) {
        int dirty;
        b70 composerImpl = (b70) composer;
        composerImpl.Y(-106317621);
        // When the caller left the bits under mask 6 clear, they are filled in here as 4 or 2 from
        // composerImpl.h(addedDocument). Bits the caller already set are kept as given.
        if ((i & 6) == 0) {
            dirty = i | (composerImpl.h(addedDocument) ? 4 : 2);
        } else {
            dirty = i;
        }
        // With (dirty & 3) == 2 and C() true, Q() runs instead of the body.
        if ((dirty & 3) == 2 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            FlowColors current = FlowColors.Companion.getCurrent();
            composerImpl.W(402006606);
            // The painter is rebuilt only when f reports a change or nothing is cached yet. A
            // document without a front bitmap caches null, and that null selects the placeholder
            // branch below.
            boolean changed = composerImpl.f(addedDocument);
            Object cached = composerImpl.L();
            if (changed || cached == ComposerCompanion.a) {
                Bitmap front = addedDocument.getFront();
                if (front != null) {
                    cached = new r8(front);
                } else {
                    cached = null;
                }
                composerImpl.f0(cached);
            }
            ic1 painter = (ic1) cached;
            composerImpl.p(false);
            ModifierCompanion modifierCompanion = ModifierCompanion.L;
            yw1 size = androidx.compose.foundation.layout.d.s(modifierCompanion, 56.0f);
            xu1 boxPolicy = op.d(AlignmentConstants.M, false);
            int compositeKey = composerImpl.P;
            ComposeDensity density = composerImpl.m();
            yw1 materialized = ComposeModifierUtils.F(composerImpl, size);
            ComposeNodeCompanion.h.getClass();
            ComposeApplier composeApplier = ComposeNodeFlags.b;
            composerImpl.a0();
            if (composerImpl.O) {
                composerImpl.l(composeApplier);
            } else {
                composerImpl.i0();
            }
            VerticalArrangement verticalArrangement = ComposeNodeFlags.f;
            ComposerSetter.c(composerImpl, verticalArrangement, boxPolicy);
            VerticalArrangement verticalArrangement2 = ComposeNodeFlags.e;
            ComposerSetter.c(composerImpl, verticalArrangement2, density);
            VerticalArrangement verticalArrangement3 = ComposeNodeFlags.g;
            // The key goes through q only when O is set or the stored value differs from
            // compositeKey. The same rule applies to every node opened below.
            if (composerImpl.O || !wg1.d(composerImpl.L(), Integer.valueOf(compositeKey))) {
                ComposeRuntimeHelper.q(compositeKey, composerImpl, compositeKey, verticalArrangement3);
            }
            VerticalArrangement verticalArrangement4 = ComposeNodeFlags.d;
            ComposerSetter.c(composerImpl, verticalArrangement4, materialized);
            // A non-null painter draws the bitmap at 56 units. A null painter draws a 56 by 40
            // placeholder.
            if (painter != null) {
                composerImpl.W(474937805);
                ChangedFlags.c(painter, null, wq.j(androidx.compose.foundation.layout.d.s(modifierCompanion, 56.0f), vn2.b(6.0f)), null, ImageScale.d, 0.0f, composerImpl, 24624, 232);
                composerImpl.p(false);
            } else {
                composerImpl.W(475203506);
                yw1 placeholder = androidx.compose.foundation.a.b(androidx.compose.foundation.layout.d.p(modifierCompanion, 56.0f, 40.0f), current.getSurface3_0d7_KjU(), vn2.b(6.0f));
                xu1 placeholderPolicy = op.d(AlignmentConstants.Q, false);
                int placeholderKey = composerImpl.P;
                ComposeDensity placeholderDensity = composerImpl.m();
                yw1 placeholderMaterialized = ComposeModifierUtils.F(composerImpl, placeholder);
                composerImpl.a0();
                if (composerImpl.O) {
                    composerImpl.l(composeApplier);
                } else {
                    composerImpl.i0();
                }
                ComposerSetter.c(composerImpl, verticalArrangement, placeholderPolicy);
                ComposerSetter.c(composerImpl, verticalArrangement2, placeholderDensity);
                if (composerImpl.O || !wg1.d(composerImpl.L(), Integer.valueOf(placeholderKey))) {
                    ComposeRuntimeHelper.q(placeholderKey, composerImpl, placeholderKey, verticalArrangement3);
                }
                ComposerSetter.c(composerImpl, verticalArrangement4, placeholderMaterialized);
                DocumentType type = addedDocument.getType();
                // A null type falls back to the ID-card drawable, so the placeholder always shows
                // an icon.
                IconComposable.b(ComposableLambdas.E(type != null ? type.getIconResId() : R.drawable.didit_ic_flow_doc_id_card, composerImpl, 0), null, androidx.compose.foundation.layout.d.o(modifierCompanion, 20.0f), current.getHeading_0d7_KjU(), composerImpl, 432);
                composerImpl.p(true);
                composerImpl.p(false);
            }
            // The badge is added after either branch, so every document gets it. It is 20 units
            // with a 12-unit check icon.
            yw1 badge = androidx.compose.foundation.a.b(androidx.compose.foundation.layout.d.o(androidx.compose.foundation.layout.a.f(androidx.compose.foundation.layout.b.a.a(modifierCompanion, AlignmentConstants.U), 6.0f, 6.0f), 20.0f), current.getSuccessBg_0d7_KjU(), vn2.a);
            xu1 badgePolicy = op.d(AlignmentConstants.Q, false);
            int badgeKey = composerImpl.P;
            ComposeDensity badgeDensity = composerImpl.m();
            yw1 badgeMaterialized = ComposeModifierUtils.F(composerImpl, badge);
            composerImpl.a0();
            if (composerImpl.O) {
                composerImpl.l(composeApplier);
            } else {
                composerImpl.i0();
            }
            ComposerSetter.c(composerImpl, verticalArrangement, badgePolicy);
            ComposerSetter.c(composerImpl, verticalArrangement2, badgeDensity);
            if (composerImpl.O || !wg1.d(composerImpl.L(), Integer.valueOf(badgeKey))) {
                ComposeRuntimeHelper.q(badgeKey, composerImpl, badgeKey, verticalArrangement3);
            }
            ComposerSetter.c(composerImpl, verticalArrangement4, badgeMaterialized);
            IconComposable.b(ComposableLambdas.E(R.drawable.didit_ic_flow_check, composerImpl, 0), null, androidx.compose.foundation.layout.d.o(modifierCompanion, 12.0f), current.getSuccess_0d7_KjU(), composerImpl, 432);
            composerImpl.p(true);
            composerImpl.p(true);
        }
        // The adapter keeps the original i, not dirty, so the mask-6 bits are derived again when
        // it runs. A null scope stores nothing.
        bj2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new ComposeThumbnailAdapter(addedDocument, i, 0);
        }
    }

    /**
     * Re-enters AddedThumbnail with bit 0 of i forced on before ChangedFlags.J. i2 is unused.
     */
    private static final Unit AddedThumbnail$lambda$12(AddedDocument addedDocument, int i, w60 composer, int i2) {
        AddedThumbnail(addedDocument, composer, ChangedFlags.J(i | 1));
        return Unit.INSTANCE;
    }

    /**
     * i is the total shown in each row's counter. The number of rows comes from
     * getAddedDocuments(), not from i, so the two can differ.
     */
    public static final void AddedDocumentRows(int i, w60 composer, int i2) {
        int i3;
        b70 composerImpl = (b70) composer;
        composerImpl.Y(-712011061);
        // This is the same mask-6 rule as in AddedThumbnail, derived from d(i).
        if ((i2 & 6) == 0) {
            i3 = i2 | (composerImpl.d(i) ? 4 : 2);
        } else {
            i3 = i2;
        }
        if ((i3 & 3) == 2 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            FlowColors current = FlowColors.Companion.getCurrent();
            fo horizontal = AlignmentConstants.Y;
            VerticalArrangement verticalArrangement = VerticalArrangement.V;
            // Rows are stacked with 8-unit spacing.
            v30 columnPolicy = ColumnLayout.a(new SpacerSpec(8.0f, true, verticalArrangement), horizontal, composerImpl, 6);
            int i4 = composerImpl.P;
            ComposeDensity density = composerImpl.m();
            ModifierCompanion modifierCompanion = ModifierCompanion.L;
            yw1 materialized = ComposeModifierUtils.F(composerImpl, modifierCompanion);
            ComposeNodeCompanion.h.getClass();
            ComposeApplier composeApplier = ComposeNodeFlags.b;
            composerImpl.a0();
            if (composerImpl.O) {
                composerImpl.l(composeApplier);
            } else {
                composerImpl.i0();
            }
            VerticalArrangement verticalArrangement3 = ComposeNodeFlags.f;
            ComposerSetter.c(composerImpl, verticalArrangement3, columnPolicy);
            VerticalArrangement verticalArrangement4 = ComposeNodeFlags.e;
            ComposerSetter.c(composerImpl, verticalArrangement4, density);
            VerticalArrangement verticalArrangement5 = ComposeNodeFlags.g;
            if (composerImpl.O || !wg1.d(composerImpl.L(), Integer.valueOf(i4))) {
                ComposeRuntimeHelper.q(i4, composerImpl, i4, verticalArrangement5);
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.d, materialized);
            composerImpl.W(-1801880645);
            // Collection order sets both the row order and the numbers shown. An empty collection
            // leaves the column with no rows.
            Iterator<AddedDocument> it = FeatureTrackingState.INSTANCE.getAddedDocuments().iterator();
            int i5 = 0;
            while (it.hasNext()) {
                Object next = it.next();
                // i6 is the 1-based position. For example, the third document with i = 5 formats
                // the counter from (document label, 3, 5).
                int i6 = i5 + 1;
                // The else branch is reached only after the counter wraps past Integer.MAX_VALUE,
                // and it ends in a throw.
                if (i5 >= 0) {
                    AddedDocument addedDocument = (AddedDocument) next;
                    String counter = StringResources.T(R.string.didit_flow_counter, new Object[]{StringResources.U(composerImpl, R.string.didit_flow_step_document), Integer.valueOf(i6), Integer.valueOf(i)}, composerImpl);
                    yw1 rowModifier = androidx.compose.foundation.layout.a.j(ConstraintsFactory.o(androidx.compose.foundation.layout.d.i(androidx.compose.foundation.layout.d.e(modifierCompanion, 1.0f), 60.0f, 0.0f, 2), 1.0f, current.getLine_0d7_KjU(), vn2.b(16.0f)), 12.0f, 10.0f);
                    composerImpl.W(1032504648);
                    Object cached = composerImpl.L();
                    // The semantics block is created once and reused for every row, because it
                    // captures no per-row value.
                    if (cached == ComposerCompanion.a) {
                        cached = new ComposeSemanticsAdapter(0);
                        composerImpl.f0(cached);
                    }
                    f51 semanticsBlock = (f51) cached;
                    composerImpl.p(false);
                    yw1 rowSemantics = SemanticsModifiers.b(rowModifier, true, semanticsBlock);
                    ao2 rowPolicy = ColumnMeasure.a(new SpacerSpec(12.0f, true, verticalArrangement), AlignmentConstants.W, composerImpl, 54);
                    int i7 = composerImpl.P;
                    ComposeDensity rowDensity = composerImpl.m();
                    yw1 rowMaterialized = ComposeModifierUtils.F(composerImpl, rowSemantics);
                    composerImpl.a0();
                    if (composerImpl.O) {
                        composerImpl.l(composeApplier);
                    } else {
                        composerImpl.i0();
                    }
                    ComposerSetter.c(composerImpl, verticalArrangement3, rowPolicy);
                    ComposerSetter.c(composerImpl, verticalArrangement4, rowDensity);
                    if (composerImpl.O || !wg1.d(composerImpl.L(), Integer.valueOf(i7))) {
                        ComposeRuntimeHelper.q(i7, composerImpl, i7, verticalArrangement5);
                    }
                    ComposerSetter.c(composerImpl, ComposeNodeFlags.d, rowMaterialized);
                    // Flags of 0 make the thumbnail derive its own bits.
                    AddedThumbnail(addedDocument, composerImpl, 0);
                    // Weight 1 with fill lets the text column take whatever width the thumbnail
                    // leaves.
                    LayoutWeightElement layoutWeightElement = new LayoutWeightElement(1.0f, true);
                    v30 textPolicy = ColumnLayout.a(new SpacerSpec(2.0f, true, verticalArrangement), horizontal, composerImpl, 6);
                    int i8 = composerImpl.P;
                    ComposeDensity textDensity = composerImpl.m();
                    yw1 textMaterialized = ComposeModifierUtils.F(composerImpl, layoutWeightElement);
                    composerImpl.a0();
                    if (composerImpl.O) {
                        composerImpl.l(composeApplier);
                    } else {
                        composerImpl.i0();
                    }
                    ComposerSetter.c(composerImpl, verticalArrangement3, textPolicy);
                    ComposerSetter.c(composerImpl, verticalArrangement4, textDensity);
                    if (composerImpl.O || !wg1.d(composerImpl.L(), Integer.valueOf(i8))) {
                        ComposeRuntimeHelper.q(i8, composerImpl, i8, verticalArrangement5);
                    }
                    ComposerSetter.c(composerImpl, ComposeNodeFlags.d, textMaterialized);
                    DocumentType type = addedDocument.getType();
                    composerImpl.W(-1815609494);
                    String str;
                    // The title falls back to didit_flow_step_id when the type is null.
                    if (type == null) {
                        str = null;
                    } else {
                        str = StringResources.U(composerImpl, type.getStringResId());
                    }
                    composerImpl.p(false);
                    composerImpl.W(-1815609912);
                    if (str == null) {
                        str = StringResources.U(composerImpl, R.string.didit_flow_step_id);
                    }
                    composerImpl.p(false);
                    TextComposable.b(str, null, current.getHeading_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, FlowType.INSTANCE.getRowTitle(), composerImpl, 0, 0, 65530);
                    // The subtitle wraps the counter string built at the start of this row.
                    String repeatAdded = StringResources.T(R.string.didit_flow_repeat_added, new Object[]{counter}, composerImpl);
                    TextComposable.b(repeatAdded, null, current.getTextSubtle_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, FlowType.INSTANCE.getRowText(), composerImpl, 0, 0, 65530);
                    composerImpl.p(true);
                    composerImpl.p(true);
                    i5 = i6;
                } else {
                    EnumEntriesFactory.k0();
                    throw null;
                }
            }
            composerImpl.p(false);
            composerImpl.p(true);
        }
        bj2 scope = composerImpl.u();
        if (scope != null) {
            // The adapter keeps the original i2, so the caller's flags are reused and the mask-6
            // bits are derived again.
            scope.d = new ComposeLambdaAdapter(i, i2, 0);
        }
    }

    /**
     * Apart from the getClass() null check, which throws NullPointerException on a null receiver,
     * this has no effect.
     */
    private static final Unit AddedDocumentRows$lambda$6$lambda$5$lambda$1$lambda$0(ow2 receiver) {
        receiver.getClass();
        return Unit.INSTANCE;
    }

    private static final Unit AddedDocumentRows$lambda$7(int i, int i2, w60 composer, int i3) {
        AddedDocumentRows(i, composer, ChangedFlags.J(i2 | 1));
        return Unit.INSTANCE;
    }

    /**
     * Public entry to the private restart body for the rows.
     */
    public static Unit invokeAddedDocumentRows(int i, int i2, w60 composer, int i3) {
        return AddedDocumentRows$lambda$7(i, i2, composer, i3);
    }

    /**
     * Public entry to the private semantics body.
     */
    public static Unit ignoreSemantics(ow2 receiver) {
        return AddedDocumentRows$lambda$6$lambda$5$lambda$1$lambda$0(receiver);
    }

    /**
     * Public entry to the private restart body for the thumbnail.
     */
    public static Unit invokeAddedThumbnail(AddedDocument addedDocument, int i, w60 composer, int i2) {
        return AddedThumbnail$lambda$12(addedDocument, i, composer, i2);
    }
}
