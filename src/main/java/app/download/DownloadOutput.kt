package app.download

import android.net.Uri
import java.io.OutputStream

/** Where a download's bytes go: the file's [uri], the path shown for it and the open [stream]. */
class DownloadOutput(val uri: Uri, val displayPath: String, val stream: OutputStream)
