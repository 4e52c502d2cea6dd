/*
 * Names navigation destinations, each paired with a route pattern containing placeholders.
 */
package at.valnoren.howllog.ui

enum class Routes(val route: String) {
    DailyView("main"),
    AddView("{type}/{year}-{month}-{day}"),
    SpecificDailyView("main/{year}-{month}-{day}")
}
