/*
 * Lists the three sandbox outcomes. Each one ties a status label to string resources for its
 * title, body text, scenario title and caption, a drawable resource for its icon, and a
 * FlowMarkTone. The values are fixed at construction and read through getters, and getEntries
 * returns one shared list.
 */
package me.didit.sdk.features.sandbox.ui;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.FlowMarkTone;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

public enum SandboxResult {
    APPROVED("Approved", R.string.didit_sandbox_result_approved, R.string.didit_sandbox_result_approved_text, R.drawable.didit_ic_flow_check, FlowMarkTone.OK, R.string.didit_sandbox_picker_choose, R.string.didit_sandbox_result_caption),
    IN_REVIEW("In Review", R.string.didit_sandbox_result_review, R.string.didit_sandbox_result_review_text, R.drawable.didit_ic_flow_clock, FlowMarkTone.REVIEW, R.string.didit_sandbox_scenario_title_review, R.string.didit_sandbox_scenario_caption_review),
    DECLINED("Declined", R.string.didit_sandbox_picker_outcome_declined, R.string.didit_sandbox_result_declined_text, R.drawable.didit_ic_flow_x, FlowMarkTone.BAD, R.string.didit_sandbox_scenario_title_declined, R.string.didit_sandbox_scenario_caption_declined);

    private final int icon;
    private final int text;
    private final int scenarioCaption;
    private final int scenarioTitle;
    /**
     * status holds a literal label, unlike the int fields, which hold resource IDs.
     */
    private final String status;
    private final int title;
    private final FlowMarkTone tone;

    /**
     * values() returns a fresh array on every call, so the list is built once here and getEntries
     * hands out the same instance each time.
     */
    private static final EnumEntries<SandboxResult> allEntries = EnumEntriesFactory.entriesOf(values());

    /**
     * The argument order differs from the field order: each constant passes status, title, text,
     * icon, tone, scenarioTitle and scenarioCaption, in that sequence.
     */
    SandboxResult(String status, int title, int text, int icon, FlowMarkTone flowMarkTone, int scenarioTitle, int scenarioCaption) {
        this.status = status;
        this.title = title;
        this.text = text;
        this.icon = icon;
        this.tone = flowMarkTone;
        this.scenarioTitle = scenarioTitle;
        this.scenarioCaption = scenarioCaption;
    }

    public final int getIcon() {
        return icon;
    }

    public final int getScenarioCaption() {
        return scenarioCaption;
    }

    public final int getScenarioTitle() {
        return scenarioTitle;
    }

    public final String getStatus() {
        return status;
    }

    public final int getText() {
        return text;
    }

    public final int getTitle() {
        return title;
    }

    public static EnumEntries<SandboxResult> getEntries() {
        return allEntries;
    }

    public final FlowMarkTone getTone() {
        return tone;
    }
}
