package com.evvonia.app

import android.media.MediaFormat
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * The device's decoders, which Robolectric has none of: Robolectric's own MediaCodec shadows stand
 * in for the software MP3 decoder that the provider stand-in's streams need (MPEG-1 Layer III audio
 * in MPEG-TS and HLS). It decodes each frame to silence (1152 16-bit mono samples).
 */
object DeviceCodecs {
    const val MP3_DECODER = "c2.android.mp3.decoder"
    private const val PCM_FRAME_BYTES = 1152 * 2

    fun install() = add(MP3_DECODER, software = true) { input, output -> silence(input, output) }

    /** Registers [name] as an audio/mpeg decoder working as [codec] (listed after those before it). */
    fun add(name: String, software: Boolean, codec: ShadowMediaCodec.CodecConfig.Codec) {
        val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_MPEG) })
            .setProfileLevels(arrayOf())
            .build()
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName(name).setIsSoftwareOnly(software).setIsHardwareAccelerated(!software)
                .setCapabilities(caps).build(),
        )
        ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(4096, PCM_FRAME_BYTES, codec))
        // Media3 keeps the codec lists it has read for the life of the process.
        MediaCodecUtil.clearDecoderInfoCache()
    }

    fun silence(input: java.nio.ByteBuffer, output: java.nio.ByteBuffer) {
        input.position(input.limit())
        output.put(ByteArray(minOf(output.remaining(), PCM_FRAME_BYTES)))
    }
}
