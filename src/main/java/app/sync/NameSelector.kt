/*
 * Lambdas that each pick one string from a domain object, for naming or ordering.
 */
package app.sync

import com.evvonia.domain.model.CombinedCategory
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.Series
import java.util.Locale

/**
 * Lowercased with Locale.ROOT, so the order ignores case and does not depend on the device locale.
 */
internal val categorySortName = { category: CombinedCategory -> category.category.name.lowercase(Locale.ROOT) }

internal val programTitle = { program: Program -> program.title }

internal val movieName = { movie: Movie -> movie.name }

internal val movieSortKey = { movie: Movie -> movie.name }

internal val seriesName = { series: Series -> series.name }

internal val seriesSortKey = { series: Series -> series.name }
