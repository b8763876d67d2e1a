package com.evvonia.domain.model

/** How an Xtream provider's live streams are fetched. */
enum class ProviderXtreamLiveSyncMode { AUTO, CATEGORY_BY_CATEGORY, STREAM_ALL }
