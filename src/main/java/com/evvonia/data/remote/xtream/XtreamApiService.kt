/*
 * Each method turns one player API action into a call to XtreamClient.get, passing the account,
 * the endpoint, its query parameters, the caller's request options and a serializer for the
 * answer. List answers go through LenientListSerializer, so a malformed element is dropped and an
 * object answer reads as its values, instead of the whole list failing. Movie details come back as
 * a raw JsonElement because an unknown movie is answered with an empty list rather than an object.
 * The service holds no state beyond the one client it builds.
 */
package com.evvonia.data.remote.xtream

import app.network.ClientProfile
import app.network.RequestOptions
import dto.XtreamAccountInfo
import dto.XtreamCategory
import dto.XtreamSeriesItem
import dto.XtreamShortEpg
import dto.XtreamStreamItem
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import model.SeriesInfoResponse
import okhttp3.OkHttpClient

/**
 * The Xtream-Codes player API (player_api.php), one call per action, answers as read from the
 * server. The app's HTTP client and JSON codec come from NetworkModule.
 */
class XtreamApiService(
    httpClient: OkHttpClient,
    json: Json,
) {
    /**
     * Built once per service, so every call shares it and, with it, the given HTTP client and JSON
     * codec.
     */
    private val client = XtreamClient(httpClient, json, ClientProfile(APP_NAME, 1, "xtream"))

    /** Account and server; a wrong login reads as user_info.auth = 0, not as an HTTP error. */
    suspend fun getAccountInfo(account: XtreamAccount, options: RequestOptions = RequestOptions()): XtreamAccountInfo =
        client.get(account, XtreamEndpoint.ACCOUNT, emptyMap(), options, XtreamAccountInfo.serializer())

    /**
     * The three category lists differ only in the endpoint they name.
     */
    suspend fun getLiveCategories(account: XtreamAccount, options: RequestOptions = RequestOptions()): List<XtreamCategory> =
        client.get(account, XtreamEndpoint.LIVE_CATEGORIES, emptyMap(), options, LenientListSerializer(XtreamCategory.serializer()))

    suspend fun getVodCategories(account: XtreamAccount, options: RequestOptions = RequestOptions()): List<XtreamCategory> =
        client.get(account, XtreamEndpoint.VOD_CATEGORIES, emptyMap(), options, LenientListSerializer(XtreamCategory.serializer()))

    suspend fun getSeriesCategories(account: XtreamAccount, options: RequestOptions = RequestOptions()): List<XtreamCategory> =
        client.get(account, XtreamEndpoint.SERIES_CATEGORIES, emptyMap(), options, LenientListSerializer(XtreamCategory.serializer()))

    /** Every live stream, or those of one category. */
    suspend fun getLiveStreams(
        account: XtreamAccount,
        categoryId: String? = null,
        options: RequestOptions = RequestOptions(),
    ): List<XtreamStreamItem> =
        client.get(account, XtreamEndpoint.LIVE_STREAMS, category(categoryId), options, LenientListSerializer(XtreamStreamItem.serializer()))

    /**
     * As with getLiveStreams, a blank or null category asks for every item.
     */
    suspend fun getVodStreams(
        account: XtreamAccount,
        categoryId: String? = null,
        options: RequestOptions = RequestOptions(),
    ): List<XtreamStreamItem> =
        client.get(account, XtreamEndpoint.VOD_STREAMS, category(categoryId), options, LenientListSerializer(XtreamStreamItem.serializer()))

    /**
     * Series use their own item serializer, XtreamSeriesItem, not the stream one.
     */
    suspend fun getSeries(
        account: XtreamAccount,
        categoryId: String? = null,
        options: RequestOptions = RequestOptions(),
    ): List<XtreamSeriesItem> =
        client.get(account, XtreamEndpoint.SERIES, category(categoryId), options, LenientListSerializer(XtreamSeriesItem.serializer()))

    /** A movie's details (get_vod_info); a server that does not know the movie answers an empty list. */
    suspend fun getVodInfo(account: XtreamAccount, vodId: Long, options: RequestOptions = RequestOptions()): JsonElement =
        client.get(account, XtreamEndpoint.VOD_INFO, mapOf("vod_id" to vodId.toString()), options, JsonElement.serializer())

    /**
     * Read with SeriesInfoResponse's own serializer, not through the lenient list reader.
     */
    suspend fun getSeriesInfo(account: XtreamAccount, seriesId: Long, options: RequestOptions = RequestOptions()): SeriesInfoResponse =
        client.get(account, XtreamEndpoint.SERIES_INFO, mapOf("series_id" to seriesId.toString()), options, SeriesInfoResponse.serializer())

    /** The next [limit] listings of a stream. */
    suspend fun getShortEpg(
        account: XtreamAccount,
        streamId: Long,
        limit: Int,
        options: RequestOptions = RequestOptions(),
    ): XtreamShortEpg =
        client.get(
            account,
            XtreamEndpoint.SHORT_EPG,
            mapOf("stream_id" to streamId.toString(), "limit" to limit.toString()),
            options,
            XtreamShortEpg.serializer(),
        )

    /**
     * Null, empty and blank ids add no category_id, so the whole listing is asked for; "5" adds
     * category_id=5.
     */
    private fun category(categoryId: String?): Map<String, String> =
        if (categoryId.isNullOrBlank()) emptyMap() else mapOf("category_id" to categoryId)

    private companion object {
        // Passed as the first part of the ClientProfile the client is built with.
        const val APP_NAME = "EvvoNia"
    }
}
