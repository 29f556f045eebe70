/*
 * Deferred action chosen by an integer: invoke reads the stored selector and target and runs
 * exactly one switch case on them. Most cases cast the target and pass it to a static helper,
 * returning that helper's result. A few do the work inline, such as opening shared preferences,
 * checking a file extension, removing an entry from a shared map under a lock, or returning the
 * target unchanged. Both fields are final, so one instance always runs the same case.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import android.content.Context;

import java.io.File;
import java.util.Map;

import kotlin.Unit;

import me.didit.sdk.autodetection.ml.TinyEngineHost;
import me.didit.sdk.features.bank.link.BankLinkLanguage;
import me.didit.sdk.features.bank.link.BankLinkPresenter;
import me.didit.sdk.features.document.review.DataReviewScreenKt;
import me.didit.sdk.features.document.ui.DocumentCaptureScreenKt;
import me.didit.sdk.features.email.EmailCoordinator;
import me.didit.sdk.features.email.ui.EmailVerificationViewKt;
import me.didit.sdk.features.face.capture.CaptureDiagnostics;
import me.didit.sdk.features.face.capture.PhotoBlob;
import me.didit.sdk.features.idmethods.InAppWallet;
import me.didit.sdk.features.idmethods.ui.IdMethodsFlowScreensKt;
import me.didit.sdk.features.kyb.KeyPersonEditorDraft;
import me.didit.sdk.features.kyb.KybKeyPeopleDraft;
import me.didit.sdk.features.kyb.components.KeyPersonEditorKt;
import me.didit.sdk.features.kyb.ui.KeyPeopleConfirmationScreenKt;
import me.didit.sdk.features.signature.ui.SignatureDocumentViewerKt;
import me.didit.sdk.features.signature.ui.SignatureGlyph;
import me.didit.sdk.ui.VerificationFlowKt;
import me.didit.sdk.ui.components.ArtShape;
import me.didit.sdk.ui.flow.VerificationCoordinator;

/**
 * A single Function0 serving many actions: selector chooses what runs on target, and target must have
 * the type that case casts to, or a ClassCastException follows.
 */
public final class ResultSupplier implements Function0 {
    /**
     * Values 0 to 17 each have their own case; every other value, including negatives, goes to
     * default.
     */
    public final int selector;
    public final Object target;

    public ResultSupplier(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int selector = this.selector;
        Object obj = this.target;

        switch (selector) {
            case 1:
                return ArtShape.Svg.pathOf((ArtShape.Svg) obj);
            case 3:
                return CaptureDiagnostics.Companion.readExif((PhotoBlob) obj);
            case 4:
                return DataReviewScreenKt.rememberValues((Map) obj);
            case 5:
                return DataReviewScreenKt.setImeAction((g11) obj);
            case 6:
                return DocumentCaptureScreenKt.onCaptureComplete((fy1) obj);
            case 9:
                return IdMethodsFlowScreensKt.selectWallet((InAppWallet) obj);
            case 10:
                return KeyPeopleConfirmationScreenKt.dismissEditor((KybKeyPeopleDraft) obj);
            case 16:
                return SignatureGlyph.parsedOf((SignatureGlyph) obj);
            case 2:
                return BankLinkPresenter.requestCodeOf((BankLinkLanguage) obj);
            case 12:
                // M is read from an lp1 target; when it is null and wg1.R returns, throw null
                // raises NullPointerException.
                Context context = ((lp1) obj).M;
                if (context != null) {
                    // Mode 0 equals Context.MODE_PRIVATE.
                    return context.getSharedPreferences("FlutterSharedPreferences", 0);
                }
                wg1.R("context");
                throw null;
            case 13:
                // The mo target must produce a File; the text after the last dot must equal
                // preferences_pb, so settings.preferences_pb passes while settings.pb fails, and a
                // name with no dot yields the empty default and fails too.
                File file = (File) ((mo) obj).invoke();
                String name = file.getName();
                if (kotlin.text.StringsKt.substringAfterLast(name, '.', "").equals("preferences_pb")) {
                    return file.getAbsoluteFile();
                }
                // If e.o returns normally, this case yields null rather than a file.
                e.o(file, " does not match required extension for Preferences file: preferences_pb", "File extension for file: ");
                return null;
            case 15:
                return SignatureDocumentViewerKt.isZoomedIn((ay1) obj);
            case 11:
                return KeyPersonEditorKt.selectPersonType((KeyPersonEditorDraft) obj);
            case 17:
                return TinyEngineHost.releaseDetector((TinyEngineHost) obj);
            case 7:
                return EmailVerificationViewKt.retrySendAction((EmailCoordinator) obj);
            case 14:
                // There is no cast here, so any target, null included, is returned as is.
                return obj;
            default:
                return VerificationFlowKt.finishUnsupportedStep((VerificationCoordinator) obj);
            case 8:
                File file2 = (File) obj;
                // The path removal runs while holding the monitor of mw0.d, so it cannot
                // interleave with other code that locks the same object around mw0.c.
                synchronized (mw0.d) {
                    mw0.c.remove(file2.getAbsolutePath());
                }
                return Unit.INSTANCE;
            case 0:
                return ArtShape.Line.pathOf((ArtShape.Line) obj);
        }
    }
}
