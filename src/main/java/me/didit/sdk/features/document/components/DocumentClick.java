package me.didit.sdk.features.document.components;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import me.didit.sdk.models.DocumentType;

/** Click of a document row on the choose-ID screen (kind 0): hands the row's document type to onDocument. */
final class DocumentClick implements Function0 {
    private final Function1 onDocument;
    private final DocumentType documentType;
    private final int kind;

    DocumentClick(Function1 onDocument, DocumentType documentType, int kind) {
        this.onDocument = onDocument;
        this.documentType = documentType;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return ChooseIdScreenKt$ChooseIdScreen$1$6.documentRowClick(onDocument, documentType);
    }
}
