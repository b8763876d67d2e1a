/*
 * Reflective reference to Series::categoryId, reading the same nullable value as
 * seriesCategoryIdProperty.
 */
package app.series

import com.evvonia.domain.model.Series
import kotlin.reflect.KProperty1

internal val seriesCategoryIdReference: KProperty1<Series, Long?> = Series::categoryId
