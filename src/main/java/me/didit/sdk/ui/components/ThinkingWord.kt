package me.didit.sdk.ui.components

/** A word of thinking text: its characters and the index it starts at. */
internal data class ThinkingWord(val chars: List<Char>, val startIndex: Int)
