/*
 * Provider status; UNKNOWN is the only value defined here.
 */
package com.evvonia.domain.model

enum class ProviderStatus { UNKNOWN }
