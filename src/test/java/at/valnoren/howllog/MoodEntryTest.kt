/*
 * Robolectric tests that drive the mood screen through the UI to add, edit, delete or cancel
 * today's entry. Each test then checks both what the daily view shows and what the repository
 * holds, and one test checks that an entry survives a relaunch of the activity.
 */
package at.valnoren.howllog

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.room.Room
import androidx.test.core.app.ActivityScenario
import at.valnoren.howllog.data.Mood
import at.valnoren.howllog.db.MoodDatabase
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MoodEntryTest {
	@get:Rule(order = 0)
	val app = AppRule()

	@get:Rule(order = 1)
	val compose = createAndroidComposeRule<MainActivity>()

	private val calendar = Calendar.getInstance()
	/**
	 * Today as day, month, year, the list order that the repository's calls take.
	 */
	private val todayList = listOf(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR))
	private val moodNames = listOf(
		"Hunger", "No Hunger", "Tired", "Insomnia", "Angry", "Sad", "Nervous", "Happy",
		"Hairy", "Howling", "Feral", "Transformed"
	)

	private fun stored(): Mood? = runBlocking { repository().findMoodByDate(todayList) }

	/**
	 * performScrollTo brings items lying outside the visible area into view before the click.
	 */
	private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

	private fun openMoodScreen(button: String) {
		compose.waitForText(button)
		click(button)
		compose.waitForText("Select all Moods that apply:")
	}

	private fun addThroughTheMoodScreen(vararg moods: String) {
		openMoodScreen("Add")
		moodNames.forEach { compose.onNodeWithText(it).assertExists() }
		moods.forEach { click(it) }
		click("Save")
		// Edit appears once the daily view shows a stored entry, so this waits for the save to
		// land.
		compose.waitForText("Edit")
	}

	@Test
	fun addStoresTheTickedMoodsAndShowsOneChipEach() {
		addThroughTheMoodScreen("Hunger", "Sad", "Howling")
		compose.waitForText(today())
		listOf("Hunger", "Sad", "Howling").forEach { compose.onNodeWithText(it).assertExists() }
		compose.onNodeWithText("Tired").assertDoesNotExist()
		// Hunger, Sad and Howling lie in three different groups, so all three group numbers are
		// joined.
		assertEquals("-1-2-3", stored()?.categories)
		assertEquals("-Hunger-Sad-Howling", stored()?.moods)
	}

	@Test
	fun editStartsWithTheStoredMoodsTickedAndUpdatesTheEntry() {
		runBlocking { repository().addMood(todayList, "-1", "-Hunger") }
		// The entry was seeded after the view loaded, so Today reloads it and the button then
		// reads Edit.
		click("Today")
		openMoodScreen("Edit")
		// loadExistingMood ticks the stored moods once Room answers on its own thread.
		Thread.sleep(300)
		compose.waitForIdle()
		// Clicking a ticked mood unticks it. This leaves only Feral, from the third group, hence
		// "-3".
		click("Hunger")
		click("Feral")
		click("Save")
		compose.waitForText("Edit")
		compose.onNodeWithText("Feral").assertExists()
		compose.onNodeWithText("Hunger").assertDoesNotExist()
		assertEquals("-Feral", stored()?.moods)
		assertEquals("-3", stored()?.categories)
	}

	@Test
	fun deleteRemovesTheEntryAndOffersAddAgain() {
		addThroughTheMoodScreen("Tired")
		click("Delete")
		compose.waitForText("Add")
		compose.onNodeWithText("Tired").assertDoesNotExist()
		assertNull(stored())
	}

	@Test
	fun cancelReturnsToTheDailyViewStoringNothing() {
		openMoodScreen("Add")
		click("Angry")
		click("Cancel")
		compose.waitForText(today())
		compose.waitForText("Add")
		assertNull(stored())
	}

	@Test
	fun entriesStayAfterTheAppIsStartedAgain() {
		addThroughTheMoodScreen("Happy")
		// The first activity closes, but MoodDatabase's instance stays open in this process for
		// the relaunch.
		compose.activityRule.scenario.close()

		ActivityScenario.launch(MainActivity::class.java).use {
			compose.waitForText("Happy")
			compose.waitForText("Edit")
		}
		// A new process opens the database file afresh.
		val file = Room.databaseBuilder(RuntimeEnvironment.getApplication(), MoodDatabase::class.java, "mood_database").build()
		// A second Room instance on the same file also finds the row, showing it was written to
		// the file.
		assertNotNull(runBlocking { file.moodDao().findMoodByDate(todayList[0], todayList[1], todayList[2]) })
		file.close()
	}
}
