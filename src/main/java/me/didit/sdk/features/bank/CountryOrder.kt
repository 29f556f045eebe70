package me.didit.sdk.features.bank

import java.text.Collator
import java.util.Locale

/** Pinned items first, in their given order; the rest sorted by name for [locale]. */
internal fun <T> List<T>.sortedByCountryName(
    locale: Locale,
    isPinned: (T) -> Boolean = { false },
    name: (T) -> String?,
): List<T> {
    val order = Collator.getInstance(locale).apply {
        // Primary strength: differences of case and accent never decide an order.
        strength = Collator.PRIMARY
    }

    val (pinned, rest) = partition(isPinned)
    // partition keeps list order, so pinned items stay as given; sortedWith is stable, so names
    // comparing equal keep their input order.
    return pinned + rest.sortedWith(Comparator { a, b -> nullsLast<String>(order).compare(name(a), name(b)) })
}
