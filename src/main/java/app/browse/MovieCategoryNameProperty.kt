/*
 * Property reference object for Movie.categoryName; get casts its receiver to Movie and returns
 * that name.
 */
package app.browse

import com.evvonia.domain.model.Movie
import kotlin.jvm.internal.PropertyReference1Impl

object MovieCategoryNameProperty : PropertyReference1Impl(Movie::class.java, "categoryName", "getCategoryName()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Movie).categoryName
}
