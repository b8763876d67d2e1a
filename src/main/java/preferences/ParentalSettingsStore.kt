package preferences

/** The settings store as the parental control manager receives it (DI binding 39 casts binding 2 to it). */
typealias ParentalSettingsStore = app.library.flow.PreferencesRepository
