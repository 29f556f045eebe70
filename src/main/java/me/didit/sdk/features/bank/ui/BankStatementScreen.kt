/*
 * Lets the user pick a bank statement from the device, reads it into memory off the main thread,
 * and passes it to actions.uploadStatement. StatementScreen keeps three remembered states:
 * statement, reading and error. The picker callback clears them, launches readBankStatement, and
 * stores either the result or an error message. The Continue button acts only once a statement is
 * loaded and the bank state offers the "statement" fallback. readBankStatement checks the MIME
 * type, enforces a per-type byte limit while streaming, and rejects empty content.
 */
package me.didit.sdk.features.bank.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import kotlin.coroutines.cancellation.CancellationException
import me.didit.sdk.R
import me.didit.sdk.features.bank.BankState
import me.didit.sdk.features.bank.BankStatement
import me.didit.sdk.features.document.components.DocumentUploadCard
import me.didit.sdk.features.document.components.FileTypeCategory
import me.didit.sdk.ui.components.dashedBorder
import me.didit.sdk.ui.theme.ThemeManager

@Composable
internal fun ColumnScope.StatementScreen(state: BankState, actions: BankActions) {
  val context = LocalContext.current
  val scope = rememberCoroutineScope()
  var statement by remember { mutableStateOf<BankStatement?>(null) }
  var reading by remember { mutableStateOf(false) }
  var error by remember { mutableStateOf<String?>(null) }

  // A null uri means the user closed the picker. Picks that arrive while a read or submission is
  // running are ignored, so only one read is ever in flight.
  val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
    if (uri != null && !state.isSubmitting && !reading) {
      reading = true
      error = null
      // The old statement is dropped before reading, so a failed re-pick cannot leave an earlier
      // file ready to submit.
      statement = null
      scope.launch {
        try {
          statement = readBankStatement(context, uri)
        } catch (e: CancellationException) {
          // Cancellation is rethrown so the composition-bound scope can cancel the read when the
          // screen leaves. Otherwise the generic Exception branch would catch it and show it as an
          // upload error.
          throw e
        } catch (e: IllegalArgumentException) {
          // readBankStatement raises IllegalArgumentException with a localized message for a wrong
          // type, an oversize file or empty content. Any other failure, such as an IO error, gets
          // the generic bad-request text.
          error = e.message
        } catch (e: Exception) {
          error = context.getString(R.string.didit_upload_error_bad_request)
        } finally {
          // Runs on success, failure and cancellation alike, so the loading flag and the picker
          // guards are always released.
          reading = false
        }
      }
    }
  }

  BankColumnScreen(
    title = stringResource(R.string.didit_bank_statement_title),
    description = stringResource(R.string.didit_bank_statement_description),
    null,
    listOf(
      BankButton(
        label = stringResource(R.string.didit_common_continue),
        true,
        isLoading = reading || state.isSubmitting,
        isEnabled = statement != null && !state.submissionUncertain && state.availableFallbacks.contains("statement"),
      ) { statement?.let(actions::uploadStatement) },
    ),
  ) {
    val formats = stringResource(R.string.didit_bank_statement_formats, 50, 6)
    // With no file loaded, the dashed picker is shown. Once a file is read, the upload card
    // replaces it.
    if (statement == null) {
      StatementPicker(
        formats = formats,
        actionEnabled = !reading && !state.isSubmitting,
        onPick = { picker.launch(BankStatement.MIME_TYPES) },
      )
    } else {
      // In this branch statement is non-null, so category is always PDF here.
      val category = if (statement != null) FileTypeCategory.PDF else null
      // Choosing again reuses the same picker and replaces the current statement. Remove is
      // ignored during submission, so the file being uploaded stays in place.
      DocumentUploadCard(
        title = stringResource(R.string.didit_poa_doc_bank_statement),
        actionTitle = stringResource(R.string.didit_document_choose_from_device),
        formats = formats,
        sizeLabel = null,
        category = category,
        loading = reading || state.isSubmitting,
        onChoose = { if (!reading && !state.isSubmitting) picker.launch(BankStatement.MIME_TYPES) },
        onRemove = { if (!state.isSubmitting) statement = null },
        modifier = Modifier.padding(top = 25.dp),
      )
    }
    BankSectionLabel(stringResource(R.string.didit_bank_before_upload), topPadding = 20.dp)
    BankRow(
      stringResource(R.string.didit_bank_download_pdf),
      { Icon(painterResource(R.drawable.didit_ic_document_upload), contentDescription = null, tint = ThemeManager.pillText) },
    )
    BankRow(
      stringResource(R.string.didit_bank_include_pages),
      { Icon(painterResource(R.drawable.didit_ic_document_upload), contentDescription = null, tint = ThemeManager.pillText) },
    )
    // Shows the read error under the tips until the next accepted pick clears it.
    error?.let { BankTextNote(it) }
    FallbackError(state)
  }
}

@Composable
private fun StatementPicker(formats: String, actionEnabled: Boolean, onPick: () -> Unit) {
  // The whole dashed row is the click target. It is disabled while reading or submitting, so a
  // second picker cannot open mid-read.
  Row(
    modifier = Modifier
      .padding(top = 25.dp)
      .fillMaxWidth()
      .dashedBorder(
        color = ThemeManager.pillText.copy(alpha = 0.3f),
        cornerRadius = ThemeManager.radiusButton,
        dashLength = 2.dp,
        gapLength = 2.dp,
      )
      .clickable(enabled = actionEnabled, role = Role.Button, onClick = onPick)
      .padding(start = 9.dp, top = 9.5.dp, end = 12.dp, bottom = 9.5.dp),
    horizontalArrangement = Arrangement.spacedBy(12.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Box(
      modifier = Modifier
        .size(62.dp)
        .background(ThemeManager.surface2, RoundedCornerShape((ThemeManager.radiusButton * 0.708f))),
      contentAlignment = Alignment.Center,
    ) {
      Icon(
        painter = painterResource(R.drawable.didit_ic_document_upload),
        contentDescription = null,
        modifier = Modifier.size(36.dp),
        tint = ThemeManager.pillText,
      )
    }
    Column(verticalArrangement = Arrangement.spacedBy(9.dp)) {
      Text(stringResource(R.string.didit_poa_doc_bank_statement), color = ThemeManager.primary, style = boardText(14.875.sp, 21.25.sp, (-0.42).sp, FontWeight.SemiBold))
      Text(stringResource(R.string.didit_document_choose_from_device), color = ThemeManager.pillText.copy(alpha = 0.75f), style = boardText(12.75.sp, 17.85.sp, (-0.3).sp))
    }
  }
  // The formats hint sits below the dashed row rather than inside it.
  Text(formats, modifier = Modifier.fillMaxWidth().padding(top = 8.dp), color = ThemeManager.surface1, textAlign = TextAlign.Center, style = boardText(14.875.sp, 21.25.sp, (-0.37).sp))
}

/**
 * Runs on the IO dispatcher. Although the return type is nullable, every path either returns a
 * BankStatement or throws.
 */
suspend fun readBankStatement(context: Context, uri: Uri): BankStatement? = withContext(Dispatchers.IO) {
  val resolver = context.contentResolver
  val contentType = resolver.getType(uri)
  // getType can return null for an unknown type. Null is not in MIME_TYPES, so it is rejected
  // here, and that keeps the `!!` below from failing.
  if (contentType !in BankStatement.MIME_TYPES) {
    throw IllegalArgumentException(context.getString(R.string.didit_upload_error_invalid_file_type))
  }
  val maxBytes = BankStatement.limitBytes(contentType!!)
  val output = ByteArrayOutputStream()
  val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
  var total = 0
  requireNotNull(resolver.openInputStream(uri)).use { input ->
    while (true) {
      // Each read asks for at most one byte more than the remaining allowance, so an oversize file
      // is detected without reading all of it. Example: with maxBytes 100 and total 95, it
      // requests min(8192, 6) = 6 bytes; if all 6 arrive, total becomes 101 and the read stops.
      val read = input.read(buffer, 0, minOf(buffer.size, maxBytes - total + 1))
      if (read == -1) break
      total += read
      if (total > maxBytes) {
        // The limit is reported in whole MiB, and integer division rounds down. For example,
        // 10,485,760 bytes shows as 10.
        throw IllegalArgumentException(context.getString(R.string.didit_upload_error_file_too_large_with_size, maxBytes / (1024 * 1024)))
      }
      output.write(buffer, 0, read)
    }
  }
  val bytes = output.toByteArray()
  // An empty stream passes the type and size checks, so it is rejected here explicitly.
  if (bytes.isEmpty()) {
    throw IllegalArgumentException(context.getString(R.string.didit_upload_error_bad_request))
  }
  BankStatement(bytes, contentType)
}
