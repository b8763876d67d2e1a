/*
 * Checks the Live TV parental lock through the ViewModel that LiveTvFixture builds. Each test sets
 * a PIN or protects a category, raises the parental control level in settings, and compares by
 * name the channels that requiresUnlock reports. The first test protects News from the Live TV
 * ViewModel and unlocks it with the PIN. The second protects it from the category manager's screen
 * and checks that level 2 drops its channels. Each change lands asynchronously, so every step
 * waits on a fixture.waitUntil condition before asserting.
 */
package app.livetv

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.categories.CategoryManagerViewModel
import com.evvonia.data.sync.SyncTestApp
import com.evvonia.domain.model.ContentType
import kotlinx.coroutines.cancel
import com.evvonia.domain.model.Result
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Parental control in Live TV (PAR-2): a protected category's channels wait for the PIN. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SyncTestApp::class)
class ParentalLockTest {
    /**
     * A new fixture is built for each test and closed in stop after it.
     */
    private lateinit var fixture: LiveTvFixture

    @Before fun start() {
        fixture = LiveTvFixture()
    }

    @After fun stop() = fixture.close()

    @Test
    fun aProtectedCategorysChannelsAskForThePinUntilTheRightOneOpensIt() {
        runBlocking { fixture.graph.settings.setPin("1234") }
        val vm = fixture.viewModel()
        // Waiting for the channels to load also means the categories are loaded before News is
        // looked up.
        fixture.waitUntil("the channels") { vm.state.value.channels.size == 6 }
        vm.toggleCategoryLock(vm.state.value.categories.single { it.name == "News" })
        fixture.waitUntil("News protected") { vm.state.value.categories.single { it.name == "News" }.isUserProtected }
        val news = vm.state.value.categories.single { it.name == "News" }
        // This reads the state again on each call, so it reflects the level and unlock changes
        // made after it is defined.
        fun locked() = vm.state.value.channels.filter { vm.state.value.requiresUnlock(it) }.map { it.name }
        // Level 0 locks nothing; at level 1 only the protected category's channels wait for the PIN.
        assertEquals(emptyList<String>(), locked())
        // The settings write reaches the ViewModel later, so the test waits for parentalLockLevel
        // before it checks.
        runBlocking { fixture.graph.settings.setParentalControlLevel(1) }
        fixture.waitUntil("level 1") { vm.state.value.parentalLockLevel == 1 }
        assertEquals(listOf("Harbour News", "Metro 24"), locked())
        // A wrong PIN is refused and says so; the right one opens the category's channels.
        vm.state.value = vm.state.value.copy(pendingLockedCategory = news, showUnlockDialog = true)
        assertTrue(runBlocking { vm.unlockCategory("0000") } is Result.Error)
        assertEquals("Incorrect PIN", vm.state.value.unlockError)
        // The refused attempt leaves the News channels locked.
        assertTrue(locked().isNotEmpty())
        assertTrue(runBlocking { vm.unlockCategory("1234") } is Result.Success)
        assertFalse(vm.state.value.showUnlockDialog)
        assertEquals(emptyList<String>(), locked())
    }

    @Test
    fun aGroupProtectedOnTheGroupsScreenLocksItsChannelsAndLeavesAllChannelsAboveLevelOne() {
        // Built as SwitchingProvider2 case 9 builds it, on route parental_control_groups/{providerId}.
        val groups = CategoryManagerViewModel(fixture.graph.categories, fixture.graph.settings, SavedStateHandle(mapOf("groupId" to fixture.providerId)))
        fun news() = groups.state.value?.items?.singleOrNull { it.category.name == "News" && it.category.type == ContentType.LIVE }
        fixture.waitUntil("the groups") { news() != null }
        groups.toggle(news()!!)
        fixture.waitUntil("the change") { groups.state.value!!.overrideCount == 1 && news()!!.isProtected }
        groups.save()
        // save clears the pending overrides and stores the flag, which shows as isUserProtected on
        // the stored category.
        fixture.waitUntil("the change saved") { !groups.state.value!!.hasOverrides && news()!!.category.isUserProtected }
        // Cancelling the scope stops the groups ViewModel's work before the Live TV ViewModel is
        // built.
        groups.viewModelScope.cancel()
        runBlocking { fixture.graph.settings.setParentalControlLevel(1) }
        val vm = fixture.viewModel()
        fixture.waitUntil("level 1") { vm.state.value.parentalLockLevel == 1 && vm.state.value.channels.size == 6 }
        assertEquals(listOf("Harbour News", "Metro 24"), vm.state.value.channels.filter { vm.state.value.requiresUnlock(it) }.map { it.name })
        // Above level 1 All Channels leaves the protected category's channels out.
        runBlocking { fixture.graph.settings.setParentalControlLevel(2) }
        // At level 2 the two News channels are left out, so 4 of the 6 remain.
        fixture.waitUntil("level 2") { vm.state.value.channels.size == 4 }
        assertFalse(vm.state.value.channels.any { it.name == "Harbour News" || it.name == "Metro 24" })
    }
}
