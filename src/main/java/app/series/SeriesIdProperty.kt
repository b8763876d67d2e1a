/*
 * Holds Series::id as a reflective reference to a non-null series id.
 */
package app.series

import com.evvonia.domain.model.Series
import kotlin.reflect.KProperty1

internal val seriesIdProperty: KProperty1<Series, Long> = Series::id
