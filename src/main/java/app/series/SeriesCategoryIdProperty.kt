/*
 * Holds Series::categoryId as a reflective reference; reading it may yield null.
 */
package app.series

import com.evvonia.domain.model.Series
import kotlin.reflect.KProperty1

internal val seriesCategoryIdProperty: KProperty1<Series, Long?> = Series::categoryId
