package recording

import android.content.Context

/**
 * Finds where recordings can be stored (DI binding 17). Its members belong to the recording
 * manager; the provider repository receives it as the DI builds it.
 */
class StorageLocator(val context: Context)
