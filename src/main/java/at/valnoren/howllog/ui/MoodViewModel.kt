/*
 * Holds the state for a day-by-day mood screen: a selected date kept as a [day, month, year] list,
 * the mood stored for that date, and a moon-phase image URL fetched from a remote astronomy
 * service. Each date change first replaces the date flow. It then launches a coroutine that asks
 * the repository for that date's mood and publishes either the found record or a zeroed blank one.
 * The date arithmetic helpers read the current date flow, so the button handlers compute the new
 * date before they update it. The moon phase loads only when loadMoonPhase is called.
 */
package at.valnoren.howllog.ui

import android.util.Base64
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.valnoren.howllog.data.Mood
import at.valnoren.howllog.data.MoodRepository
import at.valnoren.howllog.network.ApiClient
import at.valnoren.howllog.network.AstronomyApi
import at.valnoren.howllog.network.MoonPhaseRequest
import at.valnoren.howllog.network.Observer
import at.valnoren.howllog.network.Style
import at.valnoren.howllog.network.View
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MoodViewModel(
    private val savedStateHandle: SavedStateHandle,
    val repository: MoodRepository
) : ViewModel() {

    /**
     * Read from the saved-state keys, falling back to 0 when a key is absent; these values are
     * separate from the date flow below.
     */
    val year: Int = savedStateHandle["year"] ?: 0
    val month: Int = savedStateHandle["month"] ?: 0
    val day: Int = savedStateHandle["day"] ?: 0

    private val astronomyApi = ApiClient.retrofit.create(AstronomyApi::class.java)

    private val _moonPhase = MutableStateFlow("Loading moon...")
    /**
     * Starts as a loading message, then holds either the image URL from a successful response or a
     * fallback text after any exception.
     */
    val moonPhase: StateFlow<String> = _moonPhase

    /**
     * Joins the two strings with a colon and Base64-encodes them without line breaks, giving an
     * HTTP Basic authorization value.
     */
    private fun createAuthHeader(): String {
        val appId = "YOUR_APP_ID"
        val appSecret = "YOUR_APP_SECRET"
        val auth = "$appId:$appSecret"
        val encodedAuth = Base64.encodeToString(auth.toByteArray(), Base64.NO_WRAP)
        return "Basic $encodedAuth"
    }

    fun loadMoonPhase(date: String) {
        viewModelScope.launch {
            try {
                // The observer position and the rendering colours are fixed; only the date passed
                // in changes between requests.
                val request = MoonPhaseRequest(
                    observer = Observer(
                        latitude = 48.2082,
                        longitude = 16.3738,
                        elevation = 160.0,
                        date = date
                    ),
                    view = View(),
                    style = Style(
                        moonStyle = "shaded",
                        backgroundStyle = "solid",
                        backgroundColor = "#0F1C34",
                        headingColor = "#FFFFFF",
                        textColor = "#FFFFFF"
                    )
                )

                val response = astronomyApi.getMoonPhase(
                    authorization = createAuthHeader(),
                    request = request
                )

                _moonPhase.value = response.data.imageUrl

            } catch (e: Exception) {
                e.printStackTrace()
                _moonPhase.value = "Moon unavailable"
            }
        }
    }

    private val _moodUiState = MutableStateFlow(MoodUiState(Mood(0,0,0,0,"","")))
    val moodUiState: StateFlow<MoodUiState> = _moodUiState.asStateFlow()

    private val _date = MutableStateFlow(listOf(0, 0, 0))
    val date: StateFlow<List<Int>> = _date.asStateFlow()

    /**
     * Runs after the flows declared above, since Kotlin runs property initialisers and init blocks
     * in textual order. It looks up the mood for the starting list of zeros and keeps the blank
     * state if nothing is found.
     */
    init{
        viewModelScope.launch {
            val mood = repository.findMoodByDate(date.value)
            if (mood != null){
                _moodUiState.update { it.copy(mood = mood) }
            }
        }
    }

    /**
     * Unlike init, a missing record here resets the mood to a blank one, so the previously shown
     * entry does not stay on screen.
     */
    fun newDate(newDate: List<Int>){
        _date.update { newDate }
        viewModelScope.launch {
            val mood = repository.findMoodByDate(date.value)
            if (mood != null){
                _moodUiState.update { it.copy(mood = mood) }
            }
            else{
                _moodUiState.update{
                    it.copy(mood = Mood(year = 0, month = 0, day = 0, categories = "", moods = ""))
                }
                }
            }
        }

    /**
     * Splits the months at July by odd and even: months 4, 6, 9 and 11 give 30, and months 1, 3,
     * 5, 7, 8, 10 and 12 give 31. February gives 29 when the year is divisible by 4 and is neither
     * 1900 nor 2100, otherwise 28.
     */
    fun calcDaysInMonth(month: Int, year: Int):  Int{
        var daysInMonth = 0
        if((month.mod(2) == 0 && month <= 7 && month != 2) || (month >= 8 && month.mod(2) != 0)){
            daysInMonth = 30
        }
        else if((month <= 7 && month.mod(2) != 0 && month != 2) || (month >= 8 && month.mod(2) == 0)){
            daysInMonth = 31
        }
        else if(month == 2){
            val isLeapYear = (year.mod(4) == 0 && year != 1900 && year != 2100)
            daysInMonth = if (isLeapYear) 29 else 28
        }

        return daysInMonth
    }

    /**
     * Rolls the day over into the next month and year. For example, [31, 12, y] becomes [1, 1, y +
     * 1], and [28, 2, y] becomes [29, 2, y] only when y counts as a leap year.
     */
    fun calcDateChangeInc(): List<Int>{
        val day = date.value[0]
        val month = date.value[1]
        val year = date.value[2]

        val daysInMonth = calcDaysInMonth(month, year) // amount of days in the month

        var newDay = day + 1
        var newMonth = month
        var newYear = year

        if(newDay > daysInMonth){ // get new month
            newDay = 1 // set day to first day
            newMonth = month + 1

            if(newMonth > 12){ // get new year
                newMonth = 1
                newYear = year + 1
            }
        }

        return listOf(newDay, newMonth, newYear)
    }

    /**
     * When the day drops below 1, the previous month's length is taken after any year rollback.
     * For example, [1, 3, y] becomes [29, 2, y] in a leap year, and [1, 1, y] becomes [31, 12, y -
     * 1].
     */
    fun calcDateChangeDec(): List<Int>{
        val day = date.value[0]
        val month = date.value[1]
        val year = date.value[2]

        var newDay = day - 1
        var newMonth = month
        var newYear = year

        if(newDay < 1){ //get month
            newMonth = month - 1

            if(newMonth < 1){ //get year
                newMonth = 12
                newYear = year - 1

            }
            val daysInMonth = calcDaysInMonth(newMonth, newYear)
            newDay = daysInMonth
        }

        return listOf(newDay, newMonth, newYear)

    }

    /**
     * The new date is computed from the current one before the flow is replaced, so the lookup
     * then reads the updated value.
     */
    fun dateIncButtonPress(){
        val newDates = calcDateChangeInc()
        _date.update { listOf(newDates[0], newDates[1], newDates[2]) }

        viewModelScope.launch {
            val mood = repository.findMoodByDate(date.value)
            if (mood != null){
                _moodUiState.update { it.copy(mood = mood) }
            }
            else{
                _moodUiState.update{
                    it.copy(mood = Mood(year = 0, month = 0, day = 0, categories = "", moods = ""))
                }
            }
        }
    }

    fun dateDecButtonPress(){
        val newDates = calcDateChangeDec()
        _date.update { listOf(newDates[0], newDates[1], newDates[2]) }

        viewModelScope.launch {
            val mood = repository.findMoodByDate(date.value)
            if (mood != null){
                _moodUiState.update { it.copy(mood = mood) }
            }
            else{
                _moodUiState.update{
                    it.copy(mood = Mood(year = 0, month = 0, day = 0, categories = "", moods = ""))
                }
            }
        }
    }

    /**
     * The delete and the lookup run in order within one coroutine, so the state shown afterwards
     * reflects what the repository still holds for this date.
     */
    fun deleteButtonPress(){
        viewModelScope.launch {
            repository.deleteMood(date.value)
            val mood = repository.findMoodByDate(date.value)
            if (mood != null){
                _moodUiState.update { it.copy(mood = mood) }
            }
            else{
                _moodUiState.update{
                    it.copy(mood = Mood(year = 0, month = 0, day = 0, categories = "", moods = ""))
                }
            }
        }
    }
}
