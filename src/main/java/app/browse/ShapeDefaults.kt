package app.browse

/** The keep-field the ViewModel keys of the movie screens read (ActivityComponentImpl, ViewModelComponentImpl). */
object ShapeDefaults {
    @JvmField val stable = 0
}
