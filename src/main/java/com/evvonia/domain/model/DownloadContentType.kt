/*
 * The kinds of content that can be downloaded: movies and episodes.
 */
package com.evvonia.domain.model

enum class DownloadContentType { MOVIE, SERIES_EPISODE }
