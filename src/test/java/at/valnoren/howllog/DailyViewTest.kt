/*
 * Robolectric tests of the daily view: which date it opens on, stepping days with the arrows, Find
 * and Today, the Sort menu, and the moon image fetched from the local server that AppRule starts,
 * including the text shown when that server is gone.
 */
package at.valnoren.howllog

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DailyViewTest {
	@get:Rule(order = 0)
	val app = AppRule()

	@get:Rule(order = 1)
	val compose = createAndroidComposeRule<MainActivity>()

	/**
	 * Both arrows carry the description Saved. The first match in tree order is the backward arrow
	 * and the second is the forward one.
	 */
	private fun back() = compose.onAllNodesWithContentDescription("Saved")[0].performClick()
	private fun forward() = compose.onAllNodesWithContentDescription("Saved")[1].performClick()

	@Test
	fun opensOnTodaysDailyView() {
		compose.waitForText(today())
		compose.onNodeWithText("Add").assertExists()
	}

	@Test
	fun arrowsStepDaysAcrossYearsAndMonthsAndShowThatDatesEntry() {
		runBlocking { repository().addMood(listOf(1, 1, 2024), "-1", "-Hunger") }
		compose.pickDate(31, 12, 2023)
		compose.onNodeWithText("Find").performClick()
		compose.waitForText("31.12.2023")
		// From 31.12.2023, one step forward crosses into a new year and shows the entry seeded for
		// 1.1.2024.
		forward()
		compose.waitForText("1.1.2024")
		compose.waitForText("Hunger")

		compose.pickDate(1, 3, 2024)
		compose.onNodeWithText("Find").performClick()
		compose.waitForText("1.3.2024")
		back()
		// 2024 is a leap year, so the day before 1 March is the 29th, which has no entry.
		compose.waitForText("29.2.2024")
		compose.onNodeWithText("Hunger").assertDoesNotExist()
	}

	@Test
	fun findShowsThePickedDateOrTheUntouchedPickersToday() {
		forward()
		compose.onNodeWithText("Find").performClick()
		compose.waitForText(today())

		compose.pickDate(5, 3, 2024)
		compose.onNodeWithText("Find").performClick()
		compose.waitForText("5.3.2024")
	}

	@Test
	fun todayBringsBackTodaysView() {
		back()
		// Waiting for today's text to vanish first makes the later wait prove that Today brought
		// it back.
		compose.waitUntil { compose.onAllNodesWithText(today()).fetchSemanticsNodes().isEmpty() }
		compose.onNodeWithText("Today").performClick()
		compose.waitForText(today())
	}

	@Test
	fun sortMenuShowsThePickedOption() {
		compose.onNodeWithText("Sort").performClick()
		compose.onNodeWithText("Alphabetical").performClick()
		compose.waitForIdle()
		compose.onNodeWithText("Alphabetical").assertExists()
		compose.onNodeWithText("Filter").assertDoesNotExist()
	}

	@Test
	fun showsTheStandInsMoonForTheShownDate() {
		val date = LocalDate.now()
		// The server names each image after the request's date, and LocalDate prints as
		// yyyy-MM-dd, so these paths show which dates were asked for.
		compose.waitFor { "/moon/$date.png" in app.standIn.imagesServed }
		compose.onNodeWithContentDescription("Moon Phase").assertExists()
		forward()
		compose.waitFor { "/moon/${date.plusDays(1)}.png" in app.standIn.imagesServed }
		// Only today's and tomorrow's images were fetched.
		assertEquals(2, app.standIn.imagesServed.toSet().size)
	}

	@Test
	fun showsMoonUnavailableWhenTheServiceCantBeReached() {
		app.standIn.close()
		forward()
		compose.waitForText("Moon unavailable")
	}
}
