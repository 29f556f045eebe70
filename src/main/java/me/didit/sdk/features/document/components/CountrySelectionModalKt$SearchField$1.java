package me.didit.sdk.features.document.components;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/** The search field's clear button: hands the empty query to the query callback. */
final class CountrySelectionModalKt$SearchField$1 {
    private CountrySelectionModalKt$SearchField$1() {
    }

    static Unit clearSearch(Function1 onQueryChange) {
        onQueryChange.invoke("");
        return Unit.INSTANCE;
    }
}
