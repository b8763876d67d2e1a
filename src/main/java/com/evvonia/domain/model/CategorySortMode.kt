/*
 * How categories are ordered: default, by name or by count.
 */
package com.evvonia.domain.model

enum class CategorySortMode { DEFAULT, NAME, COUNT }
