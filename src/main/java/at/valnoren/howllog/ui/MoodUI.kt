package at.valnoren.howllog.ui

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import at.valnoren.howllog.R
import coil.compose.AsyncImage
import java.util.Locale

// #region AddView Variables
//Colors for Background based on mood-type
val YellowMoodColor = Color(0xFFD0C89A)
val RedMoodColor = Color(0xFF811723)
val BlueMoodColor = Color(0xFF0F519F)

//set Background Color according to MoodType
fun moodToBackgoundColor(mood:String): Color{
    // Matching is case-insensitive via Locale.ROOT, so device locale rules can't alter the
    // lowercased keys; unknown moods fall back to light gray.
    return when(mood.lowercase(Locale.ROOT)){
        "nervous" -> RedMoodColor
        "howling" -> BlueMoodColor
        "insomnia" -> YellowMoodColor
        "no hunger" -> YellowMoodColor
        "tired" -> YellowMoodColor
        "happy" -> RedMoodColor
        "hairy" -> BlueMoodColor
        "feral" -> BlueMoodColor
        "angry" -> RedMoodColor
        "sad" -> RedMoodColor
        "hunger" -> YellowMoodColor
        "transformed" -> BlueMoodColor
        else -> Color.LightGray
    }
}

//Set Mood Icon according to selected MoodType
fun moodToIcon(mood:String): Int{
    // Unknown moods fall back to the launcher foreground icon; "hunger" maps to the hungry
    // drawable.
    return when(mood.lowercase(Locale.ROOT)){
        "nervous" -> R.drawable.nervous
        "howling" -> R.drawable.howling
        "insomnia" -> R.drawable.insomnia
        "no hunger" -> R.drawable.nohunger
        "tired" -> R.drawable.tired
        "happy" -> R.drawable.happy
        "hairy" -> R.drawable.hairy
        "feral" -> R.drawable.feral
        "angry" -> R.drawable.angry
        "sad" -> R.drawable.sad
        "hunger" -> R.drawable.hungry
        "transformed" -> R.drawable.transformed
        else -> R.drawable.ic_launcher_foreground
    }
}
// #endregion

@Composable
fun MoodApp(
    modifier: Modifier = Modifier,
    navController: NavHostController = rememberNavController()
)
{
    NavHost(
        navController=navController,
        startDestination= Routes.DailyView.route,
        modifier=modifier
    ) {
        composable(Routes.DailyView.route) {
            DailyViewScreen(
                navController=navController,
            )
        }
        // Year, month and day are declared as Int arguments, so the route must supply numeric
        // values for them.
        composable(Routes.SpecificDailyView.route,
            arguments= listOf(
                navArgument("year"){type = NavType.IntType},
                navArgument("month"){type = NavType.IntType},
                navArgument("day") { type = NavType.IntType },
                ))
        {
            SpecificDailyViewScreen(
                navController=navController,
            )
        }
        // The mood type is passed as a String argument alongside the same three Int date parts.
        composable(Routes.AddView.route,
            arguments= listOf(
                navArgument("type"){type = NavType.StringType},
                navArgument("year"){type = NavType.IntType},
                navArgument("month"){type = NavType.IntType},
                navArgument("day"){type = NavType.IntType},

            ))
        {
            AddViewScreen(
                navController=navController,
            )
        }
    }
}

@Composable
fun MoonDisplay(selectedDate: List<Int>,moodViewModel: MoodViewModel = viewModel(factory  = AppViewModelProvider.Factory)) {
    val moonPhaseUrl by moodViewModel.moonPhase.collectAsState()

    // A list that isn't exactly three entries, or that holds a zero, is treated as not yet set, so
    // no moon lookup is started and index access below can't go out of range.
    if (selectedDate.size != 3 || selectedDate.any { it == 0 }) {
        Text(
            text = "Loading moon…",
            color = Color.White
        )
        return
    }

    // The list order is day, month, year, not the order used in the date string.
    val day = selectedDate[0]
    val month = selectedDate[1]
    val year = selectedDate[2]

    // Builds a zero-padded ISO-style date, e.g. day 5, month 3, year 2024 gives "2024-03-05".
    val dateString = "$year-${month.toString().padStart(2, '0')}-${day.toString().padStart(2, '0')}"

    // Keyed on the date string, so the lookup reruns only when the date changes, not on every
    // recomposition.
    LaunchedEffect(key1 = dateString) {
        moodViewModel.loadMoonPhase(dateString)
    }

    // The same state holds either an image address or a plain message, and only a value starting
    // with "http" is loaded as an image; anything else is shown as text.
    if (moonPhaseUrl.startsWith("http")) {
        AsyncImage(
            model = moonPhaseUrl,
            contentDescription = "Moon Phase",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .padding(16.dp)
        )
    } else {
        Text(
            text = moonPhaseUrl,
            color = Color.White
        )
    }
}
