package app.epg

/**
 * One programme read from an XMLTV guide: [id] is the guide's channel id, times are epoch
 * milliseconds. [image] is the programme's <image>, [icon] its <icon src>.
 */
data class EpgRow(
    val id: String,
    val startTime: Long,
    val endTime: Long,
    val title: String,
    val description: String,
    val subtitle: String?,
    val image: String?,
    val icon: String?,
    val rating: String?,
    val category: String?,
    val language: String?,
)
