/*
 * Keeps a selected year and, for each of the twelve months, a list of per-day category strings
 * loaded from MoodRepository for that year. The year changes through newYear or the increment and
 * decrement handlers. setCategories then looks up every day of one month and publishes the result
 * into that month's flow. Callers observe year and categories, whose list holds one read-only flow
 * per month in January-to-December order.
 */
package at.valnoren.howllog.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.valnoren.howllog.data.Mood
import at.valnoren.howllog.data.MoodRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CalendarViewModel(
    private val repository: MoodRepository
) : ViewModel() {
    /**
     * Selected year. calcDaysInMonth and setCategories read its current value when they are
     * called.
     */
    private val _year = MutableStateFlow(2000)
    val year: StateFlow<Int> = _year.asStateFlow()

    /**
     * Each month flow starts as a one-element list, and setCategories replaces it with one entry
     * per day of that month.
     */
    private val _categoriesJan: MutableStateFlow<List<String>> = MutableStateFlow(listOf(""))
    val categoriesJan = _categoriesJan.asStateFlow()
    private val _categoriesFeb: MutableStateFlow<List<String>> = MutableStateFlow(listOf(""))
    val categoriesFeb = _categoriesFeb.asStateFlow()

    private val _categoriesMar: MutableStateFlow<List<String>> = MutableStateFlow(listOf(""))
    val categoriesMar = _categoriesMar.asStateFlow()

    private val _categoriesApr: MutableStateFlow<List<String>> = MutableStateFlow(listOf(""))
    val categoriesApr = _categoriesApr.asStateFlow()

    private val _categoriesMay: MutableStateFlow<List<String>> = MutableStateFlow(listOf(""))
    val categoriesMay = _categoriesMay.asStateFlow()

    private val _categoriesJun: MutableStateFlow<List<String>> = MutableStateFlow(listOf(""))
    val categoriesJun = _categoriesJun.asStateFlow()

    private val _categoriesJul: MutableStateFlow<List<String>> = MutableStateFlow(listOf(""))
    val categoriesJul = _categoriesJul.asStateFlow()

    private val _categoriesAug: MutableStateFlow<List<String>> = MutableStateFlow(listOf(""))
    val categoriesAug = _categoriesAug.asStateFlow()

    private val _categoriesSep: MutableStateFlow<List<String>> = MutableStateFlow(listOf(""))
    val categoriesSep = _categoriesSep.asStateFlow()

    private val _categoriesOct: MutableStateFlow<List<String>> = MutableStateFlow(listOf(""))
    val categoriesOct = _categoriesOct.asStateFlow()

    private val _categoriesNov: MutableStateFlow<List<String>> = MutableStateFlow(listOf(""))
    val categoriesNov = _categoriesNov.asStateFlow()

    private val _categoriesDec: MutableStateFlow<List<String>> = MutableStateFlow(listOf(""))
    val categoriesDec = _categoriesDec.asStateFlow()

    /**
     * The mutable month flows are kept in calendar order so that index month-1 selects the month,
     * and this order must match _pubCat.
     */
    private val _categories: MutableStateFlow<List<MutableStateFlow<List<String>>>> = MutableStateFlow(listOf(_categoriesJan, _categoriesFeb, _categoriesMar, _categoriesApr, _categoriesMay, _categoriesJun, _categoriesJul, _categoriesAug, _categoriesSep, _categoriesOct, _categoriesNov, _categoriesDec))
    /**
     * Read-only views of the same flows in the same order, exposed through categories.
     */
    private val _pubCat: MutableStateFlow<List<StateFlow<List<String>>>> = MutableStateFlow(listOf(categoriesJan, categoriesFeb, categoriesMar, categoriesApr, categoriesMay, categoriesJun, categoriesJul, categoriesAug, categoriesSep, categoriesOct, categoriesNov, categoriesDec))
    val categories = _pubCat.asStateFlow()

    /**
     * Only the year is replaced here; month lists already loaded stay as they are until
     * setCategories runs again.
     */
    fun newYear(newYear: Int) {
        _year.update { newYear }
    }

    fun buttonPressInc(){
        newYear(year.value + 1)
    }

    fun buttonPressDec(){
        newYear(year.value - 1)
    }

    // Months are 1-based; 1900 and 2100 are treated as non-leap years.
    fun calcDaysInMonth(month: Int): Int {
        val days: Int
        // February gets the leap check, months 9 and 11 get 30, months 8, 10 and 12 and the odd
        // months up to 7 get 31, and months 4 and 6 fall to the else branch with 30. For example,
        // month 9 is odd and above 7, so it reaches the odd branch for months from 8 on and
        // returns 30.
        if(month % 2 != 0 || month > 7 || month == 2) {
            if (month == 2) {
                // For example, year 2024 gives 2024 % 4 == 0 and so 29 days, while 2023 gives 28.
                if (year.value % 4 == 0 && year.value != 1900 && year.value != 2100) {
                    days = 29
                } else {
                    days = 28
                }
            } else if (month >= 8 && month % 2 != 0) {
                days = 30
            }else if (month > 7 && month % 2 == 0){
                days = 31
            }else{
                days = 31
            }
        } else{
            days = 30
        }
        return days
    }


    fun setCategories(month: Int) {
        viewModelScope.launch{
            val cat = ArrayList<String>()
            // The day count uses the year value at the time of this call, so the length of
            // February follows the currently selected year.
            val dim: Int = calcDaysInMonth(month)
            for (i in 1..dim){
                // The lookup key is ordered day, month, year. A day with no stored mood adds an
                // empty string, so index i-1 still maps to day i.
                val mood: Mood? = repository.findMoodByDate(listOf(i,month,year.value))
                cat.add(mood?.categories ?: "")
            }
            val pub = cat.toList()
            // The month must be in 1..12 or this index throws.
            val monthCategories: MutableStateFlow<List<String>> = _categories.value[month-1]

            // The whole list is replaced, so collectors of this month's flow see one new emission.
            monthCategories.update { pub }

        }
    }
}
