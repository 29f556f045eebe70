package unnamed;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;
import me.didit.sdk.features.document.components.ChooseWallet;
import me.didit.sdk.features.idmethods.ui.IdMethodsEntryScreenKt;
import me.didit.sdk.models.DocumentType;

/**
 * The ID-method entry screen's pick callbacks: kind 0 maps a picked DocumentType, kind 1 a picked
 * ChooseWallet, back to its option in [options] and hands it to onSelect.
 */
public final class SelectCallback implements Function1 {
    private final ArrayList options;
    private final Function1 onSelect;
    private final int kind;

    public SelectCallback(ArrayList options, Function1 onSelect, int kind) {
        this.options = options;
        this.onSelect = onSelect;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object picked) {
        if (kind == 0) {
            return IdMethodsEntryScreenKt.onDocumentTypeSelected(options, onSelect, (DocumentType) picked);
        }
        return IdMethodsEntryScreenKt.onWalletSelected(options, onSelect, (ChooseWallet) picked);
    }
}
