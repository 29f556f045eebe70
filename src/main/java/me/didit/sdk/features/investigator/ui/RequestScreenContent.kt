/*
 * Renders the body of an investigator request inside a column: the brand header, a formatted title
 * and intro, a notes column, the message thread, and a reply form when the request allows replies.
 * The class is a function object that is called with a column scope, a composer and a change mask,
 * and it draws everything through that composer. It opens and closes replace groups and layout
 * nodes by hand, so every start call must be met by a matching end in the same order. The request
 * and form are only read here, and user edits go back out through the actions callbacks.
 */
package me.didit.sdk.features.investigator.ui

import java.util.Locale

import me.didit.sdk.R
import me.didit.sdk.features.investigator.FormError
import me.didit.sdk.features.investigator.InvestigatorRequest
import me.didit.sdk.features.investigator.fillCopy
import me.didit.sdk.ui.components.FlowMarkTone
import me.didit.sdk.ui.components.VfHead
import me.didit.sdk.ui.components.VfNote

import unnamed.AlignmentConstants
import unnamed.ColumnMeasure
import unnamed.ColumnScope
import unnamed.ComposableLambdas
import unnamed.ComposeLambda
import unnamed.ComposeModifierUtils
import unnamed.ComposeNodeFlags
import unnamed.ComposeRuntimeHelper
import unnamed.Composer
import unnamed.ComposerCompanion
import unnamed.ComposerImpl
import unnamed.ComposerSetter
import unnamed.ModifierCompanion
import unnamed.ModifierFactory
import unnamed.SemanticsHelper
import unnamed.SemanticsScope
import unnamed.SpacedArrangement
import unnamed.StringResources

/**
 * Holds everything the screen needs as constructor values, so each invocation depends only on
 * these and on the scope it is given.
 */
internal class RequestScreenContent(
    private val organization: String,
    private val request: InvestigatorRequest,
    private val form: InvestigatorForm,
    private val actions: InvestigatorActions,
    private val locale: Locale,
    private val continueUrl: String?,
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // One alignment value is shared by both spaced arrangements, the notes column and the
        // messages column.
        val spacingAlignment = ComposeLambda.spacingAlignment
        var dirty = changed
        // When bits 1–2 of the mask are clear, the scope is checked directly: for changed = 0,
        // dirty becomes 4 if the scope changed and 2 if not.
        if ((dirty and 6) == 0) {
            dirty = dirty or (if ((composer as ComposerImpl).changed(scope)) 4 else 2)
        }
        // Skipping needs dirty and 0x13 to equal 18, which means bits 1 and 4 are set and bit 0 is
        // clear; dirty = 2 alone gives 2 and does not skip.
        if ((dirty and 0x13) == 18) {
            val skippingComposer = composer as ComposerImpl
            if (skippingComposer.isSkipping()) {
                skippingComposer.skipToGroupEnd()
                return
            }
        }
        InvestigatorBrand(
            organization,
            StringResources.stringResource(composer, R.string.didit_investigator_message_about),
            composer,
            0
        )
        val title = StringResources.formattedStringResource(
            R.string.didit_investigator_has_question,
            arrayOf<Any>(organization),
            composer
        )
        // The lookup yields null when the copy map has no intro entry, and that value goes to
        // fillCopy as it is, with organization as the only substitution.
        val intro = request.copy["intro"]
        VfHead(title, fillCopy(intro, mapOf("organization" to organization)), true, null, false, composer, 384, 24)
        val composerImpl = composer as ComposerImpl

        // Semantics properties for the notes column, remembered across recompositions.
        composerImpl.startReplaceGroup(1575264840)
        var rememberedProperties = composerImpl.rememberedValue()
        val empty = ComposerCompanion.empty
        // The lambda is built only when the slot still holds the empty sentinel, which happens on
        // the first pass; later passes reuse the stored instance.
        if (rememberedProperties == empty) {
            val newProperties: (SemanticsScope) -> Unit = { semantics -> SemanticsHelper.setMode(semantics, 0) }
            rememberedProperties = newProperties
            composerImpl.updateRememberedValue(rememberedProperties)
        }
        @Suppress("UNCHECKED_CAST")
        val properties = rememberedProperties as (SemanticsScope) -> Unit
        // Closes the group opened before the remembered lookup; without it the group nesting would
        // not match.
        composerImpl.end(false)

        val modifier = ModifierCompanion.INSTANCE
        val semanticsModifier = ModifierFactory.semantics(modifier, false, properties)
        val arrangement = SpacedArrangement(12.0f, true, spacingAlignment)
        val start = AlignmentConstants.start
        val measurePolicy = ColumnMeasure.columnMeasurePolicy(arrangement, start, composerImpl, 6)
        val keyHash = composerImpl.compoundKeyHash
        val localMap = composerImpl.currentCompositionLocalMap()
        val materialized = ComposeModifierUtils.materializeModifier(composerImpl, semanticsModifier)
        val nodeFactory = ComposeNodeFlags.nodeFactory
        // A node is created only while inserting and is reused otherwise; the setters below must
        // run after this so they apply to that node.
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy = ComposeNodeFlags.setMeasurePolicy
        ComposerSetter.set(composerImpl, setMeasurePolicy, measurePolicy)
        val setLocals = ComposeNodeFlags.setResolvedCompositionLocals
        ComposerSetter.set(composerImpl, setLocals, localMap)
        val setKeyHash = ComposeNodeFlags.setCompositeKeyHash
        // The key hash is written only on insert or when the remembered value differs, which
        // avoids rewriting it on every pass.
        if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
            ComposeRuntimeHelper.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
        }
        val setModifier = ComposeNodeFlags.setModifier
        ComposerSetter.set(composerImpl, setModifier, materialized)

        // Wrapping the conditional in its own group keeps the group structure the same whether or
        // not the note is shown.
        composerImpl.startReplaceGroup(383520518)
        // Only a SEND error shows here as a note; a MISSING error is shown on the text field
        // instead.
        if (form.error == FormError.SEND) {
            VfNote(
                StringResources.stringResource(composerImpl, R.string.didit_investigator_send_error_kept),
                null,
                R.drawable.didit_ic_flow_alert,
                FlowMarkTone.BAD,
                null,
                composerImpl,
                3072,
                18
            )
        }
        composerImpl.end(false)
        // The status note is always drawn, so the column order is send error, status, then redo
        // note.
        RequestStatusNote(request, locale, composerImpl, 0)
        composerImpl.startReplaceGroup(383528747)
        // Only the presence of continueUrl is checked; its value is not used here.
        if (continueUrl != null) {
            VfNote(
                StringResources.stringResource(composerImpl, R.string.didit_investigator_redo_steps_description),
                null,
                R.drawable.didit_ic_flow_rotate_cw,
                FlowMarkTone.REVIEW,
                null,
                composerImpl,
                3072,
                18
            )
        }
        composerImpl.end(false)
        // end(true) closes the notes column node started above, while end(false) calls close
        // replace groups.
        composerImpl.end(true)

        // A null message list is treated as empty, so no messages column node is emitted.
        val messages = request.messages ?: emptyList()
        composerImpl.startReplaceGroup(1575286260)
        if (!messages.isEmpty()) {
            val messagesArrangement = SpacedArrangement(12.0f, true, spacingAlignment)
            val messagesPolicy = ColumnMeasure.columnMeasurePolicy(messagesArrangement, start, composerImpl, 6)
            val messagesKeyHash = composerImpl.compoundKeyHash
            val messagesLocalMap = composerImpl.currentCompositionLocalMap()
            val messagesModifier = ComposeModifierUtils.materializeModifier(composerImpl, modifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            ComposerSetter.set(composerImpl, setMeasurePolicy, messagesPolicy)
            ComposerSetter.set(composerImpl, setLocals, messagesLocalMap)
            if (composerImpl.inserting || composerImpl.rememberedValue() != messagesKeyHash) {
                ComposeRuntimeHelper.updateCompositeKeyHash(messagesKeyHash, composerImpl, messagesKeyHash, setKeyHash)
            }
            ComposerSetter.set(composerImpl, setModifier, messagesModifier)
            composerImpl.startReplaceGroup(383542301)
            for (message in messages) {
                // Author mapping: "person" uses the localized "you" string, "agent" uses the
                // organization name, and any other value uses the system string.
                val isPerson = message.author == "person"
                val author: String
                if (isPerson) {
                    composerImpl.startReplaceGroup(-969256849)
                    author = StringResources.stringResource(composerImpl, R.string.didit_investigator_you)
                    composerImpl.end(false)
                } else if (message.author == "agent") {
                    // This branch reads no resource but still opens its own keyed group, so moving
                    // between branches changes the group rather than reusing it.
                    composerImpl.startReplaceGroup(-969253524)
                    composerImpl.end(false)
                    author = organization
                } else {
                    composerImpl.startReplaceGroup(-969251918)
                    author = StringResources.stringResource(composerImpl, R.string.didit_investigator_system)
                    composerImpl.end(false)
                }
                val time = formatMessageTime(message.createdAt, locale)
                val text = message.text
                // Null attachments become an empty list of names.
                val attachmentNames = (message.attachments ?: emptyList()).map { it.name }
                // The bubble's content lambda is remembered under a fixed key and captures
                // isPerson, the message and organization.
                MessageBubble(
                    author,
                    time,
                    text,
                    attachmentNames,
                    isPerson,
                    ComposableLambdas.rememberComposableLambda(
                        1612968475,
                        RequestScreenContentMessage1(isPerson, message, organization),
                        composerImpl
                    ),
                    composerImpl,
                    196608
                )
            }
            composerImpl.end(false)
            composerImpl.end(true)
        }
        composerImpl.end(false)

        // Without canReply, nothing is drawn below the thread: no text field and no photo field.
        if (request.canReply) {
            val label = StringResources.stringResource(composerImpl, R.string.didit_investigator_message_label)
            val text = form.text
            val maxTextLength = request.maxTextLength
            composerImpl.startReplaceGroup(1575331688)
            val error = if (form.error == FormError.MISSING) {
                StringResources.stringResource(composerImpl, R.string.didit_investigator_empty_error)
            } else {
                null
            }
            composerImpl.end(false)
            // Both the text field and the photo field are disabled while a send is in progress.
            val isEnabled = !form.isSending
            composerImpl.startReplaceGroup(1575336755)
            // The non-short-circuit or makes both changed checks run on every pass, keeping the
            // slots they read in step; a change to either value rebuilds the callback.
            val invalid = composerImpl.changed(actions) or composerImpl.changedInstance(request)
            var rememberedOnTextChange = composerImpl.rememberedValue()
            if (invalid || rememberedOnTextChange == empty) {
                // Each edit passes the current request's maxTextLength, so the length limit is
                // applied by actions and not by this screen.
                val newOnTextChange: (String) -> Unit = { value ->
                    actions.updateText(value, request.maxTextLength)
                }
                rememberedOnTextChange = newOnTextChange
                composerImpl.updateRememberedValue(rememberedOnTextChange)
            }
            @Suppress("UNCHECKED_CAST")
            val onTextChange = rememberedOnTextChange as (String) -> Unit
            composerImpl.end(false)
            MessageField(
                label,
                text,
                maxTextLength,
                error,
                isEnabled,
                onTextChange,
                composerImpl,
                0
            )
            // Bits 1–3 of dirty carry the scope's change state into PhotoField: for dirty = 4, the
            // mask passed is 0x30004.
            PhotoField(
                scope,
                form.photos,
                request.maxFiles,
                !form.isSending,
                form.photoError,
                true,
                actions.addPhoto,
                actions.removePhoto,
                composerImpl,
                (dirty and 0xe) or 0x30000
            )
        }
    }
}
