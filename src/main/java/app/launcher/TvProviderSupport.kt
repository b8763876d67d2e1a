package app.launcher

import android.content.Context
import android.media.tv.TvContract

/** Whether the device has the TV provider the launcher rows and the TV input live in (Android TV does; other hosts do not). */
internal fun hasTvProvider(context: Context): Boolean =
    context.packageManager.resolveContentProvider(TvContract.AUTHORITY, 0) != null
