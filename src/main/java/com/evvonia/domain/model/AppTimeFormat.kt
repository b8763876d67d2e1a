/*
 * Clock style for shown times: follow the system, 12-hour or 24-hour.
 */
package com.evvonia.domain.model

enum class AppTimeFormat { SYSTEM, HOUR_12, HOUR_24 }
