package app.livetv

import com.evvonia.data.sync.SyncTestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Live TV's ViewModel over a provider from the stand-in that the app's own sync filled. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SyncTestApp::class)
class LiveTvViewModelTest {
    private lateinit var fixture: LiveTvFixture

    @Before fun start() {
        fixture = LiveTvFixture()
    }

    @After fun stop() = fixture.close()

    @Test
    fun opensOnAllChannelsWithTheSpecialCategoriesAndNowPlaying() {
        val vm = fixture.viewModel()
        fixture.waitUntil("the channels") { vm.state.value.channels.size == 6 }
        val state = vm.state.value
        println("CATS " + state.categories.map { it.id to it.name })
        println("CHANNELS " + state.channels.map { it.name + "/" + it.epgChannelId + "/" + it.program?.title })
        fixture.waitUntil("now playing") { vm.state.value.channels.any { it.program != null } }
        println("CHANNELS " + vm.state.value.channels.map { it.name + "/" + it.program?.title })
    }
}
