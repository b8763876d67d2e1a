/*
 * Wraps a chosen Category as a CategoryAction whose equality and hash depend only on that
 * category, so two selections of the same category compare equal.
 */
package app.guide

import com.evvonia.domain.model.Category

class CategorySelected(val category: Category) : CategoryAction {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategorySelected) return false

        if (category != other.category) return false

        return true
    }

    override fun hashCode(): Int {
        return category.hashCode()
    }

    override fun toString(): String {
        return "SelectCategory(category=$category)"
    }
}
