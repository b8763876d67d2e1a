package com.evvonia.domain.model

/** What a catalogue item is. The order is fixed: callers switch on the ordinal. */
enum class ContentType { LIVE, MOVIE, SERIES, SERIES_EPISODE }
