/*
 * Property reference to Movie.id; get reads the id from a Movie receiver.
 */
package app.browse

import com.evvonia.domain.model.Movie
import kotlin.jvm.internal.PropertyReference1Impl

object MovieIdProperty2 : PropertyReference1Impl(Movie::class.java, "id", "getId()J", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Movie).id
}
