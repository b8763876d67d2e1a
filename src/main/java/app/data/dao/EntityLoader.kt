/*
 * Loads rows by a single Long key from one of four tables. queryKind picks the query, and owner is
 * cast to the store or DAO type that branch expects. Each branch prepares its statement on the
 * given SQLiteConnection and binds queryId as the only parameter. It then resolves column
 * positions by name and reads the results, turning enum text into values through
 * ContentTypeConverter and integer flags into booleans. Branch 0 returns a list of every matching
 * row, and the others return the first row as an entity or null when none matches. In every branch
 * the statement is closed in a finally block, whether the read returns or throws.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection
import app.data.converter.ContentTypeConverter
import androidx.room.util.getColumnIndexOrThrow
import com.evvonia.data.local.entity.PlaybackHistoryLiteEntity
import com.evvonia.data.local.entity.ProviderEntity
import com.evvonia.data.local.entity.RecordingScheduleEntity
import com.evvonia.data.local.entity.VirtualGroupEntity
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.ProviderEpgSyncMode
import com.evvonia.domain.model.ProviderStatus
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.ProviderXtreamLiveSyncMode
import com.evvonia.domain.model.RecordingRecurrence
import com.evvonia.domain.model.StalkerAuthMode
import com.evvonia.domain.model.StalkerBootstrapRecipe
import com.evvonia.domain.model.StalkerCookieMode
import com.evvonia.domain.model.StalkerEndpointPreference
import com.evvonia.domain.model.StalkerMagPreset
import com.evvonia.domain.model.StalkerPlaybackBackendHint
import com.evvonia.domain.model.StalkerPortalFingerprint
import com.evvonia.domain.model.StalkerPortalProfile

/**
 * Runs one of several queries keyed by a single id on the given connection.
 * [queryKind] selects the query, [owner] is the DAO that supplies the converters.
 */
class EntityLoader(
    val queryId: Long,
    val owner: Any,
    val queryKind: Int
) : Function1<Any, Any?> {
    
	/**
	 * queryKind 0 returns a List, and 1, 2 and every other value return one entity or null. Any
	 * value other than 0, 1 or 2, such as 3 or -1, falls into the virtual_groups branch. owner
	 * must be the type its branch casts to and connection must be a SQLiteConnection, or a
	 * ClassCastException is thrown before any statement is prepared.
	 */
	override fun invoke(connection: Any): Any? {
		when (this.queryKind) {
			0 -> {
				// owner is cast here so its converter can be reached below. A loader built with
				// any other owner type fails at this line.
				val store = owner as PlaybackHistoryStore
				// Rows come back newest first by last_watched_at. The query fixes no order among
				// rows with equal last_watched_at.
				val _stmt =
					(connection as SQLiteConnection).prepare("SELECT * FROM playback_history WHERE provider_id = ? ORDER BY last_watched_at DESC")
				// The try covers binding and every read, so the finally closes the statement on a
				// normal return and also when getColumnIndexOrThrow or error() throws.
				try {
					// Parameter indexes are 1-based, so index 1 is the single ? for provider_id.
					_stmt.bindLong(1, queryId)
					// Columns are found by name, so the order in which SELECT * returns them does
					// not matter. A missing column throws here, before any row is read.
					val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
					val _columnIndexOfContentId: Int =
						getColumnIndexOrThrow(_stmt, "content_id")
					val _columnIndexOfContentType: Int =
						getColumnIndexOrThrow(_stmt, "content_type")
					val _columnIndexOfProviderId: Int =
						getColumnIndexOrThrow(_stmt, "provider_id")
					val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
					val _columnIndexOfPosterUrl: Int =
						getColumnIndexOrThrow(_stmt, "poster_url")
					val _columnIndexOfStreamUrl: Int =
						getColumnIndexOrThrow(_stmt, "stream_url")
					val _columnIndexOfResumePositionMs: Int =
						getColumnIndexOrThrow(_stmt, "resume_position_ms")
					val _columnIndexOfTotalDurationMs: Int =
						getColumnIndexOrThrow(_stmt, "total_duration_ms")
					val _columnIndexOfLastWatchedAt: Int =
						getColumnIndexOrThrow(_stmt, "last_watched_at")
					val _columnIndexOfWatchCount: Int =
						getColumnIndexOrThrow(_stmt, "watch_count")
					val _columnIndexOfWatchedStatus: Int =
						getColumnIndexOrThrow(_stmt, "watched_status")
					val _columnIndexOfSeriesId: Int =
						getColumnIndexOrThrow(_stmt, "series_id")
					val _columnIndexOfSeasonNumber: Int =
						getColumnIndexOrThrow(_stmt, "season_number")
					val _columnIndexOfEpisodeNumber: Int =
						getColumnIndexOrThrow(_stmt, "episode_number")
					// When the provider has no history rows, the result is an empty list, not
					// null.
					val _result = ArrayList<PlaybackHistoryLiteEntity>()
					// Each call to step() moves to the next row and returns false after the last
					// one, which ends the loop.
					while (_stmt.step()) {
						val _tmpId: Long
						// id and content_id are read as Long with no NULL check.
						_tmpId = _stmt.getLong(_columnIndexOfId)
						val _tmpContentId: Long
						_tmpContentId = _stmt.getLong(_columnIndexOfContentId)
						val _tmpContentType: ContentType?
						val _tmp: String?
						if (_stmt.isNull(_columnIndexOfContentType)) {
							_tmp = null
						} else {
							_tmp = _stmt.getText(_columnIndexOfContentType)
						}
						// Only the class of the store's converter is read here. The conversion
						// itself is called on ContentTypeConverter directly.
						store.converter.javaClass
						_tmpContentType = ContentTypeConverter.toContentType(_tmp)
						// If the converter returns null, error() throws IllegalStateException. One
						// such row therefore fails the whole query, and no partial list is
						// returned.
						if (_tmpContentType == null) {
							error("Expected NON-NULL 'com.evvonia.domain.model.ContentType', but it was NULL.")
						}
						val _tmpProviderId: Long
						_tmpProviderId = _stmt.getLong(_columnIndexOfProviderId)
						val _tmpTitle: String
						// title, stream_url and watched_status are read with no NULL check,
						// because the entity holds them as non-null String.
						_tmpTitle = _stmt.getText(_columnIndexOfTitle)
						val _tmpPosterUrl: String?
						if (_stmt.isNull(_columnIndexOfPosterUrl)) {
							_tmpPosterUrl = null
						} else {
							_tmpPosterUrl = _stmt.getText(_columnIndexOfPosterUrl)
						}
						val _tmpStreamUrl: String
						_tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
						val _tmpResumePositionMs: Long
						_tmpResumePositionMs = _stmt.getLong(_columnIndexOfResumePositionMs)
						val _tmpTotalDurationMs: Long
						_tmpTotalDurationMs = _stmt.getLong(_columnIndexOfTotalDurationMs)
						val _tmpLastWatchedAt: Long
						_tmpLastWatchedAt = _stmt.getLong(_columnIndexOfLastWatchedAt)
						val _tmpWatchCount: Int
						// watch_count is narrowed from Long to Int, so a stored value outside Int
						// range wraps. For example, 4294967297 becomes 1. season_number and
						// episode_number below are narrowed the same way.
						_tmpWatchCount = _stmt.getLong(_columnIndexOfWatchCount).toInt()
						val _tmpWatchedStatus: String
						_tmpWatchedStatus = _stmt.getText(_columnIndexOfWatchedStatus)
						// series_id, season_number and episode_number stay null when their column
						// is NULL, instead of being read as a number.
						val _tmpSeriesId: Long?
						if (_stmt.isNull(_columnIndexOfSeriesId)) {
							_tmpSeriesId = null
						} else {
							_tmpSeriesId = _stmt.getLong(_columnIndexOfSeriesId)
						}
						val _tmpSeasonNumber: Int?
						if (_stmt.isNull(_columnIndexOfSeasonNumber)) {
							_tmpSeasonNumber = null
						} else {
							_tmpSeasonNumber = _stmt.getLong(_columnIndexOfSeasonNumber).toInt()
						}
						val _tmpEpisodeNumber: Int?
						if (_stmt.isNull(_columnIndexOfEpisodeNumber)) {
							_tmpEpisodeNumber = null
						} else {
							_tmpEpisodeNumber = _stmt.getLong(_columnIndexOfEpisodeNumber).toInt()
						}
						// Arguments are positional and must follow the constructor's parameter
						// order. Many of them share the types Long or String, so swapping two
						// would still compile but would put values into the wrong fields.
						_result.add(
							PlaybackHistoryLiteEntity(
								_tmpId,
								_tmpContentId,
								_tmpContentType,
								_tmpProviderId,
								_tmpTitle,
								_tmpPosterUrl,
								_tmpStreamUrl,
								_tmpResumePositionMs,
								_tmpTotalDurationMs,
								_tmpLastWatchedAt,
								_tmpWatchCount,
								_tmpWatchedStatus,
								_tmpSeriesId,
								_tmpSeasonNumber,
								_tmpEpisodeNumber
							)
						)
					}
					// This return sits inside the try, so the finally still closes the statement
					// before the list reaches the caller.
					return _result
				} finally {
					_stmt.close()
				}
			}

			1 -> {
				// This branch has the same shape as branch 0, but it reads at most one provider
				// row and returns the entity itself.
				val dao = owner as ProviderDaoImpl
				val _stmt = (connection as SQLiteConnection).prepare("SELECT * FROM providers WHERE id = ?")
				try {
					_stmt.bindLong(1, queryId)
					// Every provider column is resolved before step(), so a table missing any one
					// of these columns throws even for an id that has no row.
					val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
					val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
					val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
					val _columnIndexOfServerUrl: Int =
						getColumnIndexOrThrow(_stmt, "server_url")
					val _columnIndexOfUsername: Int =
						getColumnIndexOrThrow(_stmt, "username")
					val _columnIndexOfPassword: Int =
						getColumnIndexOrThrow(_stmt, "password")
					val _columnIndexOfM3uUrl: Int = getColumnIndexOrThrow(_stmt, "m3u_url")
					val _columnIndexOfEpgUrl: Int = getColumnIndexOrThrow(_stmt, "epg_url")
					val _columnIndexOfHttpUserAgent: Int =
						getColumnIndexOrThrow(_stmt, "http_user_agent")
					val _columnIndexOfHttpHeaders: Int =
						getColumnIndexOrThrow(_stmt, "http_headers")
					val _columnIndexOfStalkerMacAddress: Int =
						getColumnIndexOrThrow(_stmt, "stalker_mac_address")
					val _columnIndexOfStalkerDeviceProfile: Int =
						getColumnIndexOrThrow(_stmt, "stalker_device_profile")
					val _columnIndexOfStalkerDeviceTimezone: Int =
						getColumnIndexOrThrow(_stmt, "stalker_device_timezone")
					val _columnIndexOfStalkerDeviceLocale: Int =
						getColumnIndexOrThrow(_stmt, "stalker_device_locale")
					val _columnIndexOfStalkerSerialNumber: Int =
						getColumnIndexOrThrow(_stmt, "stalker_serial_number")
					val _columnIndexOfStalkerDeviceId: Int =
						getColumnIndexOrThrow(_stmt, "stalker_device_id")
					val _columnIndexOfStalkerDeviceId2: Int =
						getColumnIndexOrThrow(_stmt, "stalker_device_id2")
					val _columnIndexOfStalkerSignature: Int =
						getColumnIndexOrThrow(_stmt, "stalker_signature")
					val _columnIndexOfStalkerAuthMode: Int =
						getColumnIndexOrThrow(_stmt, "stalker_auth_mode")
					val _columnIndexOfStalkerPortalProfile: Int =
						getColumnIndexOrThrow(_stmt, "stalker_portal_profile")
					val _columnIndexOfStalkerPortalFingerprint: Int =
						getColumnIndexOrThrow(_stmt, "stalker_portal_fingerprint")
					val _columnIndexOfStalkerMagPreset: Int =
						getColumnIndexOrThrow(_stmt, "stalker_mag_preset")
					val _columnIndexOfStalkerLastBootstrapRecipe: Int =
						getColumnIndexOrThrow(_stmt, "stalker_last_bootstrap_recipe")
					val _columnIndexOfStalkerEndpointPreference: Int =
						getColumnIndexOrThrow(_stmt, "stalker_endpoint_preference")
					val _columnIndexOfStalkerCookieMode: Int =
						getColumnIndexOrThrow(_stmt, "stalker_cookie_mode")
					val _columnIndexOfStalkerPlaybackBackendHint: Int =
						getColumnIndexOrThrow(_stmt, "stalker_playback_backend_hint")
					val _columnIndexOfStalkerLastPlaybackMode: Int =
						getColumnIndexOrThrow(_stmt, "stalker_last_playback_mode")
					val _columnIndexOfStalkerCredentialsRequired: Int =
						getColumnIndexOrThrow(_stmt, "stalker_credentials_required")
					val _columnIndexOfStalkerMacRequired: Int =
						getColumnIndexOrThrow(_stmt, "stalker_mac_required")
					val _columnIndexOfStalkerUsesTempLinks: Int =
						getColumnIndexOrThrow(_stmt, "stalker_uses_temp_links")
					val _columnIndexOfStalkerModuleRestricted: Int =
						getColumnIndexOrThrow(_stmt, "stalker_module_restricted")
					val _columnIndexOfStalkerStrictFingerprintRequired: Int =
						getColumnIndexOrThrow(_stmt, "stalker_strict_fingerprint_required")
					val _columnIndexOfStalkerRecipeFallbackUsed: Int =
						getColumnIndexOrThrow(_stmt, "stalker_recipe_fallback_used")
					val _columnIndexOfStalkerRecipeRediscoveryAttempts: Int =
						getColumnIndexOrThrow(_stmt, "stalker_recipe_rediscovery_attempts")
					val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "is_active")
					val _columnIndexOfMaxConnections: Int =
						getColumnIndexOrThrow(_stmt, "max_connections")
					val _columnIndexOfExpirationDate: Int =
						getColumnIndexOrThrow(_stmt, "expiration_date")
					val _columnIndexOfApiVersion: Int =
						getColumnIndexOrThrow(_stmt, "api_version")
					val _columnIndexOfAllowedOutputFormatsJson: Int =
						getColumnIndexOrThrow(_stmt, "allowed_output_formats_json")
					val _columnIndexOfEpgSyncMode: Int =
						getColumnIndexOrThrow(_stmt, "epg_sync_mode")
					val _columnIndexOfXtreamFastSyncEnabled: Int =
						getColumnIndexOrThrow(_stmt, "xtream_fast_sync_enabled")
					val _columnIndexOfXtreamLiveSyncMode: Int =
						getColumnIndexOrThrow(_stmt, "xtream_live_sync_mode")
					val _columnIndexOfM3uVodClassificationEnabled: Int =
						getColumnIndexOrThrow(_stmt, "m3u_vod_classification_enabled")
					val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
					val _columnIndexOfLastSyncedAt: Int =
						getColumnIndexOrThrow(_stmt, "last_synced_at")
					val _columnIndexOfCreatedAt: Int =
						getColumnIndexOrThrow(_stmt, "created_at")
					val _result: ProviderEntity?
					if (_stmt.step()) {
						val _tmpId: Long
						_tmpId = _stmt.getLong(_columnIndexOfId)
						val _tmpName: String
						_tmpName = _stmt.getText(_columnIndexOfName)
						val _tmpType: ProviderType?
						val _tmp: String?
						if (_stmt.isNull(_columnIndexOfType)) {
							_tmp = null
						} else {
							_tmp = _stmt.getText(_columnIndexOfType)
						}
						// As in the other branches, the dao's converter is only touched for its
						// class, and ContentTypeConverter does the mapping.
						dao.converter.javaClass
						_tmpType = ContentTypeConverter.toProviderType(_tmp)
						if (_tmpType == null) {
							error("Expected NON-NULL 'com.evvonia.domain.model.ProviderType', but it was NULL.")
						}
						// Every column from server_url through stalker_signature is read as
						// non-null text with no NULL check.
						val _tmpServerUrl: String
						_tmpServerUrl = _stmt.getText(_columnIndexOfServerUrl)
						val _tmpUsername: String
						_tmpUsername = _stmt.getText(_columnIndexOfUsername)
						val _tmpPassword: String
						_tmpPassword = _stmt.getText(_columnIndexOfPassword)
						val _tmpM3uUrl: String
						_tmpM3uUrl = _stmt.getText(_columnIndexOfM3uUrl)
						val _tmpEpgUrl: String
						_tmpEpgUrl = _stmt.getText(_columnIndexOfEpgUrl)
						val _tmpHttpUserAgent: String
						_tmpHttpUserAgent = _stmt.getText(_columnIndexOfHttpUserAgent)
						val _tmpHttpHeaders: String
						_tmpHttpHeaders = _stmt.getText(_columnIndexOfHttpHeaders)
						val _tmpStalkerMacAddress: String
						_tmpStalkerMacAddress = _stmt.getText(_columnIndexOfStalkerMacAddress)
						val _tmpStalkerDeviceProfile: String
						_tmpStalkerDeviceProfile = _stmt.getText(_columnIndexOfStalkerDeviceProfile)
						val _tmpStalkerDeviceTimezone: String
						_tmpStalkerDeviceTimezone = _stmt.getText(_columnIndexOfStalkerDeviceTimezone)
						val _tmpStalkerDeviceLocale: String
						_tmpStalkerDeviceLocale = _stmt.getText(_columnIndexOfStalkerDeviceLocale)
						val _tmpStalkerSerialNumber: String
						_tmpStalkerSerialNumber = _stmt.getText(_columnIndexOfStalkerSerialNumber)
						val _tmpStalkerDeviceId: String
						_tmpStalkerDeviceId = _stmt.getText(_columnIndexOfStalkerDeviceId)
						val _tmpStalkerDeviceId2: String
						_tmpStalkerDeviceId2 = _stmt.getText(_columnIndexOfStalkerDeviceId2)
						val _tmpStalkerSignature: String
						_tmpStalkerSignature = _stmt.getText(_columnIndexOfStalkerSignature)
						// Each enum column below follows one pattern. NULL becomes null, text goes
						// to the matching ContentTypeConverter function, and a null result stops
						// the load with error(). So an unmapped value in any one of these columns
						// fails the whole provider lookup.
						val _tmpStalkerAuthMode: StalkerAuthMode?
						val _tmp_1: String?
						if (_stmt.isNull(_columnIndexOfStalkerAuthMode)) {
							_tmp_1 = null
						} else {
							_tmp_1 = _stmt.getText(_columnIndexOfStalkerAuthMode)
						}
						_tmpStalkerAuthMode = ContentTypeConverter.toStalkerAuthMode(_tmp_1)
						if (_tmpStalkerAuthMode == null) {
							error("Expected NON-NULL 'com.evvonia.domain.model.StalkerAuthMode', but it was NULL.")
						}
						val _tmpStalkerPortalProfile: StalkerPortalProfile?
						val _tmp_2: String?
						if (_stmt.isNull(_columnIndexOfStalkerPortalProfile)) {
							_tmp_2 = null
						} else {
							_tmp_2 = _stmt.getText(_columnIndexOfStalkerPortalProfile)
						}
						_tmpStalkerPortalProfile = ContentTypeConverter.toStalkerPortalProfile(_tmp_2)
						if (_tmpStalkerPortalProfile == null) {
							error("Expected NON-NULL 'com.evvonia.domain.model.StalkerPortalProfile', but it was NULL.")
						}
						val _tmpStalkerPortalFingerprint: StalkerPortalFingerprint?
						val _tmp_3: String?
						if (_stmt.isNull(_columnIndexOfStalkerPortalFingerprint)) {
							_tmp_3 = null
						} else {
							_tmp_3 = _stmt.getText(_columnIndexOfStalkerPortalFingerprint)
						}
						_tmpStalkerPortalFingerprint =
							ContentTypeConverter.toStalkerPortalFingerprint(_tmp_3)
						if (_tmpStalkerPortalFingerprint == null) {
							error("Expected NON-NULL 'com.evvonia.domain.model.StalkerPortalFingerprint', but it was NULL.")
						}
						val _tmpStalkerMagPreset: StalkerMagPreset?
						val _tmp_4: String?
						if (_stmt.isNull(_columnIndexOfStalkerMagPreset)) {
							_tmp_4 = null
						} else {
							_tmp_4 = _stmt.getText(_columnIndexOfStalkerMagPreset)
						}
						_tmpStalkerMagPreset = ContentTypeConverter.toStalkerMagPreset(_tmp_4)
						if (_tmpStalkerMagPreset == null) {
							error("Expected NON-NULL 'com.evvonia.domain.model.StalkerMagPreset', but it was NULL.")
						}
						val _tmpStalkerLastBootstrapRecipe: StalkerBootstrapRecipe?
						val _tmp_5: String?
						if (_stmt.isNull(_columnIndexOfStalkerLastBootstrapRecipe)) {
							_tmp_5 = null
						} else {
							_tmp_5 = _stmt.getText(_columnIndexOfStalkerLastBootstrapRecipe)
						}
						_tmpStalkerLastBootstrapRecipe =
							ContentTypeConverter.toStalkerBootstrapRecipe(_tmp_5)
						if (_tmpStalkerLastBootstrapRecipe == null) {
							error("Expected NON-NULL 'com.evvonia.domain.model.StalkerBootstrapRecipe', but it was NULL.")
						}
						val _tmpStalkerEndpointPreference: StalkerEndpointPreference?
						val _tmp_6: String?
						if (_stmt.isNull(_columnIndexOfStalkerEndpointPreference)) {
							_tmp_6 = null
						} else {
							_tmp_6 = _stmt.getText(_columnIndexOfStalkerEndpointPreference)
						}
						_tmpStalkerEndpointPreference =
							ContentTypeConverter.toStalkerEndpointPreference(_tmp_6)
						if (_tmpStalkerEndpointPreference == null) {
							error("Expected NON-NULL 'com.evvonia.domain.model.StalkerEndpointPreference', but it was NULL.")
						}
						val _tmpStalkerCookieMode: StalkerCookieMode?
						val _tmp_7: String?
						if (_stmt.isNull(_columnIndexOfStalkerCookieMode)) {
							_tmp_7 = null
						} else {
							_tmp_7 = _stmt.getText(_columnIndexOfStalkerCookieMode)
						}
						_tmpStalkerCookieMode = ContentTypeConverter.toStalkerCookieMode(_tmp_7)
						if (_tmpStalkerCookieMode == null) {
							error("Expected NON-NULL 'com.evvonia.domain.model.StalkerCookieMode', but it was NULL.")
						}
						val _tmpStalkerPlaybackBackendHint: StalkerPlaybackBackendHint?
						val _tmp_8: String?
						if (_stmt.isNull(_columnIndexOfStalkerPlaybackBackendHint)) {
							_tmp_8 = null
						} else {
							_tmp_8 = _stmt.getText(_columnIndexOfStalkerPlaybackBackendHint)
						}
						_tmpStalkerPlaybackBackendHint =
							ContentTypeConverter.toStalkerPlaybackBackendHint(_tmp_8)
						if (_tmpStalkerPlaybackBackendHint == null) {
							error("Expected NON-NULL 'com.evvonia.domain.model.StalkerPlaybackBackendHint', but it was NULL.")
						}
						// stalker_last_playback_mode stays nullable plain text and goes through no
						// converter.
						val _tmpStalkerLastPlaybackMode: String?
						if (_stmt.isNull(_columnIndexOfStalkerLastPlaybackMode)) {
							_tmpStalkerLastPlaybackMode = null
						} else {
							_tmpStalkerLastPlaybackMode =
								_stmt.getText(_columnIndexOfStalkerLastPlaybackMode)
						}
						// Boolean flags are stored as integers and read as non-zero means true.
						// For example, 1 and 2 both give true, and only 0 gives false. The same
						// rule holds for every flag in this branch.
						val _tmpStalkerCredentialsRequired: Boolean
						val _tmp_9: Int
						_tmp_9 = _stmt.getLong(_columnIndexOfStalkerCredentialsRequired).toInt()
						_tmpStalkerCredentialsRequired = _tmp_9 != 0
						val _tmpStalkerMacRequired: Boolean
						val _tmp_10: Int
						_tmp_10 = _stmt.getLong(_columnIndexOfStalkerMacRequired).toInt()
						_tmpStalkerMacRequired = _tmp_10 != 0
						val _tmpStalkerUsesTempLinks: Boolean
						val _tmp_11: Int
						_tmp_11 = _stmt.getLong(_columnIndexOfStalkerUsesTempLinks).toInt()
						_tmpStalkerUsesTempLinks = _tmp_11 != 0
						val _tmpStalkerModuleRestricted: Boolean
						val _tmp_12: Int
						_tmp_12 = _stmt.getLong(_columnIndexOfStalkerModuleRestricted).toInt()
						_tmpStalkerModuleRestricted = _tmp_12 != 0
						val _tmpStalkerStrictFingerprintRequired: Boolean
						val _tmp_13: Int
						_tmp_13 = _stmt.getLong(_columnIndexOfStalkerStrictFingerprintRequired).toInt()
						_tmpStalkerStrictFingerprintRequired = _tmp_13 != 0
						val _tmpStalkerRecipeFallbackUsed: Boolean
						val _tmp_14: Int
						_tmp_14 = _stmt.getLong(_columnIndexOfStalkerRecipeFallbackUsed).toInt()
						_tmpStalkerRecipeFallbackUsed = _tmp_14 != 0
						// This is a count narrowed from Long to Int, and it wraps outside Int
						// range just like watch_count in branch 0.
						val _tmpStalkerRecipeRediscoveryAttempts: Int
						_tmpStalkerRecipeRediscoveryAttempts =
							_stmt.getLong(_columnIndexOfStalkerRecipeRediscoveryAttempts).toInt()
						val _tmpIsActive: Boolean
						val _tmp_15: Int
						_tmp_15 = _stmt.getLong(_columnIndexOfIsActive).toInt()
						_tmpIsActive = _tmp_15 != 0
						val _tmpMaxConnections: Int
						_tmpMaxConnections = _stmt.getLong(_columnIndexOfMaxConnections).toInt()
						// expiration_date and api_version are nullable, and a NULL column keeps
						// them null.
						val _tmpExpirationDate: Long?
						if (_stmt.isNull(_columnIndexOfExpirationDate)) {
							_tmpExpirationDate = null
						} else {
							_tmpExpirationDate = _stmt.getLong(_columnIndexOfExpirationDate)
						}
						val _tmpApiVersion: String?
						if (_stmt.isNull(_columnIndexOfApiVersion)) {
							_tmpApiVersion = null
						} else {
							_tmpApiVersion = _stmt.getText(_columnIndexOfApiVersion)
						}
						// allowed_output_formats_json is kept as raw text, and this loader does
						// not parse it.
						val _tmpAllowedOutputFormatsJson: String
						_tmpAllowedOutputFormatsJson =
							_stmt.getText(_columnIndexOfAllowedOutputFormatsJson)
						val _tmpEpgSyncMode: ProviderEpgSyncMode?
						val _tmp_16: String?
						if (_stmt.isNull(_columnIndexOfEpgSyncMode)) {
							_tmp_16 = null
						} else {
							_tmp_16 = _stmt.getText(_columnIndexOfEpgSyncMode)
						}
						_tmpEpgSyncMode = ContentTypeConverter.toProviderEpgSyncMode(_tmp_16)
						if (_tmpEpgSyncMode == null) {
							error("Expected NON-NULL 'com.evvonia.domain.model.ProviderEpgSyncMode', but it was NULL.")
						}
						val _tmpXtreamFastSyncEnabled: Boolean
						val _tmp_17: Int
						_tmp_17 = _stmt.getLong(_columnIndexOfXtreamFastSyncEnabled).toInt()
						_tmpXtreamFastSyncEnabled = _tmp_17 != 0
						val _tmpXtreamLiveSyncMode: ProviderXtreamLiveSyncMode?
						val _tmp_18: String?
						if (_stmt.isNull(_columnIndexOfXtreamLiveSyncMode)) {
							_tmp_18 = null
						} else {
							_tmp_18 = _stmt.getText(_columnIndexOfXtreamLiveSyncMode)
						}
						_tmpXtreamLiveSyncMode =
							ContentTypeConverter.toProviderXtreamLiveSyncMode(_tmp_18)
						if (_tmpXtreamLiveSyncMode == null) {
							error("Expected NON-NULL 'com.evvonia.domain.model.ProviderXtreamLiveSyncMode', but it was NULL.")
						}
						val _tmpM3uVodClassificationEnabled: Boolean
						val _tmp_19: Int
						_tmp_19 = _stmt.getLong(_columnIndexOfM3uVodClassificationEnabled).toInt()
						_tmpM3uVodClassificationEnabled = _tmp_19 != 0
						val _tmpStatus: ProviderStatus?
						val _tmp_20: String?
						if (_stmt.isNull(_columnIndexOfStatus)) {
							_tmp_20 = null
						} else {
							_tmp_20 = _stmt.getText(_columnIndexOfStatus)
						}
						_tmpStatus = ContentTypeConverter.toProviderStatus(_tmp_20)
						if (_tmpStatus == null) {
							error("Expected NON-NULL 'com.evvonia.domain.model.ProviderStatus', but it was NULL.")
						}
						val _tmpLastSyncedAt: Long
						_tmpLastSyncedAt = _stmt.getLong(_columnIndexOfLastSyncedAt)
						val _tmpCreatedAt: Long
						_tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
						// The arguments follow the constructor's order. Long runs of String and
						// Boolean arguments sit next to each other, so a reordering would compile
						// and silently assign fields wrongly.
						_result = ProviderEntity(
							_tmpId,
							_tmpName,
							_tmpType,
							_tmpServerUrl,
							_tmpUsername,
							_tmpPassword,
							_tmpM3uUrl,
							_tmpEpgUrl,
							_tmpHttpUserAgent,
							_tmpHttpHeaders,
							_tmpStalkerMacAddress,
							_tmpStalkerDeviceProfile,
							_tmpStalkerDeviceTimezone,
							_tmpStalkerDeviceLocale,
							_tmpStalkerSerialNumber,
							_tmpStalkerDeviceId,
							_tmpStalkerDeviceId2,
							_tmpStalkerSignature,
							_tmpStalkerAuthMode,
							_tmpStalkerPortalProfile,
							_tmpStalkerPortalFingerprint,
							_tmpStalkerMagPreset,
							_tmpStalkerLastBootstrapRecipe,
							_tmpStalkerEndpointPreference,
							_tmpStalkerCookieMode,
							_tmpStalkerPlaybackBackendHint,
							_tmpStalkerLastPlaybackMode,
							_tmpStalkerCredentialsRequired,
							_tmpStalkerMacRequired,
							_tmpStalkerUsesTempLinks,
							_tmpStalkerModuleRestricted,
							_tmpStalkerStrictFingerprintRequired,
							_tmpStalkerRecipeFallbackUsed,
							_tmpStalkerRecipeRediscoveryAttempts,
							_tmpIsActive,
							_tmpMaxConnections,
							_tmpExpirationDate,
							_tmpApiVersion,
							_tmpAllowedOutputFormatsJson,
							_tmpEpgSyncMode,
							_tmpXtreamFastSyncEnabled,
							_tmpXtreamLiveSyncMode,
							_tmpM3uVodClassificationEnabled,
							_tmpStatus,
							_tmpLastSyncedAt,
							_tmpCreatedAt
						)
						// Both this return and the null return below pass through the finally,
						// which closes the statement.
						return _result
					} else
						return null
				} finally {
					_stmt.close()
				}
			}

			2 -> {
				// owner must be a RecordingScheduleStore, or this cast throws.
				val store = owner as RecordingScheduleStore
				val _stmt =
					(connection as SQLiteConnection).prepare("SELECT * FROM recording_schedules WHERE id = ?")
				// This branch has the same lifecycle as the others: one parameter, at most one
				// row, and the statement closed in the finally.
				try {
					_stmt.bindLong(1, queryId)
					val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
					val _columnIndexOfProviderId: Int =
						getColumnIndexOrThrow(_stmt, "provider_id")
					val _columnIndexOfChannelId: Int =
						getColumnIndexOrThrow(_stmt, "channel_id")
					val _columnIndexOfChannelName: Int =
						getColumnIndexOrThrow(_stmt, "channel_name")
					val _columnIndexOfStreamUrl: Int =
						getColumnIndexOrThrow(_stmt, "stream_url")
					val _columnIndexOfProgramTitle: Int =
						getColumnIndexOrThrow(_stmt, "program_title")
					val _columnIndexOfRequestedStartMs: Int =
						getColumnIndexOrThrow(_stmt, "requested_start_ms")
					val _columnIndexOfRequestedEndMs: Int =
						getColumnIndexOrThrow(_stmt, "requested_end_ms")
					val _columnIndexOfRecurrence: Int =
						getColumnIndexOrThrow(_stmt, "recurrence")
					val _columnIndexOfRecurringRuleId: Int =
						getColumnIndexOrThrow(_stmt, "recurring_rule_id")
					val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
					val _columnIndexOfIsManual: Int =
						getColumnIndexOrThrow(_stmt, "is_manual")
					val _columnIndexOfPriority: Int =
						getColumnIndexOrThrow(_stmt, "priority")
					val _columnIndexOfCreatedAt: Int =
						getColumnIndexOrThrow(_stmt, "created_at")
					val _columnIndexOfUpdatedAt: Int =
						getColumnIndexOrThrow(_stmt, "updated_at")
					val _result: RecordingScheduleEntity?
					if (_stmt.step()) {
						val _tmpId: Long
						_tmpId = _stmt.getLong(_columnIndexOfId)
						val _tmpProviderId: Long
						_tmpProviderId = _stmt.getLong(_columnIndexOfProviderId)
						val _tmpChannelId: Long
						_tmpChannelId = _stmt.getLong(_columnIndexOfChannelId)
						val _tmpChannelName: String
						_tmpChannelName = _stmt.getText(_columnIndexOfChannelName)
						val _tmpStreamUrl: String
						_tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
						val _tmpProgramTitle: String?
						if (_stmt.isNull(_columnIndexOfProgramTitle)) {
							_tmpProgramTitle = null
						} else {
							_tmpProgramTitle = _stmt.getText(_columnIndexOfProgramTitle)
						}
						val _tmpRequestedStartMs: Long
						_tmpRequestedStartMs = _stmt.getLong(_columnIndexOfRequestedStartMs)
						val _tmpRequestedEndMs: Long
						_tmpRequestedEndMs = _stmt.getLong(_columnIndexOfRequestedEndMs)
						val _tmpRecurrence: RecordingRecurrence
						val _tmp: String
						// recurrence is read as non-null text with no NULL check. It is converted
						// by RecordingScheduleStore.parseRecurrence rather than
						// ContentTypeConverter, and because the result is typed non-null, no
						// error() check follows.
						_tmp = _stmt.getText(_columnIndexOfRecurrence)
						_tmpRecurrence = RecordingScheduleStore.parseRecurrence(_tmp)
						// recurring_rule_id and program_title are the only nullable columns of a
						// schedule.
						val _tmpRecurringRuleId: String?
						if (_stmt.isNull(_columnIndexOfRecurringRuleId)) {
							_tmpRecurringRuleId = null
						} else {
							_tmpRecurringRuleId = _stmt.getText(_columnIndexOfRecurringRuleId)
						}
						// enabled and is_manual follow the rule that non-zero means true.
						val _tmpEnabled: Boolean
						val _tmp_1: Int
						_tmp_1 = _stmt.getLong(_columnIndexOfEnabled).toInt()
						_tmpEnabled = _tmp_1 != 0
						val _tmpIsManual: Boolean
						val _tmp_2: Int
						_tmp_2 = _stmt.getLong(_columnIndexOfIsManual).toInt()
						_tmpIsManual = _tmp_2 != 0
						// priority is narrowed from Long to Int.
						val _tmpPriority: Int
						_tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
						val _tmpCreatedAt: Long
						_tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
						val _tmpUpdatedAt: Long
						_tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
						// Several Long arguments sit side by side: provider id, channel id, and
						// requested start and end. Their positional order must match the
						// constructor exactly, or the values would land in the wrong fields
						// without a compile error.
						_result = RecordingScheduleEntity(
							_tmpId,
							_tmpProviderId,
							_tmpChannelId,
							_tmpChannelName,
							_tmpStreamUrl,
							_tmpProgramTitle,
							_tmpRequestedStartMs,
							_tmpRequestedEndMs,
							_tmpRecurrence,
							_tmpRecurringRuleId,
							_tmpEnabled,
							_tmpIsManual,
							_tmpPriority,
							_tmpCreatedAt,
							_tmpUpdatedAt
						)
						return _result
					} else
						return null
				} finally {
					_stmt.close()
				}
			}

			else -> {
				// This branch is reached for every queryKind not matched above, and owner must
				// then be a VirtualGroupDataSource.
				val source = owner as VirtualGroupDataSource
				val _stmt =
					(connection as SQLiteConnection).prepare("SELECT * FROM virtual_groups WHERE id = ?")
				try {
					_stmt.bindLong(1, queryId)
					val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
					val _columnIndexOfProviderId: Int =
						getColumnIndexOrThrow(_stmt, "provider_id")
					val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
					val _columnIndexOfIconEmoji: Int =
						getColumnIndexOrThrow(_stmt, "icon_emoji")
					val _columnIndexOfPosition: Int =
						getColumnIndexOrThrow(_stmt, "position")
					val _columnIndexOfCreatedAt: Int =
						getColumnIndexOrThrow(_stmt, "created_at")
					val _columnIndexOfContentType: Int =
						getColumnIndexOrThrow(_stmt, "content_type")
					val _result: VirtualGroupEntity?
					if (_stmt.step()) {
						val _tmpId: Long
						_tmpId = _stmt.getLong(_columnIndexOfId)
						val _tmpProviderId: Long
						_tmpProviderId = _stmt.getLong(_columnIndexOfProviderId)
						val _tmpName: String
						_tmpName = _stmt.getText(_columnIndexOfName)
						// icon_emoji is the only nullable text column of a virtual group.
						val _tmpIconEmoji: String?
						if (_stmt.isNull(_columnIndexOfIconEmoji)) {
							_tmpIconEmoji = null
						} else {
							_tmpIconEmoji = _stmt.getText(_columnIndexOfIconEmoji)
						}
						val _tmpPosition: Int
						_tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
						val _tmpCreatedAt: Long
						_tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
						// handled holds the group's content type. As in branch 0, it comes from
						// toContentType, and a null result fails the load.
						val handled: ContentType?
						val _tmp: String?
						if (_stmt.isNull(_columnIndexOfContentType)) {
							_tmp = null
						} else {
							_tmp = _stmt.getText(_columnIndexOfContentType)
						}
						source.converter.javaClass
						handled = ContentTypeConverter.toContentType(_tmp)
						if (handled == null) {
							error("Expected NON-NULL 'com.evvonia.domain.model.ContentType', but it was NULL.")
						}
						// The content type is the last argument here, unlike in branch 0, where it
						// is the third argument of PlaybackHistoryLiteEntity.
						_result = VirtualGroupEntity(
							_tmpId,
							_tmpProviderId,
							_tmpName,
							_tmpIconEmoji,
							_tmpPosition,
							_tmpCreatedAt,
							handled
						)
						return _result
					} else
						return null
				} finally {
					// This closes the statement after a return of the entity, a return of null, or
					// a thrown error.
					_stmt.close()
				}
			}
		}
	}
}
