/*
 * Checks domain model rules on small values built in each test. It covers which download statuses
 * allow pause and resume, how colour-key shortcuts fall back from a profile to GLOBAL, and how
 * shortcut profiles are read back from storage. It also covers the enum positions that key
 * handlers depend on, when a playback compatibility record counts as known bad, and how channels
 * and categories derive their shown variant, name and lock. Each test builds its own inputs, so
 * none shares state with another.
 */
package com.evvonia.domain.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DomainRulesTest {
    /**
     * Only the status varies; every other argument is fixed, so each filter below sees the effect
     * of the status alone.
     */
    private fun download(status: DownloadStatus) =
        DownloadItem("d1", "Film", null, status, 0L, null, DownloadFailureKind.NONE, null, null, null)

    @Test
    fun onlyRunningDownloadsPauseAndOnlyStoppedOnesResume() {
        // Filtering entries keeps declaration order, so the list comparisons below also pin
        // PENDING before DOWNLOADING and PAUSED before FAILED.
        val pausable = DownloadStatus.entries.filter { download(it).isPausable() }
        val resumable = DownloadStatus.entries.filter { download(it).isResumable }
        val active = DownloadStatus.entries.filter { it.isActive }

        assertEquals(listOf(DownloadStatus.PENDING, DownloadStatus.DOWNLOADING), pausable)
        assertEquals(listOf(DownloadStatus.PAUSED, DownloadStatus.FAILED), resumable)
        assertEquals(listOf(DownloadStatus.PENDING, DownloadStatus.DOWNLOADING), active)
    }

    @Test
    fun colourKeysFollowGlobalOnlyWhereTheProfileSaysSo() {
        val red = RemoteColorButton.RED
        // Three lookup paths are covered: red in PLAYBACK follows GLOBAL, red in BROWSE is
        // explicit, and BLUE has no stored entry at all.
        val preferences = RemoteShortcutPreferences(
            mapOf(
                (RemoteShortcutProfile.GLOBAL to red) to RemoteShortcutSelection.explicit(RemoteShortcutAction.OPEN_SETTINGS),
                (RemoteShortcutProfile.PLAYBACK to red) to RemoteShortcutSelection.globalDefault(),
                (RemoteShortcutProfile.BROWSE to red) to RemoteShortcutSelection.explicit(RemoteShortcutAction.HIDE_CATEGORY),
            ),
        )

        // PLAYBACK's stored globalDefault is resolved through GLOBAL's entry for the same key, so
        // the result is OPEN_SETTINGS rather than PLAYBACK's own default.
        assertEquals(RemoteShortcutAction.OPEN_SETTINGS, preferences.resolvedAction(RemoteShortcutProfile.PLAYBACK, red))
        assertEquals(RemoteShortcutAction.HIDE_CATEGORY, preferences.resolvedAction(RemoteShortcutProfile.BROWSE, red))
        // With nothing stored for BLUE, the expected value is whatever profileDefault resolves to
        // in BROWSE, not a fixed action.
        assertEquals(
            RemoteShortcutSelection.profileDefault().resolve(RemoteShortcutProfile.BROWSE, RemoteColorButton.BLUE),
            preferences.resolvedAction(RemoteShortcutProfile.BROWSE, RemoteColorButton.BLUE),
        )
        // GLOBAL has nothing to follow, so a stored "follow GLOBAL" there is its own default.
        val globalFollowsItself = RemoteShortcutPreferences(
            mapOf((RemoteShortcutProfile.GLOBAL to red) to RemoteShortcutSelection.globalDefault()),
        )
        assertEquals(
            RemoteShortcutSelection.profileDefault().resolve(RemoteShortcutProfile.GLOBAL, red),
            globalFollowsItself.resolvedAction(RemoteShortcutProfile.GLOBAL, red),
        )
        // normalizedForProfile turns follow-GLOBAL under GLOBAL into profileDefault, which is why
        // the lookup above falls to GLOBAL's own default.
        assertEquals(
            RemoteShortcutSelection.profileDefault(),
            RemoteShortcutSelection.globalDefault().normalizedForProfile(RemoteShortcutProfile.GLOBAL),
        )
    }

    @Test
    fun shortcutProfilesAreReadBackFromTheirNameOrStoredValue() {
        assertEquals(RemoteShortcutProfile.PLAYBACK, RemoteShortcutProfile.fromStorage("PLAYBACK"))
        assertEquals(RemoteShortcutProfile.PLAYBACK, RemoteShortcutProfile.fromStorage(RemoteShortcutProfile.PLAYBACK.storageValue))
        // A text matching neither an enum name nor a storageValue gives null rather than throwing.
        assertNull(RemoteShortcutProfile.fromStorage("remote"))
    }

    @Test
    fun keyHandlersFindActionsAndContentTypesByPosition() {
        // RemoteColorKeyHandler switches on these ordinals, NavigationActions on ContentType's.
        assertEquals(1, RemoteShortcutAction.OPEN_GUIDE.ordinal)
        // The six actions must keep positions 9 to 14 in this order, so inserting or reordering
        // RemoteShortcutAction entries fails here.
        assertEquals(
            (9..14).toList(),
            listOf(
                RemoteShortcutAction.ADD_TO_SPLIT_SCREEN, RemoteShortcutAction.TOGGLE_FAVORITE, RemoteShortcutAction.PLAY_CHANNEL,
                RemoteShortcutAction.PIN_CATEGORY, RemoteShortcutAction.TOGGLE_CATEGORY_LOCK, RemoteShortcutAction.HIDE_CATEGORY,
            ).map { it.ordinal },
        )
        assertEquals(2, ContentType.SERIES.ordinal)
        assertEquals(3, ContentType.SERIES_EPISODE.ordinal)
    }

    @Test
    fun aCombinationIsKnownBadAfterRepeatedFailuresWithNoLaterSuccess() {
        // Only failedAt, succeededAt and the failure count vary between the records below.
        val key = PlaybackCompatibilityKey("fp", "model", 35, "hls", "video/avc", "1080", "c2.decoder", "surface")
        fun record(failedAt: Long?, succeededAt: Long?, failures: Int) =
            PlaybackCompatibilityRecord(key, "decoder", failedAt, succeededAt, failures, 1)

        // The cases pinned here: 2 failures at 200 after a success at 100 is bad, and 3 failures
        // with no success is bad. A single failure is not bad, and a success at 300 clears even 5
        // failures.
        assertTrue(record(failedAt = 200L, succeededAt = 100L, failures = 2).isKnownBad)
        assertTrue(record(failedAt = 200L, succeededAt = null, failures = 3).isKnownBad)
        assertFalse(record(failedAt = 200L, succeededAt = 100L, failures = 1).isKnownBad)
        assertFalse(record(failedAt = 200L, succeededAt = 300L, failures = 5).isKnownBad)
    }

    @Test
    fun aGroupedChannelShowsItsSelectedVariantElseTheFirst() {
        val sd = LiveChannelVariant(11L, "News SD")
        val hd = LiveChannelVariant(12L, "News HD")
        // Variant id 12 selects HD; below, id 99 matches no variant, so currentVariant falls back
        // to the first, SD.
        val channel = Channel(1L, 7L, "News", "http://x/1", variants = listOf(sd, hd), selectedVariantId = 12L)

        assertEquals(hd, channel.currentVariant)
        assertEquals(sd, channel.copy(selectedVariantId = 99L).currentVariant)
        // A blank customName is ignored and the channel's own name shows; a blank epgChannelId
        // likewise gives no EPG target key.
        assertEquals("News", channel.copy(customName = " ").displayName)
        assertEquals("My News", channel.copy(customName = "My News").displayName)
        assertNull(channel.copy(epgChannelId = "  ").epgTargetKey())
    }

    @Test
    fun adultOrProtectedCategoriesAreLocked() {
        // Neither flag is set here; either isAdult or isUserProtected alone is enough to lock.
        val category = Category(5L, "Films", ContentType.MOVIE)

        assertFalse(category.isLocked)
        assertTrue(category.copy(isAdult = true).isLocked)
        assertTrue(category.copy(isUserProtected = true).isLocked)
    }
}
