/*
 * A property reference to Favorite.groupId, a nullable Long, read through an explicit cast.
 */
package app.library

import com.evvonia.domain.model.Favorite
import kotlin.jvm.internal.PropertyReference1Impl

object FavoriteGroupIdAccessor : PropertyReference1Impl(Favorite::class.java, "groupId", "getGroupId()Ljava/lang/Long;", 0) {
    /**
     * Returns null for ungrouped favorites; other receiver types throw ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as Favorite).groupId
}
