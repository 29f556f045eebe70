package me.didit.sdk.features.idmethods.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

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
import unnamed.a30;
import unnamed.au3;
import unnamed.b70;
import unnamed.bj2;
import unnamed.bj3;
import unnamed.dk;
import unnamed.e51;
import unnamed.f51;
import unnamed.j51;
import unnamed.k51;
import unnamed.tt1;
import unnamed.v60;
import unnamed.vw1;
import unnamed.w60;
import unnamed.wg1;
import unnamed.yw1;
import unnamed.z50;

public final class IdMethodsEntryScreenKt {
    public static final void IdMethodsEntryScreen(
            final List<MethodGroup> groups,
            final String countryCode,
            final boolean showWalletTitle,
            final int currentFeatureIndex,
            final int totalFeatures,
            final e51 onClose,
            final e51 onBack,
            final f51 onSelect,
            yw1 modifier,
            w60 composer,
            final int changed,
            final int defaults
    ) {
        b70 composerImpl = (b70) composer;
        composerImpl.Y(-1613147411);
        int dirty;
        // Each parameter owns three bits starting at bit 1. A bit in defaults sets both flags (6
        // for groups, 48 for countryCode, and so on). Otherwise h/f/g/d picks the high flag (4,
        // 32, …) or the low flag (2, 16, …), unless the caller already set the pair in changed.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.h(groups) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composerImpl.f(countryCode) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composerImpl.g(showWalletTitle) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= composerImpl.d(currentFeatureIndex) ? 2048 : 1024;
        }
        if ((defaults & 16) != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= composerImpl.d(totalFeatures) ? 16384 : 8192;
        }
        if ((defaults & 32) != 0) {
            dirty |= 196608;
        } else if ((changed & 196608) == 0) {
            dirty |= composerImpl.h(onClose) ? 131072 : 65536;
        }
        if ((defaults & 64) != 0) {
            dirty |= 1572864;
        } else if ((changed & 1572864) == 0) {
            dirty |= composerImpl.h(onBack) ? 1048576 : 524288;
        }
        if ((defaults & 128) != 0) {
            dirty |= 12582912;
        } else if ((changed & 12582912) == 0) {
            dirty |= composerImpl.h(onSelect) ? 8388608 : 4194304;
        }
        yw1 modifier2;
        // Skip the body when none of the inputs changed
        if ((dirty & 4793491) == 4793490 && composerImpl.C()) {
            composerImpl.Q();
            modifier2 = modifier;
        } else {
            // Bit 256 of defaults means no modifier was supplied, so vw1.L is used instead.
            modifier2 = (defaults & 256) != 0 ? vw1.L : modifier;
            // The wallet and document lists keep the order of allOptions, so the picker shows them
            // in that order.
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
            z50 toolbar = tt1.H(7458466, new j51() {
                public final void invoke(w60 composer2, int changedFlags) {
                    if ((changedFlags & 3) != 2 || !((b70) composer2).C()) {
                        // The header takes a one-based step, so feature index 0 is shown as step 1
                        // of totalFeatures.
                        FeatureStepsHeaderKt.FeatureStepsHeader(currentFeatureIndex + 1, totalFeatures, null, onClose, null, composer2, 0, 20);
                    } else {
                        ((b70) composer2).Q();
                    }
                }

                @Override
                public Object invoke(Object p1, Object p2) {
                    invoke((w60) p1, ((Number) p2).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl);
            Country country = Country.Companion.from(countryCode);
            ArrayList documentTypes = new ArrayList(a30.r0(documentOptions));
            for (Object item : documentOptions) {
                documentTypes.add(
                        ((MethodOption.Document) item).getDocumentType()
                );
            }
            ArrayList<ChooseWallet> wallets = new ArrayList<>(a30.r0(walletOptions));
            for (Object item : walletOptions) {
                MethodOption.Wallet it = (MethodOption.Wallet) item;
                wallets.add(new ChooseWallet(
                        it.getProvider().getId(), it.getProvider().getName(), it.getProvider().isComingSoon()));
            }
            // Any single IdLookup option turns the lookup entry on; further ones change nothing.
            boolean hasIdLookup = false;
            for (MethodOption option : allOptions) {
                if (option instanceof MethodOption.IdLookup) {
                    hasIdLookup = true;
                    break;
                }
            }
            composerImpl.W(-1173877645);
            boolean documentsChanged = composerImpl.h(documentOptions);
            // This is true only when onSelect's three bits (mask 29360128) hold just the high flag
            // 8388608.
            boolean onSelectChanged = (dirty & 29360128) == 8388608;
            Object documentCallback = composerImpl.L();
            dk empty = v60.a;
            // The document callback is rebuilt when the document list or onSelect changes, or when
            // nothing is stored yet. Otherwise the stored one is reused.
            if ((documentsChanged | onSelectChanged) || documentCallback == empty) {
                documentCallback = new SelectCallback(documentOptions, onSelect, 0);
                composerImpl.f0(documentCallback);
            }
            f51 onDocumentSelected = (f51) documentCallback;
            composerImpl.p(false);
            composerImpl.W(-1173874537);
            boolean walletsChanged = composerImpl.h(walletOptions) | onSelectChanged;
            Object walletCallback = composerImpl.L();
            if (walletsChanged || walletCallback == empty) {
                walletCallback = new SelectCallback(walletOptions, onSelect, 1);
                composerImpl.f0(walletCallback);
            }
            f51 onWalletSelected = (f51) walletCallback;
            composerImpl.p(false);
            composerImpl.W(-1173871350);
            // The lookup callback depends only on onSelect, so only a change to it, or an empty
            // slot, rebuilds it.
            Object idLookupCallback = composerImpl.L();
            if (onSelectChanged || idLookupCallback == empty) {
                idLookupCallback = new FunctionAdapter(onSelect, 2);
                composerImpl.f0(idLookupCallback);
            }
            e51 onIdLookupSelected = (e51) idLookupCallback;
            composerImpl.p(false);
            k51 footer = ComposableSingletons$IdMethodsEntryScreenKt.INSTANCE
                    .getLambda_1$sdk_core_release();
            composerImpl.W(-1173865598);
            // When showWalletTitle is false the picker gets null and no string resource is read.
            String titleFallback = showWalletTitle
                    ? bj3.U(composerImpl, R.string.didit_id_methods_wallet_picker_title)
                    : null;
            composerImpl.p(false);
            // onBack's bits 19–21 are shifted right by 12 into bits 7–9, the slot of
            // ChooseIdScreen's third argument. 805306374 adds the 0b110 pattern for the first
            // argument (6) and the tenth (805306368).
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
        // The restart block captures modifier2 and the caller's original changed, not dirty, so a
        // rerun recomputes the flags.
        bj2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new RecomposeBlock(groups, countryCode, showWalletTitle, currentFeatureIndex, totalFeatures, onClose, onBack, onSelect, modifier2, changed, defaults);
        }
    }

    private static final Unit IdMethodsEntryScreen$selectIdLookup(
            f51 onSelect
    ) {
        onSelect.invoke(MethodOption.IdLookup.INSTANCE);
        return Unit.INSTANCE;
    }

    private static final Unit IdMethodsEntryScreen$lambda$2(
            List groups,
            String countryCode,
            boolean showWalletTitle,
            int currentFeatureIndex,
            int totalFeatures,
            e51 onClose,
            e51 onBack,
            f51 onSelect,
            yw1 modifier,
            int changed,
            int defaults,
            w60 composer,
            int force
    ) {
        // Bit 0 is set on changed before it passes through au3.J; the force argument is not used.
        IdMethodsEntryScreen(groups, countryCode, showWalletTitle, currentFeatureIndex,
                totalFeatures, onClose, onBack, onSelect, modifier, composer,
                au3.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Maps a picked DocumentType back to its option by identity comparison. The first match wins,
     * and if none matches onSelect is not called.
     */
    private static final Unit IdMethodsEntryScreen$selectDocumentType(
            List documentOptions,
            f51 onSelect,
            DocumentType it
    ) {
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
     * Maps a picked ChooseWallet back to its option by provider id, compared with wg1.d. The first
     * match wins, and if none matches nothing is selected.
     */
    private static final Unit IdMethodsEntryScreen$selectWallet(
            List walletOptions,
            f51 onSelect,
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
            if (wg1.d(((MethodOption.Wallet) element).getProvider().getId(),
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

    public static Unit onIdLookupSelected(f51 onSelect) {
        return IdMethodsEntryScreen$selectIdLookup(onSelect);
    }

    public static Unit onWalletSelected(ArrayList walletOptions, f51 onSelect, ChooseWallet wallet) {
        return IdMethodsEntryScreen$selectWallet(walletOptions, onSelect, wallet);
    }

    public static Unit onDocumentTypeSelected(ArrayList documentOptions, f51 onSelect, DocumentType type) {
        return IdMethodsEntryScreen$selectDocumentType(documentOptions, onSelect, type);
    }

    public static Unit restartIdMethodsEntryScreen(List groups, String countryCode, boolean showWalletTitle,
            int currentFeatureIndex, int totalFeatures, e51 onClose, e51 onBack, f51 onSelect, yw1 modifier,
            int changed, int defaults, w60 composer, int force) {
        return IdMethodsEntryScreen$lambda$2(groups, countryCode, showWalletTitle, currentFeatureIndex,
                totalFeatures, onClose, onBack, onSelect, modifier, changed, defaults, composer, force);
    }
}
