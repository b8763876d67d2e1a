/*
 * Audio output choice; automatic is the only option offered here.
 */
package com.evvonia.domain.model

enum class AudioOutputPreference { AUTO }
