/*
 * Reflective reference to Series::id, reading the same value as seriesIdProperty.
 */
package app.series

import com.evvonia.domain.model.Series
import kotlin.reflect.KProperty1

internal val seriesIdReference: KProperty1<Series, Long> = Series::id
