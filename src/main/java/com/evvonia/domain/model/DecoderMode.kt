/*
 * Video decoding choice: automatic, compatibility, or software decoding only.
 */
package com.evvonia.domain.model

enum class DecoderMode { AUTO, COMPATIBILITY, SOFTWARE }
