package com.evvonia.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.callbacks.TvInputChannelSyncManager
import app.launcher.LauncherRecommendationsManager
import app.launcher.WatchNextManager
import app.library.flow.PreferencesRepository
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * What the Hilt plugin generates for the @AndroidEntryPoint MainActivity (written by hand, GUIDE
 * decision 5): the activity's component (ActivityComponentImpl, through Hilt's
 * ActivityComponentManager and the retained component), its @Inject fields filled as soon as the
 * activity has a context, and the ViewModel factory that hiltViewModel() and viewModels() use
 * (HiltViewModelFactory over ActivityComponentImpl's key map).
 */
abstract class Hilt_MainActivity : ComponentActivity(), GeneratedComponentManagerHolder {
    private val componentManager by lazy { ActivityComponentManager(this) }
    private var savedStateHandleHolder: SavedStateHandleHolder? = null
    private var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    final override fun componentManager(): ActivityComponentManager = componentManager

    final override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedStateHandleHolder = componentManager.savedStateHandleHolder.also { holder ->
            if (holder.isInvalid) holder.setExtras(defaultViewModelCreationExtras)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        savedStateHandleHolder?.clear()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /** MainActivity's @Inject fields, each the singleton binding of its index. */
    protected open fun inject() {
        if (injected) return
        injected = true
        val singleton = (generatedComponent() as ActivityComponentImpl).applicationComponent
        (this as MainActivity).apply {
            preferencesRepository = singleton.settingsProvider.get() as PreferencesRepository // [2]
            watchNextManager = singleton.validatorProvider.get() as WatchNextManager // [34]
            launcherRecommendationsManager = singleton.ratingProvider.get() as LauncherRecommendationsManager // [36]
            tvInputChannelSyncManager = singleton.subtitleProvider.get() as TvInputChannelSyncManager // [41]
        }
    }
}
