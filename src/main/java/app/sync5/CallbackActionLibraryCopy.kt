package app.sync5

import app.ui.layout.NodeDrawScope
import app.ui.layout.NodeUtils
import app.ui.locals.NodeLocals
import app.ui.nodes.FloatStateNode
import app.ui.nodes.LocalConsumerNode
import app.ui.nodes.OutlineNode
import app.util.ValueBoxes
import kotlin.jvm.internal.Ref

// The library copies from the first commit's CallbackAction.kt (kinds 12 to 14): compose-ui's
// outline node, a composition-local read of a modifier node, and a float-state node's value. The
// library's own code is built instead, so this file is left out of the build (README, "Files left out").

@Suppress("UNCHECKED_CAST")
internal fun callbackActionLibraryCopy(kind: Int, target: Any?, argument: Any?): Any? = when (kind) {
    12 -> {
        val node = target as OutlineNode
        val shape = node.shape
        val drawScope = argument as NodeDrawScope
        // The outline is rebuilt from the current size and layout direction, so it follows
        // resizes and direction changes.
        node.outline = shape.createOutline(drawScope.canvasScope.size, drawScope.layoutDirection, drawScope)
        Unit
    }
    13 -> {
        val local = NodeLocals.targetLocal
        val value = NodeUtils.currentValueOf(argument as LocalConsumerNode, local)
        (target as Ref.ObjectRef<Any?>).element = value
        Unit
    }
    else -> {
        val node = argument as FloatStateNode
        NodeUtils.requireLayoutNode(node).density
        node.observedState.floatValue
        val value = node.valueState.floatValue
        // The result is a third of the value, for example 90f gives 30f.
        ValueBoxes.box(0.33333334f * value)
    }
}
