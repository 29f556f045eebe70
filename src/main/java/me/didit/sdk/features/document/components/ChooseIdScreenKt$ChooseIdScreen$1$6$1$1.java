/*
 * Draws the leading icon tile of one document row by mapping the captured document type to a
 * drawable through documentIcon and passing it to ChoiceTile. When the changed bits mark it
 * unchanged and the composer is skipping, the group is skipped.
 */
package me.didit.sdk.features.document.components;

import kotlin.Unit;

import me.didit.sdk.models.DocumentType;

import unnamed.ComposableContent;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

final class ChooseIdScreenKt$ChooseIdScreen$1$6$1$1 implements ComposableContent {
    final DocumentType $type;

    public ChooseIdScreenKt$ChooseIdScreen$1$6$1$1(DocumentType documentType) {
        $type = documentType;
    }

    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) == 2) {
            ComposerImpl engine = (ComposerImpl) composer;
            if (engine.getSkipping()) {
                engine.skipToGroupEnd();
                return;
            }
        }
        ChooseIdScreenKt.ChoiceTile(ChooseIdScreenKt.documentIcon($type), composer, 0);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
