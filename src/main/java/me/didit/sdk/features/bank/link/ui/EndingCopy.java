/*
 * Holds the text for an ending screen as two int values, title and description, each paired with a
 * list of format arguments.
 */
package me.didit.sdk.features.bank.link.ui;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.EmptyList;

final class EndingCopy {
    private final List<Object> args;
    private final int description;
    private final int title;
    private final List<Object> titleArgs;

    // Mask bits 4 and 8 replace args and titleArgs with an empty list.
    public EndingCopy(int title, int description, List args, List titleArgs, int $mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(title, description, ($mask & 4) != 0 ? EmptyList.INSTANCE : args, ($mask & 8) != 0 ? EmptyList.INSTANCE : titleArgs);
    }

    public EndingCopy(int title, int description, List<? extends Object> args, List<? extends Object> titleArgs) {
        this.title = title;
        this.description = description;
        // The caller's lists are stored as given, not copied, so later changes to them show
        // through the getters.
        this.args = (List<Object>) args;
        this.titleArgs = (List<Object>) titleArgs;
    }

    public final int getTitle() {
        return this.title;
    }

    public final List<Object> getArgs() {
        return this.args;
    }

    public final int getDescription() {
        return this.description;
    }

    public final List<Object> getTitleArgs() {
        return this.titleArgs;
    }
}
