/*
 * Robolectric tests of the Calendar tab: switching to it and back, the Back and Forward buttons
 * stepping the shown year, and CalendarViewModel reading the categories stored for each day.
 */
package at.valnoren.howllog

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import at.valnoren.howllog.ui.CalendarViewModel
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CalendarTest {
	/**
	 * Order 0 makes AppRule wrap the compose rule, so the local server and the API setting exist
	 * before MainActivity launches, and the database is dropped only after the activity closes.
	 */
	@get:Rule(order = 0)
	val app = AppRule()

	@get:Rule(order = 1)
	val compose = createAndroidComposeRule<MainActivity>()

	private val year = Calendar.getInstance().get(Calendar.YEAR)

	@Test
	fun switchesToTheYearCalendarAndBack() {
		compose.onNodeWithText("Calendar").performClick()
		compose.waitForText("January $year")
		compose.onNodeWithText("December $year").assertExists()
		// The absence of today's date text shows that the daily view was replaced, not left drawn
		// under the calendar.
		compose.onNodeWithText(today()).assertDoesNotExist()

		compose.onNodeWithText("Main").performClick()
		compose.waitForText(today())
		compose.onNodeWithText("January $year").assertDoesNotExist()
	}

	@Test
	fun yearButtonsMoveTheCalendarsYear() {
		compose.onNodeWithText("Calendar").performClick()
		compose.onNodeWithText("Back").performClick()
		compose.waitForText("January ${year - 1}")
		compose.onNodeWithText("Forward").performClick()
		compose.onNodeWithText("Forward").performClick()
		compose.waitForText("December ${year + 1}")
	}

	@Test
	fun eachDayGetsTheCategoriesStoredForIt() {
		runBlocking { repository().addMood(listOf(14, 2, 2024), "-1-3", "-Hunger-Feral") }
		val calendar = CalendarViewModel(repository())
		calendar.newYear(2024)
		calendar.setCategories(2)
		val february = calendar.categories.value[1]
		// Entries arrive from Room off the main thread, so this waits for them. 2024 is a leap
		// year, so February fills to 29 days, and index 13 is the 14th.
		compose.waitFor { february.value.size == 29 }
		assertEquals("-1-3", february.value[13])
		assertEquals(listOf(""), february.value.filterIndexed { day, _ -> day != 13 }.distinct())
	}
}
