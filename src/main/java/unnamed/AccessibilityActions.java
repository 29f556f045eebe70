/*
 * Adds page-scroll accessibility actions to a node's info wrapper, taken from the node's semantics
 * config, and only when the node is enabled. Each page up, down, left or right key with an entry
 * in the config map becomes a NodeAction. That action carries the matching Android action id and
 * the entry's label. Missing keys add nothing.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class AccessibilityActions {
  public static final void applyAccessibilityActions(NodeInfoWrapper info, AccessibilityNode node) {
    boolean enabled = ChangedFlags.isEnabled(node);
    LinkedHashMap entries = node.config.entries;
    // A disabled node gets no page actions, even when all four entries are present.
    if (enabled) {
      ActionEntry pageUp = (ActionEntry) entries.get(SemanticsActionKeys.PAGE_UP);
      ActionEntry pageRightAction = null;
      if (pageUp != null) {
        info.addAction(new NodeAction(android.R.id.accessibilityActionPageUp, pageUp.label));
      }
      ActionEntry pageDown = (ActionEntry) entries.get(SemanticsActionKeys.PAGE_DOWN);
      if (pageDown != null) {
        info.addAction(new NodeAction(android.R.id.accessibilityActionPageDown, pageDown.label));
      }
      ActionEntry pageLeft = (ActionEntry) entries.get(SemanticsActionKeys.PAGE_LEFT);
      if (pageLeft != null) {
        info.addAction(new NodeAction(android.R.id.accessibilityActionPageLeft, pageLeft.label));
      }
      ActionEntry pageRight = (ActionEntry) entries.get(SemanticsActionKeys.PAGE_RIGHT);
      if (pageRight != null) {
        pageRightAction = pageRight;
      }
      if (pageRightAction != null) {
        info.addAction(new NodeAction(android.R.id.accessibilityActionPageRight, pageRightAction.label));
      }
    }
  }
}
