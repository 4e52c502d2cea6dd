/*
 * Holds one dated mood entry, with categories and moods as strings.
 */
package at.valnoren.howllog.data

data class Mood(
	val id: Int = 0, val year: Int, val month: Int, val day: Int, val categories: String, val moods: String
)
