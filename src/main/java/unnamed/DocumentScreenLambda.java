/*
 * Packs document screen state into a one-argument callback of one of two kinds, chosen by which
 * constructor builds it. Kind 0 captures the session step, side, camera switch state, camera,
 * recorder and detector, and passes them with an Exception to
 * DocumentCaptureScreenKt.onCaptureFailure. Kind 1 captures an r90, an upload manager and eight
 * bz1 values, and passes them with a String to DocumentUploadScreenKt.onPdfPasswordSubmitted. In
 * both kinds the ten captured values reach the target in constructor order, with the invoke
 * argument last.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import me.didit.sdk.core.ml.DocumentDetectionManager;
import me.didit.sdk.core.ml.VideoSegmentRecorder;
import me.didit.sdk.features.document.camera.CameraManager;
import me.didit.sdk.features.document.camera.CameraSwitchState;
import me.didit.sdk.features.document.ui.DocumentCaptureScreenKt;
import me.didit.sdk.features.document.ui.DocumentCaptureSide;
import me.didit.sdk.features.document.ui.DocumentUploadScreenKt;
import me.didit.sdk.features.document.upload.DocumentUploadManager;
import me.didit.sdk.models.SessionEventStep;

public final class DocumentScreenLambda implements Function1 {
    public final int kind;
    /**
     * Fields are typed Object because the two kinds store different types in the same slots; for
     * kind 1, switchState, managerArg, recorderArg and detectionArg hold bz1 values despite their
     * names.
     */
    public final Object context;
    public final Object sideOrManager;
    public final Object switchState;
    public final Object managerArg;
    public final Object recorderArg;
    public final Object detectionArg;
    public final bz1 stateA;
    public final bz1 stateB;
    public final bz1 stateC;
    public final bz1 fyState;

    public DocumentScreenLambda(r90 r90Var, bz1 bz1Var, bz1 bz1Var2, DocumentUploadManager documentUploadManager, bz1 bz1Var3, bz1 bz1Var4, bz1 bz1Var5, bz1 bz1Var6, bz1 bz1Var7, bz1 bz1Var8) {
        this.kind = 1;
        this.context = r90Var;
        this.stateA = bz1Var;
        this.stateB = bz1Var2;
        this.sideOrManager = documentUploadManager;
        this.stateC = bz1Var3;
        this.switchState = bz1Var4;
        this.managerArg = bz1Var5;
        this.recorderArg = bz1Var6;
        this.detectionArg = bz1Var7;
        this.fyState = bz1Var8;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.detectionArg;
        Object obj3 = this.recorderArg;
        Object obj4 = this.managerArg;
        Object obj5 = this.switchState;
        Object obj6 = this.sideOrManager;
        Object obj7 = this.context;
        switch (i) {
            // Each case casts the slots back to what its constructor stored, so the argument must
            // be an Exception for kind 0 and a String for kind 1, or a ClassCastException follows.
            case 0:
                return DocumentCaptureScreenKt.onCaptureFailure((SessionEventStep) obj7, (DocumentCaptureSide) obj6, (CameraSwitchState) obj5, (CameraManager) obj4, (VideoSegmentRecorder) obj3, (DocumentDetectionManager) obj2, this.stateA, this.stateB, this.stateC, (fy1) this.fyState, (Exception) obj);
            default:
                return DocumentUploadScreenKt.onPdfPasswordSubmitted((r90) obj7, this.stateA, this.stateB, (DocumentUploadManager) obj6, this.stateC, (bz1) obj5, (bz1) obj4, (bz1) obj3, (bz1) obj2, this.fyState, (String) obj);
        }
    }

    /**
     * The fy1 argument is stored in the bz1-typed fyState field, so fy1 must be a bz1 subtype;
     * case 0 casts it back to fy1.
     */
    public DocumentScreenLambda(SessionEventStep sessionEventStep, DocumentCaptureSide documentCaptureSide, CameraSwitchState cameraSwitchState, CameraManager cameraManager, VideoSegmentRecorder videoSegmentRecorder, DocumentDetectionManager documentDetectionManager, bz1 bz1Var, bz1 bz1Var2, bz1 bz1Var3, fy1 fy1Var) {
        this.kind = 0;
        this.context = sessionEventStep;
        this.sideOrManager = documentCaptureSide;
        this.switchState = cameraSwitchState;
        this.managerArg = cameraManager;
        this.recorderArg = videoSegmentRecorder;
        this.detectionArg = documentDetectionManager;
        this.stateA = bz1Var;
        this.stateB = bz1Var2;
        this.stateC = bz1Var3;
        this.fyState = fy1Var;
    }
}
