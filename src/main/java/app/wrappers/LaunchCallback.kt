package app.wrappers

import android.content.ActivityNotFoundException
import d0.Y
import e.k_2

class LaunchCallback(val launcher: k_2, val state: Y<Any?>, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            // When no activity can handle the launch, the fallback stored in state runs instead of
            // the exception escaping.
            0 -> { val mimes = arg as Array<String>; try { launcher.E(mimes as Any) } catch (e: ActivityNotFoundException) { (state.value as () -> Unit)() } }
            else -> { val suggested = arg as String; try { launcher.E(suggested as Any) } catch (e: ActivityNotFoundException) { (state.value as () -> Unit)() } }
        }
        return Unit
    }
}
