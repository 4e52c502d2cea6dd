/*
 * Backs an add-or-edit screen for one day's entry. The date and mode come from saved state and are
 * exposed as read-only flows. Three boolean lists of four flags are encoded into dash-prefixed
 * category and mood strings for the repository. Stored mood strings are decoded back into those
 * lists.
 */
package at.valnoren.howllog.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.valnoren.howllog.data.MoodRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AddViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val repository: MoodRepository
) : ViewModel() {
    /**
     * Absent keys fall back to an empty type and zero date parts. An empty type is later treated
     * as edit, not add.
     */
    private val viewType: String = savedStateHandle.get<String>("type") ?: ""
    private val year: Int = savedStateHandle.get<Int>("year") ?: 0
    private val month: Int = savedStateHandle.get<Int>("month") ?: 0
    private val day: Int = savedStateHandle.get<Int>("day") ?: 0

    /**
     * Kept in day, month, year order; this list is the key passed to every repository lookup, add
     * and edit.
     */
    private val _date = MutableStateFlow<List<Int>>(listOf(day,month,year))
    val date: StateFlow<List<Int>> = _date.asStateFlow()

    private val _type = MutableStateFlow<String>(viewType)
    val type: StateFlow<String> = _type.asStateFlow()

    /**
     * A category counts as present when any flag in its list is true. For example, true flags only
     * in moods1 and moods3 give "-1-3"; all-false or empty lists give an empty string.
     */
    fun categoryStringer(moods1: List<Boolean>, moods2: List<Boolean>, moods3: List<Boolean>): String{
        var category1 = false
        var category2 = false
        var category3 = false

        for(item in moods1){
            if(item){
                category1 = true
            }
        }
        for(item in moods2){
            if(item){
                category2 = true
            }
        }
        for(item in moods3){
            if(item){
                category3 = true
            }
        }
        val categories = listOf(category1,category2,category3)

        var catString = ""
        for(i in 0..2){
            if(categories[i]){
                catString += "-" + (i+1).toString()
            }
        }

        return catString

    }

    /**
     * Reads indexes 0..3 of each list, so shorter lists throw. For example, moods1[0] and
     * moods3[1] true give "-Hunger-Howling".
     */
    fun moodStringer(moods1: List<Boolean>, moods2: List<Boolean>, moods3: List<Boolean>): String{
        var moodString = ""
        val yellowMoods = listOf("Hunger","No Hunger","Tired","Insomnia")
        val redMoods = listOf("Angry","Sad","Nervous","Happy")
        val blueMoods = listOf("Hairy","Howling","Feral","Transformed")

        for(i in 0..3){
            if(moods1[i]){
                moodString += "-" + yellowMoods[i]
            }
        }
        for(i in 0..3){
            if(moods2[i]){
                moodString += "-" + redMoods[i]
            }
        }
        for(i in 0..3){
            if(moods3[i]){
                moodString += "-" + blueMoods[i]
            }
        }

        return moodString
    }

    fun loadExistingMood(moodString: String, yellow: MutableList<Boolean>, red: MutableList<Boolean>, blue: MutableList<Boolean>) {
        viewModelScope.launch {
            val mood = repository.findMoodByDate(date.value)
            if (mood != null) {
                // The leading dash leaves an empty first piece, which the filter drops; "No
                // Hunger" survives because it contains no dash.
                val moods = mood.moods.split("-").filter { it.isNotBlank() }

                val yellowNames = listOf("Hunger", "No Hunger", "Tired", "Insomnia")
                val redNames = listOf("Angry", "Sad", "Nervous", "Happy")
                val blueNames = listOf("Hairy", "Howling", "Feral", "Transformed")

                // These name tables must match moodStringer's. Unknown names are skipped, flags
                // already true are never cleared, and the lists are written inside the coroutine,
                // possibly after this method returns.
                for (m in moods) {
                    yellowNames.indexOf(m).takeIf { it >= 0 }?.let { yellow[it] = true }
                    redNames.indexOf(m).takeIf { it >= 0 }?.let { red[it] = true }
                    blueNames.indexOf(m).takeIf { it >= 0 }?.let { blue[it] = true }
                }
            }
        }
    }

    fun ButtonPress(moods1: List<Boolean>, moods2: List<Boolean>, moods3: List<Boolean>, onSaved: () -> Unit){
        val categories = categoryStringer(moods1, moods2, moods3)
        val moods = moodStringer(moods1, moods2, moods3)
        // Any type other than "add" edits, and onSaved runs only after the repository call
        // completes.
        if(type.value == "add"){
            viewModelScope.launch {
                repository.addMood(date.value, categories, moods)
                onSaved()
            }
        }else{
            viewModelScope.launch {
                repository.editMood(date.value, categories, moods)
                onSaved()
            }
        }
    }


}
