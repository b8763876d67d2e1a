package app.ui.media

import C.C0_2
import C.k0_2
import C.w0_2
import E5.P1_2
import K.j0_2
import K.q0_2
import K.u0_2
import P0.X
import S0.P0_2
import S0.r0_2
import android.content.Context
import android.content.res.Configuration
import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.ActiveLiveSourceOption
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.Series
import d0.K0_2
import d0.Y
import d0.d1_2
import d0.e1_2
import d0.s0_2
import d4.e0_2
import d4.f0_2
import d4.g0_2
import java.util.Locale
import app.playback2.V_2
import app.playback2.h0_2
import app.playback.ui.J0_2

/**
 * Lays out an icon and two texts in a column spaced 14 apart, plus a third text when the resolved
 * showTrailer is true. Defaults flag 1 swaps in r0.m_2.b for the modifier and flag 4 makes
 * showTrailer true. These swaps happen only in the main branch, so the skip branch hands the
 * caller's own values to the restart object.
 */
fun MediaActionButtons(
    modifier: r0.p_2?,
    iconSize: Float,
    showTrailer: Boolean,
    composer: d0.r_2,
    changed: Int,
    defaults: Int
) {
    composer.d0(2045414536)
    val modifierDefaulted = defaults and 1
    var currentModifier = modifier
    // Modifier slot (bits 1-3): a defaulted modifier gets 6, both flags. Otherwise a slot already
    // filled in `changed` is kept, and only an empty one gets 4 or 2 from composer.f(modifier).
    var dirty = if (modifierDefaulted != 0) {
        changed or 6
    } else if ((changed and 6) == 0) {
        (if (composer.f(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    // iconSize has no default, so its slot (bits 4-6) gets 32 or 16 unless `changed` already fills
    // it.
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.c(iconSize)) 32 else 16)
    }
    val trailerDefaulted = defaults and 4
    var currentShowTrailer = showTrailer
    if (trailerDefaulted != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.g(showTrailer)) 256 else 128)
    }
    // The mask 0x93 keeps bit 0 and the lower flags 2, 16 and 128; 146 is the same value without
    // bit 0. Example: changed 0 with every query false gives dirty 146, the test is false and the
    // else-branch calls composer.V(). If only composer.c(iconSize) is true, the slot holds 32, the
    // masked value is 130 and the main branch is taken. The same pattern, with wider masks, guards
    // every function below.
    if (composer.S(dirty and 1, (dirty and 0x93) != 146)) {
        // r0.m_2.b serves both as the default modifier and as the base of the icon's size
        // modifier, so the icon's size ignores the caller's modifier.
        val baseModifier = r0.m_2.b
        if (modifierDefaulted != 0) {
            currentModifier = baseModifier
        }
        if (trailerDefaulted != 0) {
            currentShowTrailer = true
        }
        val columnModifier = C0_2.e(currentModifier, 1.0f)
        val measurePolicy = C.A_2.a(C.j_2.g(14f), r0.c_2.z, composer, 54)
        val keyHash = java.lang.Long.hashCode(composer.T)
        val localMap = composer.l()
        val materialized = r0.a_2.c(composer, columnModifier)
        val nodeFactory = R0.g_2.b
        composer.f0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.p0()
        }
        d0.s_2.H(R0.g_2.f, composer, measurePolicy)
        d0.s_2.H(R0.g_2.e, composer, localMap)
        d0.s_2.y(composer, keyHash, R0.g_2.g)
        d0.s_2.D(composer, R0.g_2.h)
        d0.s_2.H(R0.g_2.d, composer, materialized)
        val icon = app.playback2.P_2.J(2131230801, composer)
        val iconDescription = V_2.O(2131820606, composer)
        val contentScale: X = P0.g_2.b
        w.v_2.c(icon, iconDescription, C0_2.g(baseModifier, iconSize), null, contentScale, 0.0f, composer, 24584, 104)
        val primaryText = V_2.O(2131822516, composer)
        val localTypography: e1_2 = g0_2.a
        val primaryStyle = (composer.j(localTypography) as f0_2).e
        e0_2.b(primaryText, null, d5.a_2.k, 0L, null, 0L, n1.k_2(3), 0L, 0, false, 0, 0, null, primaryStyle, composer, 0, 0, 65018)
        val secondaryText = V_2.O(2131820607, composer)
        val secondaryStyle = (composer.j(localTypography) as f0_2).h
        e0_2.b(secondaryText, null, d5.a_2.i, 0L, null, 0L, n1.k_2(3), 0L, 0, false, 0, 0, null, secondaryStyle, composer, 0, 0, 65018)
        // Each branch passes its own integer to composer.b0, and both branches reach the same
        // composer.p(false) that follows.
        if (currentShowTrailer) {
            composer.b0(1964448953)
            val trailerText = V_2.O(2131822514, composer)
            val trailerStyle = (composer.j(localTypography) as f0_2).k
            e0_2.b(trailerText, null, d5.a_2.l, 0L, null, 0L, n1.k_2(3), 0L, 0, false, 0, 0, null, trailerStyle, composer, 0, 0, 65018)
        } else {
            composer.b0(1961989444)
        }
        composer.p(false)
        composer.p(true)
    } else {
        composer.V()
    }
    // Runs after either branch. After the skip branch, currentModifier and currentShowTrailer
    // still hold the caller's values; after the main branch they hold the defaulted ones. changed
    // and defaults are passed on unmodified.
    val restartScope: s0_2? = composer.t()
    if (restartScope != null) {
        restartScope.d = MediaActionButtonsRestart(currentModifier, iconSize, currentShowTrailer, changed, defaults)
    }
}

/**
 * Shows cast through h0_2.b with 12 spacing and content from G.V_2(cast, onCastMemberClick,
 * itemWidth). The modifier argument is never queried, and the main branch always uses r0.m_2.b, so
 * only the skip branch keeps the caller's modifier for the restart object.
 */
fun CastMemberRow(
    cast: List<*>,
    onCastMemberClick: a8.c_2,
    modifier: r0.m_2?,
    itemWidth: Float,
    composer: d0.r_2,
    changed: Int
) {
    composer.d0(1395354849)
    // Each slot is filled whatever `changed` holds: cast 4 or 2, onCastMemberClick 32 or 16,
    // itemWidth 2048 or 1024. The modifier slot is forced to 0x180.
    val dirty = changed or (if (composer.h(cast)) 4 else 2) or (if (composer.h(onCastMemberClick)) 32 else 16) or 0x180 or
        (if (composer.c(itemWidth)) 2048 else 1024)
    val currentModifier: r0.m_2?
    if (composer.S(dirty and 1, (dirty and 0x493) != 1170)) {
        currentModifier = r0.m_2.b
        val arrangement = C.j_2.g(12f)
        // The content is rebuilt when the onCastMemberClick slot holds exactly its upper flag 32,
        // when composer.h(cast) reports a change, or when the itemWidth slot holds exactly 2048. A
        // slot with both flags or only the lower one compares unequal.
        val invalid = ((dirty and 0x70) == 32) or composer.h(cast) or ((dirty and 0x1c00) == 2048)
        var content = composer.P()
        if (invalid || content === d0.m_2.a) {
            content = G.V_2(cast, onCastMemberClick, itemWidth)
            composer.m0(content)
        }
        h0_2.b(currentModifier, null, null, arrangement, null, null, false, null, content as a8.c_2, composer, 24582, 494)
    } else {
        composer.V()
        currentModifier = modifier
    }
    val restartScope: s0_2? = composer.t()
    if (restartScope != null) {
        restartScope.d = CastMemberRowRestart(cast, onCastMemberClick, currentModifier, itemWidth, changed, 0)
    }
}

/**
 * Draws a box clipped to the resolved shape and filled with the background. Inside it goes either
 * the logo image alone, or the channel's initials with the image drawn after them. Defaults flags
 * 8, 0x10, 0x20, 0x40 and 0x80 select a 12-radius shape, background d5.a_2.e, zero padding,
 * typography style h and text color d5.a_2.l.
 */
fun ChannelLogo(
    channelName: String,
    logoUrl: String?,
    modifier: r0.p_2?,
    shape: J.e_2?,
    backgroundColor: Long,
    contentPadding: C.s0_2?,
    textStyle: c1.O_2?,
    textColor: Long,
    composer: d0.r_2,
    changed: Int,
    defaults: Int
) {
    var currentBackground = backgroundColor
    var currentTextColor = textColor
    composer.d0(-644419631)
    // The channelName and logoUrl slots are always filled; the modifier slot only when `changed`
    // leaves it empty. The shape slot gets 2048 only when shape is not defaulted and
    // composer.f(shape) is true, and 1024 otherwise.
    val base = (if (composer.f(channelName)) 4 else 2) or changed or (if (composer.f(logoUrl)) 32 else 16)
    var dirty = (if ((changed and 0x180) == 0) base or (if (composer.f(modifier)) 256 else 128) else base) or
        (if ((defaults and 8) == 0 && composer.f(shape)) 2048 else 1024)
    val backgroundDefaulted = defaults and 0x10
    dirty = if (backgroundDefaulted != 0) {
        dirty or 0x6000
    } else {
        dirty or (if (composer.e(backgroundColor)) 16384 else 8192)
    }
    val paddingDefaulted = defaults and 0x20
    var currentPadding = contentPadding
    if (paddingDefaulted != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composer.f(contentPadding)) 131072 else 65536)
    }
    var currentStyle = textStyle
    // A defaulted style always gets only the lower flag 524288, so it never marks itself as
    // changed; the slot is cleared again in the defaults block.
    val styleBits = if ((defaults and 0x40) == 0) {
        if (composer.f(textStyle)) 1048576 else 524288
    } else {
        524288
    }
    dirty = dirty or styleBits
    val textColorDefaulted = defaults and 0x80
    dirty = if (textColorDefaulted != 0) {
        dirty or 0xc00000
    } else {
        dirty or (if (composer.e(textColor)) 8388608 else 4194304)
    }
    val currentShape: J.e_2?
    if (composer.S(dirty and 1, (dirty and 0x492493) != 4793490)) {
        composer.X()
        // When `changed` bit 0 is set and composer.B() returns false, the caller's shape,
        // background, padding, style and text color are all kept, and only the shape and style
        // slots of defaulted arguments are cleared. Otherwise every defaulted argument is
        // replaced.
        if ((changed and 1) != 0 && !composer.B()) {
            composer.V()
            if ((defaults and 8) != 0) {
                // Clearing bits 10-12 (shape) and 19-21 (style) means that dirty and 0x380000,
                // forwarded later to e0_2.b, carries no flags for a defaulted style.
                dirty = dirty and 0x1c00.inv()
            }
            if ((defaults and 0x40) != 0) {
                dirty = dirty and 0x380000.inv()
            }
            currentShape = shape
        } else {
            if ((defaults and 8) != 0) {
                currentShape = J.f_2.a(12f)
                dirty = dirty and 0x1c00.inv()
            } else {
                currentShape = shape
            }
            if (backgroundDefaulted != 0) {
                currentBackground = d5.a_2.e
            }
            if (paddingDefaulted != 0) {
                val zero = 0f
                currentPadding = C.s0_2(zero, zero, zero, zero)
            }
            if ((defaults and 0x40) != 0) {
                currentStyle = (composer.j(g0_2.a) as f0_2).h
                dirty = dirty and 0x380000.inv()
            }
            if (textColorDefaulted != 0) {
                currentTextColor = d5.a_2.l
            }
        }
        composer.q()
        // A null or blank logoUrl becomes null. rememberLogoImageRequest then yields a null
        // request, which leads to the initials branch with no image drawn. For example, a URL of
        // only spaces counts as blank.
        val imageRequest = rememberLogoImageRequest(if (logoUrl != null && !logoUrl.isBlank()) logoUrl else null, composer)
        val requestChanged = composer.f(imageRequest)
        var storedState = composer.P()
        val empty = d0.m_2.a
        // The stored value is replaced with d0.s_2.A(true) whenever composer.f(imageRequest)
        // reports a different request, so a new logo URL starts again from true.
        if (requestChanged || storedState === empty) {
            storedState = d0.s_2.A(true)
            composer.m0(storedState)
        }
        // Stays true until the image has loaded; the initials are shown meanwhile.
        val showInitials = storedState as Y
        val boxModifier = w.v_2.f(v0.f_2.b(modifier, currentShape), currentBackground, y0.w_2.b)
        val measurePolicy = C.r_2.d(r0.c_2.q, false)
        val keyHash = java.lang.Long.hashCode(composer.T)
        val localMap = composer.l()
        val materialized = r0.a_2.c(composer, boxModifier)
        val nodeFactory = R0.g_2.b
        composer.f0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.p0()
        }
        d0.s_2.H(R0.g_2.f, composer, measurePolicy)
        d0.s_2.H(R0.g_2.e, composer, localMap)
        d0.s_2.y(composer, keyHash, R0.g_2.g)
        d0.s_2.D(composer, R0.g_2.h)
        d0.s_2.H(R0.g_2.d, composer, materialized)
        // The image is drawn alone only when the stored flag is false and a request exists. In
        // every other case the initials are drawn, followed by the image when a request exists.
        // Each branch builds its own three B5.a_2 callbacks from showInitials: codes 7-9 here and
        // 10-12 in the initials branch.
        if (!(showInitials.value as Boolean) && imageRequest != null) {
            composer.b0(-1124810010)
            val imageModifier = C.d_2.u(C0_2.c, currentPadding)
            val loadingChanged = composer.f(showInitials)
            var onLoading = composer.P()
            if (loadingChanged || onLoading === empty) {
                onLoading = B5.a_2(showInitials, 7)
                composer.m0(onLoading)
            }
            val successChanged = composer.f(showInitials)
            var onSuccess = composer.P()
            if (successChanged || onSuccess === empty) {
                onSuccess = B5.a_2(showInitials, 8)
                composer.m0(onSuccess)
            }
            val errorChanged = composer.f(showInitials)
            var onError = composer.P()
            if (errorChanged || onError === empty) {
                onError = B5.a_2(showInitials, 9)
                composer.m0(onError)
            }
            // (dirty shl 3) and 0x70 moves the channelName slot from bits 1-3 to bits 4-6, the
            // slot of u4.k_2.c's second argument; for example, 4 becomes 32.
            u4.k_2.c(imageRequest, channelName, imageModifier, onLoading as a8.c_2, onSuccess as a8.c_2, onError as a8.c_2, composer,
                (dirty shl 3) and 0x70, 31288)
            composer.p(false)
        } else {
            composer.b0(-1124345661)
            // Initials: first letters of the first two words, or the first two letters of a single word.
            val trimmed = channelName.trim()
            // Worked traces: "Morning Film Club" splits into three words, and only the first two
            // count, giving "MF". "  x  " gives one word, and take(2) yields just "x". A name of
            // only spaces trims to nothing, the split yields one blank piece that the filter
            // drops, and the fallback "--" is used.
            val words = trimmed.split(Regex("\\s+")).filter { !it.isBlank() }
            val initials = if (words.size >= 2) {
                "" + words[0].first() + words[1].first()
            } else if (words.size == 1) {
                words[0].take(2)
            } else {
                "--"
            }
            // Locale.ROOT keeps the casing independent of the device language; for example, under
            // a Turkish locale a lowercase i would otherwise become a dotted capital.
            val upperInitials = initials.uppercase(Locale.ROOT)
            // (dirty shr 15) and 0x380 moves the text color slot from bits 22-24 to bits 7-9,
            // e0_2.b's third-argument slot. 0x30000 sets both flags at bits 16-17. The style
            // slot's bits 19-21 are passed through as they are in the second flags word.
            e0_2.b(upperInitials, null, currentTextColor, 0L, g1.u_2.t, 0L, null, 0L, 0, false, 0, 0, null, currentStyle, composer,
                ((dirty shr 15) and 0x380) or 0x30000, dirty and 0x380000, 65498)
            if (imageRequest != null) {
                composer.b0(-1124122058)
                val imageModifier = C.d_2.u(C0_2.c, currentPadding)
                val loadingChanged = composer.f(showInitials)
                var onLoading = composer.P()
                if (loadingChanged || onLoading === empty) {
                    onLoading = B5.a_2(showInitials, 10)
                    composer.m0(onLoading)
                }
                val successChanged = composer.f(showInitials)
                var onSuccess = composer.P()
                if (successChanged || onSuccess === empty) {
                    onSuccess = B5.a_2(showInitials, 11)
                    composer.m0(onSuccess)
                }
                val errorChanged = composer.f(showInitials)
                var onError = composer.P()
                if (errorChanged || onError === empty) {
                    onError = B5.a_2(showInitials, 12)
                    composer.m0(onError)
                }
                u4.k_2.c(imageRequest, channelName, imageModifier, onLoading as a8.c_2, onSuccess as a8.c_2, onError as a8.c_2, composer,
                    (dirty shl 3) and 0x70, 31288)
            } else {
                composer.b0(-1126657269)
            }
            composer.p(false)
            composer.p(false)
        }
        composer.p(true)
    } else {
        composer.V()
        currentShape = shape
    }
    val restartScope: s0_2? = composer.t()
    if (restartScope != null) {
        // Receives the resolved shape, background, padding, style and text color rather than the
        // raw arguments. channelName, logoUrl and modifier are never replaced.
        restartScope.d = ChannelLogoRestart(channelName, logoUrl, modifier, currentShape, currentBackground, currentPadding, currentStyle,
            currentTextColor, changed, defaults)
    }
}

/**
 * Draws a column with an optional title and subtitle above a horizontal row of chips spaced 10
 * apart. The title and subtitle each show only when non-null and non-blank, indented by
 * currentHorizontalPadding. An empty items list returns early, with no column built.
 */
fun MediaTitledChipRow(
    items: ArrayList<ChipItem>,
    selectedValue: String?,
    title: String?,
    subtitle: String?,
    horizontalPadding: Int,
    contentPadding: C.s0_2?,
    chipPadding: Int,
    style: c1.O_2?,
    maxLines: Int,
    composer: d0.r_2,
    changed: Int
) {
    var currentHorizontalPadding = horizontalPadding
    var currentMaxLines = maxLines
    val modifier = r0.m_2.b
    composer.d0(449322336)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.h(items)) 4 else 2) or changed
    } else {
        changed
    }
    // chipPadding starts at 16 and takes the argument only in the first arm of the defaults block
    // or in the skip branch.
    var currentChipPadding = 16
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(selectedValue)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.f(title)) 2048 else 1024)
    }
    // subtitle fills bits 13-15. horizontalPadding's slot (bits 16-18) is forced to 0x30000 and
    // never compared; the same holds below for chipPadding (0xc00000) and maxLines (0x30000000).
    var subtitleDirty = (if ((changed and 0x6000) == 0) dirty or (if (composer.f(subtitle)) 16384 else 8192) else dirty) or 0x30000
    if ((0x180000 and changed) == 0) {
        subtitleDirty = subtitleDirty or (if (composer.f(contentPadding)) 1048576 else 524288)
    }
    // The style slot (bits 25-27) receives its lower flag 0x2000000 only when `changed` leaves it
    // empty. Both arms add 0xc00000 for chipPadding.
    val fullDirty = 0x30000000 or (if ((0x6000000 and changed) == 0) 0x2c00000 or subtitleDirty else 0xc00000 or subtitleDirty)
    val currentStyle: c1.O_2?
    if (composer.S(fullDirty and 1, (0x12492493 and fullDirty) != 306783378)) {
        composer.X()
        val activeDirty: Int
        // If `changed` bit 0 is set and composer.B() returns false, chipPadding and style come
        // from the arguments, and horizontalPadding and maxLines keep theirs. Otherwise style is
        // typography l_2, horizontalPadding is 24, maxLines is Int.MAX_VALUE and chipPadding stays
        // 16. Both paths clear the style slot with 0xf1ffffff.
        if ((changed and 1) != 0 && !composer.B()) {
            composer.V()
            currentChipPadding = chipPadding
            activeDirty = fullDirty and 0xf1ffffff.toInt()
            currentStyle = style
        } else {
            currentStyle = (composer.j(g0_2.a) as f0_2).l_2
            currentHorizontalPadding = 24
            activeDirty = fullDirty and 0xf1ffffff.toInt()
            currentMaxLines = Int.MAX_VALUE
        }
        composer.q()
        // Registers the restart object with final argument 0, not the 1 used at the end, and
        // returns before any layout. composer.q() has already run by this point.
        if (items.isEmpty()) {
            val restartScope: s0_2? = composer.t()
            if (restartScope != null) {
                restartScope.d = TitledChipRowRestart(items, selectedValue, title, subtitle, currentHorizontalPadding, contentPadding,
                    currentChipPadding, currentStyle, currentMaxLines, changed, 0)
                return
            }
            return
        }
        val interactionFeedback = R6.a_2.A(composer)
        val paddedModifier = C.d_2.x(C0_2.e(modifier, 1.0f), 0.0f, 6f, 1)
        val columnModifier = r0.a_2.a(paddedModifier, K.c_2(10))
        val measurePolicy = C.A_2.a(C.j_2.c, r0.c_2.y, composer, 0)
        val keyHash = java.lang.Long.hashCode(composer.T)
        val localMap = composer.l()
        val materialized = r0.a_2.c(composer, columnModifier)
        val nodeFactory = R0.g_2.b
        composer.f0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.p0()
        }
        d0.s_2.H(R0.g_2.f, composer, measurePolicy)
        d0.s_2.H(R0.g_2.e, composer, localMap)
        d0.s_2.y(composer, keyHash, R0.g_2.g)
        d0.s_2.D(composer, R0.g_2.h)
        d0.s_2.H(R0.g_2.d, composer, materialized)
        if (title != null && !title.isBlank()) {
            composer.b0(-505319018)
            val titleStyle = (composer.j(g0_2.a) as f0_2).n
            val titleColor = y5.a_2.m
            // (activeDirty shr 9) and 0xe moves the title slot (bits 10-12) to bits 1-3, the text
            // argument's slot. 0x180 fills the third argument's slot.
            e0_2.b(title, C.d_2.x(modifier, currentHorizontalPadding.toFloat(), 0.0f, 2), titleColor, 0L, null, 0L, null, 0L, 0, false,
                0, 0, null, titleStyle, composer, ((activeDirty shr 9) and 0xe) or 0x180, 0, 65528)
            composer.p(false)
        } else {
            composer.b0(-507966728)
            composer.p(false)
        }
        if (subtitle != null && !subtitle.isBlank()) {
            composer.b0(-505022844)
            val subtitleStyle = (composer.j(g0_2.a) as f0_2).l_2
            val subtitleColor = y5.a_2.m
            // Same move for subtitle, from bits 13-15 with a shift of 12.
            e0_2.b(subtitle, C.d_2.w(modifier, currentHorizontalPadding.toFloat(), 2), subtitleColor, 0L, null, 0L, null, 0L, 0, false,
                0, 0, null, subtitleStyle, composer, ((activeDirty shr 12) and 0xe) or 0x180, 0, 65528)
        } else {
            composer.b0(-507966728)
        }
        composer.p(false)
        val arrangement = C.j_2.g(10f)
        // The chip content is rebuilt when items or interactionFeedback change, when
        // selectedValue's slot is exactly 32, chipPadding's exactly 8388608 or maxLines' exactly
        // 536870912, or when composer.f(currentStyle) is true.
        val invalid = composer.h(items) or ((activeDirty and 0x70) == 32) or composer.f(interactionFeedback) or
            ((activeDirty and 0x1c00000) == 8388608) or ((activeDirty and 0x70000000) == 536870912) or composer.f(currentStyle)
        var content = composer.P()
        if (invalid || content === d0.m_2.a) {
            val rowContent = C.s_2(items, selectedValue, interactionFeedback, currentChipPadding, currentMaxLines, currentStyle, 1)
            composer.m0(rowContent)
            content = rowContent
        }
        // (activeDirty shr 12) and 0x380 moves contentPadding's slot (bits 19-21) to bits 7-9,
        // h0_2.b's third argument. 0x6000 fills the slot at bits 13-15.
        h0_2.b(null, null, contentPadding, arrangement, null, null, false, null, content as a8.c_2, composer,
            ((activeDirty shr 12) and 0x380) or 0x6000, 491)
        composer.p(true)
    } else {
        composer.V()
        currentChipPadding = chipPadding
        currentStyle = style
    }
    val restartScope: s0_2? = composer.t()
    if (restartScope != null) {
        restartScope.d = TitledChipRowRestart(items, selectedValue, title, subtitle, currentHorizontalPadding, contentPadding,
            currentChipPadding, currentStyle, currentMaxLines, changed, 1)
    }
}

/**
 * Draws a 12-radius surface of the given width and height, with a click action, onLongClick, a
 * focus requester, focus tracking and a scale layer. Its border comes from two specs, and the
 * content is wrapped together with the isFocused holder.
 */
fun MediaSelectableCard(
    onClick: a8.a_2,
    modifier: r0.p_2?,
    onLongClick: a8.a_2?,
    width: Float,
    height: Float,
    disableFocusScale: Boolean,
    isSelected: Boolean,
    contentDescription: String?,
    stateDescription: String?,
    content: l0.g_2?,
    composer: d0.r_2,
    changed: Int
) {
    composer.d0(1972023458)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.h(onClick)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(onLongClick)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.c(width)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.c(height)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.g(disableFocusScale)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composer.g(isSelected)) 1048576 else 524288)
    }
    if ((0xc00000 and changed) == 0) {
        dirty = dirty or (if (composer.f(contentDescription)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (composer.f(stateDescription)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composer.h(content)) 536870912 else 268435456)
    }
    // Ten slots: mask 0x12492493 against 0x12492492 (306783378).
    if (composer.S(dirty and 1, (dirty and 0x12492493) != 306783378)) {
        // isFocused starts false and is created once, with no rebuild condition, unlike the click,
        // scale and semantics values below.
        var storedFocus = composer.P()
        val empty = d0.m_2.a
        if (storedFocus === empty) {
            storedFocus = d0.s_2.A(false)
            composer.m0(storedFocus)
        }
        val isFocused = storedFocus as Y
        val interactionFeedback = R6.a_2.A(composer)
        val storedRequester = composer.P()
        val focusRequester = (if (storedRequester === empty) A.f_2.o(composer) else storedRequester) as w0.y_2
        // The four cases traced: selected gives 1.06 whether focused or not. Unselected and
        // unfocused gives 1.0. Unselected and focused gives 1.06, or 1.0 when disableFocusScale is
        // set. So disableFocusScale suppresses only the growth on focus, never the growth on
        // selection.
        val keepsBaseScale = if (isFocused.value as Boolean) disableFocusScale && !isSelected else !isSelected
        val targetScale = if (keepsBaseScale) 1.0f else 1.06f
        val scale: d1_2 = u.g_2.b(targetScale, u.d_2.p(160, 0, null, 6), "cardScale", composer, 3120, 20)
        val sizedModifier = C0_2.g(C0_2.p(w0.d_2.k(modifier, focusRequester), width), height)
        val feedbackChanged = composer.f(interactionFeedback)
        // onClickBits == 4 means the onClick slot holds only its upper flag. The same test guards
        // the surface's own click action further down; the two CardClickAction objects differ only
        // in their last argument, 0 for the modifier and 1 for the surface.
        val onClickBits = dirty and 0xe
        val clickInvalid = (onClickBits == 4) or feedbackChanged
        var clickAction = composer.P()
        if (clickInvalid || clickAction === empty) {
            clickAction = CardClickAction(interactionFeedback, onClick, 0)
            composer.m0(clickAction)
        }
        val clickableModifier = M3.I_2.p(sizedModifier, false, focusRequester, onLongClick, clickAction as a8.a_2, 1)
        val scaleChanged = composer.f(scale)
        var scaleLayer = composer.P()
        if (scaleChanged || scaleLayer === empty) {
            scaleLayer = CardScaleLayer(scale, 0)
            composer.m0(scaleLayer)
        }
        val scaledModifier = y0.w_2.q(clickableModifier, scaleLayer as a8.c_2)
        // The semantics are rebuilt when stateDescription's slot (bits 25-27) is exactly 67108864
        // or contentDescription's (bits 22-24) is exactly 8388608.
        val descriptionsChanged = ((dirty and 0xe000000) == 67108864) or ((dirty and 0x1c00000) == 8388608)
        var semantics = composer.P()
        if (descriptionsChanged || semantics === empty) {
            semantics = DescriptionSemantics(contentDescription, 0, stateDescription)
            composer.m0(semantics)
        }
        val semanticModifier = Z0.n_2.a(scaledModifier, true, semantics as a8.c_2)
        val focusFeedbackChanged = composer.f(interactionFeedback)
        var focusChange = composer.P()
        if (focusFeedbackChanged || focusChange === empty) {
            focusChange = CardFocusChange(interactionFeedback, isFocused, 0)
            composer.m0(focusChange)
        }
        val cardModifier = w0.d_2.t(semanticModifier, focusChange as a8.c_2)
        val cornerRadius = 12f
        val cornerShape = J.f_2.a(cornerRadius)
        val shape = d4.s_2(cornerShape, cornerShape, cornerShape, cornerShape, cornerShape)
        val surfaceScale = d4.p_2.d(25, 1.0f)
        val colors = d4.p_2.b(y5.a_2.f, 0L, y5.a_2.h, 0L, 0L, 0L, composer, 0, 250)
        // The first spec has width 0 in y0.q_2.f. The second is 4 wide in y5.a_2.p when selected,
        // and d5.m_2.b wide in y5.a_2.u otherwise. Both use the same 12 corner radius.
        val border = d4.p_2.a(
            d4.c_2(w.v_2.a(0f, y0.q_2.f), J.f_2.a(cornerRadius), 2),
            d4.c_2(w.v_2.a(if (isSelected) 4f else d5.m_2.b, if (isSelected) y5.a_2.p else y5.a_2.u), J.f_2.a(cornerRadius), 2),
            null, composer, 28
        )
        val surfaceClickInvalid = composer.f(interactionFeedback) or (onClickBits == 4)
        var surfaceClick = composer.P()
        if (surfaceClickInvalid || surfaceClick === empty) {
            surfaceClick = CardClickAction(interactionFeedback, onClick, 1)
            composer.m0(surfaceClick)
        }
        d4.M_2.e(surfaceClick as a8.a_2, cardModifier, onLongClick, false, 0.0f, shape, colors, surfaceScale, border, null, null,
            l0.h_2.d(-252143871, q0_2(2, content, isFocused), composer), composer, dirty and 0x380, 48, 1560)
    } else {
        composer.V()
    }
    val restartScope: s0_2? = composer.t()
    if (restartScope != null) {
        restartScope.d = SelectableCardRestart(onClick, modifier, onLongClick, width, height, disableFocusScale, isSelected,
            contentDescription, stateDescription, content, changed)
    }
}

/**
 * Picks a layout direction from the characters of text and stores it. It then supplies that
 * direction through S0.q0_2.n to content built from singleLine, modifier, text, color and style.
 * The direction is recomputed only when the text slot is exactly 4 or composer.d reports a new
 * ordinal for the current direction.
 */
fun AutoDirectionText(
    text: String,
    singleLine: Boolean,
    modifier: r0.p_2?,
    style: c1.O_2?,
    color: Long,
    composer: d0.r_2,
    changed: Int
) {
    composer.d0(1948100271)
    val dirty = (if (composer.f(text)) 4 else 2) or changed or (if (composer.g(singleLine)) 32 else 16) or
        (if (composer.f(modifier)) 256 else 128) or (if (composer.f(style)) 2048 else 1024) or (if (composer.e(color)) 16384 else 8192)
    // Five slots: 0x12493 against 0x12492 (74898).
    if (composer.S(dirty and 1, (0x12493 and dirty) != 74898)) {
        var direction = composer.j(S0.q0_2.n) as o1.m_2
        val invalid = ((dirty and 0xe) == 4) or composer.d(direction.ordinal)
        var storedDirection = composer.P()
        if (invalid || storedDirection === d0.m_2.a) {
            // Text mixing left-to-right and right-to-left letters, or with only left-to-right
            // letters, is laid out LTR; text with only right-to-left letters is laid out RTL;
            // otherwise the current direction is kept.
            var hasLtr = false
            var hasRtl = false
            var mixed = false
            var index = 0
            // Worked cases: "abc" sets hasLtr and ends Ltr. Hebrew letters report
            // DIRECTIONALITY_RIGHT_TO_LEFT and Arabic letters DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC,
            // and both end Rtl. "12345" has only number directionalities, sets neither flag, and
            // keeps the direction read from S0.q0_2.n. Each UTF-16 unit is tested on its own, so a
            // surrogate pair counts as two undefined units.
            while (index < text.length) {
                val directionality = Character.getDirectionality(text[index])
                if (directionality == Character.DIRECTIONALITY_LEFT_TO_RIGHT) {
                    hasLtr = true
                } else if (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                    directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                ) {
                    hasRtl = true
                }
                // Stops at the first position where both kinds have been seen; for example, "abc"
                // followed by a right-to-left word breaks on that word's first letter with Ltr.
                if (hasLtr && hasRtl) {
                    direction = o1.m_2.Ltr
                    mixed = true
                    break
                }
                index++
            }
            // mixed is only ever set together with Ltr, so these branches handle texts of one kind
            // only. A text with neither kind keeps the starting direction.
            if (!mixed && !hasLtr && hasRtl) {
                direction = o1.m_2.Rtl
            } else if (!mixed && hasLtr) {
                direction = o1.m_2.Ltr
            }
            composer.m0(direction)
            storedDirection = direction
        }
        val resolvedDirection = storedDirection as o1.m_2
        d0.s_2.a(S0.q0_2.n.a(resolvedDirection),
            l0.h_2.d(231045999, AutoDirectionTextLambda(singleLine, modifier, text, color, style), composer), composer, 56)
    } else {
        composer.V()
    }
    val restartScope: s0_2? = composer.t()
    if (restartScope != null) {
        restartScope.d = AutoDirectionTextLambda(text, singleLine, modifier, style, color, changed)
    }
}

/**
 * Draws one option as a full-width, 4-radius clickable surface wired to onClick and a focus
 * requester. The container color is y0.q_2.b(0.2f, y5.a_2.a) when selected and y0.q_2.f otherwise,
 * and the content receives isSelected, option and isFocused.
 */
fun LiveSourceOptionItem(
    option: ActiveLiveSourceOption?,
    isSelected: Boolean,
    onClick: a8.a_2?,
    composer: d0.r_2,
    changed: Int
) {
    composer.d0(-1366650032)
    val dirty = changed or (if (composer.h(option)) 4 else 2) or (if (composer.g(isSelected)) 32 else 16) or
        (if (composer.h(onClick)) 256 else 128)
    // Three slots: 0x93 against 146.
    if (composer.S(dirty and 1, (dirty and 0x93) != 146)) {
        var storedFocus = composer.P()
        val empty = d0.m_2.a
        if (storedFocus === empty) {
            storedFocus = d0.s_2.A(false)
            composer.m0(storedFocus)
        }
        val isFocused = storedFocus as Y
        val storedRequester = composer.P()
        val focusRequester = (if (storedRequester === empty) A.f_2.o(composer) else storedRequester) as w0.y_2
        val clickableModifier = M3.I_2.p(w0.d_2.k(C0_2.e(r0.m_2.b, 1.0f), focusRequester), false, focusRequester, null, onClick, 5)
        var focusChange = composer.P()
        // The focus callback B5.a_2(isFocused, 14) is created once and never rebuilt.
        if (focusChange === empty) {
            focusChange = B5.a_2(isFocused, 14)
            composer.m0(focusChange)
        }
        val itemModifier = w0.d_2.t(clickableModifier, focusChange as a8.c_2)
        val cornerShape = J.f_2.a(4f)
        d4.M_2.e(onClick, itemModifier, null, false, 0.0f, d4.s_2(cornerShape, cornerShape, cornerShape, cornerShape, cornerShape),
            d4.p_2.b(if (isSelected) y0.q_2.b(0.2f, y5.a_2.a) else y0.q_2.f, 0L, y0.q_2.b(0.3f, y5.a_2.a), 0L, 0L, 0L, composer, 0,
                250), null, null, null, null, l0.h_2.d(737260975, u0_2(isSelected, option, isFocused, 1), composer), composer,
            (dirty shr 6) and 0xe, 48, 1948)
    } else {
        composer.V()
    }
    val restartScope: s0_2? = composer.t()
    if (restartScope != null) {
        restartScope.d = SourceOptionItemRestart(option, isSelected, onClick, changed, 0)
    }
}

/**
 * Shows the selected source in a focusable, clickable 12-radius surface and, while expanded, a
 * menu of options. The expanded and focused holders both start false. app.playback2.P_2.a receives
 * the current expanded value and an action built around the same holder.
 */
fun LiveSourceSelector(
    source: ActiveLiveSource?,
    options: List<*>,
    onSourceSelected: a8.c_2,
    compact: Boolean,
    modifier: r0.p_2?,
    composer: d0.r_2,
    changed: Int
) {
    composer.d0(-1680887925)
    // source, options and onSourceSelected get their flags. compact's slot (bits 10-12) is left as
    // `changed` gives it, and modifier's slot is forced to 0x6000.
    val dirty = changed or (if (composer.h(source)) 4 else 2) or (if (composer.h(options)) 32 else 16) or
        (if (composer.h(onSourceSelected)) 256 else 128) or 0x6000
    val currentModifier: r0.p_2?
    if (composer.S(dirty and 1, (dirty and 0x2493) != 9362)) {
        val baseModifier = r0.m_2.b
        var storedExpanded = composer.P()
        val empty = d0.m_2.a
        if (storedExpanded === empty) {
            storedExpanded = d0.s_2.A(false)
            composer.m0(storedExpanded)
        }
        val expanded = storedExpanded as Y
        var storedFocus = composer.P()
        if (storedFocus === empty) {
            storedFocus = d0.s_2.A(false)
            composer.m0(storedFocus)
        }
        val isFocused = storedFocus as Y
        val storedRequester = composer.P()
        val focusRequester = (if (storedRequester === empty) A.f_2.o(composer) else storedRequester) as w0.y_2
        // Widths depend on compact and on the sign of o1.f_2.b(screenWidthDp, 700f). Compact with
        // a negative result gives a minimum of 132 and a menu of 200, and compact otherwise gives
        // 156 and 240. Non-compact with a negative result gives 180 and 220, and non-compact
        // otherwise gives 220 and 300.
        val screenWidth = (composer.j(S0.O_2.a) as Configuration).screenWidthDp.toFloat()
        val minWidth = if (compact) {
            if (o1.f_2.b(screenWidth, 700f) < 0) 132f else 156f
        } else if (o1.f_2.b(screenWidth, 700f) >= 0) {
            220f
        } else {
            180f
        }
        val menuWidth = if (compact) {
            if (o1.f_2.b(screenWidth, 700f) < 0) 200f else 240f
        } else if (o1.f_2.b(screenWidth, 700f) < 0) {
            220f
        } else {
            300f
        }
        // Every element of options must be an ActiveLiveSourceOption, because the cast inside the
        // predicate throws otherwise. The match compares source with equals, and a source with no
        // match leaves selectedOption null.
        val selectedOption = options.firstOrNull { (it as ActiveLiveSourceOption).source == source } as ActiveLiveSourceOption?
        val expandedValue = expanded.value as Boolean
        // The back, toggle and click actions (E.n_2 codes 8, 9 and 10) and the focus callback
        // (B5.a_2 code 13) are each built once around the same holders and never rebuilt.
        var backAction = composer.P()
        if (backAction === empty) {
            backAction = E.n_2(expanded, 8)
            composer.m0(backAction)
        }
        app.playback2.P_2.a(expandedValue, backAction as a8.a_2, composer, 48, 0)
        val measurePolicy = C.r_2.d(r0.c_2.m, false)
        val keyHash = java.lang.Long.hashCode(composer.T)
        val localMap = composer.l()
        val materialized = r0.a_2.c(composer, baseModifier)
        val nodeFactory = R0.g_2.b
        composer.f0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.p0()
        }
        d0.s_2.H(R0.g_2.f, composer, measurePolicy)
        d0.s_2.H(R0.g_2.e, composer, localMap)
        d0.s_2.y(composer, keyHash, R0.g_2.g)
        d0.s_2.D(composer, R0.g_2.h)
        d0.s_2.H(R0.g_2.d, composer, materialized)
        var toggleAction = composer.P()
        if (toggleAction === empty) {
            toggleAction = E.n_2(expanded, 9)
            composer.m0(toggleAction)
        }
        val onToggle = toggleAction as a8.a_2
        val fillElement = C0_2.a
        val baseDimension = J0_2.a
        val widthModifier = w0.d_2.k(C0_2.a(baseModifier, minWidth, Float.NaN), focusRequester)
        var clickAction = composer.P()
        if (clickAction === empty) {
            clickAction = E.n_2(expanded, 10)
            composer.m0(clickAction)
        }
        val clickableModifier = M3.I_2.p(widthModifier, false, focusRequester, null, clickAction as a8.a_2, 5)
        var focusChange = composer.P()
        if (focusChange === empty) {
            focusChange = B5.a_2(isFocused, 13)
            composer.m0(focusChange)
        }
        val selectorModifier = w0.d_2.t(clickableModifier, focusChange as a8.c_2)
        val cornerRadius = 12f
        val cornerShape = J.f_2.a(cornerRadius)
        val shape = d4.s_2(cornerShape, cornerShape, cornerShape, cornerShape, cornerShape)
        val baseColor: Long
        val alpha: Float
        // When unfocused, the container uses y0.q_2.b(0.96f, y5.a_2.g); when focused,
        // y0.q_2.b(0.12f, y5.a_2.a). The surface's second color is always y0.q_2.b(0.18f,
        // y5.a_2.a).
        if (isFocused.value as Boolean) {
            baseColor = y5.a_2.a
            alpha = 0.12f
        } else {
            baseColor = y5.a_2.g
            alpha = 0.96f
        }
        val containerColor = y0.q_2.b(alpha, baseColor)
        val accentColor = y5.a_2.a
        val focusedContainerColor = y0.q_2.b(0.18f, accentColor)
        val expandedState: d1_2 = expanded
        d4.M_2.e(onToggle, selectorModifier, null, false, 0.0f, shape,
            d4.p_2.b(containerColor, 0L, focusedContainerColor, 0L, 0L, 0L, composer, 0, 250), null,
            d4.p_2.a(d4.c_2(w.v_2.a(1f, y0.q_2.b(0.14f, accentColor)), J.f_2.a(cornerRadius), 2),
                d4.c_2(w.v_2.a(2f, y5.a_2.u), J.f_2.a(cornerRadius), 2), null, composer, 28), null, null,
            l0.h_2.d(1019935588, SourceSelectorContent(0, selectedOption, isFocused, expandedState, compact), composer), composer, 6, 48,
            1692)
        // The menu appears only while the expanded value is true and options is non-empty. It is
        // menuWidth wide, and 38 (compact) or 46 goes to C.d_2.z. Both branches set
        // currentModifier to r0.m_2.b, so the caller's modifier survives only through the skip
        // branch.
        if (expandedState.value as Boolean && !options.isEmpty()) {
            composer.b0(-1352034784)
            currentModifier = baseModifier
            val menuModifier = C0_2.p(C.d_2.z(0.0f, if (compact) 38f else 46f, 0.0f, 0.0f, 13, currentModifier), menuWidth)
            val menuShape = J.f_2.a(cornerRadius)
            val defaultBorder = d4.K_2.a
            d4.M_2.f(menuModifier, menuShape, d4.K_2.a(0, 2, y5.a_2.g, composer), null,
                l0.h_2.d(155173413, j0_2(options, source, onSourceSelected, expandedState, 1), composer), composer, 50)
        } else {
            currentModifier = baseModifier
            composer.b0(-1357465891)
        }
        composer.p(false)
        composer.p(true)
    } else {
        composer.V()
        currentModifier = modifier
    }
    val restartScope: s0_2? = composer.t()
    if (restartScope != null) {
        restartScope.d = SourceSelectorRestart(source, options, onSourceSelected, compact, currentModifier, changed)
    }
}

/**
 * Builds a spoken description for movie and delegates to MediaSelectableCard with poster content.
 * Defaults flags 4, 8, 0x10, 0x40, 0x80, 0x100 and 0x200 give r0.m_2.b, a null onLongClick, not
 * highlighted, disableFocusScale false, not selected, width 136 and height 204.
 */
fun MovieCard(
    movie: Movie,
    onClick: a8.a_2,
    modifier: r0.p_2?,
    onLongClick: a8.a_2?,
    highlighted: Boolean,
    disableFocusScale: Boolean,
    isSelected: Boolean,
    width: Float,
    height: Float,
    composer: d0.r_2,
    changed: Int,
    defaults: Int
) {
    composer.d0(1036052043)
    val base = changed or (if (composer.h(movie)) 4 else 2) or (if (composer.h(onClick)) 32 else 16)
    val modifierDefaulted = defaults and 4
    var currentModifier = modifier
    var dirty = if (modifierDefaulted != 0) base or 0x180 else base or (if (composer.f(modifier)) 256 else 128)
    val longClickDefaulted = defaults and 8
    var currentOnLongClick = onLongClick
    dirty = if (longClickDefaulted != 0) dirty or 0xc00 else dirty or (if (composer.h(onLongClick)) 2048 else 1024)
    val highlightedDefaulted = defaults and 0x10
    var currentHighlighted = highlighted
    dirty = if (highlightedDefaulted != 0) dirty or 0x6000 else dirty or (if (composer.g(highlighted)) 16384 else 8192)
    // The slot at bits 16-18 belongs to no parameter of this function and always ends with both
    // flags (0x30000). A defaulted disableFocusScale ORs 0x1b0000, which covers that slot and its
    // own at bits 19-21.
    val withStaticSlot = 0x30000 or dirty
    val scaleDefaulted = defaults and 0x40
    var currentDisableFocusScale = disableFocusScale
    dirty = if (scaleDefaulted != 0) {
        dirty or 0x1b0000
    } else {
        withStaticSlot or (if (composer.g(disableFocusScale)) 1048576 else 524288)
    }
    val selectedDefaulted = defaults and 0x80
    var currentIsSelected = isSelected
    dirty = if (selectedDefaulted != 0) dirty or 0xc00000 else dirty or (if (composer.g(isSelected)) 8388608 else 4194304)
    val widthDefaulted = defaults and 0x100
    var currentWidth = width
    dirty = if (widthDefaulted != 0) dirty or 0x6000000 else dirty or (if (composer.c(width)) 67108864 else 33554432)
    val heightDefaulted = defaults and 0x200
    var currentHeight = height
    dirty = if (heightDefaulted != 0) dirty or 0x30000000 else dirty or (if (composer.c(height)) 536870912 else 268435456)
    if (composer.S(dirty and 1, (dirty and 0x12492493) != 306783378)) {
        if (modifierDefaulted != 0) {
            currentModifier = r0.m_2.b
        }
        var stateDescription: String? = null
        if (longClickDefaulted != 0) {
            currentOnLongClick = null
        }
        if (highlightedDefaulted != 0) {
            currentHighlighted = false
        }
        if (scaleDefaulted != 0) {
            currentDisableFocusScale = false
        }
        if (selectedDefaulted != 0) {
            currentIsSelected = false
        }
        if (widthDefaulted != 0) {
            currentWidth = 136f
        }
        if (heightDefaulted != 0) {
            currentHeight = 204f
        }
        composer.b0(-786387724)
        // Worked example: name "Night Train", year "2001", isFavorite true and not highlighted
        // gives "Night Train. 2001. " followed by a string resource. A blank year is dropped just
        // like a null one. A highlighted card omits the favorite part and gets a stateDescription
        // instead.
        val builder = StringBuilder()
        builder.append(movie.name)
        var year = movie.year
        if (year != null) {
            if (year.isBlank()) {
                year = null
            }
            if (year != null) {
                builder.append(". ")
                builder.append(year)
            }
        }
        if (movie.isFavorite && !currentHighlighted) {
            composer.b0(686720921)
            builder.append(". ")
            builder.append(V_2.O(2131820546, composer))
        } else {
            composer.b0(-200497912)
        }
        composer.p(false)
        val description = builder.toString()
        composer.p(false)
        if (currentHighlighted) {
            stateDescription = A.f_2.f(composer, -786367921, 2131820547, composer, false)
        } else {
            composer.b0(1392438898)
            composer.p(false)
        }
        val content = l0.h_2.d(-647328556, PosterCardContent(0, movie, currentHighlighted), composer)
        val shifted3 = dirty shr 3
        val shifted15 = dirty shr 15
        // Flag remap into MediaSelectableCard's slots. shr 3 moves onClick, modifier, onLongClick,
        // disableFocusScale and isSelected down one slot each; for example, onLongClick's 2048
        // becomes 256. shr 15 moves width and height from bits 25-30 to 10-15. 0x30000000 fills
        // the content slot. The two description slots stay empty, so the card queries them itself.
        MediaSelectableCard(onClick, currentModifier, currentOnLongClick, currentWidth, currentHeight, currentDisableFocusScale,
            currentIsSelected, description, stateDescription, content, composer,
            (shifted3 and 0x380000) or (shifted15 and 0xe000) or (shifted3 and 0xe) or 0x30000000 or (shifted3 and 0x70) or
                (shifted3 and 0x380) or (shifted15 and 0x1c00) or (0x70000 and shifted3))
    } else {
        composer.V()
    }
    val restartScope: s0_2? = composer.t()
    if (restartScope != null) {
        restartScope.d = MovieCardRestart(movie, onClick, currentModifier, currentOnLongClick, currentHighlighted,
            currentDisableFocusScale, currentIsSelected, currentWidth, currentHeight, changed, defaults)
    }
}

/**
 * Hosts a view made by the E5.K0_2 factory from the engine, resize mode, surface type and
 * onViewReady. The reset block is rebuilt only on an engine change, and the update block on an
 * engine or resize-mode change. Only defaults flag 0x10 is read, and it sets onViewReady to null.
 */
fun PlayerSurface(
    playerEngine: Z5.A_2,
    resizeMode: Z5.L_2,
    modifier: r0.p_2?,
    surfaceType: Z5.H_2?,
    onViewReady: a8.c_2?,
    composer: d0.r_2,
    changed: Int,
    defaults: Int
) {
    composer.d0(1761439285)
    var dirty = (if (composer.h(playerEngine)) 4 else 2) or changed
    if ((changed and 0x30) == 0) {
        // Enums are compared by ordinal, and a null surfaceType is compared as -1.
        dirty = dirty or (if (composer.d(resizeMode.ordinal)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.d(surfaceType?.ordinal ?: -1)) 2048 else 1024)
    }
    val callbackDefaulted = defaults and 0x10
    var currentOnViewReady = onViewReady
    if (callbackDefaulted != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.h(onViewReady)) 16384 else 8192)
    }
    if (composer.S(dirty and 1, (dirty and 0x2493) != 9362)) {
        if (callbackDefaulted != 0) {
            currentOnViewReady = null
        }
        // The view is recreated whenever the engine or the surface type changes.
        val reader: K0_2 = composer.G
        val groupIndex = reader.g
        val joinedKey = d0.s_2.w(if (groupIndex < reader.h) reader.p(reader.b, groupIndex) else null, playerEngine, surfaceType)
        composer.Z(526047376, joinedKey ?: d0.Q_2(playerEngine, surfaceType))
        val engineChanged = composer.h(playerEngine)
        val modeBits = dirty and 0x70
        // The factory is rebuilt on an engine change, or when the resizeMode, surfaceType or
        // onViewReady slot holds exactly its upper flag (32, 2048, 16384). A defaulted onViewReady
        // has 0x6000 in its slot, so it never triggers this.
        val factoryInvalid = engineChanged or (modeBits == 32) or ((dirty and 0x1c00) == 2048) or ((0xe000 and dirty) == 16384)
        var factory = composer.P()
        val empty = d0.m_2.a
        if (factoryInvalid || factory === empty) {
            factory = E5.K0_2(playerEngine, resizeMode, surfaceType, currentOnViewReady, 5)
            composer.m0(factory)
        }
        val resetEngineChanged = composer.h(playerEngine)
        var resetBlock = composer.P()
        if (resetEngineChanged || resetBlock === empty) {
            resetBlock = Y4.q_2(2, playerEngine)
            composer.m0(resetBlock)
        }
        val updateInvalid = composer.h(playerEngine) or (modeBits == 32)
        var updateBlock = composer.P()
        if (updateInvalid || updateBlock === empty) {
            updateBlock = P1_2(19, playerEngine, resizeMode)
            composer.m0(updateBlock)
        }
        // (dirty shr 3) and 0x70 moves modifier's slot from bits 7-9 to bits 4-6, r1.j_2.a's
        // second argument.
        r1.j_2.a(factory as a8.c_2, modifier, resetBlock as a8.c_2, updateBlock as a8.c_2, composer, (dirty shr 3) and 0x70, 4)
        composer.p(false)
    } else {
        composer.V()
    }
    val restartScope: s0_2? = composer.t()
    if (restartScope != null) {
        restartScope.d = C.O_2(playerEngine, resizeMode, modifier, surfaceType, currentOnViewReady, changed, defaults)
    }
}

/**
 * Shows content built from categoryName, message, onCancel and onSave inside t.v_2.c, with a
 * literal true first argument. The enter and exit specs are built once from S8.f_2(17) and
 * S8.f_2(18). The main branch never reads visible and reports true to the restart object, and it
 * always uses r0.m_2.b as the modifier.
 */
fun CategoryEditPanel(
    categoryName: String,
    onSave: a8.a_2,
    onCancel: a8.a_2,
    visible: Boolean,
    message: String?,
    modifier: r0.m_2?,
    composer: d0.r_2,
    changed: Int
) {
    composer.d0(-702666416)
    // visible's slot is forced to 0xc00 and modifier's to 0x30000; the other four arguments are
    // queried on every call.
    val dirty = changed or (if (composer.f(categoryName)) 4 else 2) or (if (composer.h(onSave)) 32 else 16) or
        (if (composer.h(onCancel)) 256 else 128) or 0xc00 or (if (composer.f(message)) 16384 else 8192) or 0x30000
    var currentVisible = visible
    val currentModifier: r0.m_2?
    if (composer.S(dirty and 1, (0x12493 and dirty) != 74898)) {
        currentModifier = r0.m_2.b
        var enterSpec = composer.P()
        val empty = d0.m_2.a
        if (enterSpec === empty) {
            enterSpec = S8.f_2(17)
            composer.m0(enterSpec)
        }
        val enterTransition = t.K_2.h(enterSpec as a8.c_2)
        var exitSpec = composer.P()
        if (exitSpec === empty) {
            exitSpec = S8.f_2(18)
            composer.m0(exitSpec)
        }
        val exitTransition = t.K_2.j(exitSpec as a8.c_2)
        t.v_2.c(true, C.d_2.z(0.0f, 0.0f, 0.0f, 20f, 7, C0_2.e(currentModifier, 1.0f)), enterTransition, exitTransition, null,
            l0.h_2.d(-1723490440, CategoryEditContent(categoryName, message, onCancel, onSave, 1), composer), composer, 200070)
        currentVisible = true
    } else {
        composer.V()
        currentModifier = modifier
    }
    val restartScope: s0_2? = composer.t()
    if (restartScope != null) {
        restartScope.d = CategoryEditPanelRestart(categoryName, onSave, onCancel, currentVisible, message, currentModifier, changed)
    }
}

/**
 * Draws a field 40 high with an 8-radius background and border, holding a row of a weighted input
 * box and a 32-size icon box that acts as the clear button. Across calls it keeps container focus,
 * input focus, isEditing, keyboardRequested, fieldValue, a bring-into-view requester and a scope
 * from d0.s_2.p. isEditing starts at !requiresActivation.
 */
fun MediaSearchField(
    value: String,
    onValueChange: a8.c_2,
    placeholder: String,
    modifier: r0.p_2?,
    focusRequester: w0.y_2?,
    imeAction: Int,
    onSearch: a8.a_2?,
    enabled: Boolean,
    onClear: a8.a_2?,
    composer: d0.r_2,
    changed: Int,
    defaults: Int
) {
    var currentImeAction = imeAction
    composer.d0(471040758)
    var dirty = (if (composer.f(value)) 4 else 2) or changed or (if (composer.h(onValueChange)) 32 else 16) or
        (if (composer.f(placeholder)) 256 else 128)
    val modifierDefaulted = defaults and 8
    if (modifierDefaulted != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 2048 else 1024)
    }
    val requesterDefaulted = defaults and 0x10
    var currentFocusRequester = focusRequester
    if (requesterDefaulted != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.f(focusRequester)) 16384 else 8192)
    }
    // imeAction's slot (bits 16-18) is forced to 0x30000 and never compared. A defaulted onSearch
    // ORs 0x1b0000, which covers that slot and its own at bits 19-21.
    var searchDirty = dirty or 0x30000
    val searchDefaulted = defaults and 0x40
    var currentOnSearch = onSearch
    if (searchDefaulted != 0) {
        searchDirty = dirty or 0x1b0000
    } else if ((0x180000 and changed) == 0) {
        searchDirty = searchDirty or (if (composer.h(onSearch)) 1048576 else 524288)
    }
    val enabledDefaulted = defaults and 0x80
    val enabledDirty = if (enabledDefaulted != 0) {
        searchDirty or 0xc00000
    } else {
        searchDirty or (if (composer.g(enabled)) 8388608 else 4194304)
    }
    val clearDefaulted = defaults and 0x100
    val fullDirty = if (clearDefaulted != 0) {
        enabledDirty or 0x6000000
    } else {
        enabledDirty or (if (composer.h(onClear)) 67108864 else 33554432)
    }
    var isEnabled = enabled
    val currentOnClear: a8.a_2?
    val currentModifier: r0.p_2?
    if (composer.S(fullDirty and 1, (fullDirty and 0x2492493) != 38347922)) {
        val baseModifier = r0.m_2.b
        currentModifier = if (modifierDefaulted != 0) baseModifier else modifier
        val empty = d0.m_2.a
        if (requesterDefaulted != 0) {
            val storedRequester = composer.P()
            currentFocusRequester = (if (storedRequester === empty) A.f_2.o(composer) else storedRequester) as w0.y_2
        }
        // A defaulted onSearch is V4.K_2(14), built once.
        if (searchDefaulted != 0) {
            var storedSearch = composer.P()
            if (storedSearch === empty) {
                storedSearch = V4.K_2(14)
                composer.m0(storedSearch)
            }
            currentOnSearch = storedSearch as a8.a_2
        }
        if (enabledDefaulted != 0) {
            isEnabled = true
        }
        // Unlike the other defaults, onClear falls back to null. clearInput, which takes the same
        // values that ClearInputAction receives, answers a null onClear by calling
        // onValueChange("").
        currentOnClear = if (clearDefaulted != 0) null else onClear
        val requiresActivation = C6.e_2.k0(composer)
        var storedContainerFocus = composer.P()
        if (storedContainerFocus === empty) {
            storedContainerFocus = d0.s_2.A(false)
            composer.m0(storedContainerFocus)
        }
        val containerFocused = storedContainerFocus as Y
        var storedInputFocus = composer.P()
        if (storedInputFocus === empty) {
            storedInputFocus = d0.s_2.A(false)
            composer.m0(storedInputFocus)
        }
        val inputFocused = storedInputFocus as Y
        val activationChanged = composer.g(requiresActivation)
        // isEditing is recreated whenever composer.g(requiresActivation) reports a change, so
        // switching modes resets it. With activation required it starts false, and the text input
        // stays read-only until something sets it true.
        var storedEditing = composer.P()
        if (activationChanged || storedEditing === empty) {
            storedEditing = d0.s_2.A(!requiresActivation)
            composer.m0(storedEditing)
        }
        val isEditing = storedEditing as Y
        var storedKeyboardRequest = composer.P()
        if (storedKeyboardRequest === empty) {
            storedKeyboardRequest = d0.s_2.A(false)
            composer.m0(storedKeyboardRequest)
        }
        val keyboardRequested = storedKeyboardRequest as Y
        // fieldValue is built once from the first value, with c1.F_2.b(length, length).
        // SyncFieldValueEffect is rebuilt only when the value slot is exactly 4, and it is passed
        // to d0.s_2.e together with value.
        var storedFieldValue = composer.P()
        if (storedFieldValue === empty) {
            val length = value.length
            storedFieldValue = d0.s_2.A(h1.w_2(value, c1.F_2.b(length, length), 4))
            composer.m0(storedFieldValue)
        }
        val fieldValue = storedFieldValue as Y
        val focusManager = composer.j(S0.q0_2.i) as w0.n_2
        val keyboardController = composer.j(S0.q0_2.p) as P0_2?
        val storedInputRequester = composer.P()
        val inputFocusRequester = (if (storedInputRequester === empty) A.f_2.o(composer) else storedInputRequester) as w0.y_2
        var storedBringIntoView = composer.P()
        if (storedBringIntoView === empty) {
            storedBringIntoView = H.c_2()
            composer.m0(storedBringIntoView)
        }
        val bringIntoViewRequester = storedBringIntoView as H.c_2
        var storedScope = composer.P()
        if (storedScope === empty) {
            storedScope = d0.s_2.p(composer)
            composer.m0(storedScope)
        }
        val scope = storedScope as l8.y_2
        // isActive requires enabled plus focus on either the container or the input. It selects
        // the border color, a border width of 2 versus 1, the background, whether the placeholder
        // shows, and the icon tint.
        val isActive = isEnabled && ((containerFocused.value as Boolean) || (inputFocused.value as Boolean))
        val valueBits = fullDirty and 0xe
        var syncEffect = composer.P()
        if ((valueBits == 4) || syncEffect === empty) {
            syncEffect = SyncFieldValueEffect(value, fieldValue, null)
            composer.m0(syncEffect)
        }
        d0.s_2.e(syncEffect as a8.e_2, composer, value)
        val editingValue: Boolean = isEditing.value as Boolean
        val keyboardRequestValue: Boolean = keyboardRequested.value as Boolean
        // The keyboard effect is rebuilt when requiresActivation, isEditing, keyboardController,
        // scope or the bring-into-view requester changes. d0.s_2.f receives it along with the
        // current isEditing and keyboardRequested values.
        val keyboardEffectInvalid = composer.g(requiresActivation) or composer.f(isEditing) or composer.f(keyboardController) or
            composer.h(scope) or composer.h(bringIntoViewRequester)
        var keyboardEffect = composer.P()
        if (keyboardEffectInvalid || keyboardEffect === empty) {
            keyboardEffect = KeyboardVisibilityEffect(bringIntoViewRequester, null, keyboardController, isEditing, keyboardRequested, scope,
                inputFocusRequester, requiresActivation)
            composer.m0(keyboardEffect)
        }
        d0.s_2.f(editingValue, keyboardRequestValue, keyboardEffect as a8.e_2, composer)
        val borderColor = if (isActive) y5.a_2.u else y0.q_2.b(0.5f, y5.a_2.m)
        val backgroundColor = if (isActive) y5.a_2.h else y5.a_2.g
        val borderWidth = if (isActive) 2f else 1f
        val sizedModifier = H.d_2.a(C0_2.g(C0_2.e(currentModifier, 1.0f), 40f), bringIntoViewRequester)
        val cornerRadius = 8f
        val containerModifier = C.d_2.x(
            w.v_2.i(w.v_2.f(sizedModifier, backgroundColor, J.f_2.a(cornerRadius)), borderWidth, borderColor, J.f_2.a(cornerRadius)),
            12f, 0.0f, 2
        )
        val containerPolicy = C.r_2.d(r0.c_2.p, false)
        val containerKeyHash = java.lang.Long.hashCode(composer.T)
        val containerLocalMap = composer.l()
        val containerMaterialized = r0.a_2.c(composer, containerModifier)
        val nodeFactory = R0.g_2.b
        composer.f0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.p0()
        }
        val setMeasurePolicy = R0.g_2.f
        d0.s_2.H(setMeasurePolicy, composer, containerPolicy)
        val setLocalMap = R0.g_2.e
        d0.s_2.H(setLocalMap, composer, containerLocalMap)
        val setKeyHash = R0.g_2.g
        d0.s_2.y(composer, containerKeyHash, setKeyHash)
        val applyReuse = R0.g_2.h
        d0.s_2.D(composer, applyReuse)
        val setModifier = R0.g_2.d
        d0.s_2.H(setModifier, composer, containerMaterialized)
        val rowPolicy = w0_2.a(C.j_2.a, r0.c_2.w, composer, 48)
        val rowKeyHash = java.lang.Long.hashCode(composer.T)
        val rowLocalMap = composer.l()
        val rowMaterialized = r0.a_2.c(composer, baseModifier)
        composer.f0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.p0()
        }
        d0.s_2.H(setMeasurePolicy, composer, rowPolicy)
        d0.s_2.H(setLocalMap, composer, rowLocalMap)
        w1.a_2.b(rowKeyHash, composer, setKeyHash, composer, applyReuse)
        d0.s_2.H(setModifier, composer, rowMaterialized)
        if (!(1.0f > 0.0)) {
            D.a_2.a("invalid weight; must be greater than zero")
        }
        // Two focus requesters are in play. currentFocusRequester, the caller's or a fresh one,
        // sits on this weighted outer box; inputFocusRequester sits on the text input inside it.
        // The IME handler gets the first, and the click and clear actions get the second.
        val weightedModifier = w0.d_2.k(k0_2(1.0f, true), currentFocusRequester)
        // The semantics are rebuilt when the placeholder slot is exactly 256 or the value slot
        // exactly 4. Here DescriptionSemantics gets placeholder, 1 and value, whereas the card
        // passes contentDescription, 0 and stateDescription.
        val semanticsInvalid = ((fullDirty and 0x380) == 256) or (valueBits == 4)
        var semantics = composer.P()
        if (semanticsInvalid || semantics === empty) {
            semantics = DescriptionSemantics(placeholder, 1, value)
            composer.m0(semantics)
        }
        val semanticModifier = Z0.n_2.a(weightedModifier, true, semantics as a8.c_2)
        // enabledChanged is true only when the enabled slot (bits 22-24) is exactly 8388608. A
        // defaulted enabled has 0xc00000 there, so it stays false. It joins most of the rebuild
        // tests that follow.
        val enabledBits = 0x1c00000 and fullDirty
        val enabledChanged = enabledBits == 8388608
        var containerFocusChange = composer.P()
        if (enabledChanged || containerFocusChange === empty) {
            containerFocusChange = FieldFocusChange(isEnabled, containerFocused, 0)
            composer.m0(containerFocusChange)
        }
        val focusModifier = w0.d_2.t(semanticModifier, containerFocusChange as a8.c_2)
        var containerFocusProperties = composer.P()
        if (enabledChanged || containerFocusProperties === empty) {
            containerFocusProperties = FieldFocusProperties(0, isEnabled)
            composer.m0(containerFocusProperties)
        }
        val propertiesModifier = w0.d_2.i(focusModifier, containerFocusProperties as a8.c_2)
        val clickInvalid = enabledChanged or composer.g(requiresActivation) or composer.f(isEditing) or composer.f(keyboardController) or
            composer.h(scope) or composer.h(bringIntoViewRequester)
        var clickAction = composer.P()
        if (clickInvalid || clickAction === empty) {
            // FieldClickAction receives the same eight values, in the same order, as
            // requestInputFocus's parameters.
            clickAction = FieldClickAction(isEnabled, requiresActivation, inputFocusRequester, keyboardController, isEditing, scope,
                bringIntoViewRequester, keyboardRequested)
            composer.m0(clickAction)
        }
        val clickableModifier = w.v_2.l(14, clickAction as a8.a_2, null, propertiesModifier, isEnabled)
        val inputBoxPolicy = C.r_2.d(r0.c_2.m, false)
        val inputBoxKeyHash = java.lang.Long.hashCode(composer.T)
        val inputBoxLocalMap = composer.l()
        val inputBoxMaterialized = r0.a_2.c(composer, clickableModifier)
        composer.f0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.p0()
        }
        d0.s_2.H(setMeasurePolicy, composer, inputBoxPolicy)
        d0.s_2.H(setLocalMap, composer, inputBoxLocalMap)
        w1.a_2.b(inputBoxKeyHash, composer, setKeyHash, composer, applyReuse)
        d0.s_2.H(setModifier, composer, inputBoxMaterialized)
        // The placeholder shows only for an empty value while the field is inactive. A value of
        // only spaces has a length above 0, so it hides the placeholder even though it counts as
        // blank for the clear button. (fullDirty shr 6) and 0xe moves placeholder's slot from bits
        // 7-9 to bits 1-3.
        if (value.length == 0 && !isActive) {
            composer.b0(1095529820)
            val placeholderStyle = (composer.j(g0_2.a) as f0_2).l_2
            e0_2.b(placeholder, null, y5.a_2.m, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, placeholderStyle, composer,
                (fullDirty shr 6) and 0xe, 0, 65530)
        } else {
            composer.b0(1086897436)
        }
        composer.p(false)
        val textFieldValue = fieldValue.value as h1.w_2
        val inputModifier = w0.d_2.k(C0_2.e(baseModifier, 1.0f), inputFocusRequester)
        // V.b_2(isEnabled, requiresActivation, isEditing) is rebuilt on enabledChanged or on
        // changes to requiresActivation or isEditing. The key handler below follows only the
        // latter two.
        val inputPropertiesInvalid = enabledChanged or composer.g(requiresActivation) or composer.f(isEditing)
        var inputProperties = composer.P()
        if (inputPropertiesInvalid || inputProperties === empty) {
            inputProperties = V.b_2(isEnabled, requiresActivation, isEditing)
            composer.m0(inputProperties)
        }
        val inputPropertiesModifier = w0.d_2.i(inputModifier, inputProperties as a8.c_2)
        val inputFocusInvalid = enabledChanged or composer.h(scope) or composer.h(bringIntoViewRequester) or
            composer.g(requiresActivation) or composer.f(isEditing) or composer.f(keyboardController)
        var inputFocusChange = composer.P()
        if (inputFocusInvalid || inputFocusChange === empty) {
            // InputFocusChange receives inputFocused, the holder that isActive reads alongside
            // containerFocused. The outer box's FieldFocusChange received containerFocused.
            inputFocusChange = InputFocusChange(isEnabled, requiresActivation, keyboardController, inputFocused, scope,
                bringIntoViewRequester, isEditing)
            composer.m0(inputFocusChange)
        }
        val inputFocusModifier = w0.d_2.t(inputPropertiesModifier, inputFocusChange as a8.c_2)
        val keyHandlerInvalid = composer.g(requiresActivation) or composer.f(isEditing)
        var keyHandler = composer.P()
        if (keyHandlerInvalid || keyHandler === empty) {
            keyHandler = InputKeyHandler(requiresActivation, isEditing, fieldValue, 0)
            composer.m0(keyHandler)
        }
        val keyModifier = J0.c_2.e(inputFocusModifier, keyHandler as a8.c_2)
        val bodyStyle = (composer.j(g0_2.a) as f0_2).l_2
        val textColor = y5.a_2.l
        val inputStyle = c1.O_2.a(bodyStyle, textColor, 0L, null, null, 0L, 0L, null, null, 16777214)
        val accentColor = y5.a_2.a
        val cursorBrush = y0.O_2(accentColor)
        // Until activated, the field only shows its value.
        val readOnly = requiresActivation && !(isEditing.value as Boolean)
        val keyboardOptions = K.Y(0, 0, 3, 119)
        // The IME handler is rebuilt when onSearch's slot (bits 19-21) is exactly 1048576, when
        // focusRequester's (bits 13-15) is exactly 16384, or when isEditing, keyboardController or
        // focusManager changes.
        val imeInvalid = ((fullDirty and 0x380000) == 1048576) or composer.f(isEditing) or composer.f(keyboardController) or
            composer.h(focusManager) or ((fullDirty and 0xe000) == 16384)
        var imeHandler = composer.P()
        if (imeInvalid || imeHandler === empty) {
            imeHandler = G3.g_2(currentOnSearch, keyboardController, focusManager, currentFocusRequester, isEditing, 3)
            composer.m0(imeHandler)
        }
        val keyboardActions = K.X(null, imeHandler as a8.c_2, 47)
        val changeBits = fullDirty and 0x70
        // The value-change action is rebuilt when value's slot is exactly 4 or onValueChange's is
        // exactly 32.
        val valueChangeInvalid = (valueBits == 4) or (changeBits == 32)
        var valueChange = composer.P()
        if (valueChangeInvalid || valueChange === empty) {
            valueChange = InputValueChange(value, onValueChange, fieldValue, 0)
            composer.m0(valueChange)
        }
        // (fullDirty shr 12) and 0x1c00 moves enabled's slot from bits 22-24 to bits 10-12, the
        // slot of K.i.a's fourth argument, isEnabled.
        K.i.a(textFieldValue, valueChange as a8.c_2, keyModifier, isEnabled, readOnly, inputStyle, keyboardOptions, keyboardActions, true,
            0, 0, null, null, cursorBrush, null, composer, ((fullDirty shr 12) and 0x1c00) or 0x6000000, 0, 48640)
        composer.p(true)
        // Example: "  " is blank, so it gets no clear description and a disabled clear action, and
        // the first icon with a tint that follows isActive. "abc" with enabled true gets the clear
        // description and the text color tint.
        val showClear = isEnabled && !value.isBlank()
        val clearDescription = V_2.O(2131821696, composer)
        val clearModifier = v0.f_2.b(C0_2.m(C.d_2.z(6f, 0.0f, 0.0f, 0.0f, 14, baseModifier), 32f), J.f_2.a)
        val clearBits = fullDirty and 0xe000000
        // clearBits equal to 67108864 marks a changed onClear (bits 25-27), and changeBits equal
        // to 32 a changed onValueChange.
        val clearClickInvalid = (changeBits == 32) or (clearBits == 67108864) or enabledChanged or composer.g(requiresActivation) or
            composer.f(isEditing) or composer.f(keyboardController) or composer.h(scope) or composer.h(bringIntoViewRequester)
        var clearClick = composer.P()
        if (clearClickInvalid || clearClick === empty) {
            // The two ClearInputAction objects differ only in their last argument: 1 goes to
            // M3.I_2.p and 0 to w.v_2.l, both gated by showClear. Each receives the same eleven
            // values, in order, that clearInput takes.
            clearClick = ClearInputAction(currentOnClear, onValueChange, fieldValue, isEnabled, requiresActivation, inputFocusRequester,
                keyboardController, isEditing, scope, bringIntoViewRequester, keyboardRequested, 1)
            composer.m0(clearClick)
        }
        val clearClickableModifier = M3.I_2.p(clearModifier, showClear, null, null, clearClick as a8.a_2, 6)
        val clearActionInvalid = (clearBits == 67108864) or (changeBits == 32) or enabledChanged or composer.g(requiresActivation) or
            composer.f(isEditing) or composer.f(keyboardController) or composer.h(scope) or composer.h(bringIntoViewRequester)
        var clearAction = composer.P()
        if (clearActionInvalid || clearAction === empty) {
            clearAction = ClearInputAction(currentOnClear, onValueChange, fieldValue, isEnabled, requiresActivation, inputFocusRequester,
                keyboardController, isEditing, scope, bringIntoViewRequester, keyboardRequested, 0)
            composer.m0(clearAction)
        }
        val clearButtonModifier = w.v_2.l(14, clearAction as a8.a_2, null, clearClickableModifier, showClear)
        val clearBoxPolicy = C.r_2.d(r0.c_2.q, false)
        val clearBoxKeyHash = java.lang.Long.hashCode(composer.T)
        val clearBoxLocalMap = composer.l()
        val clearBoxMaterialized = r0.a_2.c(composer, clearButtonModifier)
        composer.f0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.p0()
        }
        d0.s_2.H(setMeasurePolicy, composer, clearBoxPolicy)
        d0.s_2.H(setLocalMap, composer, clearBoxLocalMap)
        w1.a_2.b(clearBoxKeyHash, composer, setKeyHash, composer, applyReuse)
        d0.s_2.H(setModifier, composer, clearBoxMaterialized)
        // Search icon while the field is empty, clear icon once it has text.
        val icon = if (value.isBlank()) com.google.android.gms.internal.auth.j_2.w() else p5.X.s()
        val iconDescription = if (showClear) clearDescription else null
        // The tint is y5.a_2.m for a blank, inactive field, the accent color for a blank, active
        // field, and the text color once there is text.
        var iconTint = accentColor
        if (value.isBlank()) {
            if (!isActive) {
                iconTint = y5.a_2.m
            }
        } else {
            iconTint = textColor
        }
        d4.z.a(icon, iconDescription, null, iconTint, composer, 0, 4)
        l2.c_2.A(composer, true, true, true)
        // Whatever imeAction was passed, this branch never reads it; the restart object receives
        // 3, the same literal given to K.Y.
        currentImeAction = 3
    } else {
        // In the skip branch the caller's modifier and onClear go to the restart object unchanged,
        // and a defaulted focusRequester or onSearch keeps the passed value.
        composer.V()
        currentModifier = modifier
        currentOnClear = onClear
    }
    val restartScope: s0_2? = composer.t()
    if (restartScope != null) {
        restartScope.d = SearchFieldRestart(value, onValueChange, placeholder, currentModifier, currentFocusRequester, currentImeAction,
            currentOnSearch, isEnabled, currentOnClear, changed, defaults)
    }
}

/**
 * Does nothing when disabled. Without activation, it sets isEditing, calls w0.y_2.a on the
 * requester, calls b() on the controller if one is given, then calls bringIntoViewAfter with 0 and
 * then 180. With activation, it only sets isEditing and keyboardRequested to true and calls
 * bringIntoViewAfter once with 0; no focus or controller call is made.
 */
fun requestInputFocus(
    enabled: Boolean,
    requiresActivation: Boolean,
    focusRequester: w0.y_2?,
    keyboardController: P0_2?,
    isEditing: Y,
    scope: l8.y_2?,
    bringIntoViewRequester: H.c_2?,
    keyboardRequested: Y
) {
    if (!enabled) {
        return
    }
    if (!requiresActivation) {
        isEditing.value = true
        w0.y_2.a(focusRequester)
        // A non-null controller must be an r0_2, because the cast throws otherwise.
        if (keyboardController != null) {
            (keyboardController as r0_2).b()
        }
        bringIntoViewAfter(scope, bringIntoViewRequester, 0L)
        bringIntoViewAfter(scope, bringIntoViewRequester, 180L)
        return
    }
    val active = true
    isEditing.value = active
    keyboardRequested.value = active
    bringIntoViewAfter(scope, bringIntoViewRequester, 0L)
}

/**
 * Empties fieldValue first, with empty text and c1.F_2.b(0, 0). It then calls onClear when one is
 * given, or onValueChange("") otherwise, never both, so with onClear set the value callback is not
 * called. Finally it calls requestInputFocus with the same flags and holders.
 */
fun clearInput(
    onClear: a8.a_2?,
    onValueChange: a8.c_2,
    fieldValue: Y,
    enabled: Boolean,
    requiresActivation: Boolean,
    focusRequester: w0.y_2?,
    keyboardController: P0_2?,
    isEditing: Y,
    scope: l8.y_2?,
    bringIntoViewRequester: H.c_2?,
    keyboardRequested: Y
) {
    fieldValue.value = h1.w_2("", c1.F_2.b(0, 0), 4)
    if (onClear != null) {
        onClear.b()
    } else {
        onValueChange.invoke("")
    }
    requestInputFocus(enabled, requiresActivation, focusRequester, keyboardController, isEditing, scope, bringIntoViewRequester,
        keyboardRequested)
}

/**
 * Each call passes a new BringIntoViewTask, built from delayMillis and requester, to l8.A_2.y with
 * the scope, so two calls create two separate tasks.
 */
fun bringIntoViewAfter(scope: l8.y_2?, requester: H.c_2?, delayMillis: Long) {
    l8.A_2.y(scope, null, null, BringIntoViewTask(delayMillis, requester, null), 3)
}

/**
 * Turns each ChipOption into a ChipItem with its label, value, details and a click action, then
 * hands the items to MediaTitledChipRow with the title and selection. The modifier is never
 * queried, and the main branch uses r0.m_2.b. A defaulted subtitle becomes null, and a defaulted
 * contentPadding becomes C.d_2.d(24f, 0f, 2).
 */
fun MediaChipRow(
    title: String,
    chips: List<ChipOption>,
    selectedValue: String?,
    onChipSelected: a8.c_2,
    modifier: r0.m_2?,
    subtitle: String?,
    contentPadding: C.s0_2?,
    composer: d0.r_2,
    changed: Int,
    defaults: Int
) {
    composer.d0(242580161)
    // title's slot is kept from `changed` when set; chips, selectedValue and onChipSelected are
    // always queried. The modifier slot is then forced to 0x6000.
    val base = (if ((changed and 6) == 0) changed or (if (composer.f(title)) 4 else 2) else changed) or
        (if (composer.h(chips)) 32 else 16) or (if (composer.f(selectedValue)) 256 else 128) or
        (if (composer.h(onChipSelected)) 2048 else 1024)
    val withModifier = base or 0x6000
    val subtitleDefaulted = defaults and 0x20
    var currentSubtitle = subtitle
    var dirty = if (subtitleDefaulted != 0) {
        base or 0x36000
    } else {
        withModifier or (if (composer.f(subtitle)) 131072 else 65536)
    }
    val paddingDefaulted = defaults and 0x40
    var currentPadding = contentPadding
    if (paddingDefaulted != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composer.f(contentPadding)) 1048576 else 524288)
    }
    val currentModifier: r0.m_2?
    if (composer.S(dirty and 1, (0x92493 and dirty) != 599186)) {
        currentModifier = r0.m_2.b
        currentSubtitle = if (subtitleDefaulted != 0) null else currentSubtitle
        if (paddingDefaulted != 0) {
            currentPadding = C.d_2.d(24f, 0.0f, 2)
        }
        composer.b0(1191313200)
        val items = ArrayList<ChipItem>(chips.size)
        for (chip in chips) {
            val label = chip.label
            // Each chip's action is rebuilt when onChipSelected's slot is exactly 2048 or
            // composer.f(chip) is true, and items keep the chips' order.
            val invalid = ((dirty and 0x1c00) == 2048) or composer.f(chip)
            var clickAction = composer.P()
            if (invalid || clickAction === d0.m_2.a) {
                clickAction = ChipClickAction(onChipSelected, chip, 0)
                composer.m0(clickAction)
            }
            items.add(ChipItem(label, chip.value, chip.details, clickAction as a8.a_2))
        }
        composer.p(false)
        val shifted = dirty shr 3
        // Flag remap: shr 3 moves selectedValue from bits 7-9 to 4-6 and subtitle from 16-18 to
        // 13-15. shl 9 moves title from 1-3 to 10-12, and contentPadding stays at 19-21. The
        // literals 0, 0, null and 0 do not last: with bit 0 clear, the callee's defaults arm gives
        // horizontalPadding 24, chipPadding 16, style l_2 and maxLines Int.MAX_VALUE.
        MediaTitledChipRow(items, selectedValue, title, currentSubtitle, 0, currentPadding, 0, null, 0, composer,
            (shifted and 0xe000) or (shifted and 0x70) or 0x180 or ((dirty shl 9) and 0x1c00) or (dirty and 0x380000))
    } else {
        composer.V()
        currentModifier = modifier
    }
    val restartScope: s0_2? = composer.t()
    if (restartScope != null) {
        restartScope.d = ChipRowRestart(title, chips, selectedValue, onChipSelected, currentModifier, currentSubtitle, currentPadding,
            changed, defaults)
    }
}

/**
 * Builds the same description and hand-off as MovieCard, with the genre in place of the year. It
 * has no defaults mask, and its main branch always uses width 136 and height 204, so the caller's
 * width and height reach only the restart object, after the skip branch.
 */
fun SeriesCard(
    series: Series,
    onClick: a8.a_2,
    modifier: r0.p_2?,
    onLongClick: a8.a_2?,
    highlighted: Boolean,
    disableFocusScale: Boolean,
    isSelected: Boolean,
    width: Float,
    height: Float,
    composer: d0.r_2,
    changed: Int
) {
    var currentWidth = width
    var currentHeight = height
    composer.d0(-653837682)
    // Slots at bits 16-21 are forced with 0x1b0000, disableFocusScale and isSelected sit at bits
    // 22-27, and the slot at 28-30 is forced with 0x30000000. Width and height are not compared.
    val dirty = changed or (if (composer.h(series)) 4 else 2) or (if (composer.h(onClick)) 32 else 16) or
        (if (composer.f(modifier)) 256 else 128) or (if (composer.h(onLongClick)) 2048 else 1024) or
        (if (composer.g(highlighted)) 16384 else 8192) or 0x1b0000 or (if (composer.g(disableFocusScale)) 8388608 else 4194304) or
        (if (composer.g(isSelected)) 67108864 else 33554432) or 0x30000000
    if (composer.S(dirty and 1, (0x12492493 and dirty) != 306783378)) {
        currentWidth = 136f
        currentHeight = 204f
        composer.b0(-1272774364)
        val builder = StringBuilder()
        builder.append(series.name)
        var genre = series.genre
        var stateDescription: String? = null
        if (genre != null) {
            if (genre.isBlank()) {
                genre = null
            }
            if (genre != null) {
                builder.append(". ")
                builder.append(genre)
            }
        }
        if (series.isFavorite && !highlighted) {
            composer.b0(-466230865)
            builder.append(". ")
            builder.append(V_2.O(2131820546, composer))
        } else {
            composer.b0(-1585883726)
        }
        composer.p(false)
        val description = builder.toString()
        composer.p(false)
        if (highlighted) {
            stateDescription = A.f_2.f(composer, -1272751150, 2131820547, composer, false)
        } else {
            composer.b0(-800539313)
            composer.p(false)
        }
        val content = l0.h_2.d(-1507467739, PosterCardContent(1, series, highlighted), composer)
        val shifted3 = dirty shr 3
        val shifted6 = dirty shr 6
        // Remap: shr 3 moves onClick, modifier and onLongClick down one slot. shr 6 moves
        // disableFocusScale (bits 22-24) and isSelected (bits 25-27) to the card's bits 16-21.
        // 0x6c00 fills the card's width and height slots with both flags.
        MediaSelectableCard(onClick, modifier, onLongClick, currentWidth, currentHeight, disableFocusScale, isSelected, description,
            stateDescription, content, composer,
            (shifted3 and 0x380) or (shifted3 and 0xe) or 0x30000000 or (shifted3 and 0x70) or 0x6c00 or (0x70000 and shifted6) or
                (shifted6 and 0x380000))
    } else {
        composer.V()
    }
    val restartScope: s0_2? = composer.t()
    if (restartScope != null) {
        restartScope.d = SeriesCardRestart(series, onClick, modifier, onLongClick, highlighted, disableFocusScale, isSelected,
            currentWidth, currentHeight, changed)
    }
}

/**
 * Lays out EmptyStateContent(title, 0, subtitle) through C.d_2.a, with the modifier extended by
 * .d(C0_2.c). A null modifier is replaced only when defaults flag 4 is set; otherwise the !!
 * throws.
 */
fun EmptyStateMessage(
    title: String,
    subtitle: String,
    modifier: r0.p_2?,
    composer: d0.r_2,
    changed: Int,
    defaults: Int
) {
    composer.d0(1860355996)
    var dirty = (if (composer.f(title)) 4 else 2) or changed or (if (composer.f(subtitle)) 32 else 16)
    val modifierDefaulted = defaults and 4
    if (modifierDefaulted != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 256 else 128)
    }
    var currentModifier = modifier
    if (composer.S(dirty and 1, (dirty and 0x93) != 146)) {
        if (modifierDefaulted != 0) {
            currentModifier = r0.m_2.b
        }
        C.d_2.a(currentModifier!!.d(C0_2.c), r0.c_2.q, l0.h_2.d(1828628102, EmptyStateContent(title, 0, subtitle), composer), composer,
            3120, 4)
    } else {
        composer.V()
    }
    val restartScope: s0_2? = composer.t()
    if (restartScope != null) {
        restartScope.d = C.y_2(title, subtitle, currentModifier, changed, defaults)
    }
}

/**
 * Returns a stored H4.g_2 for data, or null when data is null. The request is built from the local
 * context, with a 200 crossfade transition unless the value from c8.a_2.N is true.
 */
fun rememberLogoImageRequest(data: Any?, composer: d0.r_2): H4.g_2? {
    var crossfadeMillis = 0
    val localContext: e1_2 = S0.O_2.b
    val context = composer.j(localContext) as Context
    val observedContext = composer.j(localContext) as Context
    val contextChanged = composer.f(observedContext)
    var storedState = composer.P()
    val empty = d0.m_2.a
    if (contextChanged || storedState === empty) {
        // The holder starts from c8.a_2.N(observedContext) and is recreated when the context
        // changes. The Z4.a_2 listener handed to d0.s_2.c with the context is rebuilt when either
        // the holder or the context changes.
        storedState = d0.s_2.A(c8.a_2.N(observedContext))
        composer.m0(storedState)
    }
    // When set, images appear without the crossfade.
    val reduceMotion = storedState as Y
    val listenerInvalid = composer.f(reduceMotion) or composer.h(observedContext)
    var listener = composer.P()
    if (listenerInvalid || listener === empty) {
        listener = Z4.a_2(observedContext, reduceMotion, 0)
        composer.m0(listener)
    }
    d0.s_2.c(observedContext, listener as a8.c_2, composer)
    val reduceMotionValue = reduceMotion.value as Boolean
    val requestInvalid = composer.f(context) or composer.f(data) or composer.g(reduceMotionValue)
    var request = composer.P()
    // Rebuilt when the context, data or the current reduceMotion value changes; a null result is
    // stored too, so a null data skips building until one of these changes.
    if (requestInvalid || request === empty) {
        if (data != null) {
            val builder = H4.d_2(context)
            builder.c = data
            val requestDefaultsKey = H4.h_2.a
            if (!reduceMotionValue) {
                crossfadeMillis = 200
            }
            val transitionFactoryKey = H4.i.a
            // Example: reduceMotion false sets crossfadeMillis to 200, and the factory is
            // J4.b_2(200). reduceMotion true leaves it at 0, and J4.f_2.a is used instead.
            val transitionFactory: Any = if (crossfadeMillis > 0) J4.b_2(crossfadeMillis) else J4.f_2.a
            val extras = builder.o
            val extrasBuilder: t4.h_2
            // builder.o must be either a t4.h_2, used as is, or a t4.i, wrapped in a new t4.h_2
            // that replaces it on the builder. Any other type throws AssertionError.
            if (extras is t4.h_2) {
                extrasBuilder = extras
            } else {
                if (extras !is t4.i) {
                    throw AssertionError()
                }
                extrasBuilder = t4.h_2(extras)
                builder.o = extrasBuilder
            }
            extrasBuilder.a.put(transitionFactoryKey, transitionFactory)
            request = builder.a()
        } else {
            request = null
        }
        composer.m0(request)
    }
    return request as H4.g_2?
}
