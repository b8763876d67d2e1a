package com.evvonia.domain.model

/** When a provider's guide is loaded during a sync. */
enum class ProviderEpgSyncMode { UPFRONT, BACKGROUND, SKIP }
