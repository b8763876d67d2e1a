/*
 * Property reference for Movie.id whose get casts the receiver to Movie and returns its id.
 */
package app.browse

import com.evvonia.domain.model.Movie
import kotlin.jvm.internal.PropertyReference1Impl

object MovieIdReference : PropertyReference1Impl(
    Movie::class.java,
    "id",
    "getId()J",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as Movie).id
}
