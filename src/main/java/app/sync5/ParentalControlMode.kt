package app.sync5

/** Which parental control dialog the settings screen shows (ParentalControlAction's variants). */
enum class ParentalControlMode { ChangeLevel, ChangePin }
