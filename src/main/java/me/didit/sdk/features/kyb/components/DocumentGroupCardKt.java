/*
 * Renders one compact card for a KYB document group: a file icon, the group title, one or more
 * text lines, and either an "added" chip or an add button. DocumentGroupCard builds the text by
 * calling acceptedDocumentSubtypes, acceptedSubtypeLabels and documentSubtypeLabel. Those calls
 * use a per-group override map when one is given, and otherwise a static table of default subtypes
 * that per-subtype config can switch off or give an age limit. documentGroupPurpose,
 * documentValidityLabel and documentAgeQuantity turn the group and the maximum document ages into
 * localized sentences. The composable helpers open their own replace groups and must run inside
 * composition. The plain helpers need only a Context.
 */
package me.didit.sdk.features.kyb.components;

import android.content.Context;
import android.content.res.Resources;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import me.didit.sdk.DiditSdk;
import me.didit.sdk.R;
import me.didit.sdk.features.kyb.KybDocumentRequirementsKt;
import me.didit.sdk.models.kyb.KybAcceptedDocumentSubtype;
import me.didit.sdk.models.kyb.KybAddedDocument;
import me.didit.sdk.models.kyb.KybDocSubtypeConfigRaw;
import me.didit.sdk.ui.components.VfBlocksKt;
import me.didit.sdk.ui.theme.FlowColors;
import me.didit.sdk.ui.theme.FlowType;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.AlignmentConstants;
import unnamed.ArrayUtils;
import unnamed.Borders;
import unnamed.Buttons;
import unnamed.ChangedFlags;
import unnamed.CollectionOperations;
import unnamed.CollectionUtils;
import unnamed.ColumnMeasure;
import androidx.compose.ui.layout.MeasurePolicy;
import unnamed.ComposableLambdas;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import androidx.compose.runtime.Composer;
import unnamed.ComposerCompanion;
import androidx.compose.runtime.ComposerImpl;
import unnamed.ComposerSetter;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.foundation.layout.RowScope;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import unnamed.IconComposable;
import unnamed.Intrinsics;
import unnamed.LabelSemantics;
import unnamed.LayoutLambda;
import unnamed.ListFactory;
import unnamed.LocaleFormatter;
import unnamed.MapUtils;
import androidx.compose.ui.Modifier;
import unnamed.NodeFactory;
import unnamed.OptionalInvoker;
import androidx.compose.foundation.layout.PaddingValues;
import kotlin.Pair;
import androidx.compose.runtime.ScopeUpdateScope;
import unnamed.RectangleShapes;
import unnamed.RowMeasure;
import androidx.compose.ui.node.ComposeUiNode;
import unnamed.SemanticsModifier;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import unnamed.SemanticsSetters;
import unnamed.SetOperations;
import androidx.compose.ui.graphics.Shape;
import unnamed.SpacedArrangement;
import unnamed.StringComparisons;
import unnamed.StringExtensions;
import unnamed.StringJoins;
import unnamed.StringResources;
import unnamed.TextComposable;
import androidx.compose.ui.text.TextStyle;
import unnamed.TextStyles;
import unnamed.LayoutModifiers;
import unnamed.TextUnits;
import unnamed.TitleCaseFormatter;
import unnamed.UpdateLambda;
import unnamed.ValidityFormatter;

/**
 * Holds only static tables, composables and helpers. No instance state is kept, so every result
 * depends only on the arguments, the static maps, the SDK locale and theme singletons.
 */
public final class DocumentGroupCardKt {

    /**
     * Default subtype keys for each upper-case group key, in display order.
     * acceptedDocumentSubtypes reads this table only when no override map is passed. OTHER maps to
     * an empty list, so that group never lists subtypes by default. A group key missing from the
     * table also yields no subtypes.
     */
    private static final Map<String, List<String>> KYB_SUBTYPES_BY_GROUP = MapUtils.mapOf(new Pair[]{
            new Pair("LEGAL_PRESENCE", ListFactory.listOf(new String[]{"REGISTRY_EXCERPT", "CERTIFICATE_OF_INCORPORATION", "CERTIFICATE_OF_GOOD_STANDING", "CERTIFICATE_OF_INCUMBENCY", "BUSINESS_LICENSE", "TAX_REGISTRATION"})),
            new Pair("COMPANY_DETAILS", ListFactory.listOf(new String[]{"CONFIRMATION_STATEMENT", "ANNUAL_RETURN", "STATEMENT_OF_INFORMATION"})),
            new Pair("OWNERSHIP_STRUCTURE", ListFactory.listOf(new String[]{"SHAREHOLDER_REGISTRY", "ARTICLES_OF_ASSOCIATION", "MEMORANDUM_OF_ASSOCIATION"})),
            new Pair("REPRESENTATIVES_AUTHORIZATION", ListFactory.listOf(new String[]{"DIRECTOR_REGISTRY", "POWER_OF_ATTORNEY", "TRUST_AGREEMENT"})),
            new Pair("OTHER", EmptyList.INSTANCE)});

    /**
     * Generic string resource for each subtype key. documentSubtypeLabel looks keys up here by
     * exact, case-sensitive match, and only after the country-specific lookup returns null.
     */
    private static final Map<String, Integer> SUBTYPE_LABELS;
    /**
     * Title resource for each upper-case group key. getDocumentGroupLabel uses it, and
     * getDocumentGroupKeys exposes its key set.
     */
    private static final Map<String, Integer> GROUP_LABELS;

    static {
        // The pairs are created out of order, but each slot from 0 to 15 is assigned exactly once
        // before mapOf reads the array. Adding a subtype means growing the array and filling the
        // new slot, or mapOf will see a null element.
        Pair[] subtypeLabelPairs = new Pair[16];
        int incorporationRes = R.string.didit_kyb_subtype_certificate_of_incorporation;
        Pair certCoiAnswer = new Pair("CERTIFICATE_OF_INCORPORATION", incorporationRes);
        int goodStandingRes = R.string.didit_kyb_subtype_certificate_of_good_standing;
        Pair certGoodStandingAnswer = new Pair("CERTIFICATE_OF_GOOD_STANDING", goodStandingRes);
        int incumbencyRes = R.string.didit_kyb_subtype_certificate_of_incumbency;
        Pair certIncumbencyAnswer = new Pair("CERTIFICATE_OF_INCUMBENCY", incumbencyRes);
        int registryExcerptRes = R.string.didit_kyb_subtype_registry_excerpt;
        Pair registryExcerptAnswer = new Pair("REGISTRY_EXCERPT", registryExcerptRes);
        int businessLicenseRes = R.string.didit_kyb_subtype_business_license;
        Pair businessLicenseAnswer = new Pair("BUSINESS_LICENSE", businessLicenseRes);
        subtypeLabelPairs[0] = certCoiAnswer;
        int taxRegistrationRes = R.string.didit_kyb_subtype_tax_registration;
        Pair taxRegistrationAnswer = new Pair("TAX_REGISTRATION", taxRegistrationRes);
        subtypeLabelPairs[1] = certGoodStandingAnswer;
        int confirmationStatementRes = R.string.didit_kyb_subtype_confirmation_statement;
        Pair confirmationStatementAnswer = new Pair("CONFIRMATION_STATEMENT", confirmationStatementRes);
        int annualReturnRes = R.string.didit_kyb_subtype_annual_return;
        Pair annualReturnAnswer = new Pair("ANNUAL_RETURN", annualReturnRes);
        int statementOfInformationRes = R.string.didit_kyb_subtype_statement_of_information;
        Pair statementOfInformationAnswer = new Pair("STATEMENT_OF_INFORMATION", statementOfInformationRes);
        int shareholderRegistryRes = R.string.didit_kyb_subtype_shareholder_registry;
        Pair shareholderRegistryAnswer = new Pair("SHAREHOLDER_REGISTRY", shareholderRegistryRes);
        int memorandumRes = R.string.didit_kyb_subtype_memorandum_of_association;
        Pair memorandumAnswer = new Pair("MEMORANDUM_OF_ASSOCIATION", memorandumRes);
        int articlesRes = R.string.didit_kyb_subtype_articles_of_association;
        Pair articlesAnswer = new Pair("ARTICLES_OF_ASSOCIATION", articlesRes);
        int directorRegistryRes = R.string.didit_kyb_subtype_director_registry;
        Pair directorRegistryAnswer = new Pair("DIRECTOR_REGISTRY", directorRegistryRes);
        int powerOfAttorneyRes = R.string.didit_kyb_subtype_power_of_attorney;
        Pair powerOfAttorneyAnswer = new Pair("POWER_OF_ATTORNEY", powerOfAttorneyRes);
        int trustAgreementRes = R.string.didit_kyb_subtype_trust_agreement;
        Pair trustAgreementAnswer = new Pair("TRUST_AGREEMENT", trustAgreementRes);
        int unknownRes = R.string.didit_kyb_subtype_unknown;
        Pair unknownAnswer = new Pair("UNKNOWN", unknownRes);
        subtypeLabelPairs[2] = certIncumbencyAnswer;
        subtypeLabelPairs[3] = registryExcerptAnswer;
        subtypeLabelPairs[4] = businessLicenseAnswer;
        subtypeLabelPairs[5] = taxRegistrationAnswer;
        subtypeLabelPairs[6] = confirmationStatementAnswer;
        subtypeLabelPairs[7] = annualReturnAnswer;
        subtypeLabelPairs[8] = statementOfInformationAnswer;
        subtypeLabelPairs[9] = shareholderRegistryAnswer;
        subtypeLabelPairs[10] = memorandumAnswer;
        subtypeLabelPairs[11] = articlesAnswer;
        subtypeLabelPairs[12] = directorRegistryAnswer;
        subtypeLabelPairs[13] = powerOfAttorneyAnswer;
        subtypeLabelPairs[14] = trustAgreementAnswer;
        subtypeLabelPairs[15] = unknownAnswer;
        SUBTYPE_LABELS = MapUtils.mapOf(subtypeLabelPairs);
        // Holds the same five group keys as KYB_SUBTYPES_BY_GROUP, each mapped to its title
        // resource.
        Pair[] groupLabelPairs = new Pair[5];
        int legalPresenceRes = R.string.didit_kyb_doc_group_legal_presence;
        groupLabelPairs[0] = new Pair("LEGAL_PRESENCE", legalPresenceRes);
        int companyDetailsRes = R.string.didit_kyb_doc_group_company_details;
        groupLabelPairs[1] = new Pair("COMPANY_DETAILS", companyDetailsRes);
        int ownershipStructureRes = R.string.didit_kyb_doc_group_ownership_structure;
        groupLabelPairs[2] = new Pair("OWNERSHIP_STRUCTURE", ownershipStructureRes);
        int representativesRes = R.string.didit_kyb_doc_group_representatives_authorization;
        groupLabelPairs[3] = new Pair("REPRESENTATIVES_AUTHORIZATION", representativesRes);
        int otherRes = R.string.didit_kyb_doc_group_other;
        groupLabelPairs[4] = new Pair("OTHER", otherRes);
        GROUP_LABELS = MapUtils.mapOf(groupLabelPairs);
    }

    /**
     * Sets the accessibility description to the label and value joined by a colon and a space. For
     * example, "Add" and "Legal presence" become "Add: Legal presence".
     */
    private static final Unit addLabeledDescription(String label, String value, SemanticsPropertyReceiver receiver) {
        receiver.getClass();
        SemanticsSetters.setContentDescription(label + ": " + value, receiver);
        return Unit.INSTANCE;
    }

    /**
     * Upper-cases only the first character, using the root locale so the result does not depend on
     * the device language, and leaves the rest untouched. For example, "legal" becomes "Legal",
     * and an empty string is returned as is.
     */
    private static final CharSequence capitalizeFirst(String word) {
        word.getClass();
        String result;
        if (word.length() > 0) {
            String firstLetterString = String.valueOf(word.charAt(0));
            firstLetterString.getClass();
            String upperFirstLetter = firstLetterString.toUpperCase(Locale.ROOT);
            upperFirstLetter.getClass();
            result = upperFirstLetter + word.substring(1);
        } else {
            result = word;
        }
        return result;
    }

    /**
     * Takes the locale first and passes the arguments on in the order kybDocumentInSentence
     * expects.
     */
    private static final CharSequence sentenceDocumentName(Locale locale, String documentName) {
        documentName.getClass();
        return KybDocumentRequirementsKt.kybDocumentInSentence(documentName, locale);
    }

    /**
     * Finds the label by the subtype's position in accepted. This only works when labels was built
     * from the same accepted list in the same order, as acceptedSubtypeLabels does, and when the
     * subtype is present in accepted. The result is the label, ": ", then the validity text for
     * the subtype's maximum age.
     */
    private static final CharSequence subtypeValidityLabel(List labels, List accepted, Context context, KybAcceptedDocumentSubtype subtype) {
        subtype.getClass();
        Object label = labels.get(accepted.indexOf(subtype));
        String validity = documentValidityLabel(context, subtype.getMaxAgeDays());
        return label + ": " + validity;
    }

    /**
     * Parameters from title to onAdd use argument slots 0 to 8. Each bit in $default marks that
     * slot as left at its default, and $changed carries the caller's per-slot change flags. added
     * chooses between listing the group's uploaded documents and describing what the group
     * accepts. A null onAdd leaves the button disabled.
     */
    public static final void DocumentGroupCard(String title, String group, Map<String, KybDocSubtypeConfigRaw> subtypes, boolean added, Modifier modifier, String orgCountry, Map<String, ? extends List<KybAcceptedDocumentSubtype>> map, List<KybAddedDocument> addedDocuments, Function0 onAdd, Composer composer, int $changed, int $default) {
        // This single alignment object is shared by the row, the column and the chip arrangements
        // below.
        LayoutLambda spacedAlignment = LayoutLambda.SPACED_ALIGNMENT;
        title.getClass();
        group.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // This restart group must be closed by endRestartGroup at the end of the method on both
        // the skipping and the composing paths. Otherwise the composer's group stack would be
        // unbalanced.
        composerImpl.startRestartGroup(-560709679);
        int changed;
        // Each parameter owns three flag bits starting at bit 3×slot+1. A defaulted slot is marked
        // static (6). When the caller gave no flag, the composer is asked: 4 means changed and 2
        // means unchanged. For example, the title slot becomes 4 when the string differs from the
        // previous composition.
        if (($default & 1) != 0) {
            changed = $changed | 6;
        } else if (($changed & 6) == 0) {
            changed = (composerImpl.changed(title) ? 4 : 2) | $changed;
        } else {
            changed = $changed;
        }
        if (($default & 2) != 0) {
            changed |= 0x30;
        } else if (($changed & 0x30) == 0) {
            changed |= composerImpl.changed(group) ? 32 : 16;
        }
        if (($default & 4) != 0) {
            changed |= 0x180;
        } else if (($changed & 0x180) == 0) {
            // The map, list and function parameters are compared with changedInstance, which
            // checks instance identity. The strings, boolean and modifier use changed, which
            // checks equality.
            changed |= composerImpl.changedInstance(subtypes) ? 256 : 128;
        }
        if (($default & 8) != 0) {
            changed |= 0xc00;
        } else if (($changed & 0xc00) == 0) {
            changed |= composerImpl.changed(added) ? 2048 : 1024;
        }
        int modifierMask = $default & 0x10;
        Modifier modifier2 = modifier;
        if (modifierMask != 0) {
            changed |= 0x6000;
        } else if (($changed & 0x6000) == 0) {
            changed |= composerImpl.changed(modifier) ? 16384 : 8192;
        }
        int orgCountryMask = $default & 0x20;
        String orgCountry2 = orgCountry;
        if (orgCountryMask != 0) {
            changed |= 0x30000;
        } else if ((0x30000 & $changed) == 0) {
            changed |= composerImpl.changed(orgCountry) ? 131072 : 65536;
        }
        int mapMask = $default & 0x40;
        Map<String, ? extends List<KybAcceptedDocumentSubtype>> map2 = map;
        if (mapMask != 0) {
            changed |= 0x180000;
        } else if (($changed & 0x180000) == 0) {
            changed |= composerImpl.changedInstance(map) ? 1048576 : 524288;
        }
        int addedDocumentsMask = $default & 0x80;
        if (addedDocumentsMask != 0) {
            changed |= 0xc00000;
        } else if (($changed & 0xc00000) == 0) {
            changed |= composerImpl.changedInstance(addedDocuments) ? 8388608 : 4194304;
        }
        int onAddMask = $default & 0x100;
        Function0 onAdd2 = onAdd;
        if (onAddMask != 0) {
            changed |= 0x6000000;
        } else if (($changed & 0x6000000) == 0) {
            changed |= composerImpl.changedInstance(onAdd) ? 67108864 : 33554432;
        }
        List<KybAddedDocument> addedDocuments2;
        // The mask picks bit 0 plus the low bit of each slot. The target 0x2492492 means every
        // slot is unchanged or static and bit 0, the force flag, is clear. Only then, and only if
        // the composer allows skipping, is the whole body skipped.
        if ((changed & 0x2492493) == 38347922 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
            addedDocuments2 = addedDocuments;
        } else {
            // Defaults are applied only on the composing path. modifier falls back to an empty
            // Modifier, and the remaining optional arguments fall back to null.
            Modifier.Companion modifierCompanion = Modifier.Companion;
            if (modifierMask != 0) {
                modifier2 = modifierCompanion;
            }
            if (orgCountryMask != 0) {
                orgCountry2 = null;
            }
            if (mapMask != 0) {
                map2 = null;
            }
            if (addedDocumentsMask != 0) {
                addedDocuments2 = null;
            } else {
                addedDocuments2 = addedDocuments;
            }
            if (onAddMask != 0) {
                onAdd2 = null;
            }
            // The Android Context is read from composition locals. The non-composable age and
            // validity formatters need it to resolve strings and plurals.
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // This test is case-sensitive, unlike the upper-casing lookups in the helpers. A
            // lower-case "other" therefore still goes through acceptedDocumentSubtypes, which then
            // finds the empty default list unless an override map supplies entries.
            boolean isOther = group.equals("OTHER");
            List emptyList = EmptyList.INSTANCE;
            List accepted = isOther ? emptyList : acceptedDocumentSubtypes(group, subtypes, map2);
            // The conditional call to acceptedSubtypeLabels is wrapped in its own replace group.
            // This keeps the groups that follow at stable positions when group switches between
            // OTHER and another value.
            composerImpl.startReplaceGroup(-2101642089);
            List labels;
            if (group.equals("OTHER")) {
                labels = emptyList;
            } else {
                int shifted = changed >> 9;
                // Repacks this card's flags into the callee's slots. Shifting right by 3 moves
                // group and subtypes to slots 0 and 1. Shifting right by 9 moves orgCountry to
                // slot 2 and the override map to slot 3. Passing 0 for $default makes the callee
                // use the override map as given.
                labels = acceptedSubtypeLabels(group, subtypes, orgCountry2, map2, composerImpl, changed >> 3 & 0x7e | shifted & 0x380 | shifted & 0x1c00, 0);
            }
            composerImpl.endReplaceGroup();
            // The group flag bits are moved down into slot 0, the first slot of
            // documentGroupPurpose.
            String purpose = documentGroupPurpose(group, composerImpl, changed >> 3 & 0xe);
            // The SDK locale, not the device locale, drives date formatting and the in-sentence
            // forms of document names below.
            Locale sdkLocale = DiditSdk.INSTANCE.getSdkLocale$sdk_core_release();
            // The row fills the available width, keeps a minimum height of 72 and adds inner
            // padding.
            Modifier rowModifier = LayoutModifiers.padding(LayoutModifiers.heightIn(LayoutModifiers.fillMaxWidth(modifier2, 1.0F), 72.0F, 0.0F, 2), 16.0F, 12.0F, 0);
            // Lays out the icon tile, the text column and the trailing chip or button with a gap
            // of 14, all aligned to the top.
            MeasurePolicy rowPolicy = RowMeasure.measurePolicy(new SpacedArrangement(14.0F, true, spacedAlignment), AlignmentConstants.TOP, composerImpl, 54);
            int compoundKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localValues = composerImpl.getCurrentCompositionLocalMap();
            Modifier materializedRow = ComposeModifierUtils.materialize(composerImpl, rowModifier);
            ComposeUiNode.Companion.getClass();
            NodeFactory constructor = ComposeNodeFlags.CONSTRUCTOR;
            // Reuses the existing layout node during recomposition and creates one only while
            // inserting. The measure policy, locals and modifier are then pushed onto the node.
            // The key hash is written only when inserting or when it differs from the remembered
            // value.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            LayoutLambda setMeasurePolicy = ComposeNodeFlags.SET_MEASURE_POLICY;
            ComposerSetter.set(composerImpl, setMeasurePolicy, rowPolicy);
            LayoutLambda setCompositionLocals = ComposeNodeFlags.SET_COMPOSITION_LOCALS;
            ComposerSetter.set(composerImpl, setCompositionLocals, localValues);
            LayoutLambda setCompositeKeyHash = ComposeNodeFlags.SET_COMPOSITE_KEY_HASH;
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), compoundKeyHash)) {
                ComposeRuntimeHelper.updateNode(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash);
            }
            LayoutLambda setModifier = ComposeNodeFlags.SET_MODIFIER;
            ComposerSetter.set(composerImpl, setModifier, materializedRow);
            // Draws the fixed file-text tile. Every other argument is left at its default, as the
            // mask value 14 indicates.
            VfBlocksKt.VfTile_eaDK9VM(R.drawable.didit_ic_vf_file_text, null, 0L, 0L, composerImpl, 0, 14);
            // Weight 1 with fill makes the text column take all the width left between the icon
            // tile and the trailing chip or button.
            LayoutWeightElement layoutWeightElement = new LayoutWeightElement(1.0F, true);
            MeasurePolicy columnPolicy = ColumnMeasure.measurePolicy(new SpacedArrangement(2.0F, true, spacedAlignment), AlignmentConstants.START, composerImpl, 6);
            int compoundKeyHash2 = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localValues2 = composerImpl.getCurrentCompositionLocalMap();
            Modifier materializedColumn = ComposeModifierUtils.materialize(composerImpl, layoutWeightElement);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.set(composerImpl, setMeasurePolicy, columnPolicy);
            ComposerSetter.set(composerImpl, setCompositionLocals, localValues2);
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), compoundKeyHash2)) {
                ComposeRuntimeHelper.updateNode(compoundKeyHash2, composerImpl, compoundKeyHash2, setCompositeKeyHash);
            }
            ComposerSetter.set(composerImpl, setModifier, materializedColumn);
            FlowType flowType = FlowType.INSTANCE;
            TextStyle rowTitle = flowType.getRowTitle();
            FlowColors.Companion companion = FlowColors.Companion;
            long heading_0d7_KjU = companion.getCurrent().getHeading_0d7_KjU();
            // The title slot's flag bits are kept for the title text. They are checked again for
            // the button semantics, where the value 4 means the title changed.
            int titleChanged = changed & 0xe;
            TextComposable.text(title, null, heading_0d7_KjU, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, rowTitle, composerImpl, titleChanged, 0, 65530);
            Object empty = ComposerCompanion.EMPTY;
            // When added is true, each document already uploaded for this group is shown as one
            // line under the title, instead of the requirement text.
            if (added) {
                composerImpl.startReplaceGroup(-1418899649);
                // A null document list is treated as empty. Documents are matched to the group
                // without regard to case.
                List documents = addedDocuments2 != null ? addedDocuments2 : emptyList;
                ArrayList groupDocuments = new ArrayList<>();
                for (Object element : documents) {
                    if (StringComparisons.equalsIgnoreCase(((KybAddedDocument) element).getDocumentGroup(), group)) {
                        groupDocuments.add(element);
                    }
                }
                for (Object element : groupDocuments) {
                    KybAddedDocument document = (KybAddedDocument) element;
                    String sub = document.getDocumentSubtype();
                    // A replace group wraps each document's optional label lookup. This keeps the
                    // group structure the same whether or not the document has a subtype.
                    composerImpl.startReplaceGroup(-599954901);
                    String subtypeLabel;
                    if (sub == null) {
                        subtypeLabel = null;
                    } else {
                        // Shifting right by 12 brings the orgCountry bits from slot 5 down to slot
                        // 1, where documentSubtypeLabel expects its country argument.
                        subtypeLabel = documentSubtypeLabel(sub, orgCountry2, composerImpl, changed >> 12 & 0x70);
                    }
                    composerImpl.endReplaceGroup();
                    String date = document.getIssueDate();
                    // A blank issue date is treated as missing, so no issued text is produced for
                    // it.
                    if (date == null || StringExtensions.isBlank(date)) {
                        date = null;
                    }
                    composerImpl.startReplaceGroup(-599950074);
                    String issuedLabel;
                    if (date == null) {
                        issuedLabel = null;
                    } else {
                        // The formatted date is wrapped in the Unicode first-strong isolate and
                        // pop-directional-isolate marks. This keeps its digits and separators in
                        // order when the surrounding sentence is right-to-left.
                        issuedLabel = StringResources.stringResourceWithArgs(R.string.didit_kyb_overview_issued_date, new Object[]{StringJoins.isolatedConcat("\u2068", KybDocumentRequirementsKt.formatKybDocumentDate(date, sdkLocale, true), "\u2069")}, composerImpl);
                    }
                    composerImpl.endReplaceGroup();
                    // Null parts are dropped and the rest are joined with a middle dot. A document
                    // with only a subtype shows just its label. A document with neither part still
                    // draws an empty text line.
                    String documentLine = CollectionOperations.joinToString(ArrayUtils.filterNotNull(new String[]{subtypeLabel, issuedLabel}), " \u00b7 ", null, null, null, 62);
                    TextStyle rowText = FlowType.INSTANCE.getRowText();
                    TextComposable.text(documentLine, null, FlowColors.Companion.getCurrent().getTextSubtle_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, rowText, composerImpl, 0, 0, 65530);
                }
                composerImpl.endReplaceGroup();
            } else {
                // When added is false, the group's purpose sentence is shown, followed by a
                // smaller line describing document age limits.
                composerImpl.startReplaceGroup(-1418197127);
                composerImpl.startReplaceGroup(-599938966);
                // When the group has labels, the purpose becomes the "one of" sentence built from
                // the purpose and the comma-joined labels. The label transform is remembered and
                // rebuilt only when a different locale instance is passed.
                if (!labels.isEmpty()) {
                    composerImpl.startReplaceGroup(-599934596);
                    boolean localeChanged = composerImpl.changedInstance(sdkLocale);
                    Object rememberedTransform = composerImpl.rememberedValue();
                    if (localeChanged || rememberedTransform == empty) {
                        rememberedTransform = new LocaleFormatter(11, sdkLocale);
                        composerImpl.updateRememberedValue(rememberedTransform);
                    }
                    Function1 sentenceTransform = (Function1) rememberedTransform;
                    composerImpl.endReplaceGroup();
                    String joinedLabels = CollectionOperations.joinToString(labels, ", ", null, null, sentenceTransform, 30);
                    purpose = StringResources.stringResourceWithArgs(R.string.didit_kyb_overview_one_of, new Object[]{purpose, joinedLabels}, composerImpl);
                }
                composerImpl.endReplaceGroup();
                TextStyle rowText = flowType.getRowText();
                TextComposable.text(purpose, null, companion.getCurrent().getTextSubtle_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, rowText, composerImpl, 0, 0, 65530);
                // Collects only the non-negative maximum ages. A null or negative age means the
                // subtype accepts a document of any date and is left out here.
                ArrayList restrictedDays = new ArrayList<>();
                for (Object element : accepted) {
                    Integer maxAgeDays = ((KybAcceptedDocumentSubtype) element).getMaxAgeDays();
                    if (maxAgeDays == null || maxAgeDays.intValue() < 0) {
                        maxAgeDays = null;
                    }
                    if (maxAgeDays != null) {
                        restrictedDays.add(maxAgeDays);
                    }
                }
                // The number of distinct ages decides the wording. Several subtypes with the same
                // 730-day limit therefore count as one limit.
                List distinctDays = CollectionOperations.distinct(restrictedDays);
                // Collects the subtypes without a limit: a null or negative maximum age.
                ArrayList anyDate = new ArrayList<>();
                for (Object element : accepted) {
                    KybAcceptedDocumentSubtype subtype = (KybAcceptedDocumentSubtype) element;
                    if (subtype.getMaxAgeDays() != null && subtype.getMaxAgeDays().intValue() >= 0) {
                        continue;
                    }
                    anyDate.add(element);
                }
                String subtypeLine;
                // Picks the age line. An empty accepted list gives no line. No limits gives "any
                // date". Several different limits give one entry per subtype. One limit with no
                // unlimited subtypes gives a single validity label. One limit mixed with unlimited
                // subtypes gives the mixed wording.
                lineBlock: {
                    if (accepted.isEmpty()) {
                        // This empty replace group keeps a group at this position, so the branch
                        // structure is the same size in every case.
                        composerImpl.startReplaceGroup(-1417699641);
                        composerImpl.endReplaceGroup();
                        subtypeLine = "";
                    } else if (distinctDays.isEmpty()) {
                        composerImpl.startReplaceGroup(-599920213);
                        subtypeLine = StringResources.stringResource(composerImpl, R.string.didit_kyb_overview_any_date);
                        composerImpl.endReplaceGroup();
                    } else if (distinctDays.size() > 1) {
                        composerImpl.startReplaceGroup(-599916822);
                        composerImpl.startReplaceGroup(-599916233);
                        boolean inputsChanged = composerImpl.changedInstance(labels) | composerImpl.changedInstance(accepted) | composerImpl.changedInstance(context);
                        Object rememberedValidity = composerImpl.rememberedValue();
                        if (inputsChanged || rememberedValidity == empty) {
                            rememberedValidity = new ValidityFormatter(labels, accepted, context, 3);
                            composerImpl.updateRememberedValue(rememberedValidity);
                        }
                        Function1 validityTransform = (Function1) rememberedValidity;
                        composerImpl.endReplaceGroup();
                        subtypeLine = CollectionOperations.joinToString(accepted, "; ", null, null, validityTransform, 30);
                        composerImpl.endReplaceGroup();
                    } else if (anyDate.isEmpty()) {
                        composerImpl.startReplaceGroup(-599906845);
                        composerImpl.endReplaceGroup();
                        // single is safe here because this branch is reached only when
                        // distinctDays has exactly one element.
                        subtypeLine = documentValidityLabel(context, (Integer) CollectionOperations.single(distinctDays));
                    } else {
                        // Default ownership example: shareholder registry at 730 days, articles
                        // and memorandum with no limit. That set qualifies for the shorter
                        // ownership-age sentence with "2 years". A different set, other unlimited
                        // subtypes, or any country-specific name falls through to the generic
                        // mixed wording below.
                        mixedAge: {
                            // Default ownership set where only the articles and memorandum accept any date
                            if (group.equals("OWNERSHIP_STRUCTURE")) {
                                ArrayList acceptedKeys = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(accepted));
                                for (Object element : accepted) {
                                    acceptedKeys.add(((KybAcceptedDocumentSubtype) element).getSubtype());
                                }
                                // Comparing as sets ignores order and duplicates. The accepted
                                // keys must match the group's full default list exactly, so a
                                // disabled or extra subtype rules out the short wording.
                                if (CollectionOperations.toSet(acceptedKeys).equals(CollectionOperations.toSet((Iterable) MapUtils.getValue(group, KYB_SUBTYPES_BY_GROUP)))) {
                                    ArrayList anyDateKeys = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(anyDate));
                                    for (Object element : anyDate) {
                                        anyDateKeys.add(((KybAcceptedDocumentSubtype) element).getSubtype());
                                    }
                                    if (CollectionOperations.toSet(anyDateKeys).equals(SetOperations.setOf(new String[]{"ARTICLES_OF_ASSOCIATION", "MEMORANDUM_OF_ASSOCIATION"}))) {
                                        // Country-specific document names need the detailed wording
                                        for (Object element : accepted) {
                                            if (KybCountryDocumentNames.INSTANCE.subtypeRes(((KybAcceptedDocumentSubtype) element).getSubtype(), orgCountry2) != null) {
                                                // Leaves the mixed-age block early so the generic
                                                // wording is used, which names each unlimited
                                                // document explicitly.
                                                break mixedAge;
                                            }
                                        }
                                        composerImpl.startReplaceGroup(-599885284);
                                        subtypeLine = StringResources.stringResourceWithArgs(R.string.didit_kyb_overview_ownership_age, new Object[]{documentAgeQuantity(context, ((Number) CollectionOperations.single(distinctDays)).intValue())}, composerImpl);
                                        composerImpl.endReplaceGroup();
                                        // Skips the generic mixed wording, because the ownership
                                        // sentence has already been set.
                                        break lineBlock;
                                    }
                                }
                            }
                        }
                        // Generic mixed case, traced for default legal presence: five subtypes at
                        // 730 days and tax registration without a limit. The result is the
                        // mixed-age sentence with "2 years" and the in-sentence name of the tax
                        // registration.
                        composerImpl.startReplaceGroup(-599880982);
                        String ageQuantity = documentAgeQuantity(context, ((Number) CollectionOperations.single(distinctDays)).intValue());
                        composerImpl.startReplaceGroup(-599876910);
                        ArrayList documentNames = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(anyDate));
                        for (Object element : anyDate) {
                            // Uses the same orgCountry slot shift as the added-documents branch,
                            // so country-specific names appear in the sentence.
                            documentNames.add(KybDocumentRequirementsKt.kybDocumentInSentence(documentSubtypeLabel(((KybAcceptedDocumentSubtype) element).getSubtype(), orgCountry2, composerImpl, changed >> 12 & 0x70), sdkLocale));
                        }
                        composerImpl.endReplaceGroup();
                        subtypeLine = StringResources.stringResourceWithArgs(R.string.didit_kyb_overview_mixed_age, new Object[]{ageQuantity, CollectionOperations.joinToString(documentNames, ", ", null, null, null, 62)}, composerImpl);
                        composerImpl.endReplaceGroup();
                    }
                }
                // Only a non-empty age line is drawn, in a 12sp copy of the row text style.
                if (subtypeLine.length() > 0) {
                    TextStyle smallRowText = TextStyles.copyDefault(FlowType.INSTANCE.getRowText(), 0L, TextUnits.sp(12), null, null, null, 0L, 0L, null, 0, 16777213);
                    TextComposable.text(subtypeLine, null, FlowColors.Companion.getCurrent().getTextSubtle_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, smallRowText, composerImpl, 0, 0, 65530);
                }
                composerImpl.endReplaceGroup();
            }
            // Closes the text column node. The node closed at the end of the method is the outer
            // row.
            composerImpl.endNode();
            if (added) {
                composerImpl.startReplaceGroup(-755756928);
                // The chip keeps a minimum height of 26. It has a surface background and a 1-unit
                // strong border, both rectangular, plus small inner padding.
                Modifier chipModifier = LayoutModifiers.heightIn(modifierCompanion, 26.0F, 0.0F, 2);
                FlowColors.Companion chipColors = FlowColors.Companion;
                long surface_0d7_KjU = chipColors.getCurrent().getSurface_0d7_KjU();
                Shape rectangle = RectangleShapes.RECTANGLE;
                Modifier chipModifier2 = LayoutModifiers.padding(Borders.border(LayoutModifiers.background(chipModifier, surface_0d7_KjU, rectangle), 1.0F, chipColors.getCurrent().getLineStrong_0d7_KjU(), rectangle), 10.0F, 3.0F, 0);
                MeasurePolicy chipPolicy = RowMeasure.measurePolicy(new SpacedArrangement(6.0F, true, spacedAlignment), AlignmentConstants.CENTER_VERTICALLY, composerImpl, 54);
                int compoundKeyHash3 = composerImpl.getCompoundKeyHash();
                CompositionLocalMap localValues3 = composerImpl.getCurrentCompositionLocalMap();
                Modifier materializedChip = ComposeModifierUtils.materialize(composerImpl, chipModifier2);
                ComposeUiNode.Companion.getClass();
                NodeFactory chipConstructor = ComposeNodeFlags.CONSTRUCTOR;
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(chipConstructor);
                } else {
                    composerImpl.useNode();
                }
                ComposerSetter.set(composerImpl, ComposeNodeFlags.SET_MEASURE_POLICY, chipPolicy);
                ComposerSetter.set(composerImpl, ComposeNodeFlags.SET_COMPOSITION_LOCALS, localValues3);
                LayoutLambda setChipKeyHash = ComposeNodeFlags.SET_COMPOSITE_KEY_HASH;
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), compoundKeyHash3)) {
                    ComposeRuntimeHelper.updateNode(compoundKeyHash3, composerImpl, compoundKeyHash3, setChipKeyHash);
                }
                ComposerSetter.set(composerImpl, ComposeNodeFlags.SET_MODIFIER, materializedChip);
                // A 14-unit check icon with no content description, drawn in the text color next
                // to the "added" label.
                IconComposable.icon(ComposableLambdas.painterResource(R.drawable.didit_ic_vf_check, composerImpl, 0), null, LayoutModifiers.size(modifierCompanion, 14.0F), chipColors.getCurrent().getText_0d7_KjU(), composerImpl, 432);
                String addedText = StringResources.stringResource(composerImpl, R.string.didit_kyb_overview_added);
                TextStyle chip = FlowType.INSTANCE.getChip();
                TextComposable.text(addedText, null, chipColors.getCurrent().getText_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, chip, composerImpl, 0, 0, 65530);
                composerImpl.endNode();
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-755140462);
                final String addLabel = StringResources.stringResource(composerImpl, R.string.didit_kyb_overview_add);
                // The button is enabled only when an add callback exists. Otherwise it is drawn
                // but cannot be pressed.
                boolean enabled = onAdd2 != null;
                // The button keeps a minimum height of 44 and a zero minimum width, with no
                // content padding.
                Modifier buttonModifier = LayoutModifiers.heightIn(LayoutModifiers.widthInMin(modifierCompanion, 0.0F, 2), 44.0F, 0.0F, 2);
                composerImpl.startReplaceGroup(1915311268);
                // The remembered semantics block is rebuilt when the title's flag bits report a
                // change (4) or when the localized add label differs.
                boolean labelChanged = titleChanged == 4 | composerImpl.changed(addLabel);
                Object rememberedSemantics = composerImpl.rememberedValue();
                if (labelChanged || rememberedSemantics == empty) {
                    rememberedSemantics = new LabelSemantics(addLabel, title, 1);
                    composerImpl.updateRememberedValue(rememberedSemantics);
                }
                Function1 semanticsBlock = (Function1) rememberedSemantics;
                composerImpl.endReplaceGroup();
                Modifier semanticsModifier = SemanticsModifier.semantics(buttonModifier, false, semanticsBlock);
                PaddingValues paddingValues = LayoutModifiers.paddingValues(0.0F, 0.0F, 0.0F, 0.0F);
                composerImpl.startReplaceGroup(1915306125);
                // The click wrapper is rebuilt only when onAdd's slot reports a changed instance.
                // A defaulted slot, marked static, keeps the remembered wrapper.
                boolean onAddChanged = (changed & 0xe000000) == 67108864;
                Object rememberedClick = composerImpl.rememberedValue();
                if (onAddChanged || rememberedClick == empty) {
                    rememberedClick = new OptionalInvoker(onAdd2, 2);
                    composerImpl.updateRememberedValue(rememberedClick);
                }
                Function0 onClickCallback = (Function0) rememberedClick;
                composerImpl.endReplaceGroup();
                // The button content draws the add label in the accent color, using a 14sp copy of
                // the row-title style. The label string is captured from the enclosing
                // composition.
                Buttons.button(onClickCallback, semanticsModifier, enabled, null, null, paddingValues, ComposableLambdas.composableLambda(-911649428, new Function3() {
                    public final void invoke(RowScope contentScope, Composer composer2, int changed2) {
                        contentScope.getClass();
                        // The content is skipped only when its flags report no change and the
                        // composer allows skipping. Otherwise the label is redrawn.
                        if ((changed2 & 0x11) == 16) {
                            ComposerImpl innerComposer = (ComposerImpl) composer2;
                            if (innerComposer.getSkipping()) {
                                innerComposer.skipToGroupEnd();
                                return;
                            }
                        }
                        TextStyle labelButton = TextStyles.copyDefault(FlowType.INSTANCE.getRowTitle(), 0L, TextUnits.sp(14), null, null, null, 0L, 0L, null, 0, 16777213);
                        long accent_0d7_KjU = FlowColors.Companion.getCurrent().getAccent_0d7_KjU();
                        TextComposable.text(addLabel, null, accent_0d7_KjU, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, labelButton, composer2, 0, 0, 65530);
                    }

                    // Bridges the generic three-argument call from the runtime to the typed invoke
                    // above.
                    @Override
                    public Object invoke(Object scope, Object composerArg, Object changedArg) {
                        invoke((RowScope) scope, (Composer) composerArg, ((Number) changedArg).intValue());
                        return Unit.INSTANCE;
                    }
                }, composerImpl), composerImpl, 817889280, 376);
                composerImpl.endReplaceGroup();
            }
            composerImpl.endNode();
        }
        // A scope is returned only when recomposition of this card may be needed. It is given the
        // effective arguments, with defaults already applied, together with the original flags.
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.updateScope(new UpdateLambda(title, group, subtypes, added, modifier2, orgCountry2, map2, addedDocuments2, onAdd2, $changed, $default));
        }
    }

    /**
     * Public entry that forwards to capitalizeFirst.
     */
    public static CharSequence capitalizeWord(String word) {
        return capitalizeFirst(word);
    }

    /**
     * Public entry that forwards to subtypeValidityLabel with the same argument order and the same
     * precondition that the subtype is in accepted.
     */
    public static CharSequence formatSubtypeValidity(List labels, List accepted, Context context, KybAcceptedDocumentSubtype subtype) {
        return subtypeValidityLabel(labels, accepted, context, subtype);
    }

    /**
     * Public entry that forwards to addLabeledDescription.
     */
    public static Unit addLabeledSemantics(String label, String value, SemanticsPropertyReceiver receiver) {
        return addLabeledDescription(label, value, receiver);
    }

    /**
     * Public entry that re-runs the card with the given arguments through renderDocumentGroupCard.
     */
    public static Unit recomposeDocumentGroupCard(String title, String group, Map subtypes, boolean added, Modifier modifier, String orgCountry, Map map, List addedDocuments, Function0 onAdd, int $changed, int $default, Composer composer, int force) {
        return renderDocumentGroupCard(title, group, subtypes, added, modifier, orgCountry, map, addedDocuments, onAdd, $changed, $default, composer, force);
    }

    /**
     * Public entry that forwards to invokeIfNotNull.
     */
    public static Unit invokeOnAdd(Function0 onAdd) {
        return invokeIfNotNull(onAdd);
    }

    /**
     * Calls the callback only when it is non-null. It returns Unit either way, so callers need no
     * null check.
     */
    private static final Unit invokeIfNotNull(Function0 onAdd) {
        if (onAdd != null) {
            onAdd.invoke();
        }
        return Unit.INSTANCE;
    }

    /**
     * Sets the lowest flag bit before passing $changed through updateChangedFlags. The skip test
     * in DocumentGroupCard requires that bit to be clear.
     */
    private static final Unit renderDocumentGroupCard(String title, String group, Map subtypes, boolean added, Modifier modifier, String orgCountry, Map map, List addedDocuments, Function0 onAdd, int $changed, int $default, Composer composer, int force) {
        DocumentGroupCard(title, group, subtypes, added, modifier, orgCountry, map, addedDocuments, onAdd, composer, ChangedFlags.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }

    /**
     * Sample results: null or negative gives the unlimited note. 730 is a positive multiple of 365
     * and gives 2 years. 90 is not a multiple of 365 but is a positive multiple of 30 and gives 3
     * months. 360 gives 12 months. 45 and 0 fall to the days text.
     */
    public static final String documentAgeDescription(Context context, Integer maxAgeDays) {
        String strString;
        context.getClass();
        if (maxAgeDays == null || maxAgeDays.intValue() < 0) {
            strString = context.getString(R.string.didit_poa_info_note_unlimited);
            strString.getClass();
        } else if (maxAgeDays.intValue() > 0 && maxAgeDays.intValue() % 365 == 0) {
            strString = context.getString(R.string.didit_poa_info_note_years, Integer.valueOf(maxAgeDays.intValue() / 365));
            strString.getClass();
        } else if (maxAgeDays.intValue() <= 0 || maxAgeDays.intValue() % 30 != 0) {
            strString = context.getString(R.string.didit_kyb_documents_age_days, maxAgeDays);
            strString.getClass();
        } else {
            strString = context.getString(R.string.didit_poa_info_note, Integer.valueOf(maxAgeDays.intValue() / 30));
            strString.getClass();
        }
        return strString;
    }

    /**
     * Uses the same split as documentAgeDescription but returns a plural quantity. Years are
     * checked before months, so 365 gives 1 year, 180 gives 6 months and 45 gives 45 days. Zero
     * and negative values fall to the days plural unchanged.
     */
    private static final String documentAgeQuantity(Context context, int days) {
        Pair pluralAndCount;
        if (days > 0 && days % 365 == 0) {
            pluralAndCount = new Pair(R.plurals.didit_kyb_overview_years, days / 365);
        } else if (days > 0 && days % 30 == 0) {
            pluralAndCount = new Pair(R.plurals.didit_kyb_overview_months, days / 30);
        } else {
            pluralAndCount = new Pair(R.plurals.didit_kyb_overview_days, days);
        }
        int pluralRes = ((Number) pluralAndCount.getFirst()).intValue();
        int count = ((Number) pluralAndCount.getSecond()).intValue();
        Resources resources = context.getResources();
        // The count is used both to pick the plural form and as the format argument that fills the
        // number into the text.
        String quantityString = resources.getQuantityString(pluralRes, count, new Object[]{count});
        quantityString.getClass();
        return quantityString;
    }

    /**
     * A non-null override map wins completely. The group's upper-case entry is returned as is, and
     * a missing entry gives an empty list, not the defaults. Without overrides, the default
     * subtypes are filtered and given ages. For example, COMPANY_DETAILS with no config yields
     * three subtypes, each limited to 730 days.
     */
    public static final List<KybAcceptedDocumentSubtype> acceptedDocumentSubtypes(String group, Map<String, KybDocSubtypeConfigRaw> subtypes, Map<String, ? extends List<KybAcceptedDocumentSubtype>> localeOverrides) {
        group.getClass();
        List empty = EmptyList.INSTANCE;
        if (localeOverrides != null) {
            String key = group.toUpperCase(Locale.ROOT);
            key.getClass();
            List<KybAcceptedDocumentSubtype> list = localeOverrides.get(key);
            if (list == null) {
                return empty;
            }
            return list;
        }
        // These four subtypes have no age limit when they have no config entry. Every other
        // default subtype without config falls back to 730 days.
        Set nullAgeSubtypes = SetOperations.setOf(new String[]{"ARTICLES_OF_ASSOCIATION", "MEMORANDUM_OF_ASSOCIATION", "TRUST_AGREEMENT", "TAX_REGISTRATION"});
        Map<String, List<String>> map = KYB_SUBTYPES_BY_GROUP;
        String key = group.toUpperCase(Locale.ROOT);
        key.getClass();
        // An unknown group key has no default entry and yields an empty list.
        List<String> groupSubtypes = map.get(key);
        List candidates = groupSubtypes != null ? groupSubtypes : empty;
        ArrayList enabledSubtypes = new ArrayList<>();
        for (Object element : candidates) {
            String subtypeKey = (String) element;
            if (subtypes != null) {
                KybDocSubtypeConfigRaw cfg = subtypes.get(subtypeKey);
                // Only an entry that exists and has enabled set to false removes a subtype. A
                // subtype with no config entry stays accepted.
                if (cfg != null && !cfg.getEnabled()) {
                    continue;
                }
            }
            enabledSubtypes.add(element);
        }
        ArrayList<KybAcceptedDocumentSubtype> result = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(enabledSubtypes));
        for (Object element : enabledSubtypes) {
            String subtypeKey = (String) element;
            Integer maxAgeDays = null;
            KybDocSubtypeConfigRaw subtypeConfig = subtypes != null ? subtypes.get(subtypeKey) : null;
            if (subtypeConfig != null) {
                // When a config entry exists, its age is used as is, even if null, so a config can
                // remove the default limit.
                maxAgeDays = subtypeConfig.getMaxAgeDays();
            } else if (!nullAgeSubtypes.contains(subtypeKey)) {
                maxAgeDays = 730;
            }
            // Default entries leave the owners flag null, so acceptedSubtypeLabels adds no owners
            // note for them.
            result.add(new KybAcceptedDocumentSubtype(subtypeKey, maxAgeDays, null));
        }
        return result;
    }

    public static final List<String> acceptedSubtypeLabels(String group, Map<String, KybDocSubtypeConfigRaw> subtypes, String orgCountry, Map<String, ? extends List<KybAcceptedDocumentSubtype>> localeOverrides, Composer composer, int changed, int $default) {
        group.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(1925084649);
        // Bit 8 of $default marks the override map as defaulted, in which case null is passed
        // instead. The list is built in the same order that subtypeValidityLabel relies on when it
        // matches labels to subtypes by index.
        List<KybAcceptedDocumentSubtype> accepted = acceptedDocumentSubtypes(group, subtypes, ($default & 8) != 0 ? null : localeOverrides);
        ArrayList<String> labels = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(accepted));
        for (KybAcceptedDocumentSubtype subtype : accepted) {
            // Shifting right by 3 moves the orgCountry flag bits from slot 2 into slot 1, where
            // documentSubtypeLabel expects them.
            String label = documentSubtypeLabel(subtype.getSubtype(), orgCountry, composerImpl, changed >> 3 & 0x70);
            composerImpl.startReplaceGroup(-1393672052);
            // Only an explicit TRUE adds the must-list-owners note after a middle dot. Null and
            // false leave the label as it is.
            if (Intrinsics.areEqual(subtype.getMustListOwners(), Boolean.TRUE)) {
                label = StringJoins.concat(label, " \u00b7 ", StringResources.stringResource(composerImpl, R.string.didit_kyb_documents_must_list_owners));
            }
            composerImpl.endReplaceGroup();
            labels.add(label);
        }
        composerImpl.endReplaceGroup();
        return labels;
    }

    public static CharSequence formatDocumentInSentence(String documentName, Locale locale) {
        return sentenceDocumentName(locale, documentName);
    }

    /**
     * Returns the five group keys that have title resources.
     */
    public static final Set<String> getDocumentGroupKeys() {
        return GROUP_LABELS.keySet();
    }

    /**
     * Known groups are looked up in upper case and get their resource title. Any other key is
     * split on underscores into words, and each word passes through a remembered formatter before
     * the words are joined with spaces. Repeated underscores produce empty words.
     */
    public static final String getDocumentGroupLabel(String group, Composer composer, int changed) {
        group.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(1491624527);
        Map<String, Integer> groupLabels = GROUP_LABELS;
        String key = group.toUpperCase(Locale.ROOT);
        key.getClass();
        Integer labelRes = groupLabels.get(key);
        // A replace group wraps the conditional resource lookup, so the groups that follow stay
        // aligned whether or not the key is known.
        composerImpl.startReplaceGroup(-1630575035);
        String groupLabel;
        if (labelRes == null) {
            groupLabel = null;
        } else {
            groupLabel = StringResources.stringResource(composerImpl, labelRes.intValue());
        }
        composerImpl.endReplaceGroup();
        if (groupLabel == null) {
            String spaced = group.replace('_', ' ');
            spaced.getClass();
            List words = StringExtensions.split(spaced, new char[]{' '});
            composerImpl.startReplaceGroup(-1630572103);
            Object rememberedFormatter = composerImpl.rememberedValue();
            // The formatter has no inputs, so it is created once per composition slot and never
            // rebuilt.
            if (rememberedFormatter == ComposerCompanion.EMPTY) {
                rememberedFormatter = new TitleCaseFormatter(4);
                composerImpl.updateRememberedValue(rememberedFormatter);
            }
            Function1 capitalize = (Function1) rememberedFormatter;
            composerImpl.endReplaceGroup();
            groupLabel = CollectionOperations.joinToString(words, " ", null, null, capitalize, 30);
        }
        composerImpl.endReplaceGroup();
        return groupLabel;
    }

    /**
     * The resource choice matches the group in upper case, and unknown groups get the generic
     * other purpose. The app-name variant is used only when the group equals "OTHER" exactly and
     * the theme's app name is not blank, so a lower-case "other" still gets the generic text.
     */
    public static final String documentGroupPurpose(String group, Composer composer, int changed) {
        group.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(567650751);
        String strUpperCase = group.toUpperCase(Locale.ROOT);
        strUpperCase.getClass();
        int purposeRes = R.string.didit_kyb_overview_purpose_other;
        switch (strUpperCase) {
            case "REPRESENTATIVES_AUTHORIZATION":
                purposeRes = R.string.didit_kyb_overview_purpose_representatives_authorization;
                break;
            case "LEGAL_PRESENCE":
                purposeRes = R.string.didit_kyb_overview_purpose_legal_presence;
                break;
            case "OWNERSHIP_STRUCTURE":
                purposeRes = R.string.didit_kyb_overview_purpose_ownership_structure;
                break;
            case "COMPANY_DETAILS":
                purposeRes = R.string.didit_kyb_overview_purpose_company_details;
                break;
        }
        String appName = ThemeManager.INSTANCE.getAppName();
        String appName2 = (appName == null || StringExtensions.isBlank(appName)) ? null : appName;
        String purpose;
        if (group.equals("OTHER") && appName2 != null) {
            // The two branches use different group keys, so the composer treats switching between
            // them as replacing content rather than updating it.
            composerImpl.startReplaceGroup(100331607);
            purpose = StringResources.stringResourceWithArgs(R.string.didit_kyb_overview_purpose_other_app, new Object[]{appName2}, composerImpl);
        } else {
            composerImpl.startReplaceGroup(100333864);
            purpose = StringResources.stringResource(composerImpl, purposeRes);
        }
        composerImpl.endReplaceGroup();
        composerImpl.endReplaceGroup();
        return purpose;
    }

    /**
     * The lookup order is: a country-specific resource for the organization's country first, then
     * the generic table, then the unknown label. For example, "TRUST_AGREEMENT" with no country
     * entry uses its generic label, and an unlisted key such as "FOO" gets the unknown label.
     */
    public static final String documentSubtypeLabel(String subtype, String orgCountry, Composer composer, int changed) {
        subtype.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(324608597);
        Integer countrySpecific = KybCountryDocumentNames.INSTANCE.subtypeRes(subtype, orgCountry);
        int labelRes;
        if (countrySpecific != null) {
            labelRes = countrySpecific;
        } else {
            Integer genericRes = SUBTYPE_LABELS.get(subtype);
            labelRes = genericRes != null ? genericRes.intValue() : R.string.didit_kyb_subtype_unknown;
        }
        String label = StringResources.stringResource(composerImpl, labelRes);
        composerImpl.endReplaceGroup();
        return label;
    }

    /**
     * A null or negative age gives the any-date text. Otherwise the issued-within text is filled
     * with documentAgeQuantity. For example, 730 gives a 2-year quantity, 30 gives 1 month, and 0
     * gives 0 days.
     */
    public static final String documentValidityLabel(Context context, Integer maxAgeDays) {
        String strString;
        context.getClass();
        if (maxAgeDays == null || maxAgeDays.intValue() < 0) {
            strString = context.getString(R.string.didit_kyb_overview_any_date);
            strString.getClass();
        } else {
            strString = context.getString(R.string.didit_kyb_overview_issued_within, DocumentGroupCardKt.documentAgeQuantity(context, maxAgeDays.intValue()));
            strString.getClass();
        }
        return strString;
    }

}
