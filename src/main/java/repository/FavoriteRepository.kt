package repository

import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Favorite
import com.evvonia.domain.model.Result
import com.evvonia.domain.model.VirtualGroup
import kotlinx.coroutines.flow.Flow

/**
 * Favourites and the user's custom groups of them (DI binding 47). Plain favourites have no group;
 * a group member is the same content filed under a group id. Lists come in the user's order.
 */
interface FavoriteRepository {
    fun observeFavorites(providerId: Long, contentType: ContentType): Flow<List<Favorite>>

    fun observeFavoritesForProviders(providerIds: List<Long>, contentType: ContentType): Flow<List<Favorite>>

    /** The plain favourites of [providerIds], of [contentType] or of every type when it is null. */
    fun observeFavorites(providerIds: List<Long>, contentType: ContentType?): Flow<List<Favorite>>

    /** The members of group [groupId]. */
    fun observeGroupFavorites(groupId: Long): Flow<List<Favorite>>

    /** The provider's favourites of [contentType] (Live TV's Favorites). */
    fun favorites(providerId: Long, contentType: ContentType): Flow<List<Favorite>> = observeFavorites(providerId, contentType)

    /** The channels of a user group (Live TV's group categories). */
    fun groupChannels(groupId: Long): Flow<List<Favorite>> = observeGroupFavorites(groupId)

    fun observeFavorites(groupId: Long): Flow<List<Favorite>> = observeGroupFavorites(groupId)

    /** The custom groups of [providerIds] for [contentType]. */
    fun observeCategories(providerIds: List<Long>, contentType: ContentType): Flow<List<VirtualGroup>>

    /** The custom groups of [providerIds] for [contentType] (the Saved screen's groups). */
    fun observe(providerIds: List<Long>, contentType: ContentType): Flow<List<VirtualGroup>> = observeCategories(providerIds, contentType)

    /** The members of group [groupId], which the Saved screen counts. */
    fun observeCount(groupId: Long): Flow<List<Favorite>> = observeGroupFavorites(groupId)

    /** Adds the content as a favourite, or into group [favoriteCategoryId]; it goes last and is not added twice. */
    suspend fun addFavorite(providerId: Long, contentId: Long, contentType: ContentType, favoriteCategoryId: Long? = null)

    suspend fun removeFavorite(providerId: Long, contentId: Long, contentType: ContentType, favoriteCategoryId: Long? = null)

    /** Whether the content is a plain favourite. */
    suspend fun checkFavorite(providerId: Long, contentId: Long, contentType: ContentType): Boolean

    /** Creates a custom group, last in the provider's groups of [contentType]. */
    suspend fun createVirtualGroup(providerId: Long, name: String, contentType: ContentType): Result<VirtualGroup>

    suspend fun renameFavoriteCategory(id: Long, name: String)

    /** Deletes group [id]; its members stay favourites outside any group. */
    suspend fun deleteFavoriteCategory(id: Long)

    /** Stores [favorites] in this order (their positions follow the list). */
    suspend fun saveOrder(favorites: List<Favorite>)
}
