/*
 * Exposes a regex match's groups as a list: index 0 is the whole match, followed by each capturing
 * group. A group that did not take part reads as an empty string.
 */
package unnamed;

public final class RegexGroupList extends BaseList {
    public final RegexMatch matcher;

    @Override
    public final boolean contains(Object element) {
        // Only strings can be elements, so non-string lookups return false or -1 at once.
        return element instanceof String ? super.contains((String) element) : false;
    }

    @Override
    public final Object get(int index) {
        String group = this.matcher.matcher.group(index);
        return group == null ? "" : group;
    }

    @Override
    public final int getSize() {
        // One more than groupCount because group 0 is the whole match; a pattern with two groups
        // gives size 3.
        return this.matcher.matcher.groupCount() + 1;
    }

    @Override
    public final int indexOf(Object element) {
        return element instanceof String ? super.indexOf((String) element) : -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        return element instanceof String ? super.lastIndexOf((String) element) : -1;
    }

    public RegexGroupList(RegexMatch match) {
        super(0);
        this.matcher = match;
    }
}
