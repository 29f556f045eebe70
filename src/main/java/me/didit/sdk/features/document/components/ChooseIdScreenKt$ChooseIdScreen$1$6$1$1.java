package me.didit.sdk.features.document.components;

import kotlin.Unit;

import me.didit.sdk.models.DocumentType;

import unnamed.ComposableContent;
import unnamed.ComposerApi;
import unnamed.ComposerEngine;

/**
 * Leading content of a document row: the document's icon in a tile.
 */
final class ChooseIdScreenKt$ChooseIdScreen$1$6$1$1 implements ComposableContent {
    final DocumentType $type;

    public ChooseIdScreenKt$ChooseIdScreen$1$6$1$1(DocumentType documentType) {
        $type = documentType;
    }

    public final void invoke(ComposerApi composer, int changed) {
        if ((changed & 3) == 2) {
            ComposerEngine engine = (ComposerEngine) composer;
            if (engine.isSkipping()) {
                engine.skipToGroupEnd();
                return;
            }
        }
        ChooseIdScreenKt.ChoiceTile(ChooseIdScreenKt.documentIcon($type), composer, 0);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((ComposerApi) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
