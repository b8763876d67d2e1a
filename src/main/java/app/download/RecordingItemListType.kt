/*
 * Gson TypeToken that keeps the generic List<RecordingItem> type for deserialization.
 */
package app.download

import com.evvonia.domain.model.RecordingItem
import com.google.gson.reflect.TypeToken

internal class RecordingItemListType : TypeToken<List<RecordingItem>>()
