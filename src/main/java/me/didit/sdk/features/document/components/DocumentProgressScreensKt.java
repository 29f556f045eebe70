package me.didit.sdk.features.document.components;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.ProblemAction;
import me.didit.sdk.ui.components.ProblemActionStyle;
import me.didit.sdk.ui.components.ProblemScreenKt;
import me.didit.sdk.ui.theme.FlowColors;

import unnamed.BackScreenRestarter;
import unnamed.BiCallback;
import unnamed.Borders;
import unnamed.Callback;
import unnamed.ClipModifiers;
import unnamed.CommonDefaults;
import unnamed.ComposableUtils;
import unnamed.ComposerState;
import unnamed.DocumentPhotoRestarter;
import unnamed.EmptyModifier;
import unnamed.NoItems;
import unnamed.PhotoBitmap;
import unnamed.ReadingScreenRestarter;
import unnamed.RememberedLambda;
import unnamed.ResourceStrings;
import unnamed.RestartScope;
import unnamed.RuntimeHelpers;
import unnamed.ScaleModes;
import unnamed.ShapeFactory;
import unnamed.TriCallback;
import unnamed.UiComposer;

public final class DocumentProgressScreensKt {
    /**
     * Shows a photo at the given width, cropped to the ID-1 card shape with rounded corners and a
     * themed border. A width of 240 gives a height of about 151.4, and 64 gives about 40.4.
     * Drawing is skipped when both photo and width report unchanged and the force bit is clear.
     */
    public static final void DocumentPhoto_ziNgDLE(PhotoBitmap photo, float width, UiComposer composer, int changed) {
        ComposerState state = (ComposerState) composer;
        state.startRestartGroup(334673296);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (state.changedInstance(photo) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= state.changedFloat(width) ? 32 : 16;
        }
        // 0x13 masks the force bit plus the "unchanged" bits of both parameters. The value 18
        // (0x12) means both are unchanged and recomposition is not forced.
        if ((dirty & 0x13) == 18 && state.getSkipping()) {
            state.skipToGroupEnd();
        } else {
            // Height keeps the ID-1 card aspect ratio (85.6 x 54).
            RuntimeHelpers.image(photo, null,
                    Borders.border(ClipModifiers.clip(androidx.compose.foundation.layout.d.g(
                    androidx.compose.foundation.layout.d.s(EmptyModifier.INSTANCE, width), 54.0F * width / 85.6F),
                    ShapeFactory.rounded(10.0F)), 1.0F, FlowColors.Companion.getCurrent().getLine_0d7_KjU(),
                    ShapeFactory.rounded(10.0F)), null, ScaleModes.crop, 0.0F, state, dirty & 0xe | 0x6030, 232);
        }
        RestartScope scope = state.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new DocumentPhotoRestarter(photo, width, changed, 0);
        }
    }

    private static final Unit DocumentPhoto_ziNgDLE$lambda$2(PhotoBitmap photo, float width, int changed,
            UiComposer composer, int ignored) {
        DocumentPhoto_ziNgDLE(photo, width, composer, RuntimeHelpers.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Prompt shown once the front side is captured. It is a step screen with one primary action,
     * labelled with the back-photo string and a rotate icon, that calls onContinue. The screen
     * body comes from the remembered card content.
     */
    public static final void NowTheBackScreen(PhotoBitmap frontPhoto, Callback onContinue, UiComposer composer,
            int changed) {
        ComposerState state = (ComposerState) composer;
        state.startRestartGroup(1877768627);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (state.changedInstance(frontPhoto) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The change bits for onContinue are folded into the skip test only. `dirty` is not read
        // afterwards, so they are never stored.
        if ((((changed & 0x30) == 0 ? dirty | (state.changedInstance(onContinue) ? 32 : 16) : dirty) & 0x13) == 18
                && state.getSkipping()) {
            state.skipToGroupEnd();
        } else {
            // The card content later calls flow.getDocumentType() without a null check, so this
            // local must provide a non-null DocumentFlow here.
            DocumentFlow flow = (DocumentFlow) state.consume(DocumentProblemViewKt.getLocalDocumentFlow());
            ProblemScreenKt.StepScreen(ComposableSingletons$DocumentProgressScreensKt.INSTANCE.getLambda_3$sdk_core_release(),
                    CommonDefaults.singletonList(new ProblemAction(ResourceStrings.get(state,
                    R.string.didit_doc_photograph_back), ProblemActionStyle.PRIMARY, false, false,
                    Integer.valueOf(R.drawable.didit_ic_vf_rotate_cw), onContinue, 12, null)), null, null,
                    ComposableUtils.rememberLambda(-180331924,
                    new DocumentProgressScreensKt$NowTheBackScreen$1(frontPhoto, flow), state), state, 24582, 12);
        }
        RestartScope scope = state.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new BackScreenRestarter(changed, 7, frontPhoto, onContinue);
        }
    }

    private static final Unit NowTheBackScreen$lambda$1(PhotoBitmap frontPhoto, Callback onContinue, int changed,
            UiComposer composer, int ignored) {
        NowTheBackScreen(frontPhoto, onContinue, composer, RuntimeHelpers.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Reading-in-progress screen. The photo slot shows the captured image at width 240, about
     * 151.4 tall, and stays empty when the photo is null.
     */
    public static final void ReadingDocumentScreen(PhotoBitmap photo, UiComposer composer, int changed) {
        ComposerState state = (ComposerState) composer;
        state.startRestartGroup(-2073387786);
        // Skips only when the photo reports unchanged (2) and the force bit is clear.
        if ((((changed & 6) == 0 ? (state.changedInstance(photo) ? 4 : 2) | changed : changed) & 3) == 2
                && state.getSkipping()) {
            state.skipToGroupEnd();
        } else {
            String title = ResourceStrings.get(state, R.string.didit_doc_reading_title);
            String body = ResourceStrings.get(state, R.string.didit_doc_reading_body);
            ComposableSingletons$DocumentProgressScreensKt singletons = ComposableSingletons$DocumentProgressScreensKt.INSTANCE;
            BiCallback topContent = singletons.getLambda_1$sdk_core_release();
            RememberedLambda photoContent = ComposableUtils.rememberLambda(-1558441670, new BiCallback() {
                public final void invoke(UiComposer innerComposer, int innerChanged) {
                    // Same rule for the inner content: it skips only when unchanged and not
                    // forced.
                    if ((innerChanged & 3) == 2) {
                        ComposerState innerState = (ComposerState) innerComposer;
                        if (innerState.getSkipping()) {
                            innerState.skipToGroupEnd();
                            return;
                        }
                    }
                    PhotoBitmap bitmap = photo;
                    if (bitmap != null) {
                        DocumentProgressScreensKt.DocumentPhoto_ziNgDLE(bitmap, 240.0F, innerComposer, 48);
                    }
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((UiComposer) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }, state);
            TriCallback bottomContent = singletons.getLambda_2$sdk_core_release();
            ProblemScreenKt.ProblemScreen(title, body, NoItems.INSTANCE, topContent, photoContent, null, null, null,
                    bottomContent, state, 100691328, 224);
        }
        RestartScope scope = state.endRestartGroup();
        if (scope != null) {
            // The restart block re-enters with the force bit set, through the lambda below.
            scope.updateBlock = new ReadingScreenRestarter(photo, changed, 7);
        }
    }

    private static final Unit ReadingDocumentScreen$lambda$0(PhotoBitmap photo, int changed, UiComposer composer,
            int ignored) {
        ReadingDocumentScreen(photo, composer, RuntimeHelpers.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    public static Unit recomposeNowTheBackScreen(PhotoBitmap frontPhoto, Callback onContinue, int changed,
            UiComposer composer, int ignored) {
        return NowTheBackScreen$lambda$1(frontPhoto, onContinue, changed, composer, ignored);
    }

    public static Unit recomposeReadingDocumentScreen(PhotoBitmap photo, int changed, UiComposer composer,
            int ignored) {
        return ReadingDocumentScreen$lambda$0(photo, changed, composer, ignored);
    }

    public static Unit recomposeDocumentPhoto(PhotoBitmap photo, float width, int changed, UiComposer composer,
            int ignored) {
        return DocumentPhoto_ziNgDLE$lambda$2(photo, width, changed, composer, ignored);
    }
}
