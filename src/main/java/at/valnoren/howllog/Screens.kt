/*
 * Declares two screen identifiers, Main and Calendar, as enum constants.
 */
package at.valnoren.howllog

enum class Screens {
	Main, Calendar
}
