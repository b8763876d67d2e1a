package common

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.data.dao.ContentDao
import com.evvonia.data.local.entity.ContentItemEntity

/**
 * Opcodes 0 to 5 and 24 of DatabaseAction as the first commit held them. 0 to 5 are copies of
 * Compose and navigation internals (a placement lambda, a view attach observer, a NavOptions
 * popUpTo builder, a NavController lifecycle-owner switch); 24 writes ContentItemEntity rows to a
 * table that no SQL in the tree names. No caller builds DatabaseAction with these opcodes, so this
 * file is left out of the build (README, "Files left out"); DatabaseAction keeps the DAO opcodes.
 */
private class DatabaseActionRest(
    val opcode: Int,
    val target: Any?,
    val argument: Any?,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (opcode) {
            0 -> {
                val drawer = input as P0.e0_2
                val shape = target as StrokeSpec
                val strokeColor = argument as P0.f0_2
                // Both branches pass the same two points, each converted through drawer.V. closed
                // only chooses between the static q call and the instance g call, which takes a
                // trailing 0f.
                if (shape.closed) {
                    P0.e0_2.q(
                        drawer,
                        strokeColor,
                        drawer.V(shape.start),
                        drawer.V(shape.end),
                    )
                } else {
                    drawer.g(
                        strokeColor,
                        drawer.V(shape.start),
                        drawer.V(shape.end),
                        0f,
                    )
                }
                return Unit
            }
            1 -> {
                // The drawing is the same as opcode 0, but the target must be a CategoryUiState; a
                // StrokeSpec here fails the cast.
                val drawer = input as P0.e0_2
                val shape = target as CategoryUiState
                val strokeColor = argument as P0.f0_2
                if (shape.closed) {
                    P0.e0_2.q(
                        drawer,
                        strokeColor,
                        drawer.V(shape.start),
                        drawer.V(shape.end),
                    )
                } else {
                    drawer.g(
                        strokeColor,
                        drawer.V(shape.start),
                        drawer.V(shape.end),
                        0f,
                    )
                }
                return Unit
            }
            2 -> {
                val target = target as ViewAttacher
                val targetView = argument as View
                // attach runs before the collector is built, so the returned ObservingCollector
                // always receives a view that has already gone through attach.
                target.attach(targetView)
                return ObservingCollector(0, target, targetView)
            }
            3 -> {
                val holder = input as D3.G_2
                // e and f are reset to 0 on every call, before the target type is checked.
                val options = holder.a
                options.e = 0
                options.f = 0
                val target = this.target as D3.w_2
                // Only a D3.y_2 target can change the holder beyond e and f; any other target
                // leaves both at 0 and returns Unit.
                if (target is D3.y_2) {
                    val navController = this.argument as D3.C_2
                    // Entering a graph outside the current destination's hierarchy pops up to the
                    // start destination of the graph and saves its state.
                    if (D3.g_2.b(target).none { it == navController.b.h()?.o }) {
                        // generateSequence stops at the first null from the step function, and
                        // last() takes the final element reached. A null seed from
                        // navController.b.i() gives an empty sequence, and last() then throws
                        // NoSuchElementException.
                        val startDestination = generateSequence(navController.b.i(), A8.n_2(7)).last() as D3.w_2
                        holder.d = startDestination.n.a
                        holder.f = false
                        holder.f = false
                        holder.g = true
                    }
                }
                return Unit
            }
            4 -> {
                // The casts run while the collector is built; nothing else is done with target or
                // argument here.
                return ObservingCollector(2, this.target as d0.d1_2, this.argument as E3.i)
            }
            5 -> {
                val target = this.target as D3.C_2
                val lifecycleOwner = this.argument as LifecycleOwner
                val controllerState = target.b
                // Passing the owner that is already stored does nothing, so the observer is not
                // added to the same lifecycle a second time.
                if (lifecycleOwner != controllerState.n) {
                    val previousOwner = controllerState.n
                    val lifecycleObserver = controllerState.r
                    // The observer is removed from the old owner before it is added to the new
                    // one, so after the switch it follows only the new owner. On the first call
                    // the previous owner is null and nothing is removed.
                    if (previousOwner != null) {
                        previousOwner.lifecycle.removeObserver(lifecycleObserver)
                    }
                    controllerState.n = lifecycleOwner
                    lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
                }
                // A new E3.H_2 is returned whether or not the owner changed.
                return E3.H_2()
            }
            24 -> {
                val connection = input as W3.a_2
                (target as ContentDao).contentAdapter.s(connection, argument as List<ContentItemEntity>)
                return Unit
            }
            else -> return null
        }
    }
}
