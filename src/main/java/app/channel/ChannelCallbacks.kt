/*
 * Runs the multi-view screen: a shared ChannelSlots holds each slot's channel, and every change to
 * it reruns refresh. While the screen is started, refresh keeps one PlaybackEngine per filled slot
 * in step with that channel, then rebuilds SplitScreenUiState with layout, pinned audio and
 * diagnostics. onStart and onStop, reached through onLifecycleEvent, switch the started flag.
 * Stopping releases the engines but keeps the slot channels, so the next start creates them again.
 * A picker loads the provider's live categories and then one category's channels with a text
 * filter, and presets save and restore the slot channel ids through PreferencesRepository.
 */
package app.channel

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.library.SettingsParentalUnlockRequest
import app.library.flow.PreferencesRepository
import app.playback.PlaybackEngine
import app.recording.ParentalControlManager
import com.evvonia.app.SwitchingProvider
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import library.RecordingRepository
import repository.ChannelRepository
import repository.FavoriteRepository
import repository.PlaybackHistoryRepository
import repository.ProviderRepository

/**
 * Multi-view's view model (Hilt case 8; the first commit also calls it SplitScreenViewModel). The
 * slots' channels are the app's [ChannelSlots], which Live TV adds to; while the screen is started
 * each filled slot plays in an engine of its own from [playerEngineProvider], all muted but the
 * pinned slot (or, with none pinned, the focused one). Leaving the screen releases the engines.
 */
class ChannelCallbacks(
    val context: Context,
    val channelSlots: ChannelSlots,
    val playerEngineProvider: SwitchingProvider<*>,
    val preferencesRepository: PreferencesRepository,
    val channelRepository: ChannelRepository,
    val favoriteRepository: FavoriteRepository,
    val playbackHistoryRepository: PlaybackHistoryRepository,
    val providerRepository: ProviderRepository,
    val parentalControlManager: ParentalControlManager,
    val categoryUnlocker: RecordingRepository,
) : ViewModel() {
    /**
     * The same ChannelSlots object as the constructor parameter.
     */
    @JvmField val slots: ChannelSlots = channelSlots

    private val state = MutableStateFlow(SplitScreenUiState())
    val uiState: StateFlow<SplitScreenUiState> = state
    val splitChannels: StateFlow<List<Channel?>> = channelSlots.channels

    /** The provider the picker lists; the active one when unset. */
    var selectedProviderId: Long? = null

    /**
     * These three arrays, indexed by slot, hold the engine, the channel it plays and the job that
     * feeds its state; releasePlayer clears all three together.
     */
    internal val players = arrayOfNulls<PlaybackEngine>(ChannelSlots.SLOT_COUNT)
    private val playerChannels = arrayOfNulls<Channel>(ChannelSlots.SLOT_COUNT)
    private val playerJobs = arrayOfNulls<Job>(ChannelSlots.SLOT_COUNT)
    private var started = false
    private var pickerChannels: List<Channel> = emptyList()
    /**
     * Set only when verifyPin succeeds; unlockPickerCategory sends it with the unlock request.
     */
    private var verifiedPin = ""

    init {
        // A StateFlow delivers its current value first, so refresh also runs once right after
        // creation.
        viewModelScope.launch { channelSlots.channels.collect { refresh() } }
    }

    /** The slots' state from [ChannelSlots]; while the screen is started, each filled slot plays. */
    fun refresh() {
        val channels = channelSlots.channels.value
        // Engines are created or released only while started; when stopped, only the UI state is
        // rebuilt.
        if (started) channels.forEachIndexed { slot, channel -> syncPlayer(slot, channel) }
        state.update { current ->
            val slots = channels.mapIndexed { slot, channel ->
                val old = current.slots.getOrNull(slot)
                // An old error is kept only while the slot's engine still has the same channel,
                // and isPlaying is kept only while an engine exists.
                if (channel == null) ChannelUiState(slot) else ChannelUiState(slot, channel.displayName,
                    old?.error.takeIf { playerChannels[slot]?.id == channel.id }, old?.isPlaying == true && players[slot] != null)
            }
            // Worked example: with 3 filled slots, 1 playing and 1 error, the diagnostics get 1
            // error, 1 waiting and "1 of 3 playing", and the layout is GRID; 1 or 2 filled slots
            // give ROW.
            val filled = slots.count { !it.isEmpty() }
            val playing = slots.count { it.isPlaying }
            val errors = slots.mapNotNull { it.error }
            current.copy(
                slots = slots,
                isActive = filled > 0,
                layout = SplitLayout(if (filled in 1..2) SplitLayoutMode.ROW else SplitLayoutMode.GRID),
                pinnedAudioSlot = current.pinnedAudioSlot?.takeIf { !slots[it].isEmpty() },
                diagnostics = SplitDiagnostics(errors.size, filled - playing - errors.size, "$playing of $filled playing", errors.firstOrNull()),
            )
        }
        // Runs after the update so the volumes follow the new pinned slot, which was dropped above
        // if its slot became empty.
        applyAudio()
    }

    private fun syncPlayer(slot: Int, channel: Channel?) {
        // The same channel with a live engine is left playing; any other case releases the slot
        // and, for a non-null channel, starts an engine.
        if (channel != null && playerChannels[slot]?.id == channel.id && players[slot] != null) return
        releasePlayer(slot)
        if (channel == null) return
        val engine = playerEngineProvider.get() as PlaybackEngine
        // The tiles play side by side: starting one does not stop the others.
        engine.liveStreamHolder = this
        players[slot] = engine
        playerChannels[slot] = channel
        // The child coroutine mirrors the engine's state into the slot while the stream is
        // fetched. Cancelling this job in releasePlayer stops both, and a Loading result changes
        // nothing.
        playerJobs[slot] = viewModelScope.launch {
            launch {
                engine.state.collect { engineState ->
                    updateSlot(slot) { it.copy(isPlaying = engineState.isPlaying, error = engineState.error) }
                }
            }
            when (val result = channelRepository.fetchStream(channel)) {
                is Result.Success -> {
                    engine.startPlayback(result.data, forceHlsFallback = false, startPositionMs = null, playWhenReady = true)
                    // Volumes are applied again after the start, so the new engine is muted unless
                    // its slot is the audible one.
                    applyAudio()
                }
                is Result.Error -> updateSlot(slot) { it.copy(error = result.message) }
                Result.Loading -> {}
            }
        }
    }

    private fun updateSlot(slot: Int, change: (ChannelUiState) -> ChannelUiState) {
        // Updates from a slot whose engine is already released are ignored. The refresh that
        // follows leaves an unchanged slot's engine alone, so it does not restart it.
        if (players[slot] == null) return
        state.update { current -> current.copy(slots = current.slots.toMutableList().also { it[slot] = change(it[slot]) }) }
        refresh()
    }

    /** Only the pinned slot is heard, or the focused one when none is pinned. */
    private fun applyAudio() {
        // Worked example: pinned slot null and focused slot 2 gives slot 2 volume 1f; every other
        // engine gets 0f.
        val audible = state.value.pinnedAudioSlot ?: state.value.focusedSlotIndex
        players.forEachIndexed { slot, engine -> engine?.setVolume(if (slot == audible) 1f else 0f) }
    }

    /**
     * The job is cancelled before the engine is released, so no more state reaches the slot from
     * that engine.
     */
    private fun releasePlayer(slot: Int) {
        playerJobs[slot]?.cancel()
        playerJobs[slot] = null
        players[slot]?.release()
        players[slot] = null
        playerChannels[slot] = null
    }

    /** Stops and frees every tile's engine; the slots keep their channels. */
    fun releasePlayers() {
        // The flag is cleared first, so a refresh caused by later slot changes does not create
        // engines again.
        started = false
        for (slot in players.indices) releasePlayer(slot)
        // Every slot is marked as not playing, since no engine is left to report.
        state.update { current -> current.copy(slots = current.slots.map { it.copy(isPlaying = false) }) }
    }

    fun onStart() {
        started = true
        refresh()
    }

    fun onStop() = releasePlayers()

    fun onLifecycleEvent(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> {}
        }
    }

    /**
     * Clearing the view model releases the engines as stopping does.
     */
    override fun onCleared() = releasePlayers()

    fun setFocus(slot: Int) {
        state.update { it.copy(focusedSlotIndex = slot) }
        applyAudio()
    }

    /** Pins the sound to the focused slot, or unpins it when it is pinned there already. */
    fun togglePinAudioToFocusedSlot() {
        // Worked example: pinned slot 1 with focus on slot 1 unpins; with focus on slot 2 the pin
        // moves to slot 2.
        state.update { it.copy(pinnedAudioSlot = if (it.pinnedAudioSlot == it.focusedSlotIndex) null else it.focusedSlotIndex) }
        applyAudio()
    }

    /**
     * The change goes through ChannelSlots; the collector in init then runs refresh, which
     * releases this slot's engine.
     */
    fun removeChannel(slot: Int) = channelSlots.assign(slot, null)

    fun replaceSplitChannel(slot: Int, channel: Channel) = channelSlots.assign(slot, channel)

    /** The picker's channel goes to the slot it was opened for, or else to the first free one. */
    fun assignChannel(channel: Channel) {
        // An index of -1, as closePicker leaves it, means no slot was chosen, so the first free
        // slot is used.
        val slot = state.value.pickerSlotIndex.takeIf { it >= 0 } ?: channelSlots.firstFreeSlot()
        closePicker()
        channelSlots.assign(slot, channel)
    }

    /** Reads the slots' channels again (names, streams) from the catalogue. */
    fun refreshSplitChannels() {
        viewModelScope.launch {
            val ids = channelSlots.channels.value.mapNotNull { it?.id }
            if (ids.isEmpty()) return@launch
            // Channels no longer found in the catalogue keep their current entry.
            val byId = channelRepository.observeChannelsByIds(ids).first().associateBy { it.id }
            channelSlots.channels.value.forEachIndexed { slot, channel ->
                if (channel != null) byId[channel.id]?.let { channelSlots.assign(slot, it) }
            }
        }
    }

    fun openChannelPickerForSlot(slot: Int) {
        // The picker opens empty, and its categories arrive after the provider's live categories
        // are read.
        state.update { it.copy(pickerSlotIndex = slot, picker = SplitPickerState()) }
        viewModelScope.launch {
            // Without a provider the picker stays without categories.
            val providerId = providerId() ?: return@launch
            val categories = channelRepository.observeCategories(providerId, ContentType.LIVE).first()
            state.update { it.copy(picker = it.picker.copy(categories = categories)) }
        }
    }

    fun selectPickerCategory(category: Category) {
        state.update { it.copy(picker = it.picker.copy(selectedCategory = category, searchQuery = "", channels = emptyList())) }
        viewModelScope.launch {
            val providerId = providerId() ?: return@launch
            pickerChannels = channelRepository.observeCategoryChannels(providerId, category.id).first()
            // The channels are filtered by the query current at that moment, which the user may
            // have changed while they loaded.
            updatePickerSearch(state.value.picker.searchQuery)
        }
    }

    /**
     * The match is a case-insensitive substring, so an empty query keeps every loaded channel.
     */
    fun updatePickerSearch(query: String) {
        state.update { current ->
            current.copy(picker = current.picker.copy(searchQuery = query,
                channels = pickerChannels.filter { it.displayName.contains(query, ignoreCase = true) }))
        }
    }

    fun backToPickerCategories() {
        pickerChannels = emptyList()
        state.update { it.copy(picker = it.picker.copy(selectedCategory = null, searchQuery = "", channels = emptyList())) }
    }

    fun closePicker() {
        pickerChannels = emptyList()
        state.update { it.copy(pickerSlotIndex = -1, picker = SplitPickerState()) }
    }

    suspend fun verifyPin(pin: String): Boolean = preferencesRepository.verifyPin(pin).also { if (it) verifiedPin = pin }

    /** Keeps a locked category open for the session, with the PIN just verified. */
    fun unlockPickerCategory(categoryId: Long) {
        viewModelScope.launch {
            val providerId = providerId() ?: return@launch
            categoryUnlocker.unlock(SettingsParentalUnlockRequest(providerId, categoryId, verifiedPin))
        }
    }

    /** Saves the slots' channels as [preset] (an empty slot as -1). */
    fun savePreset(preset: SplitPreset) {
        // Worked example: slots [channel 7, empty] are saved as ["7", "-1"].
        val ids = channelSlots.channels.value.map { (it?.id ?: -1L).toString() }
        viewModelScope.launch { preferencesRepository.saveSlotList(preset.index, ids) }
    }

    /** Puts [preset]'s channels back in their slots. */
    @Suppress("UNCHECKED_CAST")
    fun loadPreset(preset: SplitPreset) {
        viewModelScope.launch {
            // Negative ids are dropped before the lookup. A slot beyond the list's length, or
            // whose id is no longer found, is set to null.
            val ids = preferencesRepository.slotList(preset.index).first() as List<Long>
            val byId = channelRepository.observeChannelsByIds(ids.filter { it >= 0 }).first().associateBy { it.id }
            for (slot in 0 until ChannelSlots.SLOT_COUNT) channelSlots.assign(slot, ids.getOrNull(slot)?.let { byId[it] })
        }
    }

    /**
     * The first active provider id found is kept in selectedProviderId, so later calls keep using
     * it even if the active provider changes.
     */
    private suspend fun providerId(): Long? =
        selectedProviderId ?: providerRepository.observeActiveProviderId().first()?.also { selectedProviderId = it }
}
