/*
 * Property reference object whose get casts its receiver to Movie and returns the nullable
 * categoryId.
 */
package app.browse

import com.evvonia.domain.model.Movie
import kotlin.jvm.internal.PropertyReference1Impl

object MovieCategoryIdProperty : PropertyReference1Impl(Movie::class.java, "categoryId", "getCategoryId()Ljava/lang/Long;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Movie).categoryId
}
