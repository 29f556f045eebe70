/*
 * Maps verification feature types to resource ids and builds the localized titles and texts for
 * flow rows and repeat prompts. getDataItem, getFlowIcon and getStepWord are plain switches over
 * FeatureType that read no state. repeatCopy, stepWords and welcomeRow are composable helpers that
 * resolve strings through StringResources with the Composer they are given. repeatCopy falls back
 * on stepWords and then on FeatureStepRowKt.localizedLabel when a type has no dedicated copy.
 * stepWords builds its words from getStepWord, and welcomeRow uses localizedLabel for types
 * without a case. Every composable path closes each replace group it opened before returning, so
 * the group stack stays balanced.
 */
package me.didit.sdk.ui.flow;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.FeatureStepRowKt;

import androidx.compose.runtime.Composer;
import unnamed.StringResources;
import kotlin.text.StringsKt;
import kotlin.Pair;
import androidx.compose.runtime.Composer;

/**
 * Maps each FeatureType to the resource ids and localized strings used by the flow screens. The
 * composable helpers take a Composer that they cast to Composer, so any other Composer implementation fails the
 * cast with a ClassCastException.
 */
public final class FeatureCopyKt {
    /**
     * welcomeRow uses this same value, written as a literal, as the key-people figure when its num
     * argument is null.
     */
    private static final int DEFAULT_UBO_THRESHOLD = 25;

    /**
     * Picks the string resource naming the kind of data a feature collects, with related types
     * sharing one item. All five company types map to the company item, and the four face-related
     * types map to the selfie item. Types without a case, such as UNKNOWN, AML,
     * DATABASE_VALIDATION and IP_ANALYSIS, return null, so callers must handle a missing item. A
     * null featureType makes the switch throw NullPointerException.
     */
    public static final Integer getDataItem(FeatureType featureType) {
        switch (featureType) {
            case BUSINESS_VERIFICATION:
            case KYB_REGISTRY:
            case KYB_COMPANY_AML:
            case KYB_KEY_PEOPLE:
            case KYB_DOCUMENTS:
                return Integer.valueOf(R.string.didit_flow_data_item_company);
            case BANK_VERIFICATION:
                return Integer.valueOf(R.string.didit_flow_data_item_bank);
            case GEOLOCATION:
                return Integer.valueOf(R.string.didit_flow_data_item_location);
            case QUESTIONNAIRE:
                return Integer.valueOf(R.string.didit_flow_data_item_answers);
            case DOCUMENT_AI:
                return Integer.valueOf(R.string.didit_flow_data_item_documents);
            case PROOF_OF_ADDRESS:
                return Integer.valueOf(R.string.didit_flow_data_item_address);
            case PHONE:
            case PHONE_VERIFICATION:
                return Integer.valueOf(R.string.didit_flow_data_item_phone);
            case EMAIL:
            case EMAIL_VERIFICATION:
                return Integer.valueOf(R.string.didit_flow_data_item_email);
            case FACE:
            case LIVENESS:
            case FACE_MATCH:
            case AGE_ESTIMATION:
                // AGE_ESTIMATION is grouped with the face types here, while getFlowIcon and
                // getStepWord give it its own icon and word.
                return Integer.valueOf(R.string.didit_flow_data_item_selfie);
            case ID_VERIFICATION:
            case NFC:
                // NFC shares the ID item here but gets its own icon and step word elsewhere.
                return Integer.valueOf(R.string.didit_flow_data_item_id);
            case SIGNATURE:
                return Integer.valueOf(R.string.didit_flow_data_item_signature);
            default:
                return null;
        }
    }

    /**
     * Returns a drawable id and never null. Any type not listed, including UNKNOWN,
     * DATABASE_VALIDATION, AML and IP_ANALYSIS, gets the shield-check icon. Unlike getDataItem,
     * AGE_ESTIMATION and NFC have their own icons instead of sharing the selfie or ID one.
     */
    public static final int getFlowIcon(FeatureType featureType) {
        switch (featureType) {
            case ID_VERIFICATION:
                return R.drawable.didit_ic_flow_doc_id_card;
            case SIGNATURE:
                return R.drawable.didit_ic_flow_signature;
            case BUSINESS_VERIFICATION:
            case KYB_REGISTRY:
            case KYB_COMPANY_AML:
                return R.drawable.didit_ic_flow_building;
            case KYB_KEY_PEOPLE:
                return R.drawable.didit_ic_flow_users;
            case KYB_DOCUMENTS:
                return R.drawable.didit_ic_flow_file_text;
            case BANK_VERIFICATION:
                return R.drawable.didit_ic_flow_landmark;
            case GEOLOCATION:
                return R.drawable.didit_ic_flow_map_pin;
            case QUESTIONNAIRE:
                return R.drawable.didit_ic_flow_mod_questionnaire;
            case DOCUMENT_AI:
                return R.drawable.didit_ic_flow_file_search;
            case PROOF_OF_ADDRESS:
                return R.drawable.didit_ic_flow_mod_proof_of_address;
            case PHONE:
            case PHONE_VERIFICATION:
                return R.drawable.didit_ic_flow_smartphone;
            case EMAIL:
            case EMAIL_VERIFICATION:
                return R.drawable.didit_ic_flow_mail;
            case FACE:
            case LIVENESS:
            case FACE_MATCH:
                return R.drawable.didit_ic_flow_scan_face;
            case AGE_ESTIMATION:
                return R.drawable.didit_ic_flow_mod_age_estimation;
            case NFC:
                return R.drawable.didit_ic_flow_mod_nfc;
            case UNKNOWN:
            case DATABASE_VALIDATION:
            case AML:
            case IP_ANALYSIS:
            default:
                return R.drawable.didit_ic_flow_shield_check;
        }
    }

    /**
     * Builds the title and text shown when a step must be repeated. Most types map to a fixed pair
     * of resources, where the title is used as is and the text is formatted with receiver as its
     * only argument. QUESTIONNAIRE puts the form name str into the title. Every type without its
     * own case derives the title from the node position or from the feature label. The outer group
     * opened below is closed on every return path, so any new case must end it too.
     */
    public static final RepeatCopy repeatCopy(FeatureType featureType, String receiver, String str, NodePosition nodePosition, Composer composer, int i) {
        String str2;
        int i2;
        // All string reads and group calls below go through this reference, so it must be the
        // Composer of the running composition.
        Composer composerImpl = (Composer) composer;
        // This is the outer group for the whole call, and each case ends it just before returning.
        composerImpl.startReplaceGroup(-25342576);
        switch (featureType) {
            case ID_VERIFICATION:
                // The branch-specific group is opened and closed at once, so the strings that
                // follow are read inside the outer group while this key still marks which branch
                // ran.
                composerImpl.startReplaceGroup(508033777);
                composerImpl.endReplaceGroup();
                // The helper returns the two resource ids boxed in a Pair, and the next two lines
                // unbox them again.
                Pair fieldAnswer = repeatCopy$copy(R.string.didit_flow_repeat_id_title, R.string.didit_flow_repeat_id_text);
                int iIntValue = ((Number) fieldAnswer.getFirst()).intValue();
                i2 = ((Number) fieldAnswer.getSecond()).intValue();
                String replacement = StringResources.stringResource(composerImpl, iIntValue);
                // Only the text takes an argument, and receiver fills its placeholder while the
                // title stays fixed.
                String replacement2 = StringResources.formattedStringResource(i2, new Object[]{receiver}, composerImpl);
                RepeatCopy repeatCopy = new RepeatCopy(replacement, replacement2);
                composerImpl.endReplaceGroup();
                return repeatCopy;
            // The four face-related types share the selfie copy, matching how getDataItem groups
            // them.
            case FACE:
            case LIVENESS:
            case FACE_MATCH:
            case AGE_ESTIMATION:
                composerImpl.startReplaceGroup(508039929);
                composerImpl.endReplaceGroup();
                Pair fieldAnswer2 = repeatCopy$copy(R.string.didit_flow_repeat_selfie_title, R.string.didit_flow_repeat_selfie_text);
                int iIntValue2 = ((Number) fieldAnswer2.getFirst()).intValue();
                i2 = ((Number) fieldAnswer2.getSecond()).intValue();
                String replacement3 = StringResources.stringResource(composerImpl, iIntValue2);
                String replacement4 = StringResources.formattedStringResource(i2, new Object[]{receiver}, composerImpl);
                RepeatCopy repeatCopy2 = new RepeatCopy(replacement3, replacement4);
                composerImpl.endReplaceGroup();
                return repeatCopy2;
            case PHONE:
            case PHONE_VERIFICATION:
                composerImpl.startReplaceGroup(508065975);
                composerImpl.endReplaceGroup();
                Pair fieldAnswer3 = repeatCopy$copy(R.string.didit_flow_repeat_phone_title, R.string.didit_flow_repeat_phone_text);
                int iIntValue3 = ((Number) fieldAnswer3.getFirst()).intValue();
                i2 = ((Number) fieldAnswer3.getSecond()).intValue();
                String replacement5 = StringResources.stringResource(composerImpl, iIntValue3);
                String replacement6 = StringResources.formattedStringResource(i2, new Object[]{receiver}, composerImpl);
                RepeatCopy repeatCopy3 = new RepeatCopy(replacement5, replacement6);
                composerImpl.endReplaceGroup();
                return repeatCopy3;
            case EMAIL:
            case EMAIL_VERIFICATION:
                composerImpl.startReplaceGroup(508070615);
                composerImpl.endReplaceGroup();
                Pair fieldAnswer4 = repeatCopy$copy(R.string.didit_flow_repeat_email_title, R.string.didit_flow_repeat_email_text);
                int iIntValue4 = ((Number) fieldAnswer4.getFirst()).intValue();
                i2 = ((Number) fieldAnswer4.getSecond()).intValue();
                String replacement7 = StringResources.stringResource(composerImpl, iIntValue4);
                String replacement8 = StringResources.formattedStringResource(i2, new Object[]{receiver}, composerImpl);
                RepeatCopy repeatCopy4 = new RepeatCopy(replacement7, replacement8);
                composerImpl.endReplaceGroup();
                return repeatCopy4;
            case QUESTIONNAIRE:
                // This branch keeps its own group open around two nested groups, so it ends two
                // groups before returning instead of one.
                composerImpl.startReplaceGroup(-1430502671);
                // A blank form name falls back to the generic title.
                if (str != null && !StringsKt.isBlank(str)) {
                    str2 = str;
                } else {
                    str2 = null;
                }
                composerImpl.startReplaceGroup(508046085);
                // When a form name is kept, the formatted form title takes it as its only
                // argument. Otherwise no string is read here and strT stays null.
                String strT = str2 != null ? StringResources.formattedStringResource(R.string.didit_flow_repeat_form_title, new Object[]{str2}, composerImpl) : null;
                composerImpl.endReplaceGroup();
                composerImpl.startReplaceGroup(508044957);
                // For example, str of only spaces was turned into null above, so strT is null and
                // the generic form title is read instead.
                String replacement9 = strT == null ? StringResources.stringResource(composerImpl, R.string.didit_flow_repeat_form_title_generic) : strT;
                composerImpl.endReplaceGroup();
                // The text is formatted with receiver whether or not the title is generic.
                String replacement10 = StringResources.formattedStringResource(R.string.didit_flow_repeat_form_text, new Object[]{receiver}, composerImpl);
                RepeatCopy repeatCopy5 = new RepeatCopy(replacement9, replacement10);
                composerImpl.endReplaceGroup();
                // Ends the outer group opened at the start of repeatCopy, after the branch group
                // closed on the previous line.
                composerImpl.endReplaceGroup();
                return repeatCopy5;
            case PROOF_OF_ADDRESS:
                composerImpl.startReplaceGroup(508054811);
                composerImpl.endReplaceGroup();
                Pair fieldAnswer5 = repeatCopy$copy(R.string.didit_flow_repeat_address_title, R.string.didit_flow_repeat_address_text);
                int iIntValue5 = ((Number) fieldAnswer5.getFirst()).intValue();
                i2 = ((Number) fieldAnswer5.getSecond()).intValue();
                String replacement11 = StringResources.stringResource(composerImpl, iIntValue5);
                String replacement12 = StringResources.formattedStringResource(i2, new Object[]{receiver}, composerImpl);
                RepeatCopy repeatCopy6 = new RepeatCopy(replacement11, replacement12);
                composerImpl.endReplaceGroup();
                return repeatCopy6;
            // Only three company types get the company copy here. KYB_KEY_PEOPLE and KYB_DOCUMENTS
            // fall through to the default branch.
            case BUSINESS_VERIFICATION:
            case KYB_REGISTRY:
            case KYB_COMPANY_AML:
                composerImpl.startReplaceGroup(508061211);
                composerImpl.endReplaceGroup();
                Pair fieldAnswer6 = repeatCopy$copy(R.string.didit_flow_repeat_company_title, R.string.didit_flow_repeat_company_text);
                int iIntValue6 = ((Number) fieldAnswer6.getFirst()).intValue();
                i2 = ((Number) fieldAnswer6.getSecond()).intValue();
                String replacement13 = StringResources.stringResource(composerImpl, iIntValue6);
                String replacement14 = StringResources.formattedStringResource(i2, new Object[]{receiver}, composerImpl);
                RepeatCopy repeatCopy7 = new RepeatCopy(replacement13, replacement14);
                composerImpl.endReplaceGroup();
                return repeatCopy7;
            case BANK_VERIFICATION:
                composerImpl.startReplaceGroup(508078677);
                composerImpl.endReplaceGroup();
                Pair fieldAnswer7 = repeatCopy$copy(R.string.didit_flow_repeat_bank_title, R.string.didit_flow_repeat_bank_text);
                int iIntValue7 = ((Number) fieldAnswer7.getFirst()).intValue();
                i2 = ((Number) fieldAnswer7.getSecond()).intValue();
                String replacement15 = StringResources.stringResource(composerImpl, iIntValue7);
                String replacement16 = StringResources.formattedStringResource(i2, new Object[]{receiver}, composerImpl);
                RepeatCopy repeatCopy8 = new RepeatCopy(replacement15, replacement16);
                composerImpl.endReplaceGroup();
                return repeatCopy8;
            case DOCUMENT_AI:
                composerImpl.startReplaceGroup(508074431);
                composerImpl.endReplaceGroup();
                Pair fieldAnswer8 = repeatCopy$copy(R.string.didit_flow_repeat_documents_title, R.string.didit_flow_repeat_documents_text);
                int iIntValue8 = ((Number) fieldAnswer8.getFirst()).intValue();
                i2 = ((Number) fieldAnswer8.getSecond()).intValue();
                String replacement17 = StringResources.stringResource(composerImpl, iIntValue8);
                String replacement18 = StringResources.formattedStringResource(i2, new Object[]{receiver}, composerImpl);
                RepeatCopy repeatCopy9 = new RepeatCopy(replacement17, replacement18);
                composerImpl.endReplaceGroup();
                return repeatCopy9;
            case GEOLOCATION:
                composerImpl.startReplaceGroup(508082429);
                composerImpl.endReplaceGroup();
                Pair fieldAnswer9 = repeatCopy$copy(R.string.didit_flow_repeat_location_title, R.string.didit_flow_repeat_location_text);
                int iIntValue9 = ((Number) fieldAnswer9.getFirst()).intValue();
                i2 = ((Number) fieldAnswer9.getSecond()).intValue();
                String replacement19 = StringResources.stringResource(composerImpl, iIntValue9);
                String replacement20 = StringResources.formattedStringResource(i2, new Object[]{receiver}, composerImpl);
                RepeatCopy repeatCopy10 = new RepeatCopy(replacement19, replacement20);
                composerImpl.endReplaceGroup();
                return repeatCopy10;
            case SIGNATURE:
                composerImpl.startReplaceGroup(508086367);
                composerImpl.endReplaceGroup();
                Pair fieldAnswer10 = repeatCopy$copy(R.string.didit_flow_repeat_signature_title, R.string.didit_flow_repeat_signature_text);
                int iIntValue10 = ((Number) fieldAnswer10.getFirst()).intValue();
                i2 = ((Number) fieldAnswer10.getSecond()).intValue();
                String replacement21 = StringResources.stringResource(composerImpl, iIntValue10);
                String replacement22 = StringResources.formattedStringResource(i2, new Object[]{receiver}, composerImpl);
                RepeatCopy repeatCopy11 = new RepeatCopy(replacement21, replacement22);
                composerImpl.endReplaceGroup();
                return repeatCopy11;
            // This branch is reached for types such as KYB_KEY_PEOPLE, KYB_DOCUMENTS, NFC, AML and
            // UNKNOWN. The title comes from stepWords for the node position, which may include an
            // index/total counter. The text is the generic repeat text formatted with receiver.
            default:
                composerImpl.startReplaceGroup(-1428984260);
                // The caller's flags are shifted and masked with 14 before being forwarded to
                // stepWords. The unshifted i & 14 value goes to localizedLabel below, and neither
                // value is read in this method.
                String strStepWords = stepWords(nodePosition, composerImpl, (i >> 9) & 14);
                composerImpl.startReplaceGroup(508093555);
                // stepWords returns null when nodePosition or its feature is null, or when that
                // feature has no step word, and the feature's own label then becomes the title.
                // stepWords reads the feature from nodePosition, not from featureType.
                if (strStepWords == null) {
                    strStepWords = FeatureStepRowKt.localizedLabel(featureType, composerImpl, i & 14);
                }
                composerImpl.endReplaceGroup();
                String replacement23 = StringResources.formattedStringResource(R.string.didit_flow_repeat_other_text, new Object[]{receiver}, composerImpl);
                RepeatCopy repeatCopy12 = new RepeatCopy(strStepWords, replacement23);
                composerImpl.endReplaceGroup();
                // These two calls end the default branch group and then the outer group.
                composerImpl.endReplaceGroup();
                return repeatCopy12;
        }
    }

    // Pairs a title resource id with its text resource id.
    private static final Pair repeatCopy$copy(int i, int i2) {
        return new Pair(Integer.valueOf(i), Integer.valueOf(i2));
    }

    /**
     * Returns the step word resource for a type, which stepWords uses both alone and inside the
     * counter string. Unlike getDataItem, AGE_ESTIMATION and NFC have their own words, and
     * KYB_KEY_PEOPLE and KYB_DOCUMENTS differ from the company word. The result is null for
     * UNKNOWN, DATABASE_VALIDATION, AML, IP_ANALYSIS and any type without a case.
     */
    public static final Integer getStepWord(FeatureType featureType) {
        switch (featureType) {
            case KYB_KEY_PEOPLE:
                return Integer.valueOf(R.string.didit_flow_step_key_people);
            case KYB_DOCUMENTS:
                return Integer.valueOf(R.string.didit_flow_step_company_documents);
            case BANK_VERIFICATION:
                return Integer.valueOf(R.string.didit_flow_step_bank);
            case GEOLOCATION:
                return Integer.valueOf(R.string.didit_flow_step_location);
            case QUESTIONNAIRE:
                return Integer.valueOf(R.string.didit_flow_step_form);
            case DOCUMENT_AI:
                return Integer.valueOf(R.string.didit_flow_step_documents);
            case PROOF_OF_ADDRESS:
                return Integer.valueOf(R.string.didit_flow_step_address);
            case PHONE:
            case PHONE_VERIFICATION:
                return Integer.valueOf(R.string.didit_flow_step_phone);
            case EMAIL:
            case EMAIL_VERIFICATION:
                return Integer.valueOf(R.string.didit_flow_step_email);
            case FACE:
            case LIVENESS:
            case FACE_MATCH:
                return Integer.valueOf(R.string.didit_flow_step_selfie);
            case ID_VERIFICATION:
                return Integer.valueOf(R.string.didit_flow_step_id);
            case AGE_ESTIMATION:
                return Integer.valueOf(R.string.didit_flow_step_age);
            case NFC:
                return Integer.valueOf(R.string.didit_flow_step_chip);
            case SIGNATURE:
                return Integer.valueOf(R.string.didit_flow_step_signature);
            case BUSINESS_VERIFICATION:
            case KYB_REGISTRY:
            case KYB_COMPANY_AML:
                return Integer.valueOf(R.string.didit_flow_step_company);
            case UNKNOWN:
            case DATABASE_VALIDATION:
            case AML:
            case IP_ANALYSIS:
            default:
                return null;
        }
    }

    /**
     * Resolves the step label for a node, taking the feature from nodePosition. It returns null
     * when nodePosition is null, when its feature is null, or when no word is available for the
     * feature. With more than one node of the feature, the label is the counter string filled with
     * the word, the index and the total. Otherwise the label is the bare word.
     */
    public static final String stepWords(NodePosition nodePosition, Composer composer, int i) {
        String strU;
        Composer composerImpl = (Composer) composer;
        composerImpl.startReplaceGroup(-1508205534);
        FeatureType featureType = nodePosition != null ? nodePosition.getFeature() : null;
        if (featureType == null) {
            // Only the outer group is open at this point, so a single end keeps the stack balanced
            // before the early return.
            composerImpl.endReplaceGroup();
            return null;
        }
        composerImpl.startReplaceGroup(-1251421579);
        // With several nodes of the same kind, the label carries an index/total counter.
        if (nodePosition.getTotal() > 1) {
            // ID_VERIFICATION and SIGNATURE put dedicated node words into the counter instead of
            // their getStepWord words. For example, the second of three ID nodes formats the
            // counter with the document word, 2 and 3.
            switch (featureType) {
                case ID_VERIFICATION:
                    strU = StringResources.formattedStringResource(R.string.didit_flow_counter, new Object[]{StringResources.stringResource(composerImpl, R.string.didit_flow_step_document), nodePosition.getIndex(), nodePosition.getTotal()}, composerImpl);
                    break;
                case SIGNATURE:
                    strU = StringResources.formattedStringResource(R.string.didit_flow_counter, new Object[]{StringResources.stringResource(composerImpl, R.string.didit_flow_step_signature_node), nodePosition.getIndex(), nodePosition.getTotal()}, composerImpl);
                    break;
                default:
                    // Other types use their getStepWord word, and index and total are passed after
                    // it in that order.
                    Integer stepWord = getStepWord(featureType);
                    if (stepWord != null) {
                        strU = StringResources.formattedStringResource(R.string.didit_flow_counter, new Object[]{StringResources.stringResource(composerImpl, stepWord.intValue()), nodePosition.getIndex(), nodePosition.getTotal()}, composerImpl);
                    } else {
                        // With no word available, both open groups are closed before null is
                        // returned.
                        composerImpl.endReplaceGroup();
                        composerImpl.endReplaceGroup();
                        return null;
                    }
                    break;
            }
            composerImpl.endReplaceGroup();
            composerImpl.endReplaceGroup();
            return strU;
        }
        // On the single-node path, the inner group is closed first and the plain word lookup runs
        // inside the outer group only.
        composerImpl.endReplaceGroup();
        Integer stepWord2 = getStepWord(featureType);
        // A feature without a step word also yields null here, for example AML with a total of 1.
        strU = stepWord2 != null ? StringResources.stringResource(composerImpl, stepWord2.intValue()) : null;
        composerImpl.endReplaceGroup();
        return strU;
    }

    /**
     * Builds the title and text for a feature's row on the welcome screen. z switches face rows to
     * the selfie-only variants, and nodePosition selects the another-ID title or a counter title.
     * num fills the key-people text. Types without a case get the feature's localized label as
     * title and a null text, so callers must allow a missing text. Each branch opens its own group
     * inside the outer one and closes both before returning.
     */
    public static final WelcomeRow welcomeRow(FeatureType featureType, boolean z, NodePosition nodePosition, Integer num, Composer composer, int i) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startReplaceGroup(2021109095);
        switch (featureType) {
            case ID_VERIFICATION:
                composerImpl.startReplaceGroup(-1082149623);
                // A null nodePosition counts as index 1, so only a node at index 2 or later gets
                // the another-ID title. For example, index 2 reads
                // didit_flow_row_another_id_title, while index 1 reads the plain ID title.
                String title = StringResources.stringResource(composerImpl, (nodePosition != null ? nodePosition.getIndex() : 1) > 1 ? R.string.didit_flow_row_another_id_title : R.string.didit_flow_row_id_title);
                String text = StringResources.stringResource(composerImpl, R.string.didit_flow_row_id_text);
                WelcomeRow welcomeRow = new WelcomeRow(title, text);
                composerImpl.endReplaceGroup();
                composerImpl.endReplaceGroup();
                return welcomeRow;
            // Only FACE and LIVENESS land here. FACE_MATCH and AGE_ESTIMATION get the default
            // label row with a null text.
            case FACE:
            case LIVENESS:
                composerImpl.startReplaceGroup(813385071);
                // The text is chosen by z alone and is shared by both title forms below.
                String text2 = StringResources.stringResource(composerImpl, z ? R.string.didit_flow_row_selfie_only_text : R.string.didit_flow_row_selfie_text);
                // With several face nodes, the title becomes the counter string with the selfie
                // word, for example index 1 of 2, and z then affects only the text. This path
                // nests a third group, so three ends follow.
                if (nodePosition != null && nodePosition.getTotal() > 1) {
                    composerImpl.startReplaceGroup(813657096);
                    WelcomeRow welcomeRow2 = new WelcomeRow(StringResources.formattedStringResource(R.string.didit_flow_counter, new Object[]{StringResources.stringResource(composerImpl, R.string.didit_flow_step_selfie), nodePosition.getIndex(), nodePosition.getTotal()}, composerImpl), text2);
                    composerImpl.endReplaceGroup();
                    composerImpl.endReplaceGroup();
                    composerImpl.endReplaceGroup();
                    return welcomeRow2;
                }
                composerImpl.startReplaceGroup(813867183);
                // For a single node, z picks the selfie-only title as well as the text.
                WelcomeRow welcomeRow3 = new WelcomeRow(StringResources.stringResource(composerImpl, z ? R.string.didit_flow_row_selfie_only_title : R.string.didit_flow_row_selfie_title), text2);
                composerImpl.endReplaceGroup();
                composerImpl.endReplaceGroup();
                composerImpl.endReplaceGroup();
                return welcomeRow3;
            case PHONE:
            case PHONE_VERIFICATION:
                composerImpl.startReplaceGroup(-1082115905);
                WelcomeRow welcomeRow4 = new WelcomeRow(StringResources.stringResource(composerImpl, R.string.didit_flow_row_phone_title), StringResources.stringResource(composerImpl, R.string.didit_flow_row_phone_text));
                composerImpl.endReplaceGroup();
                composerImpl.endReplaceGroup();
                return welcomeRow4;
            case EMAIL:
            case EMAIL_VERIFICATION:
                composerImpl.startReplaceGroup(-1082109857);
                WelcomeRow welcomeRow5 = new WelcomeRow(StringResources.stringResource(composerImpl, R.string.didit_flow_row_email_title), StringResources.stringResource(composerImpl, R.string.didit_flow_row_email_text));
                composerImpl.endReplaceGroup();
                composerImpl.endReplaceGroup();
                return welcomeRow5;
            case PROOF_OF_ADDRESS:
                composerImpl.startReplaceGroup(-1082104477);
                WelcomeRow welcomeRow6 = new WelcomeRow(StringResources.stringResource(composerImpl, R.string.didit_flow_row_address_title), StringResources.stringResource(composerImpl, R.string.didit_flow_row_address_text));
                composerImpl.endReplaceGroup();
                composerImpl.endReplaceGroup();
                return welcomeRow6;
            case BUSINESS_VERIFICATION:
            case KYB_REGISTRY:
            case KYB_COMPANY_AML:
                composerImpl.startReplaceGroup(-1082086173);
                WelcomeRow welcomeRow7 = new WelcomeRow(StringResources.stringResource(composerImpl, R.string.didit_flow_row_company_title), StringResources.stringResource(composerImpl, R.string.didit_flow_row_company_text));
                composerImpl.endReplaceGroup();
                composerImpl.endReplaceGroup();
                return welcomeRow7;
            case QUESTIONNAIRE:
                composerImpl.startReplaceGroup(-1082099065);
                WelcomeRow welcomeRow8 = new WelcomeRow(StringResources.stringResource(composerImpl, R.string.didit_flow_row_questions_title), StringResources.stringResource(composerImpl, R.string.didit_flow_row_questions_text));
                composerImpl.endReplaceGroup();
                composerImpl.endReplaceGroup();
                return welcomeRow8;
            case BANK_VERIFICATION:
                composerImpl.startReplaceGroup(-1082093411);
                WelcomeRow welcomeRow9 = new WelcomeRow(StringResources.stringResource(composerImpl, R.string.didit_flow_row_bank_title), StringResources.stringResource(composerImpl, R.string.didit_flow_row_bank_text));
                composerImpl.endReplaceGroup();
                composerImpl.endReplaceGroup();
                return welcomeRow9;
            case KYB_KEY_PEOPLE:
                composerImpl.startReplaceGroup(-1082081038);
                // A null num falls back to 25, which becomes the integer argument of the
                // key-people text. A given num such as 10 is passed through unchanged.
                WelcomeRow welcomeRow10 = new WelcomeRow(StringResources.stringResource(composerImpl, R.string.didit_flow_row_key_people_title), StringResources.formattedStringResource(R.string.didit_flow_row_key_people_text, new Object[]{Integer.valueOf(num != null ? num.intValue() : 25)}, composerImpl));
                composerImpl.endReplaceGroup();
                composerImpl.endReplaceGroup();
                return welcomeRow10;
            case KYB_DOCUMENTS:
                composerImpl.startReplaceGroup(-1082073161);
                WelcomeRow welcomeRow11 = new WelcomeRow(StringResources.stringResource(composerImpl, R.string.didit_flow_row_company_documents_title), StringResources.stringResource(composerImpl, R.string.didit_flow_row_company_documents_text));
                composerImpl.endReplaceGroup();
                composerImpl.endReplaceGroup();
                return welcomeRow11;
            default:
                composerImpl.startReplaceGroup(-1082068266);
                // The text is null for these types, and the same i & 14 flag value as in
                // repeatCopy is forwarded to localizedLabel.
                WelcomeRow welcomeRow12 = new WelcomeRow(FeatureStepRowKt.localizedLabel(featureType, composerImpl, i & 14), null);
                composerImpl.endReplaceGroup();
                composerImpl.endReplaceGroup();
                return welcomeRow12;
        }
    }
}
