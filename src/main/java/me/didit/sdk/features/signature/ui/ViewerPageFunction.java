/*
 * Captures the viewer's pages, list and scroll state, view state, page index and count, zoom
 * level, field bundle and gesture handler. On invoke, it casts its argument to a LazyListScope and
 * hands everything to createPageItems, returning that result.
 */
package me.didit.sdk.features.signature.ui;

import me.didit.sdk.features.signature.SignaturePages;

import unnamed.Function1;
import unnamed.Function2;
import unnamed.LazyListScope;
import unnamed.ListState;
import unnamed.ScreenState;
import unnamed.ScrollState;

/**
 * Builds the page items of the document viewer inside a lazy list scope.
 */
public final class ViewerPageFunction implements Function1 {
    public final int index;
  public final SignaturePages pages;
  public final ListState listState;
  public final ScreenState viewState;
  public final int pageCount;
  public final int zoomLevel;
  public final SignatureViewerFields fields;
  public final Function2 gestures;
  public final ScrollState scrollState;

  /**
   * The three ints sit in different slots: index is the fourth parameter, pageCount the fifth and
   * zoomLevel the seventh, after fields. The compiler cannot catch a swap among them.
   */
  public ViewerPageFunction(SignaturePages pages, ListState listState, ScreenState viewState, int index, int pageCount, SignatureViewerFields fields, int zoomLevel, Function2 gestures, ScrollState scrollState) {
    this.index = index;
    this.pages = pages;
    this.listState = listState;
    this.viewState = viewState;
    this.pageCount = pageCount;
    this.zoomLevel = zoomLevel;
    this.fields = fields;
    this.gestures = gestures;
    this.scrollState = scrollState;
  }

    @Override
  public Object invoke(Object arg) {
        var scroll = scrollState;
    var listScope = (LazyListScope) arg;

                // The argument order here differs from the constructor's, because zoomLevel comes
                // before fields.
                return SignatureDocumentViewerKt$SignatureDocumentViewer$3$2$5.createPageItems(index, pages, listState, viewState, pageCount, zoomLevel, fields, gestures, scroll, listScope);
    }
}
