/*
 * VOD HTTP protocol mode, where COMPATIBILITY_HTTP1 is the enum's only value.
 */
package com.evvonia.domain.model

enum class VodHttpProtocolMode { COMPATIBILITY_HTTP1 }
