package me.didit.sdk.features.document.components;

import kotlin.Unit;

import unnamed.f51;

/** The search field's clear button: hands the empty query to the query callback. */
final class CountrySelectionModalKt$SearchField$1 {
    private CountrySelectionModalKt$SearchField$1() {
    }

    static Unit clearSearch(f51 onQueryChange) {
        onQueryChange.invoke("");
        return Unit.INSTANCE;
    }
}
