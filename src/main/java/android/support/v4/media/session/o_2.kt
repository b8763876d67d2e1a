package android.support.v4.media.session

import java.util.logging.Logger
import repository.ChannelRepository
import repository.FavoriteRepository

/**
 * The favourites and custom-categories use case that the view-model component hands to several
 * ViewModels (ViewModelComponentImpl.createMediaSessionManager builds it; R8 gave it this name and
 * its real one is not in the tree, names.md). Only its construction is written here: the members
 * its other users read wait for them.
 */
class o_2(
    @JvmField val favoriteRepository: FavoriteRepository,
    @JvmField val channelRepository: ChannelRepository,
) {
    /** The logger failures of custom-category lists are reported to (HomeContentLoader). */
    @JvmField val p: Logger = Logger.getLogger("CustomCategories")
}
