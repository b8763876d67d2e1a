/*
 * Builds a cast-art image URL for a person: the name is trimmed, a blank result gives null, and
 * otherwise the normalized name plus .jpg is appended to CastLookup's base URL.
 */
package app.sync;

import repository.PersonImageRepository;
import app.util.ChannelVariantUtils;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class CastArtUrlResolver implements PersonImageRepository {

    public static final Regex NON_ALPHANUMERIC_REGEX = new Regex("[^a-zA-Z0-9]+");

    @Override
    public final String artUrl(String personName) {
        String trimmed = StringsKt.trim((CharSequence) personName).toString();
        if (StringsKt.isBlank(trimmed)) {
            return null;
        }

        return CastLookup.baseUrl + "cast-art/" + ChannelVariantUtils.normalize(trimmed) + ".jpg";
    }
}
