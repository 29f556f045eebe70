package me.didit.sdk.features.document.camera;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.d;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.FlowButtonKind;
import me.didit.sdk.ui.components.FlowShellKt;
import me.didit.sdk.ui.components.SdkBottomSheetKt;
import me.didit.sdk.ui.components.TipRowKt;
import me.didit.sdk.ui.theme.FlowColors;
import me.didit.sdk.ui.theme.FlowType;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.a30;
import unnamed.a92;
import unnamed.al3;
import unnamed.ao2;
import unnamed.au3;
import unnamed.b70;
import unnamed.bj2;
import unnamed.bj3;
import unnamed.cf3;
import unnamed.dk;
import unnamed.dw2;
import unnamed.e51;
import unnamed.el;
import unnamed.f30;
import unnamed.f51;
import unnamed.fo;
import unnamed.g62;
import unnamed.gg1;
import unnamed.go;
import unnamed.ig;
import unnamed.iq0;
import unnamed.j51;
import unnamed.jg1;
import unnamed.jy;
import unnamed.k12;
import unnamed.k51;
import unnamed.ky;
import unnamed.ly;
import unnamed.mn2;
import unnamed.mw2;
import unnamed.my;
import unnamed.nb;
import unnamed.op;
import unnamed.ow2;
import unnamed.q60;
import unnamed.qf1;
import unnamed.r60;
import unnamed.rc3;
import unnamed.sf;
import unnamed.st;
import unnamed.t30;
import unnamed.tg;
import unnamed.tt1;
import unnamed.uz1;
import unnamed.v30;
import unnamed.v60;
import unnamed.vf2;
import unnamed.vf3;
import unnamed.vn2;
import unnamed.vw1;
import unnamed.w30;
import unnamed.w60;
import unnamed.wc3;
import unnamed.wg1;
import unnamed.wq;
import unnamed.x30;
import unnamed.xu1;
import unnamed.ya1;
import unnamed.yw1;
import unnamed.zn2;

public final class CameraSwitchKt {
    /**
     * Both values are in milliseconds: 4000 is 4 s and 3000 is 3 s.
     */
    public static final long CAMERA_SWITCH_NOTICE_MS = 4000L;
    public static final long CAMERA_SWITCH_START_TIMEOUT_MS = 3000L;

    /**
     * Sheet shell shared by the switch and tips sheets: a grabber, a header row with the title and
     * a close button, then the caller's content in the same padded column. The close button and a
     * dismissal of the sheet both call the same onDismiss.
     */
    public static final void CameraControlSheet(String title, e51 onDismiss, k51 content, w60 composer, int changed) {
        b70 composerImpl = (b70) composer;
        composerImpl.Y(-637093478);
        int dirty;
        // Each parameter has a 3-bit slot in changed: title is at mask 6, onDismiss at 0x30 and
        // content at 0x180. In each slot, 4 means "differs from last time" and 2 means "same". A
        // slot the caller already filled is kept as it is.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.f(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.h(onDismiss) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.h(content) ? 256 : 128;
        }
        // 146 is 2|16|128, so all three slots read "same", and bit 0 of the 0x93 mask is clear. If
        // any slot reads 4, the sheet is built again.
        if ((dirty & 0x93) == 146 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            // dirty >> 3 & 0xe moves onDismiss's slot (bits 4-6) down to slot 0, because onDismiss
            // is the first argument here.
            SdkBottomSheetKt.SdkBottomSheet_TgFrcIs(onDismiss, null, 0L, vn2.c(24.0F, 24.0F, 0.0F, 0.0F, 12), null, 0.0F,
                    tt1.H(-200519145, new k51() {
                        private static final Unit invoke$lambda$4$lambda$3$lambda$1$lambda$0(ow2 semantics) {
                            mw2.e(semantics);
                            return Unit.INSTANCE;
                        }

                        public final void invoke(w30 sheetScope, w60 sheetComposer, int sheetChanged) {
                            if ((sheetChanged & 0x11) == 16) {
                                b70 skipping = (b70) sheetComposer;
                                if (skipping.C()) {
                                    skipping.Q();
                                    return;
                                }
                            }
                            vw1 modifier = vw1.L;
                            yw1 padded = androidx.compose.foundation.layout.a.l(modifier, 20.0F, 8.0F, 20.0F, 20.0F);
                            sf spacing = new sf(16.0F, true, nb.V);
                            v30 columnPolicy = t30.a(spacing, iq0.Y, sheetComposer, 6);
                            b70 impl = (b70) sheetComposer;
                            int hash = impl.P;
                            a92 locals = impl.m();
                            yw1 materialized = rc3.F(sheetComposer, padded);
                            r60.h.getClass();
                            jg1 constructor = q60.b;
                            impl.a0();
                            if (impl.O) {
                                impl.l(constructor);
                            } else {
                                impl.i0();
                            }
                            nb setMeasurePolicy = q60.f;
                            al3.c(sheetComposer, setMeasurePolicy, columnPolicy);
                            nb setLocals = q60.e;
                            al3.c(sheetComposer, setLocals, locals);
                            nb setHash = q60.g;
                            if (impl.O || !wg1.d(impl.L(), hash)) {
                                st.q(hash, impl, hash, setHash);
                            }
                            nb setModifier = q60.d;
                            al3.c(sheetComposer, setModifier, materialized);
                            fo centerHorizontally = iq0.Z;
                            x30 columnScope = x30.a;
                            // Grabber handle at the top of the sheet
                            op.a(androidx.compose.foundation.a.b(d.p(columnScope.b(modifier, centerHorizontally), 36.0F, 5.0F),
                                    ThemeManager.INSTANCE.getSheetGrabber_0d7_KjU(), vn2.b(3.0F)), sheetComposer, 0);
                            yw1 rowModifier = d.e(modifier, 1.0F);
                            go centerVertically = iq0.W;
                            ao2 rowPolicy = zn2.a(gg1.L, centerVertically, sheetComposer, 48);
                            int rowHash = impl.P;
                            a92 rowLocals = impl.m();
                            yw1 rowMaterialized = rc3.F(sheetComposer, rowModifier);
                            impl.a0();
                            if (impl.O) {
                                impl.l(constructor);
                            } else {
                                impl.i0();
                            }
                            al3.c(sheetComposer, setMeasurePolicy, rowPolicy);
                            al3.c(sheetComposer, setLocals, rowLocals);
                            if (impl.O || !wg1.d(impl.L(), rowHash)) {
                                st.q(rowHash, impl, rowHash, setHash);
                            }
                            al3.c(sheetComposer, setModifier, rowMaterialized);
                            vf3 titleStyle = vf3.a(FlowType.INSTANCE.getRowTitle(), 0L, qf1.D(18), null, null, null, 0L,
                                    qf1.D(24), null, 0, 16646141);
                            long headingColor = FlowColors.Companion.getCurrent().getHeading_0d7_KjU();
                            LayoutWeightElement element = new LayoutWeightElement(1.0F, true);
                            impl.W(268742026);
                            // The heading semantics lambda captures nothing, so it is stored once
                            // with no keys and reused on every pass.
                            Object remembered = impl.L();
                            if (remembered == v60.a) {
                                remembered = (f51) semantics -> invoke$lambda$4$lambda$3$lambda$1$lambda$0((ow2) semantics);
                                impl.f0(remembered);
                            }
                            f51 headingSemantics = (f51) remembered;
                            impl.p(false);
                            cf3.b(title, dw2.b(element, false, headingSemantics), headingColor, 0L, null, 0L, null, null,
                                    0L, 0, false, 0, 0, titleStyle, sheetComposer, 0, 0, 65528);
                            yw1 closeModifier = androidx.compose.foundation.layout.a.g(modifier, 8.0F, 0.0F, 2);
                            xu1 boxPolicy = op.d(iq0.M, false);
                            int boxHash = impl.P;
                            a92 boxLocals = impl.m();
                            yw1 boxMaterialized = rc3.F(sheetComposer, closeModifier);
                            impl.a0();
                            if (impl.O) {
                                impl.l(constructor);
                            } else {
                                impl.i0();
                            }
                            al3.c(sheetComposer, setMeasurePolicy, boxPolicy);
                            al3.c(sheetComposer, setLocals, boxLocals);
                            if (impl.O || !wg1.d(impl.L(), boxHash)) {
                                st.q(boxHash, impl, boxHash, setHash);
                            }
                            al3.c(sheetComposer, setModifier, boxMaterialized);
                            // The close button reuses onDismiss, so closing by the button and
                            // closing the sheet behave the same.
                            FlowShellKt.FlowIconButton_w0dp6WY(R.drawable.didit_ic_flow_x,
                                    bj3.U(sheetComposer, R.string.didit_common_close), onDismiss, 20.0F, false, 0L,
                                    sheetComposer, 3072, 48);
                            impl.p(true);
                            impl.p(true);
                            // Content is emitted after the header row ends, so it lands in the
                            // outer column with its 16-unit spacing.
                            content.invoke(columnScope, sheetComposer, 6);
                            impl.p(true);
                        }

                        @Override
                        public Object invoke(Object receiver, Object composerArg, Object changedArg) {
                            invoke((w30) receiver, (w60) composerArg, ((Number) changedArg).intValue());
                            return Unit.INSTANCE;
                        }
                    }, composerImpl), composerImpl, dirty >> 3 & 0xe | 0x186000, 38);
        }
        bj2 scope = composerImpl.u();
        if (scope != null) {
            // The restart entry keeps the caller's original changed, not dirty, so each re-run
            // compares its parameters again.
            scope.d = new tg(title, onDismiss, content, changed, 3);
        }
    }

    private static final Unit CameraControlSheet$lambda$3(String title, e51 onDismiss, k51 content, int changed,
            w60 composer, int force) {
        CameraControlSheet(title, onDismiss, content, composer, au3.J(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Round 44-unit button. The defaults bits 1, 2, 4 and 8 mark onClick, label, containerColor
     * and content as omitted.
     */
    public static final void CameraRoundButton_cf5BqRc(e51 onClick, String label, long containerColor, j51 content,
            w60 composer, int changed, int defaults) {
        b70 composerImpl = (b70) composer;
        composerImpl.Y(501087296);
        int dirty;
        // An omitted parameter fills its slot with 6. Bit 1 of that value passes the "same" test
        // below, so an omitted argument never forces a rebuild.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.h(onClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.f(label) ? 32 : 16;
        }
        int defaultColor = defaults & 4;
        if (defaultColor != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.e(containerColor) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.h(content) ? 2048 : 1024;
        }
        // 1170 is 2|16|128|1024: all four slots read "same".
        if ((dirty & 0x493) == 1170 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            // The color is resolved only on the path that builds the button. The restart entry
            // still carries defaults bit 4, so the default is applied again on each re-run.
            containerColor = defaultColor != 0 ? f30.b(f30.c, 0.12F) : containerColor;
            yw1 clickable = androidx.compose.foundation.a.f(androidx.compose.foundation.a.b(
                    wq.j(d.o(androidx.compose.foundation.layout.a.k(vw1.L, 2.0F, 0.0F, 2), 44.0F), vn2.a),
                    containerColor, wg1.d_2), false, null, new mn2(0), onClick, 3);
            composerImpl.W(-1899952322);
            // (dirty & 0x70) == 32 means label's slot reported a new value. The stored semantics
            // lambda is rebuilt then, so it never keeps an old label.
            boolean labelChanged = (dirty & 0x70) == 32;
            Object remembered = composerImpl.L();
            if (labelChanged || remembered == v60.a) {
                remembered = new el(label, 2);
                composerImpl.f0(remembered);
            }
            f51 semantics = (f51) remembered;
            composerImpl.p(false);
            yw1 modifier = dw2.b(clickable, false, semantics);
            xu1 boxPolicy = op.d(iq0.Q, false);
            int hash = composerImpl.P;
            a92 locals = composerImpl.m();
            yw1 materialized = rc3.F(composerImpl, modifier);
            r60.h.getClass();
            jg1 constructor = q60.b;
            composerImpl.a0();
            if (composerImpl.O) {
                composerImpl.l(constructor);
            } else {
                composerImpl.i0();
            }
            al3.c(composerImpl, q60.f, boxPolicy);
            al3.c(composerImpl, q60.e, locals);
            nb setHash = q60.g;
            if (composerImpl.O || !wg1.d(composerImpl.L(), hash)) {
                st.q(hash, composerImpl, hash, setHash);
            }
            al3.c(composerImpl, q60.d, materialized);
            // dirty >> 9 & 0xe moves content's slot (bits 10-12) into slot 0 for the content call.
            k12.k(dirty >> 9 & 0xe, content, composerImpl, true);
        }
        bj2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new my(onClick, label, containerColor, content, changed, defaults);
        }
    }

    /**
     * A null label adds no semantics, so a button without a label exposes no text.
     */
    private static final Unit CameraRoundButton_cf5BqRc$lambda$7$lambda$6(String label, ow2 semantics) {
        if (label != null) {
            mw2.g(label, semantics);
        }
        return Unit.INSTANCE;
    }

    private static final Unit CameraRoundButton_cf5BqRc$lambda$9(e51 onClick, String label, long containerColor,
            j51 content, int changed, int defaults, w60 composer, int force) {
        CameraRoundButton_cf5BqRc(onClick, label, containerColor, content, composer, au3.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Side control of fixed width. While isSelected holds it shows a progress indicator instead of
     * the icon and ignores taps.
     */
    public static final void CameraSideAction(int icon, String label, boolean isSelected, e51 onClick, w60 composer,
            int changed, int defaults) {
        b70 composerImpl = (b70) composer;
        composerImpl.Y(1826542952);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.d(icon) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.f(label) ? 32 : 16;
        }
        int defaultSelected = defaults & 4;
        if (defaultSelected != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.g(isSelected) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.h(onClick) ? 2048 : 1024;
        }
        if ((dirty & 0x493) == 1170 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            // An omitted isSelected is treated as false, so the icon shows and the control is
            // clickable.
            if (defaultSelected != 0) {
                isSelected = false;
            }
            CameraControlRow row = CameraControlRow.INSTANCE;
            float sideWidth = row.getSideWidth_D9Ej5fM();
            vw1 modifier = vw1.L;
            // Clicks are enabled only while !isSelected, so repeated taps can't start the action
            // again while the indicator is showing.
            yw1 clickable = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(d.s(modifier, sideWidth),
                    !isSelected, null, new mn2(0), onClick, 2), 0.0F, row.getButtonInset_D9Ej5fM(), 0.0F, 0.0F, 13);
            fo centerHorizontally = iq0.Z;
            v30 columnPolicy = t30.a(new sf(4.0F, true, nb.V), centerHorizontally, composerImpl, 54);
            int hash = composerImpl.P;
            a92 locals = composerImpl.m();
            yw1 materialized = rc3.F(composerImpl, clickable);
            r60.h.getClass();
            jg1 constructor = q60.b;
            composerImpl.a0();
            if (composerImpl.O) {
                composerImpl.l(constructor);
            } else {
                composerImpl.i0();
            }
            nb setMeasurePolicy = q60.f;
            al3.c(composerImpl, setMeasurePolicy, columnPolicy);
            nb setLocals = q60.e;
            al3.c(composerImpl, setLocals, locals);
            nb setHash = q60.g;
            if (composerImpl.O || !wg1.d(composerImpl.L(), hash)) {
                st.q(hash, composerImpl, hash, setHash);
            }
            nb setModifier = q60.d;
            al3.c(composerImpl, setModifier, materialized);
            yw1 circle = wq.j(d.o(modifier, 44.0F), vn2.a);
            long contentColor = f30.c;
            yw1 background = androidx.compose.foundation.a.b(circle, f30.b(contentColor, 0.12F), wg1.d_2);
            xu1 boxPolicy = op.d(iq0.Q, false);
            int boxHash = composerImpl.P;
            a92 boxLocals = composerImpl.m();
            yw1 boxMaterialized = rc3.F(composerImpl, background);
            composerImpl.a0();
            if (composerImpl.O) {
                composerImpl.l(constructor);
            } else {
                composerImpl.i0();
            }
            al3.c(composerImpl, setMeasurePolicy, boxPolicy);
            al3.c(composerImpl, setLocals, boxLocals);
            if (composerImpl.O || !wg1.d(composerImpl.L(), boxHash)) {
                st.q(boxHash, composerImpl, boxHash, setHash);
            }
            al3.c(composerImpl, setModifier, boxMaterialized);
            if (isSelected) {
                // Progress indicator while the action is in progress
                composerImpl.W(-875268575);
                vf2.a(d.o(modifier, 18.0F), contentColor, 2.0F, 0L, 0, composerImpl, 438, 24);
                composerImpl.p(false);
            } else {
                composerImpl.W(-875142994);
                // dirty & 0xe passes icon's own slot through, so the image is looked up again only
                // when icon changes.
                ya1.b(tt1.E(icon, composerImpl, dirty & 0xe), null, d.o(modifier, 20.0F), contentColor, composerImpl,
                        3504);
                composerImpl.p(false);
            }
            composerImpl.p(true);
            vf3 caption = FlowType.INSTANCE.getCaption();
            // dirty >> 3 & 0xe moves label's slot into slot 0 of the text call.
            cf3.b(label, null, f30.b(contentColor, 0.8F), 0L, null, 0L, null, new wc3(3), 0L, 2, false, 2, 0, caption,
                    composerImpl, dirty >> 3 & 0xe | 0x180, 3120, 54778);
            composerImpl.p(true);
        }
        bj2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new ky(icon, label, isSelected, onClick, changed, defaults);
        }
    }

    private static final Unit CameraSideAction$lambda$2(int icon, String label, boolean isSelected, e51 onClick,
            int changed, int defaults, w60 composer, int force) {
        CameraSideAction(icon, label, isSelected, onClick, composer, au3.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Lists the options in a bordered card, one row per camera. A row is marked selected when its
     * id matches selectedId. Names come from cameraNames, in the same order as options.
     */
    public static final void CameraSwitchSheet(List<CameraOption> options, String selectedId, f51 onSelect,
            e51 onDismiss, w60 composer, int changed) {
        b70 composerImpl = (b70) composer;
        composerImpl.Y(1538173330);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.h(options) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.f(selectedId) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.h(onSelect) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.h(onDismiss) ? 2048 : 1024;
        }
        if ((dirty & 0x493) == 1170 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            FlowColors colors = FlowColors.Companion.getCurrent();
            // names has exactly one entry per option, in iteration order, so names.get(index)
            // below lines up with each row.
            List<String> names = cameraNames(options, composerImpl, dirty & 0xe);
            // dirty >> 6 & 0x70 moves onDismiss from slot 3 (bits 10-12) to slot 1, its position
            // in CameraControlSheet.
            CameraControlSheet(bj3.U(composerImpl, R.string.didit_camera_select), onDismiss, tt1.H(-358088200, new k51() {
                // Dismiss runs first on every tap. select runs only for a row that isn't already
                // selected, so tapping the current camera just closes the sheet.
                private static final Unit invoke$lambda$6$lambda$5$lambda$1$lambda$0(e51 dismiss, boolean selected,
                        f51 select, CameraOption option) {
                    dismiss.invoke();
                    if (!selected) {
                        select.invoke(option);
                    }
                    return Unit.INSTANCE;
                }

                private static final Unit invoke$lambda$6$lambda$5$lambda$3$lambda$2(boolean selected, ow2 semantics) {
                    mw2.l(selected, semantics);
                    return Unit.INSTANCE;
                }

                public final void invoke(w30 sheetScope, w60 sheetComposer, int sheetChanged) {
                    uz1 rectangle = wg1.d_2;
                    if ((sheetChanged & 0x11) == 16) {
                        b70 skipping = (b70) sheetComposer;
                        if (skipping.C()) {
                            skipping.Q();
                            return;
                        }
                    }
                    vw1 modifier = vw1.L;
                    yw1 card = androidx.compose.foundation.a.b(ig.o(wq.j(androidx.compose.foundation.layout.a.m(modifier,
                            0.0F, 0.0F, 0.0F, 8.0F, 7), vn2.b(16.0F)), 1.0F, colors.getLine_0d7_KjU(), vn2.b(16.0F)),
                            colors.getSurface_0d7_KjU(), rectangle);
                    v30 columnPolicy = t30.a(gg1.N, iq0.Y, sheetComposer, 0);
                    b70 impl = (b70) sheetComposer;
                    int hash = impl.P;
                    a92 locals = impl.m();
                    yw1 materialized = rc3.F(sheetComposer, card);
                    r60.h.getClass();
                    jg1 constructor = q60.b;
                    impl.a0();
                    if (impl.O) {
                        impl.l(constructor);
                    } else {
                        impl.i0();
                    }
                    al3.c(sheetComposer, q60.f, columnPolicy);
                    al3.c(sheetComposer, q60.e, locals);
                    nb setHash = q60.g;
                    if (impl.O || !wg1.d(impl.L(), hash)) {
                        st.q(hash, impl, hash, setHash);
                    }
                    al3.c(sheetComposer, q60.d, materialized);
                    impl.W(2122495065);
                    Iterator<CameraOption> iterator = options.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        CameraOption option = iterator.next();
                        int next = index + 1;
                        // index goes negative only after int overflow, which can't happen for any
                        // list shorter than Integer.MAX_VALUE items.
                        if (index < 0) {
                            gg1.k0();
                            throw null;
                        }
                        boolean selected = wg1.d(option.getId(), selectedId);
                        yw1 fill = d.e(modifier, 1.0F);
                        long background = selected ? colors.getSurface2_0d7_KjU() : f30.g;
                        yw1 rowBackground = androidx.compose.foundation.a.b(fill, background, rectangle);
                        mn2 role = st.e(3, impl, -1116249238);
                        // The click lambda captures onDismiss, selected, onSelect and option. It
                        // is rebuilt when any of them changes, so a row never calls an old
                        // callback or a stale option.
                        boolean invalid = impl.f(onDismiss) | impl.g(selected) | impl.f(onSelect) | impl.h(option);
                        Object remembered = impl.L();
                        dk empty = v60.a;
                        if (invalid || remembered == empty) {
                            remembered = (e51) () -> invoke$lambda$6$lambda$5$lambda$1$lambda$0(onDismiss, selected,
                                    onSelect, option);
                            impl.f0(remembered);
                        }
                        e51 onRowClick = (e51) remembered;
                        impl.p(false);
                        yw1 clickableRow = androidx.compose.foundation.a.f(rowBackground, false, null, role, onRowClick, 3);
                        impl.W(-1116244094);
                        boolean selectedChanged = impl.g(selected);
                        Object rememberedSemantics = impl.L();
                        // Keyed on selected alone, because the selection semantics lambda captures
                        // nothing else.
                        if (selectedChanged || rememberedSemantics == empty) {
                            rememberedSemantics = (f51) semantics -> invoke$lambda$6$lambda$5$lambda$3$lambda$2(selected,
                                    (ow2) semantics);
                            impl.f0(rememberedSemantics);
                        }
                        f51 rowSemantics = (f51) rememberedSemantics;
                        impl.p(false);
                        yw1 rowModifier = androidx.compose.foundation.layout.a.j(
                                d.i(dw2.b(clickableRow, false, rowSemantics), 56.0F, 0.0F, 2), 16.0F, 12.0F);
                        go centerVertically = iq0.W;
                        ao2 rowPolicy = zn2.a(new sf(14.0F, true, nb.V), centerVertically, sheetComposer, 54);
                        int rowHash = impl.P;
                        a92 rowLocals = impl.m();
                        yw1 rowMaterialized = rc3.F(sheetComposer, rowModifier);
                        r60.h.getClass();
                        jg1 rowConstructor = q60.b;
                        impl.a0();
                        if (impl.O) {
                            impl.l(rowConstructor);
                        } else {
                            impl.i0();
                        }
                        al3.c(sheetComposer, q60.f, rowPolicy);
                        al3.c(sheetComposer, q60.e, rowLocals);
                        nb rowSetHash = q60.g;
                        if (impl.O || !wg1.d(impl.L(), rowHash)) {
                            st.q(rowHash, impl, rowHash, rowSetHash);
                        }
                        al3.c(sheetComposer, q60.d, rowMaterialized);
                        String name = names.get(index);
                        vf3 rowTitle = FlowType.INSTANCE.getRowTitle();
                        long headingColor = colors.getHeading_0d7_KjU();
                        cf3.b(name, new LayoutWeightElement(1.0F, true), headingColor, 0L, null, 0L, null, null, 0L, 0,
                                false, 0, 0, rowTitle, sheetComposer, 0, 0, 65528);
                        impl.W(-1612250704);
                        // Only selected rows get the check icon. If selectedId matches no id, no
                        // row shows a check.
                        if (selected) {
                            g62 check = tt1.E(R.drawable.didit_ic_flow_check, sheetComposer, 0);
                            long checkColor = colors.getHeading_0d7_KjU();
                            ya1.b(check, null, d.o(modifier, 20.0F), checkColor, sheetComposer, 432);
                        }
                        impl.p(false);
                        impl.p(true);
                        impl.W(2122535475);
                        // Divider between rows, not after the last one
                        if (index < options.size() - 1) {
                            op.a(androidx.compose.foundation.a.b(d.g(d.e(modifier, 1.0F), 1.0F), colors.getLine_0d7_KjU(),
                                    rectangle), sheetComposer, 0);
                        }
                        impl.p(false);
                        index = next;
                    }
                    impl.p(false);
                    impl.p(true);
                }

                @Override
                public Object invoke(Object receiver, Object composerArg, Object changedArg) {
                    invoke((w30) receiver, (w60) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl), composerImpl, dirty >> 6 & 0x70 | 0x180);
        }
        bj2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new ly(options, selectedId, onSelect, onDismiss, changed, 0);
        }
    }

    private static final Unit CameraSwitchSheet$lambda$4(List options, String selectedId, f51 onSelect, e51 onDismiss,
            int changed, w60 composer, int force) {
        CameraSwitchSheet(options, selectedId, onSelect, onDismiss, composer, au3.J(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Tips list plus action buttons in the shared sheet. Defaults bit 4 marks onUpload as omitted.
     */
    public static final void CameraTipsSheet(List<CameraTip> tips, e51 onDismiss, e51 onUpload, w60 composer,
            int changed, int defaults) {
        b70 composerImpl = (b70) composer;
        composerImpl.Y(-285306924);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.h(tips) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.h(onDismiss) ? 32 : 16;
        }
        int defaultUpload = defaults & 4;
        if (defaultUpload != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.h(onUpload) ? 256 : 128;
        }
        // 146 is 2|16|128: tips, onDismiss and onUpload all read "same".
        if ((dirty & 0x93) == 146 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            // An omitted onUpload becomes null, which hides the upload button below.
            if (defaultUpload != 0) {
                onUpload = null;
            }
            e51 upload = onUpload;
            // dirty & 0x70 passes onDismiss's slot unchanged, because it is slot 1 in both calls.
            CameraControlSheet(bj3.U(composerImpl, R.string.didit_doc_tips_title), onDismiss, tt1.H(1356532910, new k51() {
                public final void invoke(w30 sheetScope, w60 sheetComposer, int sheetChanged) {
                    fo start = iq0.Y;
                    if ((sheetChanged & 0x11) == 16) {
                        b70 skipping = (b70) sheetComposer;
                        if (skipping.C()) {
                            skipping.Q();
                            return;
                        }
                    }
                    v30 tipsPolicy = t30.a(gg1.N, start, sheetComposer, 0);
                    b70 impl = (b70) sheetComposer;
                    int hash = impl.P;
                    a92 locals = impl.m();
                    vw1 modifier = vw1.L;
                    yw1 materialized = rc3.F(sheetComposer, modifier);
                    r60.h.getClass();
                    jg1 constructor = q60.b;
                    impl.a0();
                    if (impl.O) {
                        impl.l(constructor);
                    } else {
                        impl.i0();
                    }
                    al3.c(sheetComposer, q60.f, tipsPolicy);
                    al3.c(sheetComposer, q60.e, locals);
                    nb setHash = q60.g;
                    if (impl.O || !wg1.d(impl.L(), hash)) {
                        st.q(hash, impl, hash, setHash);
                    }
                    al3.c(sheetComposer, q60.d, materialized);
                    impl.W(1966525449);
                    for (CameraTip tip : tips) {
                        int icon = tip.getIcon();
                        String title = bj3.U(sheetComposer, tip.getTitle());
                        Number detail = tip.getDetail();
                        impl.W(1966528193);
                        // A tip with no detail id gets a null detail string, and no lookup is done
                        // for it.
                        String detailText = detail == null ? null : bj3.U(sheetComposer, detail.intValue());
                        impl.p(false);
                        TipRowKt.TipRow(icon, title, detailText, sheetComposer, 0, 0);
                    }
                    impl.p(false);
                    impl.p(true);
                    sf spacing = new sf(8.0F, true, nb.V);
                    v30 buttonsPolicy = t30.a(spacing, start, sheetComposer, 6);
                    int buttonsHash = impl.P;
                    a92 buttonsLocals = impl.m();
                    yw1 buttonsMaterialized = rc3.F(sheetComposer, modifier);
                    r60.h.getClass();
                    jg1 buttonsConstructor = q60.b;
                    impl.a0();
                    if (impl.O) {
                        impl.l(buttonsConstructor);
                    } else {
                        impl.i0();
                    }
                    al3.c(sheetComposer, q60.f, buttonsPolicy);
                    al3.c(sheetComposer, q60.e, buttonsLocals);
                    nb buttonsSetHash = q60.g;
                    if (impl.O || !wg1.d(impl.L(), buttonsHash)) {
                        st.q(buttonsHash, impl, buttonsHash, buttonsSetHash);
                    }
                    al3.c(sheetComposer, q60.d, buttonsMaterialized);
                    // "Got it" closes the sheet through the same onDismiss as the close button. It
                    // always comes before the optional upload button.
                    FlowShellKt.FlowButton(bj3.U(sheetComposer, R.string.didit_flow_got_it), onDismiss, d.e(modifier, 1.0F),
                            null, false, false, null, false, sheetComposer, 384, 248);
                    impl.W(1966536622);
                    if (upload != null) {
                        FlowShellKt.FlowButton(bj3.U(sheetComposer, R.string.didit_doc_choice_upload), upload,
                                d.e(modifier, 1.0F), FlowButtonKind.QUIET, false, false, R.drawable.didit_ic_vf_upload,
                                false, sheetComposer, 3456, 176);
                    }
                    impl.p(false);
                    impl.p(true);
                }

                @Override
                public Object invoke(Object receiver, Object composerArg, Object changedArg) {
                    invoke((w30) receiver, (w60) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl), composerImpl, dirty & 0x70 | 0x180);
        }
        bj2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new jy(tips, onDismiss, onUpload, changed, defaults, 0);
        }
    }

    private static final Unit CameraTipsSheet$lambda$10(List tips, e51 onDismiss, e51 onUpload, int changed,
            int defaults, w60 composer, int force) {
        CameraTipsSheet(tips, onDismiss, onUpload, composer, au3.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Static entry points that forward to the private lambda and restart bodies with their
     * arguments unchanged.
     */
    public static Unit a(String label, ow2 semantics) {
        return CameraRoundButton_cf5BqRc$lambda$7$lambda$6(label, semantics);
    }

    public static Unit b(List tips, e51 onDismiss, e51 onUpload, int changed, int defaults, w60 composer, int force) {
        return CameraTipsSheet$lambda$10(tips, onDismiss, onUpload, changed, defaults, composer, force);
    }

    public static Unit c(int icon, String label, boolean isSelected, e51 onClick, int changed, int defaults,
            w60 composer, int force) {
        return CameraSideAction$lambda$2(icon, label, isSelected, onClick, changed, defaults, composer, force);
    }

    /**
     * Numbers cameras per facing; the first camera of each facing gets no number (null).
     */
    public static final List<Integer> cameraNameOrdinals(List<Boolean> isFront) {
        // One entry per input, in input order. Empty input gives an empty list.
        ArrayList<Integer> ordinals = new ArrayList<>(a30.r0(isFront));
        Iterator<Boolean> iterator = isFront.iterator();
        // Front and back are counted separately, so numbering restarts for each facing.
        int back = 0;
        int front = 0;
        while (iterator.hasNext()) {
            int ordinal;
            if (iterator.next().booleanValue()) {
                front++;
                ordinal = front;
            } else {
                back++;
                ordinal = back;
            }
            // For example, [back, front, back, back] gives [null, null, 2, 3]. The first camera of
            // each facing keeps the plain name even when more of that facing follow.
            ordinals.add(ordinal == 1 ? null : Integer.valueOf(ordinal));
        }
        return ordinals;
    }

    /**
     * Builds display names that line up with options by index: a plain "front"/"back" string for
     * the first of each facing, and a numbered string for the rest.
     */
    public static final List<String> cameraNames(List<CameraOption> options, w60 composer, int changed) {
        b70 composerImpl = (b70) composer;
        composerImpl.W(1740122273);
        // Only the facing flag is passed to cameraNameOrdinals, so two cameras with the same
        // facing are told apart only by their position in options.
        ArrayList<Boolean> isFront = new ArrayList<>(a30.r0(options));
        Iterator<CameraOption> iterator = options.iterator();
        while (iterator.hasNext()) {
            isFront.add(Boolean.valueOf(iterator.next().isFront()));
        }
        List<Integer> ordinals = cameraNameOrdinals(isFront);
        ArrayList<String> names = new ArrayList<>(a30.r0(options));
        Iterator<CameraOption> optionIterator = options.iterator();
        int index = 0;
        while (optionIterator.hasNext()) {
            CameraOption option = optionIterator.next();
            int next = index + 1;
            // index goes negative only after int overflow, which can't happen for any list shorter
            // than Integer.MAX_VALUE items.
            if (index < 0) {
                gg1.k0();
                throw null;
            }
            // ordinals has the same size and order as options, so this lookup is always in range.
            Integer ordinal = ordinals.get(index);
            String name;
            if (ordinal == null) {
                composerImpl.W(154835874);
                name = bj3.U(composerImpl, option.isFront() ? R.string.didit_camera_front : R.string.didit_camera_back);
                composerImpl.p(false);
            } else {
                composerImpl.W(154960711);
                // The ordinal is passed as the format argument. With [back, back] the names are
                // the plain back string, then the numbered back string with 2.
                name = bj3.T(option.isFront() ? R.string.didit_camera_front_numbered : R.string.didit_camera_back_numbered,
                        new Object[]{ordinal}, composerImpl);
                composerImpl.p(false);
            }
            names.add(name);
            index = next;
        }
        composerImpl.p(false);
        return names;
    }

    public static Unit d(String title, e51 onDismiss, k51 content, int changed, w60 composer, int force) {
        return CameraControlSheet$lambda$3(title, onDismiss, content, changed, composer, force);
    }

    public static Unit e(e51 onClick, String label, long containerColor, j51 content, int changed, int defaults,
            w60 composer, int force) {
        return CameraRoundButton_cf5BqRc$lambda$9(onClick, label, containerColor, content, changed, defaults, composer,
                force);
    }

    public static Unit f(List options, String selectedId, f51 onSelect, e51 onDismiss, int changed, w60 composer,
            int force) {
        return CameraSwitchSheet$lambda$4(options, selectedId, onSelect, onDismiss, changed, composer, force);
    }
}
