/*
 * Gson type token that keeps the List<RecordingRun> element type for deserialization.
 */
package app.download

import app.model.RecordingRun
import com.google.gson.reflect.TypeToken

class RecordingRunListType : TypeToken<List<RecordingRun>>()
