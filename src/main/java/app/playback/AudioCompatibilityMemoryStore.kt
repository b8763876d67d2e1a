package app.playback

import android.content.SharedPreferences

/**
 * Binding 50: the audio compatibility memory, over the "audio_compatibility_memory" preferences the
 * binding opens. The player engine and the settings are handed it; none of them reads it yet.
 */
class AudioCompatibilityMemoryStore(val preferences: SharedPreferences)
