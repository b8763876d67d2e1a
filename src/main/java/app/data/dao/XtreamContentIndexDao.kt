package app.data.dao

import com.evvonia.data.local.entity.XtreamContentIndexEntity
import java.util.ArrayList

/** The indexed catalogue of Xtream providers (table `xtream_content_index`). */
abstract class XtreamContentIndexDao {
    /**
     * Marks with [str2] (a stale state) the rows of provider [id] and content type [str] that the
     * sync with fingerprint [str3] did not write; returns how many.
     */
    abstract suspend fun getProvidersByQuery(id: Long, str: String, str2: String, str3: String): Int

    /** Inserts or replaces every row. */
    abstract suspend fun updateProviders(arrayList: ArrayList<XtreamContentIndexEntity>)

    abstract suspend fun getIndexRows(providerId: Long, contentType: String): List<XtreamContentIndexEntity>
}
