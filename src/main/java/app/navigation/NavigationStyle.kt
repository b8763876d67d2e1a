package app.navigation

/**
 * Where a screen's navigation sits and gets the first focus (AppScaffold's initialFocus): the
 * top bar of destinations, or the screen's own content.
 */
enum class NavigationStyle { TopBar, Content }
