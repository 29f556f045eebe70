/*
 * Defers one of five screen actions until invoke is called, with the action chosen by kind, which
 * each constructor sets to a value from 0 to 4. The six arguments go into generic fields, and the
 * slot each one takes depends on the constructor. invoke casts them back from the same slots to
 * call submitForm, onNoCameraAction, onCameraAction, handleDismissRequest or submitAdoption. Field
 * names do not follow argument order: for example, kind 3 stores onDismiss in fourthArg and
 * animation in fifthArg. Any change to a constructor must be mirrored in the matching invoke case,
 * or a cast fails at call time.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import android.content.Context;

import java.util.List;
import java.util.Map;

import me.didit.sdk.features.face.ui.PassiveCameraLifecycle;
import me.didit.sdk.features.face.ui.PassiveFaceCaptureScreenKt;
import me.didit.sdk.features.idmethods.ui.IdLookupFormScreenKt;
import me.didit.sdk.features.signature.SignatureAdoptDraft;
import me.didit.sdk.features.signature.SignatureFont;
import me.didit.sdk.features.signature.ui.SignatureAdoptSheetKt;
import me.didit.sdk.ui.components.NoCameraState;
import me.didit.sdk.ui.components.SdkBottomSheetKt;

public final class DeferredScreenCall implements Function0 {
    public final Object firstArg;
    public final Object fifthArg;
    public final boolean flag;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final int kind;

    /**
     * Kind 3, bottom sheet dismiss: scope, state, sheetState, animation and onDismiss go to
     * firstArg, secondArg, thirdArg, fifthArg and fourthArg.
     */
    public DeferredScreenCall(r90 scope, bz1 state, boolean flag, tb sheetState, zi3 animation, Function0 onDismiss) {
        this.kind = 3;
        this.firstArg = scope;
        this.secondArg = state;
        this.flag = flag;
        this.thirdArg = sheetState;
        this.fifthArg = animation;
        this.fourthArg = onDismiss;
    }
    /**
     * Kind 0, form submit: list in firstArg, map in thirdArg, callback in fourthArg, and the two
     * bz1 states in secondArg and fifthArg.
     */
    public DeferredScreenCall(boolean flag, List list, Map map, Function0 callback, bz1 state, bz1 secondState) {
        this.kind = 0;
        this.flag = flag;
        this.firstArg = list;
        this.thirdArg = map;
        this.fourthArg = callback;
        this.secondArg = state;
        this.fifthArg = secondState;
    }

    @Override
    public final Object invoke() {
        // The default branch serves kind 4, the only value set by a constructor that is not listed
        // as a case.
        switch (this.kind) {
            case 0:
                return IdLookupFormScreenKt.submitForm(
                    this.flag,
                    (List) this.firstArg,
                    (Map) this.thirdArg,
                    (Function0) this.fourthArg,
                    (bz1) this.secondArg,
                    (bz1) this.fifthArg
                );
            // Kind 1 reads context back from thirdArg and the lifecycle from fourthArg, matching
            // its constructor.
            case 1:
                return PassiveFaceCaptureScreenKt.onNoCameraAction(
                    (NoCameraState) this.firstArg,
                    (Context) this.thirdArg,
                    (PassiveCameraLifecycle) this.fourthArg,
                    (ut1) this.fifthArg,
                    this.flag,
                    (bz1) this.secondArg
                );
            // Kind 2 uses the same types as kind 1 but in different slots, so the two cases cannot
            // share a constructor.
            case 2:
                return PassiveFaceCaptureScreenKt.onCameraAction(
                    (Context) this.firstArg,
                    (bz1) this.secondArg,
                    (PassiveCameraLifecycle) this.thirdArg,
                    (ut1) this.fourthArg,
                    this.flag,
                    (bz1) this.fifthArg
                );
            case 3:
                return SdkBottomSheetKt.handleDismissRequest(
                    (r90) this.firstArg,
                    (bz1) this.secondArg,
                    this.flag,
                    (tb) this.thirdArg,
                    (zi3) this.fifthArg,
                    (Function0) this.fourthArg
                );
            default:
                return SignatureAdoptSheetKt.submitAdoption(
                    (Function1) this.firstArg,
                    this.flag,
                    (SignatureFont) this.thirdArg,
                    (f53) this.fourthArg,
                    (f53) this.secondArg,
                    (SignatureAdoptDraft) this.fifthArg
                );
        }
    }
    /**
     * Kind 1, no-camera action: state in firstArg, context in thirdArg, lifecycle in fourthArg,
     * controller in fifthArg, and the bz1 in secondArg.
     */
    public DeferredScreenCall(NoCameraState noCameraState, Context context, PassiveCameraLifecycle passiveCameraLifecycle, ut1 controller, boolean flag, bz1 state) {
        this.kind = 1;
        this.firstArg = noCameraState;
        this.thirdArg = context;
        this.fourthArg = passiveCameraLifecycle;
        this.fifthArg = controller;
        this.flag = flag;
        this.secondArg = state;
    }
    /**
     * Kind 2, camera action: the first four arguments fill firstArg to fourthArg in order, and the
     * second bz1 goes to fifthArg.
     */
    public DeferredScreenCall(Context context, bz1 state, PassiveCameraLifecycle passiveCameraLifecycle, ut1 controller, boolean flag, bz1 secondState) {
        this.kind = 2;
        this.firstArg = context;
        this.secondArg = state;
        this.thirdArg = passiveCameraLifecycle;
        this.fourthArg = controller;
        this.flag = flag;
        this.fifthArg = secondState;
    }
    /**
     * Kind 4, signature adoption: the first f53 goes to fourthArg and the second to secondArg, the
     * reverse of their field order.
     */
    public DeferredScreenCall(Function1 onAdopt, boolean flag, SignatureFont signatureFont, f53 firstMap, f53 secondMap, SignatureAdoptDraft signatureAdoptDraft) {
        this.kind = 4;
        this.firstArg = onAdopt;
        this.flag = flag;
        this.thirdArg = signatureFont;
        this.fourthArg = firstMap;
        this.secondArg = secondMap;
        this.fifthArg = signatureAdoptDraft;
    }
}
