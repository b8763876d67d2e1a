/*
 * Maps one untyped input to one output through the branch that kind selects. Cases 0 to 4 turn a
 * state's f value into a pair of offsets. Other cases parse or format single text lines, filter
 * text-processing activities, read statement rows, register serializer elements, or derive keys
 * from categories and channels. Each branch casts input to the type it expects, so a kind paired
 * with the wrong input throws ClassCastException. Case 10 parses the key=value line that case 13
 * writes, and case 11 reads its fields in the order case 12 joins them.
 */
package app.channels

import K.o_2
import K.x0_2
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.LiveChannelObservedQuality
import java.io.File
import java.util.Locale
import model.EpisodeDto
import model.InfoDto
import model.SeasonDto
import app.playback2.W2_2

// Several small mapping functions share this class; [kind] picks the one that runs.
class ChannelMapper(val kind: Int) : (Any?) -> Any? {
    /**
     * Ignores owner and fixes kind to 15, whose branch always throws L7.j_2 after casting its
     * input.
     */
    constructor(owner: M3.F_2) : this(15)

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val state = input as V.X
                val text = state.g.n
                val selection = state.f
                // Masks f to its low 32 bits before converting to Int. A -1 from o_2.m yields null
                // instead of a pair.
                val index = o_2.m(text, (selection and 0xffffffffL).toInt())
                // Example: f 10 and index 15 give e_2(0, 5).
                if (index == -1) null else h1.e_2(0, index - (state.f and 0xffffffffL).toInt())
            }
            1 -> {
                val state = input as V.X
                val number = state.e()
                // Cases 1 and 3 put f minus the number first and 0 second, so f 10 and number 4
                // give e_2(6, 0). A null number yields null.
                if (number == null) null else h1.e_2((state.f and 0xffffffffL).toInt() - number.toInt(), 0)
            }
            2 -> {
                val state = input as V.X
                val number = state.d()
                // Cases 2 and 4 mirror this with 0 first, so number 14 and f 10 give e_2(0, 4).
                if (number == null) null else h1.e_2(0, number.toInt() - (state.f and 0xffffffffL).toInt())
            }
            3 -> {
                val state = input as V.X
                val number = state.c()
                if (number == null) null else h1.e_2((state.f and 0xffffffffL).toInt() - number.toInt(), 0)
            }
            4 -> {
                val state = input as V.X
                val number = state.b()
                if (number == null) null else h1.e_2(0, number.toInt() - (state.f and 0xffffffffL).toInt())
            }
            5 -> {
                // Expects the Float offset at index 0 and the Boolean at index 1. True picks
                // Vertical.
                val values = input as List<*>
                val vertical = values[1] as Boolean
                val offset = values[0] as Float
                x0_2(if (vertical) y.u0_2.Vertical else y.u0_2.Horizontal, offset)
            }
            6 -> {
                val text = input as String
                text.trim()
            }
            7 -> {
                val context = input as Context
                // Asks the package manager for activities that handle PROCESS_TEXT for plain text,
                // with no query flags.
                val activities = context.packageManager.queryIntentActivities(
                    Intent()
                        .setAction("android.intent.action.PROCESS_TEXT")
                        .setType("text/plain"),
                    0,
                )
                // Presized to the full query result, since at most every entry is kept.
                val result = ArrayList<ResolveInfo>(activities.size)
                var i = 0
                while (i < activities.size) {
                    val info = activities[i]
                    // Activities from this app's own package are kept regardless of export state
                    // or permission.
                    if (context.packageName == info.activityInfo.packageName) {
                        result.add(info)
                    } else if (info.activityInfo.exported && (null == info.activityInfo.permission || context.checkSelfPermission(info.activityInfo.permission) == 0)) {
                        result.add(info)
                    }
                    ++i
                }
                result
            }
            8 -> {
                // Formats as key:value from each side's string form, so a null key or value prints
                // as null.
                val entry = input as Map.Entry<*, *>
                "${entry.key}:${entry.value}"
            }
            9 -> {
                val token = input as String
                val parts = token.split(*charArrayOf())
                // Needs at least two parts, and any extra parts are ignored. If either of the
                // first two fails toLongOrNull, the result is null.
                if (parts.size >= 2) {
                    val left = parts[0].toLongOrNull()
                    if (null != left) {
                        val right = parts[1].toLongOrNull()
                        if (null != right) {
                            Pair(left, right)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
            10 -> {
                val line = input as String
                // eqIndex > 0 rejects lines with no '=' or with '=' first. Only the first '='
                // splits, so a=b=c leaves b=c as the value, which fails to parse.
                val eqIndex = line.indexOf('=')
                if (eqIndex > 0) {
                    val key = line.substring(0, eqIndex).trim()
                    val value = line.substring(eqIndex + 1).trim().toLongOrNull()
                    if (null != value) {
                        // A key that trims to blank gives null. For example, "  =5" passes the
                        // index check but returns null, while " speed = 42 " gives (speed, 42).
                        val name = if (key.isBlank()) null else key
                        if (null != name) {
                            Pair(name, value)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
            11 -> {
                val line = input as String
                val fields = line.split(*charArrayOf())
                // Any field count other than seven yields null. Only the channel id must parse;
                // the other six fields fall back to zero.
                if (fields.size == 7) {
                    val channelId = fields[0].toLongOrNull()
                    if (null == channelId) {
                        null
                    } else {
                        val width = fields[1].toIntOrNull() ?: 0
                        val height = fields[2].toIntOrNull() ?: 0
                        val bitrate = fields[3].toIntOrNull() ?: 0
                        val frameRate = fields[4].toFloatOrNull() ?: 0.0f
                        val successCount = fields[5].toIntOrNull() ?: 0
                        val lastSuccessfulAt = fields[6].toLongOrNull() ?: 0L
                        Pair(
                            channelId,
                            LiveChannelObservedQuality(width, height, bitrate, frameRate, successCount, lastSuccessfulAt),
                        )
                    }
                } else {
                    null
                }
            }
            12 -> {
                val entry = input as Map.Entry<*, *>
                val channelId = (entry.key as Number).toLong()
                val quality = entry.value as LiveChannelObservedQuality
                // Joins the id and the six quality values with '|', in the same order that case 11
                // reads its fields.
                listOf(
                    channelId,
                    quality.lastObservedWidth,
                    quality.lastObservedHeight,
                    quality.lastObservedBitrate,
                    quality.lastObservedFrameRate,
                    quality.successCount,
                    quality.lastSuccessfulAt,
                ).joinToString("|")
            }
            13 -> {
                // Writes key=value with the value as a Long, the form that case 10 parses back.
                val entry = input as Map.Entry<*, *>
                "${entry.key as String}=${(entry.value as Number).toLong()}"
            }
            14 -> {
                val file = input as File
                // canonicalFile resolves relative segments and can throw IOException, which
                // propagates to the caller.
                val canonicalFile = file.canonicalFile
                M1.g0_2(canonicalFile.absolutePath)
            }
            15 -> {
                input as M3.b_2
                throw L7.j_2()
            }
            16 -> {
                val statement = input as W3.c_2
                statement.e0()
            }
            17 -> {
                val statement = input as W3.c_2
                buildList {
                    // Collects K(0) as an Int for as long as e0() returns true. If the first call
                    // returns false, the list is empty.
                    while (statement.e0()) {
                        add(statement.K(0).toInt())
                    }
                }
            }
            18 -> {
                input as String
            }
            19 -> {
                val builder = input as x8.a_2
                // Registers three elements named info, episodes and seasons, each with true as the
                // third argument. Episodes wraps the episode descriptor in z8.b_2 and then in
                // z8.D_2 with z8.a0_2.b.
                builder.a("info", W2_2.w(InfoDto.serializer()).c(), true)
                val episodeDescriptor = EpisodeDto.serializer().c()
                val episodeList = z8.b_2(episodeDescriptor)
                builder.a("episodes", z8.D_2(z8.a0_2.b, episodeList), true)
                val seasonDescriptor = SeasonDto.serializer().c()
                builder.a("seasons", z8.b_2(seasonDescriptor), true)
                // Returns Unit because this branch only mutates builder.
                Unit
            }
            20 -> {
                val text = input as String
                text.trim()
            }
            21 -> {
                val text = input as String
                text.isNotEmpty()
            }
            22 -> {
                N5.c_2.a(input as String)
            }
            23 -> {
                input as Context
                // Ignores the context and returns an empty list.
                emptyList<Any>()
            }
            24 -> {
                val value = input as Byte
                String.format("", value)
            }
            25 -> {
                val category = input as Category
                // Keys a category by its type's enum ordinal, so comparing these keys follows the
                // declaration order of that enum.
                category.type.ordinal
            }
            26 -> {
                val category = input as Category
                // Locale.ROOT keeps the lowercasing independent of the device locale.
                category.name.lowercase(Locale.ROOT)
            }
            27 -> {
                val channel = input as Channel
                // True for zero and for negative numbers.
                channel.number <= 0
            }
            28 -> {
                val channel = input as Channel
                val number = channel.number
                // Non-positive numbers map to Int.MAX_VALUE. In ascending order, channel 5 stays 5
                // while 0 or -3 come after every positively numbered channel.
                if (number > 0) number else Int.MAX_VALUE
            }
            else -> {
                val channel = input as Channel
                // Every kind outside 0 to 28, including negative kinds, lands here and needs a
                // Channel input.
                channel.name.lowercase(Locale.ROOT)
            }
        }
    }
}
