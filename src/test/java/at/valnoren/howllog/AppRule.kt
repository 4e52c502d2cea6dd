package at.valnoren.howllog

import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.core.view.children
import at.valnoren.howllog.db.MoodDatabase
import java.util.Calendar
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import stubs.MoonPhaseStandIn

/**
 * Runs the moon-phase stand-in from stubs/ with the API setting pointed at it before the app
 * starts. Afterwards it drops the app's database instance, as the end of a process would, so the
 * next test opens its own file.
 */
class AppRule : ExternalResource() {
	lateinit var standIn: MoonPhaseStandIn

	override fun before() {
		standIn = MoonPhaseStandIn()
		System.setProperty("howllog.api.url", standIn.url)
	}

	override fun after() {
		standIn.close()
		// Reflection on the companion's private INSTANCE field breaks if that field is renamed.
		// Closing it and then nulling it makes the next getDatabase build afresh.
		val instance = MoodDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
		(instance.get(null) as MoodDatabase?)?.close()
		instance.set(null, null)
	}
}

/** Today as the daily view shows it, day.month.year. */
fun today(): String {
	val calendar = Calendar.getInstance()
	// MONTH counts from 0, hence +1. There is no zero padding, e.g. 5.3.2024.
	return "${calendar.get(Calendar.DAY_OF_MONTH)}.${calendar.get(Calendar.MONTH) + 1}.${calendar.get(Calendar.YEAR)}"
}

fun repository() = (RuntimeEnvironment.getApplication() as MoodApplication).moodRepository

/** Waits for work on other threads (Room, the network, coil) and the main thread it hands back to. */
fun ComposeTestRule.waitFor(condition: () -> Boolean) = waitUntil(10_000) { waitForIdle(); condition() }

fun ComposeTestRule.waitForText(text: String) =
	waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

/** Sets the daily view's date picker as a user would, month counted from 1. */
fun AndroidComposeTestRule<*, MainActivity>.pickDate(day: Int, month: Int, year: Int) {
	fun find(view: View): DatePicker? =
		view as? DatePicker ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
	// DatePicker months count from 0. The search is depth first, and !! fails if no picker is on
	// screen.
	runOnUiThread { find(activity.window.decorView)!!.updateDate(year, month - 1, day) }
}
