package app.download

import com.evvonia.domain.model.Favorite
import com.google.gson.reflect.TypeToken

/** Captures the generic type `List<Favorite>` for Gson. */
class FavoriteListType : TypeToken<List<Favorite>>()
