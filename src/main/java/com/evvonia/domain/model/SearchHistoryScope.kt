/*
 * Names the scope of search history; ALL is its only value.
 */
package com.evvonia.domain.model

enum class SearchHistoryScope { ALL }
