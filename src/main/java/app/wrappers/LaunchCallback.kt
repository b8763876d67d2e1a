/*
 * Starts the activity-result launcher with the argument cast by kind, a String array for 0 and a
 * String otherwise; if no activity can handle it, the function held in state runs instead.
 */
package app.wrappers

import android.content.ActivityNotFoundException
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

class LaunchCallback(val launcher: ManagedActivityResultLauncher<Any, *>, val state: MutableState<Any?>, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> { val mimes = arg as Array<String>; try { launcher.launch(mimes as Any) } catch (e: ActivityNotFoundException) { (state.value as () -> Unit)() } }
            else -> { val suggested = arg as String; try { launcher.launch(suggested as Any) } catch (e: ActivityNotFoundException) { (state.value as () -> Unit)() } }
        }
        return Unit
    }
}
