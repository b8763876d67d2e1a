/*
 * Holds a reference to Movie's Long id property for reflective reads.
 */
package app.browse

import com.evvonia.domain.model.Movie
import kotlin.reflect.KProperty1

internal val movieIdReference: KProperty1<Movie, Long> = Movie::id
