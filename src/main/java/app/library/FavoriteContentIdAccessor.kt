/*
 * A property reference to Favorite.contentId, which reads the id through an explicit cast.
 */
package app.library

import com.evvonia.domain.model.Favorite
import kotlin.jvm.internal.PropertyReference1Impl

object FavoriteContentIdAccessor : PropertyReference1Impl(Favorite::class.java, "contentId", "getContentId()J", 0) {
    /**
     * Any receiver other than a Favorite throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as Favorite).contentId
}
