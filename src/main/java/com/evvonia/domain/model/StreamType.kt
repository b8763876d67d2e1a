/*
 * The container or protocol of a stream: HLS, TS, DASH or PROGRESSIVE.
 */
package com.evvonia.domain.model

enum class StreamType { HLS, TS, DASH, PROGRESSIVE }
