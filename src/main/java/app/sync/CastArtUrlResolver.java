package app.sync;

import repository.PersonImageRepository;
import app.util.ChannelVariantUtils;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Builds a cast-art image URL from a person's name.
 */
public final class CastArtUrlResolver implements PersonImageRepository {

    private static final String CAST_ART_BASE_URL = "http://cdn.example/cast-art/";

    public static final Regex NON_ALPHANUMERIC_REGEX = new Regex("[^a-zA-Z0-9]+");

    @Override
    public final String artUrl(String personName) {
        String trimmed = StringsKt.trim((CharSequence) personName).toString();
        // Empty or whitespace-only names give null instead of a URL with nothing before ".jpg".
        if (StringsKt.isBlank(trimmed)) {
            return null;
        }

        return CAST_ART_BASE_URL + ChannelVariantUtils.normalize(trimmed) + ".jpg";
    }
}
