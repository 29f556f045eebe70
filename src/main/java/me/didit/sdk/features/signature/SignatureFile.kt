package me.didit.sdk.features.signature

import me.didit.sdk.models.NextStepResponse

/** The result of fetching a signature's file: the PDF itself, or the step the flow moved on to. */
internal sealed class SignatureFile {
  // The PDF bytes and their SHA-256 digest.
  class Pdf(val bytes: ByteArray, val sha256: String) : SignatureFile()

  // The server advanced to another step instead of returning the file.
  data class StepAdvanced(val response: NextStepResponse) : SignatureFile()
}
