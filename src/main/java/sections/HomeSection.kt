package sections

/** The section a home destination card stands for: the catalogue section whose sync it shows. */
typealias HomeSection = sync.ContentType
