package me.didit.sdk.features.bank.link

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import me.didit.sdk.stub.BankLinkRoutes
import me.didit.sdk.stub.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Bank Link session through BankLinkCoordinator, LinkBankApi and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class BankLinkTest {
    private val server = StandInServer()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val events = CopyOnWriteArrayList<BankLinkEvent>()
    private val results = CopyOnWriteArrayList<BankLinkResult>()
    private lateinit var link: BankLinkRoutes.Link
    private lateinit var coordinator: BankLinkCoordinator

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val base = server.start()
        link = BankLinkRoutes.newLink()
        coordinator = BankLinkCoordinator(
            transport = LinkBankApi(baseUrl = base, appId = app.packageName),
            store = PrefsBankLinkStore(app),
            analytics = LoggingBankLinkAnalytics(),
            scope = scope,
            timing = BankLinkTiming(),
        )
        coordinator.present(link.token, onEvent = { events += it }, onResult = { results += it })
    }

    @After
    fun tearDown() {
        scope.cancel()
        server.close()
    }

    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what: ${coordinator.ui.value}")
            Thread.sleep(10)
        }
    }

    @Test
    fun aLinkedBankWithAChosenAccountEndsInSuccess() {
        await("institutions") { coordinator.ui.value.institutions.isNotEmpty() }
        val bank = coordinator.ui.value.institutions.single()
        coordinator.chooseBank(LinkInstitutionRef(bank.id!!, bank.name, bank.country, bank.logoUrl))
        await("review consent") { coordinator.ui.value.canApprove }
        coordinator.acceptConsent(true)
        await("bank hop") { coordinator.ui.value.isBankSheetOpen }
        assertEquals("https://bank.stand-in.invalid/authorize?link=" + link.id, coordinator.ui.value.pendingBankUrl)
        coordinator.bankSheetOpened(true)
        BankLinkRoutes.approveAtBank(link)
        coordinator.bankSheetClosed()
        await("accounts") { coordinator.ui.value.offeredAccounts != null }
        coordinator.toggleAccount("sel-1")
        if ("sel-1" !in coordinator.ui.value.selectedAccounts) coordinator.toggleAccount("sel-1")
        coordinator.shareAccounts()
        await("completed") { coordinator.ui.value.state?.statusValue == LinkStatus.COMPLETED }
        coordinator.close()
        val success = (results.single() as BankLinkResult.Success).success
        assertEquals(link.id, success.linkId)
        assertEquals(BankLinkMode.CONNECT, success.mode)
        assertTrue(events.map { it.name }.containsAll(listOf(BankLinkEventName.OPENED, BankLinkEventName.SUCCESS)))
        assertTrue(link.requests.all { it.header("Authorization") == null || it.header("Authorization") == "BankLink " + link.credential })
    }

    @Test
    fun decliningTheConsentEndsInACancelledExit() {
        await("institutions") { coordinator.ui.value.institutions.isNotEmpty() }
        val bank = coordinator.ui.value.institutions.single()
        coordinator.chooseBank(LinkInstitutionRef(bank.id!!, bank.name, bank.country, bank.logoUrl))
        await("review consent") { coordinator.ui.value.canApprove }
        coordinator.acceptConsent(false)
        await("ended") { coordinator.ui.value.state?.statusValue == LinkStatus.CANCELLED }
        coordinator.close()
        val exit = (results.single() as BankLinkResult.Exit).exit
        assertEquals(BankLinkExitReason.CANCELLED, exit.reason)
    }
}
