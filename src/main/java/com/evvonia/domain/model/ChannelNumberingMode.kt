/*
 * How channel numbers are shown: per group, the provider's, or hidden.
 */
package com.evvonia.domain.model

enum class ChannelNumberingMode { GROUP, PROVIDER, HIDDEN }
