/*
 * Property reference object for Movie.id; get returns the receiver's id after casting to Movie.
 */
package app.browse

import com.evvonia.domain.model.Movie
import kotlin.jvm.internal.PropertyReference1Impl

object MovieIdRefProperty : PropertyReference1Impl(Movie::class.java, "id", "getId()J", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Movie).id
}
