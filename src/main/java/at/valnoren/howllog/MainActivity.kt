/*
 * Builds the whole UI in Compose: a Scaffold whose bottom bar has one item per Screens entry and
 * whose content is a NavHost mapping the Main route to MoodApp and Calendar to CalendarApp. Routes
 * are the enum names themselves, so the bar's label, its selected check and the NavHost
 * destinations all depend on screen.name.
 */
package at.valnoren.howllog

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import at.valnoren.howllog.ui.CalendarApp
import at.valnoren.howllog.ui.MoodApp

class MainActivity : ComponentActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContent {
			val navController = rememberNavController()
			// Null until the back stack has an entry, and while it is null no item shows as
			// selected.
			val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
			Scaffold(
				bottomBar = {
					// One item per screen, labelled by its name.
					NavigationBar {
						// launchSingleTop stops a tap on the screen already showing from stacking
						// a second copy of it.
						Screens.entries.forEach { screen ->
							NavigationBarItem(
								selected = currentRoute == screen.name,
								onClick = { navController.navigate(screen.name) { launchSingleTop = true } },
								icon = {},
								label = { Text(screen.name) }
							)
						}
					}
				}
			) { innerPadding ->
				NavHost(
					navController = navController,
					startDestination = Screens.Main.name,
					modifier = Modifier.padding(innerPadding)
				) {
					composable(Screens.Main.name) { MoodApp() }
					composable(Screens.Calendar.name) { CalendarApp() }
				}
			}
		}
	}
}
