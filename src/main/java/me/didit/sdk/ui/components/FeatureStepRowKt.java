/*
 * Draws one row of a feature-step list: an icon and a text label for a FeatureType, emitted as one
 * layout node with a horizontal spaced arrangement and centred vertical alignment. FeatureStepRow
 * first works out which arguments changed. When none did and the composer allows skipping, it
 * skips; otherwise it resolves defaults and emits the node. The icon comes from getIconResId and
 * the text from localizedLabel. One tint, picked by completed, colours both, and useLargeIcon sets
 * spacing, icon size and font size together. After the restart group closes, an updater built from
 * the arguments is registered, and invokeFeatureStepRow and updateFeatureStepRow rerun the row.
 */
package me.didit.sdk.ui.components;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.flow.FeatureType;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.DiditTypography;
import me.didit.sdk.ui.theme.ThemeManager;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

import unnamed.Branches;
import unnamed.ColumnMeasure;
import unnamed.ComposableLambdas;
import unnamed.ComposeApplier;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposerSetter;
import unnamed.FeatureStepRowUpdater;
import unnamed.IconComposable;
import unnamed.Intrinsics;
import unnamed.LayoutModifiers;
import unnamed.SpacedArrangement;
import unnamed.TextComposable;
import unnamed.TextStyles;
import unnamed.TextUnits;
import unnamed.VerticalArrangement;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.res.StringResources_androidKt;

public final class FeatureStepRowKt {
    /**
     * Re-invokes FeatureStepRow with the same arguments. $changed is ORed with 1 and then passed
     * through updateChangedFlags, and $default is passed unchanged.
     */
    private static final Unit invokeFeatureStepRow(FeatureType featureType, boolean completed, boolean useLargeIcon,
            Modifier modifier, int $changed, int $default,
            Composer composer, int $force) {
        FeatureStepRow(featureType, completed, useLargeIcon,
                modifier, composer,
                RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }

    /**
     * Public entry that hands every argument unchanged to invokeFeatureStepRow and returns its
     * Unit.INSTANCE, so it reruns FeatureStepRow with bit 0 of $changed set.
     */
    public static Unit updateFeatureStepRow(FeatureType featureType, boolean completed, boolean useLargeIcon,
            Modifier modifier, int $changed, int $default,
            Composer composer, int $force) {
        return invokeFeatureStepRow(featureType, completed, useLargeIcon,
                modifier, $changed, $default,
                composer, $force);
    }

    /**
     * $default bit 1 marks featureType, 2 completed, 4 useLargeIcon and 8 modifier; completed and
     * useLargeIcon default to false and modifier to Modifier.Companion, while bit 1 only marks
     * featureType's slot and substitutes no value.
     */
    public static final void FeatureStepRow(FeatureType featureType, boolean completed, boolean useLargeIcon,
            Modifier modifier, Composer $composer, int $changed, int $default) {
        ComposerImpl composer = (ComposerImpl) $composer;
        // Opens the restart group that endRestartGroup closes at the end; both calls run on every
        // path, the skip included.
        composer.startRestartGroup(4410843);
        // Collect which parameters changed or fell back to defaults
        int $dirty;
        // Each parameter owns a slot in $dirty: featureType 0x6, completed 0x30, useLargeIcon
        // 0x180, modifier 0xc00. A defaulted parameter gets both slot bits, and a slot already
        // filled in $changed is kept; otherwise composer.changed picks the high bit (changed) or
        // the low bit (same).
        if (($default & 1) != 0) {
            $dirty = $changed | 6;
        } else if (($changed & 6) == 0) {
            $dirty = (composer.changed(featureType) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        int completedDefaulted = $default & 2;
        if (completedDefaulted != 0) {
            $dirty |= 0x30;
        } else if (($changed & 0x30) == 0) {
            // Example: if only completed differs, $dirty = 2 | 32 | 128 | 1024 = 1186, and 1186 &
            // 0x493 = 1154, not 1170, so the row is emitted again.
            $dirty |= composer.changed(completed) ? 32 : 16;
        }
        int largeIconDefaulted = $default & 4;
        if (largeIconDefaulted != 0) {
            $dirty |= 0x180;
        } else if (($changed & 0x180) == 0) {
            $dirty |= composer.changed(useLargeIcon) ? 256 : 128;
        }
        int modifierDefaulted = $default & 8;
        Modifier modifier2;
        if (modifierDefaulted != 0) {
            $dirty |= 0xc00;
            // modifier2 keeps the caller's value here; Modifier.Companion replaces it only in the
            // emitting branch, so a skipped pass hands the raw argument to the updater.
            modifier2 = modifier;
        } else if (($changed & 0xc00) == 0) {
            modifier2 = modifier;
            $dirty |= composer.changed(modifier) ? 2048 : 1024;
        } else {
            modifier2 = modifier;
        }
        // 0x493 tests bit 0 plus the low bit of each slot. Equality with 1170 (0x492) needs bit 0
        // clear and every slot's low bit set, which holds for the low code or a defaulted slot.
        // Only then, and only if composer.getSkipping() is true, is the emitting branch skipped.
        if (($dirty & 0x493) == 1170 && composer.getSkipping()) {
            // Leaves the previously emitted node and its children as they are and moves the
            // composer past this group.
            composer.skipToGroupEnd();
        } else {
            // Defaults are applied only when content is emitted, just before the values are first
            // read.
            if (completedDefaulted != 0) {
                completed = false;
            }
            if (largeIconDefaulted != 0) {
                useLargeIcon = false;
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            if (modifierDefaulted != 0) {
                modifier2 = modifierCompanion;
            }
            ThemeManager manager = ThemeManager.INSTANCE;
            // The same tint is passed to the icon and to the label text below, so both switch
            // together when completed changes.
            long iconTint = completed ? manager.getPrimary_0d7_KjU() : manager.getSurface1_0d7_KjU();
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            DiditDimensions dimensions = DiditDimensions.INSTANCE;
            // useLargeIcon picks MD or SM spacing here, the large or medium icon size and a 16 or
            // 14 sp label below.
            float spacing = useLargeIcon ? dimensions.getSpacingMD_D9Ej5fM() : dimensions.getSpacingSM_D9Ej5fM();
            MeasurePolicy measurePolicy = ColumnMeasure.measurePolicy((Arrangement.Horizontal) new SpacedArrangement(spacing, true, VerticalArrangement.V), verticalAlignment, composer, 48);
            // The key hash, local map and materialized modifier are read before the node is opened
            // and written onto it after createNode or useNode.
            int compositeKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier modifier3 = ComposeModifierUtils.materialize(composer, modifier2);
            ComposeNodeCompanion.h.getClass();
            ComposeApplier factory = ComposeNodeFlags.b;
            // Emit the row layout node
            composer.startReusableNode();
            // A new node is created only while the composer is inserting; on recomposition the
            // existing node is reused and its properties written again.
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposerSetter.c(composer, ComposeNodeFlags.f, measurePolicy);
            ComposerSetter.c(composer, ComposeNodeFlags.e, localMap);
            VerticalArrangement block = ComposeNodeFlags.g;
            // This block runs when composer.getInserting() is set or when composer.L() differs from
            // compositeKeyHash.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKeyHash)) {
                ComposeRuntimeHelper.q(compositeKeyHash, composer, compositeKeyHash, block);
            }
            ComposerSetter.c(composer, ComposeNodeFlags.d, modifier3);
            // The icon is sized through a fresh Modifier.Companion rather than the caller's
            // modifier, which was already applied to the row node.
            float iconSize = useLargeIcon ? dimensions.getIconLarge_D9Ej5fM() : dimensions.getIconMedium_D9Ej5fM();
            IconComposable.icon(ComposableLambdas.painterResource(getIconResId(featureType), composer, 0), null,
                    LayoutModifiers.size(modifierCompanion, iconSize), iconTint, composer, 48);
            // localizedLabel receives featureType's slot ($dirty & 0xe) as its $changed, since
            // featureType is its only input. Both text styles copy the step-title style and
            // override only the font size.
            TextComposable.text(localizedLabel(featureType, composer, $dirty & 0xe), null, iconTint, 0L, null, 0L, null, null, 0L, 0,
                    false, 0, 0,
                    useLargeIcon
                    ? TextStyles.copyDefault(DiditTypography.INSTANCE.getStepTitle(), 0L, TextUnits.sp(16), null, null, null, 0L, 0L, null, 0,
                    16777213)
                    : TextStyles.copyDefault(DiditTypography.INSTANCE.getStepTitle(), 0L, TextUnits.sp(14), null, null, null, 0L, 0L, null, 0,
                    16777213), composer, 0, 0, 65530);
            // Closes the node opened by startReusableNode; the icon and text emitted in between
            // become its children.
            composer.endNode();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        // endRestartGroup can return null. When a scope comes back, the updater gets completed and
        // useLargeIcon (resolved if emitted, raw if skipped), modifier2, and the original $changed
        // and $default, so a rerun resolves defaults again.
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new FeatureStepRowUpdater(featureType, completed, useLargeIcon, modifier2, $changed,
                    $default));
        }
    }

    /**
     * Returns the localized label for a feature type. Each case wraps its stringResource call in
     * its own replace group with a distinct key, inside an outer group that closes just before
     * returning. FACE and LIVENESS share a string, as do the two PHONE types, the two EMAIL types,
     * and KYB_REGISTRY with KYB_COMPANY_AML. A null type throws NullPointerException at the
     * switch.
     */
    public static final String localizedLabel(FeatureType type, Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        composer.startReplaceGroup(-2015810366);
        String stringResource;
        switch (type) {
            case ID_VERIFICATION:
                composer.startReplaceGroup(1347861755);
                stringResource = StringResources_androidKt.stringResource(R.string.didit_feature_id_verification, composer, 0);
                composer.endReplaceGroup();
                break;
            case NFC:
                composer.startReplaceGroup(1347864367);
                stringResource = StringResources_androidKt.stringResource(R.string.didit_feature_nfc, composer, 0);
                composer.endReplaceGroup();
                break;
            case FACE:
            case LIVENESS:
                composer.startReplaceGroup(1347867357);
                stringResource = StringResources_androidKt.stringResource(R.string.didit_feature_face_verification, composer, 0);
                composer.endReplaceGroup();
                break;
            case FACE_MATCH:
                composer.startReplaceGroup(1347870262);
                stringResource = StringResources_androidKt.stringResource(R.string.didit_feature_face_match, composer, 0);
                composer.endReplaceGroup();
                break;
            case AGE_ESTIMATION:
                composer.startReplaceGroup(1347873082);
                stringResource = StringResources_androidKt.stringResource(R.string.didit_feature_age_estimation, composer, 0);
                composer.endReplaceGroup();
                break;
            case PHONE:
            case PHONE_VERIFICATION:
                composer.startReplaceGroup(1347876766);
                stringResource = StringResources_androidKt.stringResource(R.string.didit_feature_phone_verification, composer, 0);
                composer.endReplaceGroup();
                break;
            case EMAIL:
            case EMAIL_VERIFICATION:
                composer.startReplaceGroup(1347880574);
                stringResource = StringResources_androidKt.stringResource(R.string.didit_feature_email_verification, composer, 0);
                composer.endReplaceGroup();
                break;
            case PROOF_OF_ADDRESS:
                composer.startReplaceGroup(1347883708);
                stringResource = StringResources_androidKt.stringResource(R.string.didit_feature_proof_of_address, composer, 0);
                composer.endReplaceGroup();
                break;
            case DOCUMENT_AI:
                composer.startReplaceGroup(1347886613);
                stringResource = StringResources_androidKt.stringResource(R.string.didit_feature_documents, composer, 0);
                composer.endReplaceGroup();
                break;
            case QUESTIONNAIRE:
                composer.startReplaceGroup(1347889369);
                stringResource = StringResources_androidKt.stringResource(R.string.didit_feature_questionnaire, composer, 0);
                composer.endReplaceGroup();
                break;
            case GEOLOCATION:
                composer.startReplaceGroup(1347892180);
                stringResource = StringResources_androidKt.stringResource(R.string.didit_feature_location, composer, 0);
                composer.endReplaceGroup();
                break;
            case BANK_VERIFICATION:
                composer.startReplaceGroup(1347895037);
                stringResource = StringResources_androidKt.stringResource(R.string.didit_feature_bank_verification, composer, 0);
                composer.endReplaceGroup();
                break;
            case SIGNATURE:
                composer.startReplaceGroup(1347897909);
                stringResource = StringResources_androidKt.stringResource(R.string.didit_feature_signature, composer, 0);
                composer.endReplaceGroup();
                break;
            case BUSINESS_VERIFICATION:
                composer.startReplaceGroup(1347900917);
                stringResource = StringResources_androidKt.stringResource(R.string.didit_kyb_feature_label, composer, 0);
                composer.endReplaceGroup();
                break;
            case KYB_REGISTRY:
            case KYB_COMPANY_AML:
                composer.startReplaceGroup(1347904572);
                stringResource = StringResources_androidKt.stringResource(R.string.didit_kyb_feature_company_data, composer, 0);
                composer.endReplaceGroup();
                break;
            case KYB_DOCUMENTS:
                composer.startReplaceGroup(1347907553);
                stringResource = StringResources_androidKt.stringResource(R.string.didit_kyb_feature_company_documents, composer, 0);
                composer.endReplaceGroup();
                break;
            case KYB_KEY_PEOPLE:
                composer.startReplaceGroup(1347910722);
                stringResource = StringResources_androidKt.stringResource(R.string.didit_kyb_feature_associated_parties, composer, 0);
                composer.endReplaceGroup();
                break;
            case UNKNOWN:
                composer.startReplaceGroup(1347913699);
                stringResource = StringResources_androidKt.stringResource(R.string.didit_feature_additional_verification, composer, 0);
                composer.endReplaceGroup();
                break;
            // These three types get no resource: their group is opened and closed empty, and the
            // label is type.getValue() as returned, without going through stringResource.
            case AML:
            case IP_ANALYSIS:
            case DATABASE_VALIDATION:
                composer.startReplaceGroup(1347920682);
                composer.endReplaceGroup();
                stringResource = type.getValue();
                break;
            // Reached only by a FeatureType constant not listed above; the method throws whatever
            // ComposeRuntimeHelper.unmatchedBranch returns.
            default:
                throw ComposeRuntimeHelper.unmatchedBranch(1347861912, composer, false);
        }
        composer.endReplaceGroup();
        return stringResource;
    }

    /**
     * Maps a feature type to a drawable id, grouped differently from localizedLabel.
     * BUSINESS_VERIFICATION shares the KYB icon with KYB_REGISTRY and KYB_COMPANY_AML, and
     * DOCUMENT_AI reuses the KYB documents icon. AML, IP_ANALYSIS and DATABASE_VALIDATION each get
     * their own icon. A null type throws NullPointerException.
     */
    private static final int getIconResId(FeatureType type) {
        int i;
        switch (type) {
            case ID_VERIFICATION:
                i = R.drawable.didit_ic_feature_id_verification;
                break;
            case NFC:
                i = R.drawable.didit_ic_feature_nfc;
                break;
            case FACE:
            case LIVENESS:
                i = R.drawable.didit_ic_feature_liveness;
                break;
            case FACE_MATCH:
                i = R.drawable.didit_ic_feature_face_match;
                break;
            case AGE_ESTIMATION:
                i = R.drawable.didit_ic_feature_age_estimation;
                break;
            case PHONE:
            case PHONE_VERIFICATION:
                i = R.drawable.didit_ic_feature_phone;
                break;
            case EMAIL:
            case EMAIL_VERIFICATION:
                i = R.drawable.didit_ic_feature_email;
                break;
            case PROOF_OF_ADDRESS:
                i = R.drawable.didit_ic_feature_poa;
                break;
            case DOCUMENT_AI:
                i = R.drawable.didit_ic_feature_kyb_documents;
                break;
            case QUESTIONNAIRE:
                i = R.drawable.didit_ic_feature_questionnaire;
                break;
            case GEOLOCATION:
                i = R.drawable.didit_ic_feature_location;
                break;
            case BANK_VERIFICATION:
                i = R.drawable.didit_ic_feature_bank;
                break;
            case SIGNATURE:
                i = R.drawable.didit_ic_feature_signature;
                break;
            case BUSINESS_VERIFICATION:
            case KYB_REGISTRY:
            case KYB_COMPANY_AML:
                i = R.drawable.didit_ic_feature_kyb;
                break;
            case KYB_DOCUMENTS:
                i = R.drawable.didit_ic_feature_kyb_documents;
                break;
            case KYB_KEY_PEOPLE:
                i = R.drawable.didit_ic_feature_kyb_key_people;
                break;
            case UNKNOWN:
                i = R.drawable.didit_ic_feature_additional_verification;
                break;
            case AML:
                i = R.drawable.didit_ic_feature_aml;
                break;
            case IP_ANALYSIS:
                i = R.drawable.didit_ic_feature_ip;
                break;
            case DATABASE_VALIDATION:
                i = R.drawable.didit_ic_feature_data;
                break;
            // For a constant not listed, Branches.unreachable() is called and, if it returns, the
            // id is 0.
            default:
                Branches.unreachable();
                i = 0;
                break;
        }
        return i;
    }
}
