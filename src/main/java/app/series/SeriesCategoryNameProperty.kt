/*
 * Property reference for Series.categoryName; get casts its argument to Series, so any other
 * argument throws.
 */
package app.series

import com.evvonia.domain.model.Series

import kotlin.jvm.internal.PropertyReference1Impl

object SeriesCategoryNameProperty : PropertyReference1Impl(
    Series::class.java, "categoryName", "getCategoryName()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Series).categoryName
    }
}
