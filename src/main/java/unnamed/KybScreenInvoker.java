/*
 * Recomposition callback that stores the arguments of one of three screens in nine shared slots.
 * When invoked with a composer and a changed int, it casts those slots back and calls the matching
 * screen function. Each public constructor fixes the variant and passes its arguments to the
 * private constructor in a shuffled order. invoke undoes that shuffle, so each target receives the
 * values in the order the public constructor took them, followed by the composer and the changed
 * int.
 */
package unnamed;

import java.util.List;

import me.didit.sdk.features.bank.ui.BankStepViewKt;
import me.didit.sdk.features.kyb.ui.KybDocumentAnswerScreenKt;
import me.didit.sdk.models.kyb.KybDocumentAnswer;
import me.didit.sdk.ui.screens.RedoContent;
import me.didit.sdk.ui.screens.StartKYCScreenKt;

/**
 * Recomposition callback that forwards its captured arguments to one of
 * three screen entry points, chosen by the variant:
 *   variant 0 -> bankStepViewEntry
 *   variant 1 -> recomposeKybDocumentAnswerScreen
 *   variant 2 -> startKycScreenRender
 */
public final class KybScreenInvoker implements Lambda2 {

    /**
     * Selects the target in invoke. Only the public constructors set it, to 0, 1 or 2, and any
     * value other than 0 or 1 is handled as 2.
     */
    public final int variant;

    /** Int argument captured at creation. */
    public final int sizeValue;

    /** Int argument captured at creation. */
    public final int indexValue;

    /** Int passed to the target right before the composer. */
    public final int changedBits;

    /** Captured callbacks and extra arguments. */
    public final Callback2 builderA;
    public final Callback2 builderB;
    public final Object payloadA;
    public final Object payloadB;
    public final Object payloadC;

    /**
     * The two int slots and four object slots mean different things for each variant. The casts in
     * invoke must therefore agree with what the matching public constructor stored.
     */
    private KybScreenInvoker(
            int variant,
            int changedBits,
            int sizeValue,
            int indexValue,
            Callback2 builderA,
            Callback2 builderB,
            Object payloadA,
            Object payloadB,
            Object payloadC
    ) {
        this.variant = variant;
        this.changedBits = changedBits;
        this.sizeValue = sizeValue;
        this.indexValue = indexValue;
        this.builderA = builderA;
        this.builderB = builderB;
        this.payloadA = payloadA;
        this.payloadB = payloadB;
        this.payloadC = payloadC;
    }

    /** variant 0: bankStepViewEntry recomposition. */
    public KybScreenInvoker(
            int groupKey,
            int changedBits,
            Callback2 bodyFn,
            Lambda1 onBack,
            Lambda1 onClose,
            Callback2 header,
            Callback2 trailing,
            int composerHash
    ) {
        // Stores composerHash in changedBits, groupKey in sizeValue and the changedBits argument
        // in indexValue. onBack, onClose and trailing go to payloadA, payloadB and payloadC.
        this(
                0,
                composerHash,
                groupKey,
                changedBits,
                bodyFn,
                header,
                onBack,
                onClose,
                trailing
        );
    }

    /** variant 1: recomposeKybDocumentAnswerScreen. */
    public KybScreenInvoker(
            KybDocumentAnswer answer,
            int answerIndex,
            int changedBits,
            Callback2 onBack,
            Callback2 onNext,
            Callback2 modifier,
            Callback2 backgroundOverride,
            int composerHash
    ) {
        // The answer lands in payloadA, the modifier in payloadC and the background override in
        // payloadB. invoke reads them back in the order answer, modifier, background override.
        this(
                1,
                composerHash,
                answerIndex,
                changedBits,
                onBack,
                onNext,
                answer,
                backgroundOverride,
                modifier
        );
    }

    /** variant 2: startKycScreenRender (KYC entry). */
    public KybScreenInvoker(
            List steps,
            int changedBits,
            Callback2 onComplete,
            Callback2 onCancel,
            RedoContent redo,
            Modifier modifier,
            int composerHash,
            int groupHash
    ) {
        // The last int, groupHash, becomes changedBits, so it is passed just before the composer.
        // The step list goes to payloadC, and the redo content and the modifier go to payloadA and
        // payloadB.
        this(
                2,
                groupHash,
                changedBits,
                composerHash,
                onComplete,
                onCancel,
                redo,
                modifier,
                steps
        );
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ComposerContext composerContext = (ComposerContext) composer;
        // Unboxing requires the changed argument to be a non-null Integer.
        int changedInt = ((Integer) changed).intValue();
        switch (this.variant) {
            case 0:
                return BankStepViewKt.bankStepViewEntry(
                        this.sizeValue,
                        this.indexValue,
                        this.builderA,
                        (Lambda1) this.payloadA,
                        (Lambda1) this.payloadB,
                        this.builderB,
                        (Callback2) this.payloadC,
                        this.changedBits,
                        composerContext,
                        changedInt
                );
            case 1:
                return KybDocumentAnswerScreenKt.recomposeKybDocumentAnswerScreen(
                        (KybDocumentAnswer) this.payloadA,
                        this.sizeValue,
                        this.indexValue,
                        this.builderA,
                        this.builderB,
                        (Callback2) this.payloadC,
                        (Callback2) this.payloadB,
                        this.changedBits,
                        composerContext,
                        changedInt
                );
            // The explicit case 2 and the default share this branch. A payload of the wrong type
            // fails here with ClassCastException at its cast.
            case 2:
            default:
                return StartKYCScreenKt.startKycScreenRender(
                        (List) this.payloadC,
                        this.sizeValue,
                        this.builderA,
                        this.builderB,
                        (RedoContent) this.payloadA,
                        (Modifier) this.payloadB,
                        this.indexValue,
                        this.changedBits,
                        composerContext,
                        changedInt
                );
        }
    }
}
