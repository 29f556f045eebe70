/*
 * Builds the screen where the user picks an identification method. The given method groups become
 * one option list, which is split by kind into wallet options and document options, plus a flag
 * for whether an ID-lookup option is present. These go to ChooseIdScreen with a step header as its
 * toolbar. The private select helpers map a picked DocumentType or ChooseWallet back to its
 * MethodOption and pass it to onSelect. The callbacks live in the composer's remembered slots and
 * are rebuilt only when their inputs change. Every argument is handed to the restart scope so the
 * screen can be composed again later.
 */
package me.didit.sdk.features.idmethods.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import me.didit.sdk.R;
import me.didit.sdk.features.document.components.ChooseIdScreenKt;
import me.didit.sdk.features.document.components.ChooseWallet;
import me.didit.sdk.features.idmethods.IdMethodsModel;
import me.didit.sdk.features.idmethods.MethodGroup;
import me.didit.sdk.features.idmethods.MethodOption;
import me.didit.sdk.models.Country;
import me.didit.sdk.models.DocumentType;
import me.didit.sdk.ui.components.FeatureStepsHeaderKt;

import unnamed.FunctionAdapter;
import unnamed.RecomposeBlock;
import unnamed.SelectCallback;
import unnamed.ComposableLambdas;
import unnamed.ComposerCompanion;
import unnamed.Intrinsics;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.res.StringResources_androidKt;

public final class IdMethodsEntryScreenKt {
    public static final void IdMethodsEntryScreen(
            final List<MethodGroup> groups,
            final String countryCode,
            final boolean showWalletTitle,
            final int currentFeatureIndex,
            final int totalFeatures,
            final Function0 onClose,
            final Function0 onBack,
            final Function1 onSelect,
            Modifier modifier,
            Composer composer,
            final int changed,
            final int defaults
    ) {
        // The group opened here must be closed by endRestartGroup on both the skip path and the
        // compose path, or the composer's group stack would be unbalanced.
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1613147411);
        int dirty;
        // Each parameter owns three bits starting at bit 1. A bit in defaults sets both flags (6
        // for groups, 48 for countryCode, and so on). Otherwise changedInstance/changed picks the high flag (4,
        // 32, …) or the low flag (2, 16, …), unless the caller already set the pair in changed.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            // Example: a new groups list instance makes changedInstance true, so dirty gains 4;
            // the same instance gives 2. If the caller already put 4 or 2 into changed, no check
            // is done.
            dirty = changed | (composerImpl.changedInstance(groups) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(countryCode) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composerImpl.changed(showWalletTitle) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= composerImpl.changed(currentFeatureIndex) ? 2048 : 1024;
        }
        if ((defaults & 16) != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= composerImpl.changed(totalFeatures) ? 16384 : 8192;
        }
        if ((defaults & 32) != 0) {
            dirty |= 196608;
        } else if ((changed & 196608) == 0) {
            dirty |= composerImpl.changedInstance(onClose) ? 131072 : 65536;
        }
        if ((defaults & 64) != 0) {
            dirty |= 1572864;
        } else if ((changed & 1572864) == 0) {
            dirty |= composerImpl.changedInstance(onBack) ? 1048576 : 524288;
        }
        if ((defaults & 128) != 0) {
            dirty |= 12582912;
        } else if ((changed & 12582912) == 0) {
            dirty |= composerImpl.changedInstance(onSelect) ? 8388608 : 4194304;
        }
        Modifier modifier2;
        // Skip the body when none of the inputs changed
        if ((dirty & 4793491) == 4793490 && composerImpl.getSkipping()) {
            // The mask also covers bit 0, which must be clear for skipping; because of that bit,
            // the restart helper's changed | 1 keeps a restarted call from taking this branch.
            composerImpl.skipToGroupEnd();
            modifier2 = modifier;
        } else {
            // Bit 256 of defaults means no modifier was supplied, so Modifier.Companion is used instead.
            modifier2 = (defaults & 256) != 0 ? Modifier.Companion : modifier;
            // Both filtered lists keep the order of allOptions. An option that is neither a wallet
            // nor a document only counts toward hasIdLookup below.
            List<MethodOption> allOptions = IdMethodsModel.INSTANCE.allOptions(groups);
            ArrayList walletOptions = new ArrayList();
            for (Object element : allOptions) {
                if (element instanceof MethodOption.Wallet) {
                    walletOptions.add(element);
                }
            }
            ArrayList documentOptions = new ArrayList();
            for (Object element : allOptions) {
                if (element instanceof MethodOption.Document) {
                    documentOptions.add(element);
                }
            }
            Function2 toolbar = ComposableLambdas.rememberComposableLambda(7458466, new Function2() {
                public final void invoke(Composer composer2, int changedFlags) {
                    // The header is skipped only when the low two flag bits equal 2 and the
                    // composer is skipping; any other flag value forces it to be drawn.
                    if ((changedFlags & 3) != 2 || !((ComposerImpl) composer2).getSkipping()) {
                        // The feature index is shifted by one, so index 0 with 3 features is shown
                        // as step 1 of 3.
                        FeatureStepsHeaderKt.FeatureStepsHeader(currentFeatureIndex + 1, totalFeatures, null, onClose, null, composer2, 0, 20);
                    } else {
                        ((ComposerImpl) composer2).skipToGroupEnd();
                    }
                }

                @Override
                public Object invoke(Object p1, Object p2) {
                    invoke((Composer) p1, ((Number) p2).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl);
            Country country = Country.Companion.from(countryCode);
            // collectionSizeOrDefault returns the list size for collections, so the list starts at
            // exactly the needed capacity.
            ArrayList documentTypes = new ArrayList(CollectionsKt.collectionSizeOrDefault(documentOptions, 10));
            for (Object item : documentOptions) {
                documentTypes.add(
                        ((MethodOption.Document) item).getDocumentType()
                );
            }
            ArrayList<ChooseWallet> wallets = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(walletOptions, 10));
            for (Object item : walletOptions) {
                MethodOption.Wallet it = (MethodOption.Wallet) item;
                // Only the provider id, name and coming-soon flag reach the picker. The id is what
                // selectWallet later uses to find the original option.
                wallets.add(new ChooseWallet(
                        it.getProvider().getId(), it.getProvider().getName(), it.getProvider().isComingSoon()));
            }
            boolean hasIdLookup = false;
            // The loop stops at the first IdLookup. Repeated ID-lookup options still give one flag
            // and one button.
            for (MethodOption option : allOptions) {
                if (option instanceof MethodOption.IdLookup) {
                    hasIdLookup = true;
                    break;
                }
            }
            // Each remembered callback sits in its own replace group, so its slot keeps a fixed
            // position whatever the other groups hold.
            composerImpl.startReplaceGroup(-1173877645);
            boolean documentsChanged = composerImpl.changedInstance(documentOptions);
            // The three onSelect bits are 4194304, 8388608 and 16777216. The test is true only
            // when the "changed" flag 8388608 is set alone, so an unchanged (4194304) or
            // caller-stable onSelect keeps the cached callback.
            boolean onSelectChanged = (dirty & 29360128) == 8388608;
            Object documentCallback = composerImpl.rememberedValue();
            Object empty = ComposerCompanion.a;
            // The callback is rebuilt when the document list instance differs from the last one,
            // when onSelect changed, or when the slot holds the value in ComposerCompanion.a.
            if ((documentsChanged | onSelectChanged) || documentCallback == empty) {
                documentCallback = new SelectCallback(documentOptions, onSelect, 0);
                composerImpl.updateRememberedValue(documentCallback);
            }
            Function1 onDocumentSelected = (Function1) documentCallback;
            composerImpl.endReplaceGroup();
            composerImpl.startReplaceGroup(-1173874537);
            // Same rule as the document callback, keyed on the wallet list instance instead. The
            // last constructor argument tells the two SelectCallback uses apart.
            boolean walletsChanged = composerImpl.changedInstance(walletOptions) | onSelectChanged;
            Object walletCallback = composerImpl.rememberedValue();
            if (walletsChanged || walletCallback == empty) {
                walletCallback = new SelectCallback(walletOptions, onSelect, 1);
                composerImpl.updateRememberedValue(walletCallback);
            }
            Function1 onWalletSelected = (Function1) walletCallback;
            composerImpl.endReplaceGroup();
            composerImpl.startReplaceGroup(-1173871350);
            Object idLookupCallback = composerImpl.rememberedValue();
            // The ID-lookup callback captures only onSelect, so a change in onSelect is its only
            // rebuild trigger.
            if (onSelectChanged || idLookupCallback == empty) {
                idLookupCallback = new FunctionAdapter(onSelect, 2);
                composerImpl.updateRememberedValue(idLookupCallback);
            }
            Function0 onIdLookupSelected = (Function0) idLookupCallback;
            composerImpl.endReplaceGroup();
            Function3 footer = ComposableSingletons$IdMethodsEntryScreenKt.INSTANCE
                    .getLambda_1$sdk_core_release();
            composerImpl.startReplaceGroup(-1173865598);
            // The string lookup is a composable call that runs only when showWalletTitle is true.
            // Wrapping it in its own replace group keeps slot positions steady when the flag
            // flips. When the flag is false, null is passed.
            String titleFallback = showWalletTitle
                    ? StringResources_androidKt.stringResource(R.string.didit_id_methods_wallet_picker_title, composerImpl, 0)
                    : null;
            composerImpl.endReplaceGroup();
            // The flags argument moves onBack's bits from positions 19–21 of dirty down to 7–9
            // with the shift and mask 896. This matches onBack being the third parameter of
            // ChooseIdScreen.
            ChooseIdScreenKt.ChooseIdScreen(
                    toolbar,
                    country,
                    onBack,
                    documentTypes,
                    wallets,
                    hasIdLookup,
                    onDocumentSelected,
                    onWalletSelected,
                    onIdLookupSelected,
                    footer,
                    titleFallback,
                    composerImpl,
                    (dirty >> 12 & 896) | 805306374,
                    0,
                    0
            );
        }
        // A null scope means nothing read in this call can cause a restart, so no block is
        // registered.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The resolved modifier2 is stored instead of the raw modifier, along with the
            // original changed and defaults masks.
            scope.updateScope(new RecomposeBlock(groups, countryCode, showWalletTitle, currentFeatureIndex, totalFeatures, onClose, onBack, onSelect, modifier2, changed, defaults));
        }
    }

    private static final Unit IdMethodsEntryScreen$selectIdLookup(
            Function1 onSelect
    ) {
        // The IdLookup singleton carries no data, so the option is passed directly with no lookup.
        onSelect.invoke(MethodOption.IdLookup.INSTANCE);
        return Unit.INSTANCE;
    }

    private static final Unit IdMethodsEntryScreen$lambda$2(
            List groups,
            String countryCode,
            boolean showWalletTitle,
            int currentFeatureIndex,
            int totalFeatures,
            Function0 onClose,
            Function0 onBack,
            Function1 onSelect,
            Modifier modifier,
            int changed,
            int defaults,
            Composer composer,
            int force
    ) {
        // Bit 0 is set on changed before it passes through updateChangedFlags; the force argument is not used.
        IdMethodsEntryScreen(groups, countryCode, showWalletTitle, currentFeatureIndex,
                totalFeatures, onClose, onBack, onSelect, modifier, composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        // Returning Unit lets the helper fit the Function2 shape that a restart block calls.
        return Unit.INSTANCE;
    }

    private static final Unit IdMethodsEntryScreen$selectDocumentType(
            List documentOptions,
            Function1 onSelect,
            DocumentType it
    ) {
        // The first option whose DocumentType is the same reference as the picked one wins. If
        // none matches, onSelect is not called, so a stale type from the picker is dropped.
        MethodOption.Document found;
        Iterator iterator = documentOptions.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            Object element = iterator.next();
            if (((MethodOption.Document) element).getDocumentType() == it) {
                found = (MethodOption.Document) element;
                break;
            }
        }
        MethodOption.Document option = found;
        if (option != null) {
            onSelect.invoke(option);
        }
        return Unit.INSTANCE;
    }

    /**
     * Maps a picked ChooseWallet back to its option by provider id, compared with Intrinsics.d. The first
     * match wins, and if none matches nothing is selected.
     */
    private static final Unit IdMethodsEntryScreen$selectWallet(
            List walletOptions,
            Function1 onSelect,
            ChooseWallet it
    ) {
        MethodOption.Wallet found;
        Iterator iterator = walletOptions.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            Object element = iterator.next();
            if (Intrinsics.d(((MethodOption.Wallet) element).getProvider().getId(),
                    it.getId())) {
                found = (MethodOption.Wallet) element;
                break;
            }
        }
        MethodOption.Wallet option = found;
        if (option != null) {
            onSelect.invoke(option);
        }
        return Unit.INSTANCE;
    }

    /**
     * Public entry points that only forward to the private helpers.
     */
    public static Unit onIdLookupSelected(Function1 onSelect) {
        return IdMethodsEntryScreen$selectIdLookup(onSelect);
    }

    /**
     * The wallet list passed here must hold only MethodOption.Wallet items, since the helper casts
     * each one.
     */
    public static Unit onWalletSelected(ArrayList walletOptions, Function1 onSelect, ChooseWallet wallet) {
        return IdMethodsEntryScreen$selectWallet(walletOptions, onSelect, wallet);
    }

    /**
     * The document list passed here must hold only MethodOption.Document items, since the helper
     * casts each one.
     */
    public static Unit onDocumentTypeSelected(ArrayList documentOptions, Function1 onSelect, DocumentType type) {
        return IdMethodsEntryScreen$selectDocumentType(documentOptions, onSelect, type);
    }

    /**
     * Takes the same arguments as the RecomposeBlock built above, in the same order, with the
     * composer and force value at the end.
     */
    public static Unit restartIdMethodsEntryScreen(List groups, String countryCode, boolean showWalletTitle,
            int currentFeatureIndex, int totalFeatures, Function0 onClose, Function0 onBack, Function1 onSelect, Modifier modifier,
            int changed, int defaults, Composer composer, int force) {
        return IdMethodsEntryScreen$lambda$2(groups, countryCode, showWalletTitle, currentFeatureIndex,
                totalFeatures, onClose, onBack, onSelect, modifier, changed, defaults, composer, force);
    }
}
