/*
 * Builds the card row of the document sample strip. For each filtered sample it chooses a front or
 * back image, resolves the document type's label, remembers a click callback and emits a
 * SandboxSampleCard. It then adds spacers so that fewer than three samples still take one third of
 * the row each. SandboxDocumentSampleStrip creates it with the samples and settings, and
 * SandboxSampleSection invokes it inside its row with a scope and change flags. A click runs
 * through selectSampleDocument, which SandboxActionAdapter also calls for its action 0.
 */
package me.didit.sdk.features.sandbox.ui;

import androidx.compose.ui.Modifier;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import me.didit.sdk.features.sandbox.SandboxSampleDocument;

import unnamed.Callback2;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import unnamed.ComposerCompanion;
import androidx.compose.runtime.ComposerImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import unnamed.SpacerComposable;
import unnamed.StringResources;

final class SandboxSampleStripKt$SandboxDocumentSampleStrip$3 implements Function3 {
    final List<SandboxSampleDocument> $samples;
    final boolean $isBackSide;
    final boolean $enabled;
    final Function1 $onSampleSelected;

    public SandboxSampleStripKt$SandboxDocumentSampleStrip$3(List<SandboxSampleDocument> samples, boolean isBackSide,
            boolean enabled, Function1 onSampleSelected) {
        this.$samples = samples;
        this.$isBackSide = isBackSide;
        this.$enabled = enabled;
        this.$onSampleSelected = onSampleSelected;
    }

    /**
     * Static entry point for a card click: forwards the chosen document to onSampleSelected
     * through the private helper and returns Unit.
     */
    public static Unit selectSampleDocument(Function1 onSampleSelected, SandboxSampleDocument document) {
        return invoke$lambda$2$lambda$1$lambda$0(onSampleSelected, document);
    }

    private static final Unit invoke$lambda$2$lambda$1$lambda$0(Function1 onSampleSelected,
            SandboxSampleDocument document) {
        onSampleSelected.invoke(document);
        return Unit.INSTANCE;
    }

    public final void invoke(ColumnScope sectionScope, Composer composer, int changed) {
        int dirty;
        // Bits 1-2 describe the scope; when the caller gives no verdict, the composer is asked and
        // 4 (changed) or 2 (unchanged) is recorded.
        if ((changed & 6) == 0) {
            dirty = changed | (((ComposerImpl) composer).changed(sectionScope) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // Skips only when bit 0 is clear, the unchanged bits 2 and 16 are both set, and the
        // composer allows skipping. SandboxSampleSection supplies 6 for the scope and puts its own
        // content slot in 16/32.
        if ((dirty & 19) == 18 && ((ComposerImpl) composer).getSkipping()) {
            ((ComposerImpl) composer).skipToGroupEnd();
        } else {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            // A replace group around the loop lets the number of cards differ between
            // compositions.
            composerImpl.startReplaceGroup(1998566979);
            List<SandboxSampleDocument> list = this.$samples;
            boolean isBackSide = this.$isBackSide;
            boolean enabled = this.$enabled;
            Function1 onSampleSelected = this.$onSampleSelected;
            Iterator<SandboxSampleDocument> it = list.iterator();
            while (it.hasNext()) {
                SandboxSampleDocument sandboxSampleDocument = it.next();
                Modifier.Companion companion = Modifier.Companion;
                // The label comes from the document type's string resource, not from the sample
                // itself.
                int stringResId = sandboxSampleDocument.getDocumentType().getStringResId();
                // The back image is used only when the sample has one.
                Integer backRes;
                int imageRes;
                if (isBackSide && (backRes = sandboxSampleDocument.getBackRes()) != null) {
                    imageRes = backRes;
                } else {
                    imageRes = sandboxSampleDocument.getFrontRes();
                }
                String label = StringResources.stringResource(composerImpl, stringResId);
                composerImpl.startReplaceGroup(958623414);
                // The callback is rebuilt when the handler or the sample changes, or when nothing
                // is stored yet (EMPTY), so a click uses the current handler and sample.
                boolean invalid = composerImpl.changed(onSampleSelected) | composerImpl.changed(sandboxSampleDocument);
                Object remembered = composerImpl.rememberedValue();
                if (invalid || remembered == ComposerCompanion.EMPTY) {
                    remembered = (Callback2) () -> selectSampleDocument(onSampleSelected, sandboxSampleDocument);
                    composerImpl.updateRememberedValue(remembered);
                }
                Callback2 onClick = (Callback2) remembered;
                composerImpl.endReplaceGroup();
                // Every card and spacer gets weight 1 with fill, so the row splits evenly among
                // them.
                SandboxSampleStripKt.SandboxSampleCard(imageRes, label, enabled, onClick,
                        sectionScope.weight(companion, 1.0F, true), composerImpl, 0, 0);
            }
            composerImpl.endReplaceGroup();
            // Pad the strip with empty slots up to three cards.
            for (int slot = 0; slot < 3 - this.$samples.size(); slot++) {
                // With one sample this adds two spacers. With three or more the bound is zero or
                // negative and no spacer is added, so four cards would each take a quarter of the
                // row.
                SpacerComposable.spacer(composerImpl, sectionScope.weight(Modifier.Companion, 1.0F, true));
            }
        }
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        // Generic Function3 bridge: casts the arguments, unboxes the flags and returns Unit.
        invoke((ColumnScope) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
