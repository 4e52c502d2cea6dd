/*
 * Builds one app-wide factory whose initializers construct each UI view model. Every initializer
 * takes the mood repository from the application object, and the first two also get a
 * SavedStateHandle from the creation extras.
 */
package at.valnoren.howllog.ui

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import at.valnoren.howllog.MoodApplication

/**
 * Provides Factory to create instance of ViewModel for the entire app
 */
object AppViewModelProvider {
    val Factory = viewModelFactory {
        // Initializer for MoodViewModel
        initializer {
            MoodViewModel(
                this.createSavedStateHandle(),
                (this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as MoodApplication).moodRepository
            )
        }
        // AddViewModel reads its type and date keys from this handle.
        initializer {
            AddViewModel(
                this.createSavedStateHandle(),
                (this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as MoodApplication).moodRepository
            )
        }
        // CalendarViewModel takes only the repository, with no saved state.
        initializer {
            CalendarViewModel(
                (this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as MoodApplication).moodRepository
            )
        }

    }
}
