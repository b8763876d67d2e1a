/*
 * A reference to the Movie categoryId property, usable as a selector function.
 */
package app.browse

import com.evvonia.domain.model.Movie

internal val categoryIdProperty = Movie::categoryId
