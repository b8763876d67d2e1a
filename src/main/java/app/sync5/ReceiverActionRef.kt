/*
 * Maps an integer action kind to one action on a receiver, so a single class can stand in for many
 * no-argument callbacks. Kinds 2, 3 and 6 launch backup use cases in the view model's scope and
 * return at once, while the other kinds run synchronously. The final branch scans the event nodes
 * held by w0.k_2 and passes each a w0.D_2 value through F0. It then calls clean-up members on the
 * collections it used and resets e.
 */
package app.sync5

import androidx.lifecycle.viewModelScope
import app.player.ChannelPlayerHolder
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Bound function reference whose [invoke] runs the receiver action selected by [actionKind].
 */
class ReceiverActionRef(
    private val receiver: Any,
    private val actionKind: Int,
) : () -> Any {
    /**
     * Each branch casts receiver to the type it expects, so pairing a kind with the wrong receiver
     * throws ClassCastException on invocation. Every kind outside 0 to 8 reaches the else branch.
     */
    override fun invoke(): Any = when (actionKind) {
        6 -> Unit.also {
            val viewModel = receiver as MainViewModel
            // The use case runs inside the launched coroutine and is handed that coroutine's
            // scope, so invoke returns Unit before the use case finishes.
            viewModel.viewModelScope.launch { ImportBackup(viewModel.dependencies)(this) }
        }
        2 -> Unit.also {
            val viewModel = receiver as MainViewModel
            viewModel.viewModelScope.launch { ProcessBackup(viewModel.dependencies)(this) }
        }
        3 -> Unit.also {
            val viewModel = receiver as MainViewModel
            viewModel.viewModelScope.launch { PullDriveBackup(viewModel.dependencies)(this) }
        }
        // Kinds 1 and 5 lead to the same call.
        1 -> Unit.also { (receiver as MainViewModel).clearCrashLog() }
        4 -> Unit.also {
            val viewModel = receiver as MainViewModel
            viewModel.loadCrashReport()
            // Show the crash report only when it has text.
            viewModel.uiState.update { state ->
                val report = state.crashReport.takeUnless { it.text.isBlank() }
                // For example, a report whose text is only spaces yields null, so
                // visibleCrashReport is cleared rather than kept.
                state.copy(visibleCrashReport = report)
            }
        }
        0 -> Unit.also { (receiver as MainViewModel).resetState() }
        5 -> Unit.also { (receiver as MainViewModel).clearCrashLog() }
        7 -> {
            (receiver as ChannelPlayerHolder).playlist.value = emptyList()
            Unit
        }
        8 -> w0.F_2.d1((receiver as w.T_2).H)
        else -> {
            val manager = receiver as w0.k_2
            val owner = manager.a
            val activeTarget = owner.f()
            val targets = manager.c
            val eventNodes = manager.d
            if (activeTarget == null) {
                // No focused target: every pending event node becomes inactive.
                val elements = eventNodes.b
                val metadata = eventNodes.a
                // Metadata packs one byte per slot, eight slots to a Long. Since lastIndex is size
                // minus 2, an array of a single Long skips the scan entirely.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var slot = metadata[i]
                        // A Long whose eight bytes all have the high bit set is skipped whole,
                        // since none of its bytes could pass the below-128 test.
                        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // For example, count is 8 for each Long before lastIndex: the
                            // difference is negative, its inverse is non-negative and the shift
                            // gives 0. At lastIndex, 0.inv() ushr 31 is 1, so count is 7.
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                // A low byte below 128 selects the element at index i*8+j.
                                // Shifting by 8 then brings the next slot's byte down.
                                if ((slot and 0xffL) < 128L) {
                                    (elements[(i shl 3) + j] as w0.h_2).F0(w0.D_2.Inactive)
                                }
                                slot = slot shr 8
                            }
                            // Fewer than 8 slots means the last Long was just read, so the scan
                            // ends here.
                            if (count != 8) {
                                break
                            }
                        }
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
            } else if (activeTarget.z_2) {
                if (targets.c(activeTarget)) {
                    activeTarget.b1()
                }
                // focusState is read once before the walk and goes to event nodes met before the
                // second node whose kind set carries bit 0x400.
                val focusState = activeTarget.a1()
                if (!activeTarget.m.z_2) {
                    O0.a_2.b("visitAncestors called on an unattached node")
                }
                // Walk the ancestors of the focused target and update the pending event nodes met on the way.
                var node: r0.o_2? = activeTarget.m
                var layoutNode: R0.G_2? = R0.l.v(activeTarget)
                var focusTargetCount = 0
                while (layoutNode != null) {
                    // A layout node whose flags share no bit with 0x1400 is passed over without
                    // walking its nodes.
                    if (((layoutNode.S.g as r0.o_2).p and 0x1400) != 0) {
                        while (node != null) {
                            val kindSet = node.o
                            if ((kindSet and 0x1400) != 0) {
                                if ((kindSet and 0x400) != 0) {
                                    focusTargetCount++
                                }
                                if (node is w0.h_2 && eventNodes.c(node)) {
                                    // For example, if activeTarget.m carries bit 0x400, the count
                                    // becomes 1 there, so it and the nodes up to the next 0x400
                                    // ancestor get focusState. That ancestor reaches 2 and gets
                                    // ActiveParent, as do all nodes above it.
                                    if (focusTargetCount <= 1) {
                                        node.F0(focusState)
                                    } else {
                                        node.F0(w0.D_2.ActiveParent)
                                    }
                                    eventNodes.l(node)
                                }
                            }
                            node = node.q
                        }
                    }
                    layoutNode = layoutNode.u()
                    // After moving to the parent layout node via u(), the node walk restarts from
                    // that parent's S.f.
                    node = layoutNode?.S?.f as R0.A0_2?
                }
                // Event nodes not reached from the focused target become inactive.
                val elements = eventNodes.b
                val metadata = eventNodes.a
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var slot = metadata[i]
                        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                if ((slot and 0xffL) < 128L) {
                                    (elements[(i shl 3) + j] as w0.h_2).F0(w0.D_2.Inactive)
                                }
                                slot = slot shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
            }
            // This runs after either branch, including when activeTarget exists but its z_2 is
            // false. It calls owner.c() when owner.f() is null or owner.c.a1() equals Inactive.
            if (owner.f() == null || owner.c.a1() == w0.D_2.Inactive) {
                owner.c()
            }
            targets.b()
            eventNodes.b()
            // e is cleared on every run of this branch, after b() has been called on both
            // collections.
            manager.e = false
            Unit
        }
    }
}
