package com.evvonia.domain.model

enum class LiveVariantPreferenceMode { BALANCED }
