/*
 * How grouped channels are labelled; HYBRID is the only mode here.
 */
package com.evvonia.domain.model

enum class GroupedChannelLabelMode { HYBRID }
