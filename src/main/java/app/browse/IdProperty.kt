/*
 * A reference to the Movie id property, usable as a selector function.
 */
package app.browse

import com.evvonia.domain.model.Movie

internal val idProperty = Movie::id
