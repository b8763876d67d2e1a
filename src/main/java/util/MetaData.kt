package util

import android.os.Bundle

/** The meta-data value under [key] as text ("" when absent): a manifest's meta-data holds strings, numbers and booleans. */
@Suppress("DEPRECATION")
fun metaDataString(key: String, bundle: Bundle): String = bundle.get(key)?.toString().orEmpty()
