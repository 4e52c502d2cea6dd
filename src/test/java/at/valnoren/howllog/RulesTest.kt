/*
 * Robolectric tests that call the view models and the repository directly, with no activity. They
 * cover day stepping across month, year and leap-day edges, month lengths, how AddViewModel joins
 * ticked moods, and date matching in the repository.
 */
package at.valnoren.howllog

import androidx.lifecycle.SavedStateHandle
import at.valnoren.howllog.data.Mood
import at.valnoren.howllog.ui.AddViewModel
import at.valnoren.howllog.ui.CalendarViewModel
import at.valnoren.howllog.ui.MoodViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RulesTest {
	/**
	 * Here AppRule's job is to close and forget the database instance after each test.
	 */
	@get:Rule
	val app = AppRule()

	@Test
	fun moodViewModelStepsDaysAcrossMonthsYearsAndLeapDays() {
		val model = MoodViewModel(SavedStateHandle(), repository())
		// Each helper sets the shown date and then steps it one day. Results are day, month, year.
		fun next(day: Int, month: Int, year: Int) = model.run { newDate(listOf(day, month, year)); calcDateChangeInc() }
		fun previous(day: Int, month: Int, year: Int) = model.run { newDate(listOf(day, month, year)); calcDateChangeDec() }

		assertEquals(listOf(31, 1, 2024), next(30, 1, 2024))
		assertEquals(listOf(1, 5, 2024), next(30, 4, 2024))
		assertEquals(listOf(1, 3, 2024), next(29, 2, 2024))
		assertEquals(listOf(1, 1, 2024), next(31, 12, 2023))
		assertEquals(listOf(30, 4, 2024), previous(1, 5, 2024))
		assertEquals(listOf(29, 2, 2024), previous(1, 3, 2024))
		// 2023 is not a leap year, so 1.3.2023 steps back to 28 February.
		assertEquals(listOf(28, 2, 2023), previous(1, 3, 2023))
		assertEquals(listOf(31, 12, 2023), previous(1, 1, 2024))
	}

	@Test
	fun bothViewModelsCountTheDaysOfEachMonthWithLeapYears() {
		val mood = MoodViewModel(SavedStateHandle(), repository())
		val calendar = CalendarViewModel(repository())
		val days = listOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
		calendar.newYear(2023)
		assertEquals(days, (1..12).map { mood.calcDaysInMonth(it, 2023) })
		assertEquals(days, (1..12).map { calendar.calcDaysInMonth(it) })

		val februaries = listOf(2024, 2000, 2100)
		// 2000 is divisible by 400 and so is a leap year; 2100 is divisible only by 100 and is
		// not.
		assertEquals(listOf(29, 29, 28), februaries.map { mood.calcDaysInMonth(2, it) })
		// CalendarViewModel takes the year from newYear, so the year is set before each count.
		assertEquals(listOf(29, 29, 28), februaries.map { calendar.newYear(it); calendar.calcDaysInMonth(2) })
	}

	@Test
	fun addViewModelJoinsTheTickedGroupsAndMoodsInOrder() {
		val model = AddViewModel(SavedStateHandle(), repository())
		val none = listOf(false, false, false, false)
		val all = listOf(true, true, true, true)
		// Each list ticks the four moods of one group, and the groups follow the argument order.
		val yellow = listOf(true, false, false, true)
		val blue = listOf(false, true, false, false)

		assertEquals("", model.categoryStringer(none, none, none))
		assertEquals("", model.moodStringer(none, none, none))
		assertEquals("-1-3", model.categoryStringer(yellow, none, blue))
		// yellow ticks the first group's first and fourth moods, Hunger and Insomnia, and blue
		// ticks the third group's second, Howling. The middle group adds nothing to either string.
		assertEquals("-Hunger-Insomnia-Howling", model.moodStringer(yellow, none, blue))
		assertEquals("-1-2-3", model.categoryStringer(all, all, all))
		assertEquals(
			"-Hunger-No Hunger-Tired-Insomnia-Angry-Sad-Nervous-Happy-Hairy-Howling-Feral-Transformed",
			model.moodStringer(all, all, all)
		)
	}

	@Test
	fun repositoryFindsOnlyADatesOwnEntryAndLeavesDatesWithoutOneAlone() = runBlocking {
		val repository = repository()
		repository.addMood(listOf(5, 3, 2024), "-2", "-Sad")
		val stored = repository.findMoodByDate(listOf(5, 3, 2024))
		assertEquals(Mood(stored!!.id, 2024, 3, 5, "-2", "-Sad"), stored)
		// Swapping the day and month, or changing the year, finds nothing.
		assertNull(repository.findMoodByDate(listOf(3, 5, 2024)))
		assertNull(repository.findMoodByDate(listOf(5, 3, 2023)))

		repository.editMood(listOf(6, 3, 2024), "-1", "-Hunger")
		repository.deleteMood(listOf(4, 3, 2024))
		// Editing or deleting a date without an entry creates nothing and leaves the 5 March row
		// as it was.
		assertNull(repository.findMoodByDate(listOf(6, 3, 2024)))
		assertEquals(stored, repository.findMoodByDate(listOf(5, 3, 2024)))
	}
}
