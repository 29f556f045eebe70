/*
 * Fills the document card of the choose-ID screen with one ChoiceRow per document type, in list
 * order. Each row takes its label from documentLabel, using the country code when a country is
 * set. Its leading tile comes from ChooseIdScreenKt$ChooseIdScreen$1$6$1$1, and its click from a
 * remembered DocumentClick keyed on onDocument and the type.
 */
package me.didit.sdk.features.document.components;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import me.didit.sdk.models.Country;
import me.didit.sdk.models.DocumentType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import unnamed.Arrangements;
import unnamed.ComposableContent;
import unnamed.ComposableLambdas;
import androidx.compose.runtime.Composer;
import unnamed.ComposerCompanion;
import androidx.compose.runtime.ComposerImpl;
import kotlin.jvm.functions.Function1;

final class ChooseIdScreenKt$ChooseIdScreen$1$6 implements ComposableContent {
    final List<DocumentType> $documents;
    final Country $country;
    final Function1 $onDocument;

    public ChooseIdScreenKt$ChooseIdScreen$1$6(List<? extends DocumentType> documents, Country country,
            Function1 onDocument) {
        $documents = (List<DocumentType>) documents;
        $country = country;
        $onDocument = onDocument;
    }

    /**
     * Bridge that passes the tapped document type to onDocument and returns Unit.
     */
    public static Unit documentRowClick(Function1 onDocument, DocumentType documentType) {
        return invoke$lambda$2$lambda$1$lambda$0(onDocument, documentType);
    }

    private static final Unit invoke$lambda$2$lambda$1$lambda$0(Function1 onDocument, DocumentType documentType) {
        onDocument.invoke(documentType);
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) == 2) {
            ComposerImpl engine = (ComposerImpl) composer;
            if (engine.getSkipping()) {
                engine.skipToGroupEnd();
                return;
            }
        }
        List<DocumentType> documents = $documents;
        Country country = $country;
        Function1 onDocument = $onDocument;
        Iterator<DocumentType> iterator = documents.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            DocumentType documentType = iterator.next();
            int nextIndex = index + 1;
            String countryCode = null;
            // Reached only if the int index wraps after more than Integer.MAX_VALUE elements.
            if (index < 0) {
                Arrangements.throwIndexOverflow();
                throw null;
            }
            boolean showDivider = index < documents.size() - 1;
            // A null country leaves the code null, and documentLabel passes that null on to
            // displayName.
            if (country != null) {
                countryCode = country.getCode();
            }
            String label = ChooseIdScreenKt.documentLabel(documentType, countryCode, composer, 0);
            Function2 leading = ComposableLambdas.rememberLambda(-54014119,
                    new ChooseIdScreenKt$ChooseIdScreen$1$6$1$1(documentType), composer);
            ComposerImpl engine = (ComposerImpl) composer;
            engine.startReplaceGroup(-1130809321);
            // Rebuilt only when onDocument or this document type changed or nothing is stored, so
            // recomposition reuses the same click instance.
            boolean invalid = engine.changed(onDocument) | engine.changed(documentType);
            Object remembered = engine.rememberedValue();
            if (invalid || remembered == ComposerCompanion.EMPTY) {
                remembered = new DocumentClick(onDocument, documentType, 0);
                engine.updateRememberedValue(remembered);
            }
            Function0 onClick = (Function0) remembered;
            engine.endReplaceGroup();
            // Defaults mask 216 sets bits 8, 16, 64 and 128, so subtitle becomes null, enabled
            // true, minHeight 64 and trailing null. Every document row is therefore enabled and
            // ends in a chevron. showDivider is not defaulted, so the last row has no divider.
            ChooseIdScreenKt.ChoiceRow_0vH8DBg(label, leading, onClick, null, false, showDivider, 0.0F, null, engine,
                    48, 216);
            index = nextIndex;
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
