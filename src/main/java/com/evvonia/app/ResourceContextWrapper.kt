/*
 * Routes assets, resources and the layout inflater to resourceContext, while every other Context
 * call still goes to the base context.
 */
package com.evvonia.app

import android.content.Context
import android.content.ContextWrapper
import android.content.res.AssetManager
import android.content.res.Resources

/**
 * Wraps a [android.content.Context] so [Resources], [AssetManager], and layout inflater lookups
 * come from another context.
 */
internal class ResourceContextWrapper(
    base: Context,
    private val resourceContext: Context,
) : ContextWrapper(base) {

    override fun getAssets(): AssetManager {
        return resourceContext.assets
    }

    override fun getResources(): Resources {
        return resourceContext.resources
    }

    override fun getSystemService(name: String): Any? {
        // Only the inflater is redirected; every other service name falls through to base.
        if (name == Context.LAYOUT_INFLATER_SERVICE) {
            return resourceContext.getSystemService(name)
        }
        return super.getSystemService(name)
    }
}
