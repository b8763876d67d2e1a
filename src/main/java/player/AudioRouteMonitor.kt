package player

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager

/** Binding 51: where the device plays audio now, as the engine's support report names it. */
class AudioRouteMonitor(context: Context) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /** "hdmi", "bluetooth", "usb", "speaker" or "default" (no output device listed). */
    fun currentRoute(): String {
        val types = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).map { it.type }
        return when {
            types.any { it == AudioDeviceInfo.TYPE_HDMI || it == AudioDeviceInfo.TYPE_HDMI_ARC || it == AudioDeviceInfo.TYPE_HDMI_EARC } -> "hdmi"
            types.any { it == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP } -> "bluetooth"
            types.any { it == AudioDeviceInfo.TYPE_USB_DEVICE || it == AudioDeviceInfo.TYPE_USB_HEADSET } -> "usb"
            types.any { it == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER } -> "speaker"
            else -> "default"
        }
    }
}
