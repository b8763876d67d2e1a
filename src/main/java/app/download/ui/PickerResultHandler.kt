/*
 * Turns a picker result into a job: kind 0 casts it to Uri and builds PersistFolderUriJob, any
 * other kind casts it to File and builds SelectFolderJob; both set loadingState to false and pass
 * the job to A_2.y with W.h(viewModel).
 */
package app.download.ui

import android.net.Uri
import androidx.lifecycle.W
import d0.Y
import java.io.File
import l8.A_2

public class PickerResultHandler(
    public val viewModel: DownloadsViewModel,
    public val loadingState: Y<Boolean>,
    public val kind: Int,
) : a8.c_2<Any?, Any?> {

    override fun invoke(param: Any?): Any? {
        when (kind) {
            0 -> {
                val uri = param as Uri
                loadingState.value = false
                A_2.y(W.h(viewModel), null, null, PersistFolderUriJob(viewModel, uri, null), 3)
                return Unit
            }
            else -> {
                val file = param as File
                loadingState.value = false
                A_2.y(W.h(viewModel), null, null, SelectFolderJob(viewModel, file, null), 3)
                return Unit
            }
        }
    }
}
