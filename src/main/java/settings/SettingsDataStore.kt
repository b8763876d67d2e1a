package settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** The settings store, as the landing-screen writer names it. */
val Context.dataStore: DataStore<Preferences> get() = app.library.flow.dataStore(this)
