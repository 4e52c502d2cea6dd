package at.valnoren.howllog

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app's start in its host here, not a test (pom.xml leaves it out of the test run): MainActivity
 * under Robolectric with the moon-phase stand-in running, printing what the first screen shows.
 * Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
	@get:Rule(order = 0)
	val app = AppRule()

	@get:Rule(order = 1)
	val compose = createAndroidComposeRule<MainActivity>()

	@Test
	fun start() {
		// Waits until the first moon image is served, so the printed tree shows the loaded screen.
		compose.waitFor { app.standIn.imagesServed.isNotEmpty() }
		// Int.MAX_VALUE prints the whole tree rather than a truncated one.
		println(compose.onRoot().printToString(maxDepth = Int.MAX_VALUE))
	}
}
