/*
 * Gson type token that keeps the List<VirtualGroup> element type at runtime.
 */
package app.download

import com.evvonia.domain.model.VirtualGroup
import com.google.gson.reflect.TypeToken

class VirtualGroupListType : TypeToken<List<VirtualGroup>>()
