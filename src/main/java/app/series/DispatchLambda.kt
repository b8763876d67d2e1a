/*
 * One function object whose id picks the behavior. Ids 0 to 4 return a copy of a Series with
 * isFavorite set to the Boolean second argument. Ids 5 to 7 pass a string resource to d4.e0_2.b.
 * Ids 8 and 9 render SeriesHeader or SeriesPanel, and any other id reads from arg2. The id is
 * fixed once, when the object is constructed.
 */
package app.series

import app.content.SeriesHeader
import app.panel.SeriesPanel
import app.theme.ThemeColors
import app.util.CommonUtils
import com.evvonia.domain.model.Series

// Shared lambda body; [id] selects which lambda runs.
class DispatchLambda(private val id: Int) : (Any?, Any?) -> Any? {

    /**
     * The first argument is dropped, and only id is kept.
     */
    constructor(ignored: Int, id: Int) : this(id)

    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        return when (id) {
            // HomeLoadCoroutine uses ids 0 to 3 as markFavorites copy functions, and
            // SeriesDetailCoroutine uses id 4. A wrong argument type throws ClassCastException at
            // the cast.
            0 -> (arg1 as Series).copy(isFavorite = arg2 as Boolean)
            1 -> (arg1 as Series).copy(isFavorite = arg2 as Boolean)
            2 -> (arg1 as Series).copy(isFavorite = arg2 as Boolean)
            3 -> (arg1 as Series).copy(isFavorite = arg2 as Boolean)
            4 -> (arg1 as Series).copy(isFavorite = arg2 as Boolean)
            5 -> {
                val composer = arg1 as d0.r_2
                val changed = arg2 as Int
                // For changed = 2, S receives 0 and false; for changed = 3, it receives 1 and
                // true.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    d4.e0_2.b(
                        CommonUtils.stringResource(2131821860, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070,
                    )
                } else {
                    composer.V()
                }
                Unit
            }
            6 -> {
                val composer = arg1 as d0.r_2
                val changed = arg2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // This works like id 5, except that it passes ThemeColors.accent and uses a
                    // different final mask.
                    d4.e0_2.b(
                        CommonUtils.stringResource(2131821859, composer), null, ThemeColors.accent, 0L, null, 0L, null,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066,
                    )
                } else {
                    composer.V()
                }
                Unit
            }
            7 -> {
                val composer = arg1 as d0.r_2
                val changed = arg2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    d4.e0_2.b(
                        CommonUtils.stringResource(2131821876, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070,
                    )
                } else {
                    composer.V()
                }
                Unit
            }
            8 -> {
                SeriesHeader.render(d0.s_2.K(1), arg1 as d0.r_2)
                Unit
            }
            9 -> {
                SeriesPanel.render(d0.s_2.K(1), arg1 as d0.r_2)
                Unit
            }
            else -> (arg2 as w.R0_2).a.h()
        }
    }
}
