/*
 * Two-argument composable callback that holds the arguments for one of three UI calls and forwards
 * them when invoked, together with the composer and change mask it receives. Each constructor
 * fixes a variant number and packs its arguments into the shared, loosely typed fields. invoke
 * switches on that number to cast the fields back and call the matching target.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import java.util.List;

import me.didit.sdk.features.contact.ContactUiKt;
import me.didit.sdk.features.investigator.ui.InvestigatorComponentsKt;
import me.didit.sdk.ui.components.FlowSheetsKt;

public final class ContentLambda2 implements Function2 {
  public final String label;
  public final String description;
  public final Object items;
  public final Object content;
  public final boolean enabled;
  public final int flags;
  public final int variant;
  public final Object extra;

  public ContentLambda2(
      SheetConfig sheetConfig,
      String title,
      List list,
      boolean isEnabled,
      String text,
      Callback2 callback,
      int changedFlags) {
    // Variant 1 is the data-use sheet. Here the list goes into content and the callback into
    // items, the reverse of variant 2.
    variant = 1;
    extra = sheetConfig;
    label = title;
    content = list;
    enabled = isEnabled;
    description = text;
    items = callback;
    flags = changedFlags;
  }

  public ContentLambda2(
      String title,
      String text,
      String extraText,
      List data,
      boolean isEnabled,
      Function2 renderer,
      int changedFlags) {
    // Variant 2 is the investigator component, with the list in items and the renderer in content.
    variant = 2;
    label = title;
    description = text;
    extra = extraText;
    items = data;
    enabled = isEnabled;
    content = renderer;
    flags = changedFlags;
  }

  public ContentLambda2(
      String title,
      String text,
      String extraText,
      boolean isEnabled,
      Callback2 firstCallback,
      Callback2 secondCallback,
      int changedFlags) {
    // Variant 0 is the contact country notice, with the first callback in items and the second in
    // content.
    variant = 0;
    label = title;
    description = text;
    extra = extraText;
    enabled = isEnabled;
    items = firstCallback;
    content = secondCallback;
    flags = changedFlags;
  }

  @Override
  public final Object invoke(Object composer, Object changed) {
    switch (variant) {
      case 0:
        return ContactUiKt.invokeContactCountryNotice(label, description, (String)extra, enabled,
            (Callback2)items, (Callback2)content, flags, (ComposerContext)composer, (Integer)changed);
      case 1:
        return FlowSheetsKt.invokeDataUseSheet((SheetConfig)extra, label, (List)content, enabled,
            description, (Callback2)items, flags, (ComposerContext)composer, (Integer)changed);
      // Any variant other than 0 or 1 lands here. The only other value a constructor sets is 2.
      default:
        return InvestigatorComponentsKt.invokeInvestigatorComponent(label, description, (String)extra, (List)items, enabled,
            (Function2)content, flags, (ComposerContext)composer, (Integer)changed);
    }
  }
}
