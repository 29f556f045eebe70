package me.didit.sdk.ui

/** The session's completion display mode, as the step renderer names it. */
typealias CompletionDisplayMode = me.didit.sdk.models.session.CompletionDisplayMode
