/*
 * Captures the generic type Map<String, String> for Gson.
 */
package app.download

import com.google.gson.reflect.TypeToken

class StringMapType : TypeToken<Map<String, String>>()
