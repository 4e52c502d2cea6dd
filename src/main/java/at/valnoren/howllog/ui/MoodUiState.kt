/*
 * Holds a single Mood as immutable UI state.
 */
package at.valnoren.howllog.ui

import at.valnoren.howllog.data.Mood

data class MoodUiState(
    val mood: Mood
)
