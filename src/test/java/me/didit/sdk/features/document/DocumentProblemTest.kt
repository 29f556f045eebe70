package me.didit.sdk.features.document

import me.didit.sdk.R
import me.didit.sdk.features.document.DocumentAction.CHANGE_COUNTRY
import me.didit.sdk.features.document.DocumentAction.CHOOSE_ANOTHER
import me.didit.sdk.features.document.DocumentAction.PHOTOGRAPH_BACK
import me.didit.sdk.features.document.DocumentAction.PHOTOGRAPH_FRONT
import me.didit.sdk.features.document.DocumentAction.TRY_AGAIN
import me.didit.sdk.features.document.DocumentAction.UPLOAD_INSTEAD
import me.didit.sdk.features.document.upload.UploadStatusState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** What the document problem screen shows for each upload state (plain JVM: no composition). */
class DocumentProblemTest {

    private fun of(state: UploadStatusState, passport: Boolean = false, another: Boolean = true, country: Boolean = true, upload: Boolean = true) =
        DocumentProblem.of(state, passport, another, country, upload)

    @Test
    fun onlyFailuresAreProblemsAndNotAllowedOffersTheWaysOutTheStepAllows() {
        assertNull(of(UploadStatusState.Uploading))
        assertNull(of(UploadStatusState.NeedBack))

        val notAllowed = UploadStatusState.DocumentNotAllowedError("Not accepted", "passport", "ES")
        val problem = of(notAllowed)!!
        assertEquals(listOf(CHOOSE_ANOTHER, CHANGE_COUNTRY), problem.actions)
        assertTrue(problem.showsCountry)
        assertFalse(problem.outOfTries)
        assertEquals(listOf(CHANGE_COUNTRY), of(notAllowed, another = false)!!.actions)
    }

    @Test
    fun noTriesLeftIsTheOutOfTriesPageWithTheWaysOutOnly() {
        val problem = of(UploadStatusState.Error("Too blurry", rawError = "IMAGE_TOO_BLURRY", triesRemaining = 0))!!
        assertTrue(problem.outOfTries)
        assertEquals(listOf(UPLOAD_INSTEAD, CHOOSE_ANOTHER), problem.actions)
        assertEquals(listOf(CHOOSE_ANOTHER), of(UploadStatusState.Error("x", triesRemaining = 0), upload = false)!!.actions)
    }

    @Test
    fun qualityErrorsShowTheirExampleAndRetryWithTheTriesLeft() {
        val blur = of(UploadStatusState.Error("Too blurry", rawError = "IMAGE_TOO_BLURRY", triesRemaining = 2))!!
        assertEquals(DocumentExample.BLUR, blur.example)
        assertEquals(R.string.didit_doc_retake_body_blur, blur.body)
        assertEquals(listOf(TRY_AGAIN, UPLOAD_INSTEAD), blur.actions)
        assertEquals(2, blur.triesLeft)

        val cut = of(UploadStatusState.Error("Cut", rawError = "DOCUMENT_NOT_FULLY_VISIBLE"), upload = false)!!
        assertEquals(DocumentExample.CUT, cut.example)
        assertEquals(R.string.didit_doc_problem_cut_body, cut.body)
        assertEquals(listOf(TRY_AGAIN), cut.actions)
        assertNull(cut.triesLeft)

        val other = of(UploadStatusState.Error("Expired", rawError = "DOCUMENT_EXPIRED"))!!
        assertNull(other.example)
        assertNull(other.body)
    }

    @Test
    fun wrongSideAsksForTheExpectedSideAndNoRetryOffersAnotherDocument() {
        val frontAgain = UploadStatusState.Error("Wrong side", isWrongSide = true, wrongSideCode = "FRONT_SIDE_UPLOADED_WHEN_BACK_EXPECTED")
        assertEquals(PHOTOGRAPH_BACK, of(frontAgain)!!.actions.first())
        assertEquals(PHOTOGRAPH_FRONT, of(frontAgain, passport = true)!!.actions.first())

        assertEquals(listOf(UPLOAD_INSTEAD, CHOOSE_ANOTHER), of(UploadStatusState.Error("No session", canRetry = false))!!.actions)
    }
}
