/*
 * Builds the Compose screens shown before a document capture: a choice between taking a photo and
 * uploading a file, a small chip naming the document and its country, and a get-ready screen with
 * tips and a continue action. Both full screens pass a header, an action list and a column content
 * lambda to ProblemScreenKt.StepScreen. DocumentCaptureChoice places DocumentChip at the top of
 * its column when a document type is known. Each composable records which arguments changed in a
 * bit mask and skips its body when nothing changed and the composer allows skipping. The
 * lower-case static wrappers re-enter each composable with adjusted flags.
 */
package me.didit.sdk.features.document.ui;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.features.document.components.ChooseIdScreenKt;
import me.didit.sdk.models.Country;
import me.didit.sdk.models.DocumentType;
import me.didit.sdk.ui.components.HowTo;
import me.didit.sdk.ui.components.HowToLoopKt;
import me.didit.sdk.ui.components.ProblemAction;
import me.didit.sdk.ui.components.ProblemActionStyle;
import me.didit.sdk.ui.components.ProblemScreenKt;
import me.didit.sdk.ui.components.RemoteFlagViewKt;
import me.didit.sdk.ui.components.TipRowKt;
import me.didit.sdk.ui.theme.FlowColors;
import me.didit.sdk.ui.theme.FlowType;

import unnamed.AlignmentConstants;
import unnamed.Callback2;
import unnamed.ChangedFlags;
import unnamed.ColumnLayout;
import unnamed.RowMeasure;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.foundation.layout.ColumnScope;
import unnamed.ComposableCallbacks;
import unnamed.ComposableContent;
import unnamed.ComposeApplier;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposerCompanion;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import unnamed.ComposerSetter;
import kotlin.jvm.functions.Function3;
import unnamed.BorderModifiers;
import unnamed.Arrangements;
import unnamed.EnumEntriesFactory;
import unnamed.ErrorScreenUpdater;
import kotlin.jvm.functions.Function2;
import unnamed.IndexedRestartLambda;
import unnamed.Intrinsics;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import unnamed.LayoutModifiers;
import androidx.core.content.ContextCompat;
import androidx.compose.runtime.ScopeUpdateScope;
import unnamed.RowSpacing;
import unnamed.ScreenRestartLambda;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import unnamed.StringResources;
import unnamed.TextComposable;
import androidx.compose.ui.text.TextStyle;
import unnamed.VerticalArrangement;

public final class DocumentCaptureIntroScreensKt {

    /**
     * Renders the screen for choosing a capture method for the front or back side, selected by
     * back. Each of the seven arguments before the composer owns a bit slot in i, and i2 marks the
     * arguments left at their defaults. Only extra gets a substitute value when defaulted.
     * country, documentType and onTakePhoto are checked for null further down.
     */
    public static final void DocumentCaptureChoice(final Function2 header, final boolean back, final Country country, final DocumentType documentType, final Callback2 onTakePhoto, final Callback2 onUpload, Function2 extra, Composer composerContext, final int i, final int i2) {
        // Calling getClass on onUpload throws NullPointerException when it is null, before any
        // composition group is opened.
        onUpload.getClass();
        Function2 resolvedExtra;
        ComposerImpl composerImpl = (ComposerImpl) composerContext;
        composerImpl.startRestartGroup(246470659);
        int i3;
        // A defaulted argument sets both low bits of its slot (6 for header), which the skip mask
        // reads as unchanged. Otherwise the caller's flag is kept if present, or the composer is
        // asked, giving 4 for changed and 2 for unchanged.
        if ((i2 & 1) != 0) {
            i3 = i | 6;
        } else if ((i & 6) == 0) {
            i3 = (composerImpl.changedInstance(header) ? 4 : 2) | i;
        } else {
            i3 = i;
        }
        if ((i2 & 2) != 0) {
            i3 |= 48;
        } else if ((i & 48) == 0) {
            i3 |= composerImpl.changed(back) ? 32 : 16;
        }
        if ((i2 & 4) != 0) {
            i3 |= 384;
        } else if ((i & 384) == 0) {
            i3 |= composerImpl.changed(country) ? 256 : 128;
        }
        if ((i2 & 8) != 0) {
            i3 |= 3072;
        } else if ((i & 3072) == 0) {
            i3 |= composerImpl.changed(documentType) ? 2048 : 1024;
        }
        if ((i2 & 16) != 0) {
            i3 |= 24576;
        } else if ((i & 24576) == 0) {
            i3 |= composerImpl.changedInstance(onTakePhoto) ? 16384 : 8192;
        }
        if ((i2 & 32) != 0) {
            i3 |= 196608;
        } else if ((i & 196608) == 0) {
            i3 |= composerImpl.changedInstance(onUpload) ? 131072 : 65536;
        }
        // extra follows the same pattern in its own slot. Its default lambda is swapped in only
        // later, inside the branch that is not skipped, so at this point resolvedExtra still holds
        // the raw argument.
        if ((i2 & 64) != 0) {
            i3 |= 1572864;
            resolvedExtra = extra;
        } else {
            resolvedExtra = extra;
            if ((i & 1572864) == 0) {
                i3 |= composerImpl.changedInstance(extra) ? 1048576 : 524288;
            }
        }
        // 599187 selects the low force bit plus the unchanged bit of all seven slots, and 599186
        // is that set without the force bit. The body is therefore skipped only when every
        // argument is unchanged and nothing forces recomposition. For example, if back flips, its
        // slot holds 32 instead of 16, the masked value drops to 599170, and the screen
        // recomposes.
        if ((599187 & i3) == 599186 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // When the caller left extra at its default, the shared lambda from
            // ComposableSingletons is what runs at the end of the column.
            if ((i2 & 64) != 0) {
                resolvedExtra = ComposableSingletons$DocumentCaptureIntroScreensKt.INSTANCE.getLambda_1$sdk_core_release();
            }
            final Function2 extraContent = resolvedExtra;
            Function3 content = ComposableCallbacks.callback3(1543859260, new Function3() {

                public final void invoke(ColumnScope columnScope, Composer composerContext2, int i4) {
                    columnScope.getClass();
                    // A masked value of 16 means the scope reports no change and the force bit is
                    // clear, so the content is skipped if the composer allows it.
                    if ((i4 & 17) == 16) {
                        ComposerImpl composerImpl2 = (ComposerImpl) composerContext2;
                        if (composerImpl2.getSkipping()) {
                            composerImpl2.skipToGroupEnd();
                            return;
                        }
                    }
                    ComposerImpl composerImpl2 = (ComposerImpl) composerContext2;
                    // The chip sits in its own replace group. Showing or hiding it as documentType
                    // moves between null and a value then leaves the groups after it in place.
                    composerImpl2.startReplaceGroup(1680445822);
                    DocumentType chipType = documentType;
                    if (chipType != null) {
                        DocumentCaptureIntroScreensKt.DocumentChip(country, chipType, composerImpl2, 0);
                    }
                    composerImpl2.endReplaceGroup();
                    // back picks the back-side title, otherwise the front-side title. The body
                    // text is the same for both sides.
                    String title = StringResources.U(composerImpl2, back ? R.string.didit_doc_capture_back_title : R.string.didit_doc_capture_front_title);
                    String body = StringResources.U(composerImpl2, R.string.didit_doc_choice_body);
                    ProblemScreenKt.StepHead(title, body, composerImpl2, 0);
                    final Callback2 takePhotoAction = onTakePhoto;
                    final Callback2 uploadAction = onUpload;
                    ChooseIdScreenKt.ChoiceGroup(null, ComposableCallbacks.content(-828898290, new Function2() {

                        public final void invoke(Composer composerContext3, int i5) {
                            if ((i5 & 3) == 2) {
                                ComposerImpl composerImpl3 = (ComposerImpl) composerContext3;
                                if (composerImpl3.getSkipping()) {
                                    composerImpl3.skipToGroupEnd();
                                    return;
                                }
                            }
                            ComposerImpl composerImpl3 = (ComposerImpl) composerContext3;
                            composerImpl3.startReplaceGroup(1403094384);
                            // The take-photo row is emitted only when onTakePhoto is non-null, so
                            // a caller hides it by passing null. The upload row below is emitted
                            // every time.
                            if (takePhotoAction != null) {
                                String takeTitle = StringResources.U(composerImpl3, R.string.didit_doc_choice_take);
                                String takeDetail = StringResources.U(composerImpl3, R.string.didit_doc_choice_take_detail);
                                ChooseIdScreenKt.ChoiceRow_0vH8DBg(takeTitle, ComposableSingletons$DocumentCaptureIntroScreensKt.INSTANCE.getLambda_2$sdk_core_release(), takePhotoAction, takeDetail, false, true, 0.0f, null, composerContext3, 196656, 208);
                                Unit unit = Unit.INSTANCE;
                            }
                            composerImpl3.endReplaceGroup();
                            String uploadTitle = StringResources.U(composerImpl3, R.string.didit_doc_choice_upload);
                            // The upload detail is formatted with the integer 10 as its only
                            // format argument. The other strings here are looked up without
                            // arguments.
                            String uploadDetail = StringResources.T(R.string.didit_doc_choice_upload_detail, new Object[]{10}, composerContext3);
                            ChooseIdScreenKt.ChoiceRow_0vH8DBg(uploadTitle, ComposableSingletons$DocumentCaptureIntroScreensKt.INSTANCE.getLambda_3$sdk_core_release(), uploadAction, uploadDetail, false, false, 0.0f, null, composerContext3, 48, 240);
                        }

                        @Override
                        public Object invoke(Object obj, Object obj2) {
                            invoke((Composer) obj, ((Number) obj2).intValue());
                            return Unit.INSTANCE;
                        }
                    }, composerImpl2), composerImpl2, 54);
                    String note = StringResources.U(composerImpl2, R.string.didit_doc_choice_note);
                    TextStyle small = FlowType.INSTANCE.getSmall();
                    TextComposable.text(note, null, FlowColors.Companion.getCurrent().getTextSubtle_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, small, composerContext2, 0, 0, 65530);
                    // extraContent runs last, so whatever it draws appears below the note inside
                    // the same column.
                    extraContent.invoke(composerContext2, 0);
                }

                @Override
                public Object invoke(Object obj, Object obj2, Object obj3) {
                    invoke((ColumnScope) obj, (Composer) obj2, ((Number) obj3).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl);
            // StepScreen receives an empty action list, so this screen's actions come only from
            // the choice rows and whatever header or extra draw. i3 & 14 forwards header's changed
            // bits into StepScreen's first slot.
            ProblemScreenKt.StepScreen(header, kotlin.collections.CollectionsKt.emptyList(), null, null, content, composerImpl, (i3 & 14) | 0x6030, 12);
        }
        // endRestartGroup returns null when the body read nothing that can invalidate it.
        // Otherwise the scope gets an ErrorScreenUpdater holding the same arguments, resolvedExtra
        // and the original flags i and i2.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ErrorScreenUpdater(header, back, country, documentType, onTakePhoto, onUpload, resolvedExtra, i, i2));
        }
    }

    /**
     * Draws a pill-shaped row with an optional country flag followed by the document label.
     * documentType is required: getClass throws NullPointerException on null before any group
     * starts. A null country only omits the flag and passes a null code to the label lookup.
     */
    public static final void DocumentChip(final Country country, final DocumentType documentType, Composer composerContext, final int i) {
        documentType.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composerContext;
        composerImpl.startRestartGroup(1769701142);
        int i2;
        if ((i & 6) == 0) {
            i2 = (composerImpl.changed(country) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composerImpl.changed(documentType) ? 32 : 16;
        }
        // The body is skipped only when both slots report unchanged and the force bit is clear.
        // With both unchanged, the masked value is 2 | 16 = 18. A changed country sets 4 instead
        // of 2, so the masked value is 16 and the row is rebuilt.
        if ((i2 & 19) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // The chip is at least 32 high and outlined by a 1-wide border in the theme's line
            // color along a circle shape, so its ends are fully rounded.
            Modifier bordered = BorderModifiers.border(LayoutModifiers.heightIn(Modifier.Companion, 32.0f, 0.0f, 2), 1.0f, FlowColors.Companion.getCurrent().getLine_0d7_KjU(), RoundedCornerShapeKt.getCircleShape());
            Modifier padded = LayoutModifiers.padding(bordered, 10.0f, 4.0f, 0);
            androidx.compose.foundation.layout.Arrangement.Horizontal spacerSpec = RowSpacing.spacedByStart(6.0f);
            // Children are laid out in a row, spaced 6 apart from the start and centered
            // vertically.
            MeasurePolicy measurePolicy = RowMeasure.rowMeasurePolicy(spacerSpec, AlignmentConstants.CENTER_VERTICALLY, composerImpl, 54);
            int i3 = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier modifier = ComposeModifierUtils.materializeModifier(composerImpl, padded);
            ComposeNodeCompanion.h.getClass();
            ComposeApplier composeApplier = ComposeNodeFlags.b;
            // The row node is created on the first composition and reused on later ones. Its
            // measure policy, composition locals and materialized modifier are applied before the
            // children are emitted.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(composeApplier);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.f, measurePolicy);
            ComposerSetter.c(composerImpl, ComposeNodeFlags.e, localMap);
            VerticalArrangement verticalArrangement = ComposeNodeFlags.g;
            if (composerImpl.getInserting() || !Intrinsics.d(composerImpl.rememberedValue(), i3)) {
                ComposeRuntimeHelper.q(i3, composerImpl, i3, verticalArrangement);
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.d, modifier);
            composerImpl.startReplaceGroup(826766635);
            if (country != null) {
                RemoteFlagViewKt.RemoteFlagView_DzVHIIc(country.getCode(), 16.0f, false, null, composerImpl, 48, 12);
            }
            composerImpl.endReplaceGroup();
            // Shifting i2 right by 3 and masking with 14 moves documentType's changed bits into
            // the first slot of documentLabel's flags. For a changed documentType, 32 >> 3 gives
            // 4.
            String documentLabel = ChooseIdScreenKt.documentLabel(documentType, country != null ? country.getCode() : null, composerImpl, (i2 >> 3) & 14);
            TextStyle small = FlowType.INSTANCE.getSmall();
            TextComposable.text(documentLabel, null, FlowColors.Companion.getCurrent().getHeading_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, small, composerImpl, 0, 0, 65530);
            composerImpl.endNode();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart lambda keeps the caller's flags i, not i2, so the changed bits are
            // computed again on restart.
            scope.updateScope(new IndexedRestartLambda(i, 5, country, documentType));
        }
    }

    /**
     * Shows the get-ready screen: a title and body, a looping how-to clip for ID photos, two tip
     * rows, and a camera note when the camera permission was not granted. It has a single primary
     * continue action. header and onContinue are both required, and getClass throws
     * NullPointerException when either is null.
     */
    public static final void DocumentGetReadyScreen(final Function2 header, final Callback2 onContinue, Composer composerContext, final int i) {
        header.getClass();
        onContinue.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composerContext;
        composerImpl.startRestartGroup(-820489181);
        int i2;
        if ((i & 6) == 0) {
            i2 = (composerImpl.changedInstance(header) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composerImpl.changedInstance(onContinue) ? 32 : 16;
        }
        if ((i2 & 19) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            composerImpl.startReplaceGroup(-1191817150);
            Object remembered = composerImpl.rememberedValue();
            // The camera permission state is read once and remembered
            if (remembered == ComposerCompanion.a) {
                // checkSelfPermission returns 0 for PERMISSION_GRANTED, so cameraAllowed is true
                // only when the permission was already granted. Because the value stays
                // remembered, granting the permission while this screen stays composed does not
                // hide the note.
                remembered = Boolean.valueOf(ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0);
                composerImpl.updateRememberedValue(remembered);
            }
            final boolean cameraAllowed = ((Boolean) remembered).booleanValue();
            composerImpl.endReplaceGroup();
            String continueLabel = StringResources.U(composerImpl, R.string.didit_common_continue);
            ProblemActionStyle problemActionStyle = ProblemActionStyle.PRIMARY;
            Function3 content = ComposableCallbacks.callback3(-1101438564, new Function3() {
                public final void invoke(ColumnScope columnScope, Composer composerContext2, int i3) {
                    columnScope.getClass();
                    if ((i3 & 17) == 16) {
                        ComposerImpl composerImpl2 = (ComposerImpl) composerContext2;
                        if (composerImpl2.getSkipping()) {
                            composerImpl2.skipToGroupEnd();
                            return;
                        }
                    }
                    String title = StringResources.U(composerContext2, R.string.didit_doc_ready_title);
                    String body = StringResources.U(composerContext2, R.string.didit_doc_ready_body);
                    ProblemScreenKt.StepHead(title, body, composerContext2, 0);
                    HowToLoopKt.HowToLoop_FJfuzF0(HowTo.ID_PHOTO, StringResources.U(composerContext2, R.string.didit_doc_ready_video_label), null, false, 0.0f, composerContext2, 6, 28);
                    // The two tip rows share their own column arranged from the start, so they
                    // stack below the how-to clip as one block.
                    MeasurePolicy columnPolicy = ColumnLayout.measurePolicy(Arrangements.COLUMN_ARRANGEMENT, AlignmentConstants.START, composerContext2, 0);
                    ComposerImpl composerImpl3 = (ComposerImpl) composerContext2;
                    int i5 = composerImpl3.getCompoundKeyHash();
                    CompositionLocalMap localMap = composerImpl3.getCurrentCompositionLocalMap();
                    Modifier modifier = ComposeModifierUtils.materializeModifier(composerContext2, Modifier.Companion);
                    ComposeNodeCompanion.h.getClass();
                    ComposeApplier composeApplier = ComposeNodeFlags.b;
                    ComposerImpl composerImpl4 = (ComposerImpl) composerContext2;
                    composerImpl4.startReusableNode();
                    if (composerImpl4.getInserting()) {
                        composerImpl4.createNode(composeApplier);
                    } else {
                        composerImpl4.useNode();
                    }
                    ComposerSetter.c(composerContext2, ComposeNodeFlags.f, columnPolicy);
                    ComposerSetter.c(composerContext2, ComposeNodeFlags.e, localMap);
                    VerticalArrangement verticalArrangement = ComposeNodeFlags.g;
                    if (composerImpl4.getInserting() || !Intrinsics.d(composerImpl4.rememberedValue(), i5)) {
                        ComposeRuntimeHelper.q(i5, composerImpl4, i5, verticalArrangement);
                    }
                    ComposerSetter.c(composerContext2, ComposeNodeFlags.d, modifier);
                    TipRowKt.TipRow(R.drawable.didit_ic_vf_id_card, StringResources.U(composerContext2, R.string.didit_doc_ready_id_title), StringResources.U(composerContext2, R.string.didit_doc_ready_id_detail), composerContext2, 0, 0);
                    TipRowKt.TipRow(R.drawable.didit_ic_vf_sun, StringResources.U(composerContext2, R.string.didit_doc_ready_light_title), StringResources.U(composerContext2, R.string.didit_doc_ready_light_detail), composerContext2, 0, 0);
                    composerImpl4.endNode();
                    // The camera note is drawn after the tips only when the remembered check found
                    // the permission missing.
                    if (!cameraAllowed) {
                        String cameraNote = StringResources.U(composerContext2, R.string.didit_doc_ready_camera);
                        TextStyle small = FlowType.INSTANCE.getSmall();
                        TextComposable.text(cameraNote, null, FlowColors.Companion.getCurrent().getTextSubtle_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, small, composerContext2, 0, 0, 65530);
                    }
                }

                @Override
                public Object invoke(Object obj, Object obj2, Object obj3) {
                    invoke((ColumnScope) obj, (Composer) obj2, ((Number) obj3).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl);
            // The single action is a primary ProblemAction that calls onContinue. cameraAllowed is
            // not passed to it, so the action is offered whether or not the camera is allowed.
            ProblemScreenKt.StepScreen(header, EnumEntriesFactory.listOf(new ProblemAction(continueLabel, problemActionStyle, false, true, null, onContinue)), null, null, content, composerImpl, (i2 & 14) | 0x6000, 12);
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ScreenRestartLambda(header, onContinue, i, 0));
        }
    }

    /**
     * Each wrapper re-runs its composable with the caller's flags i, low bit set, passed through
     * ChangedFlags.J. That low bit is the force bit the skip tests require to be clear. The
     * wrapper keeps i2 where the composable has one, ignores its trailing int and returns Unit.
     */
    public static Unit documentCaptureChoice(Function2 header, boolean back, Country country, DocumentType documentType, Callback2 onTakePhoto, Callback2 onUpload, Function2 extra, int i, int i2, Composer composerContext, int i3) {
        DocumentCaptureChoice(header, back, country, documentType, onTakePhoto, onUpload, extra, composerContext, ChangedFlags.J(i | 1), i2);
        return Unit.INSTANCE;
    }

    public static Unit documentChip(Country country, DocumentType documentType, int i, Composer composerContext, int i2) {
        DocumentChip(country, documentType, composerContext, ChangedFlags.J(i | 1));
        return Unit.INSTANCE;
    }

    public static Unit documentGetReadyScreen(Function2 header, Callback2 onContinue, int i, Composer composerContext, int i2) {
        DocumentGetReadyScreen(header, onContinue, composerContext, ChangedFlags.J(i | 1));
        return Unit.INSTANCE;
    }
}
