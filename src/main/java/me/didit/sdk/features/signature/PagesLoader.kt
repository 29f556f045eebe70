package me.didit.sdk.features.signature

/** Opens the pages of a PDF [file] through the coordinator's PDF opener. */
internal class PagesLoader(
    private val coordinator: SignatureCoordinator,
    private val file: SignatureFile,
) {
    /**
     * The cast throws ClassCastException when the file is not SignatureFile.Pdf.
     */
    suspend operator fun invoke(): SignaturePages? = coordinator.openPdf(
        (file as SignatureFile.Pdf).bytes,
    )
}
