/*
 * Draws a scrollable calendar of one year, one card per month, with Back and Forward buttons
 * overlaid at the top that call the view model's buttonPressDec and buttonPressInc. CalendarApp
 * and each CalendarBox call viewModel() with the same factory, so within one ViewModelStoreOwner
 * they share a single CalendarViewModel, and the year and per-month category flows it exposes
 * drive every card. CalendarBox lays each month out as rows of seven day cells, and CalendarItem
 * turns a day's dash-separated category string into small coloured squares through categoryColor.
 */
package at.valnoren.howllog.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import java.util.Calendar

@Composable
fun CalendarApp(
    modifier: Modifier = Modifier,
    calendarViewModel: CalendarViewModel = viewModel(factory = AppViewModelProvider.Factory)
) {
    // Read on every recomposition of CalendarApp, so newYear receives the device's current year
    // each time this body runs, not just on first composition.
    val currentActualYear = Calendar.getInstance().get(Calendar.YEAR)
    calendarViewModel.newYear(currentActualYear)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0F1C34)),
        contentAlignment = Alignment.TopStart
    ) {

        // Declared before the buttons, so the buttons are drawn above it; the 80dp top padding
        // keeps the first card clear of buttons placed at 40dp.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(top = 80.dp)
        ) {
            Spacer(modifier = Modifier.height(8.dp))

            // Months are 1-based here; CalendarBox subtracts one wherever it indexes a list.
            for (monthIndex in 1..12) {
                CalendarBox(monthIndex)
            }

            // Extra empty space at the end lets the December card scroll well above the bottom
            // edge.
            Spacer(modifier = Modifier.height(160.dp))
        }

        Button(
            onClick = { calendarViewModel.buttonPressDec() },
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 16.dp, top = 40.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF6698E3)
            )
        ) { Text("Back") }

        Button(
            onClick = { calendarViewModel.buttonPressInc() },
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 40.dp, end = 16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF6698E3)
            )
        ) { Text("Forward") }
    }
}

@Composable
fun CalendarBox(
    monthInt: Int,
    calendarViewModel: CalendarViewModel = viewModel(factory = AppViewModelProvider.Factory)
) {
    // Collected as state, so the card title recomposes when the Back or Forward buttons change the
    // year.
    val year by calendarViewModel.year.collectAsState()
    val daysInMonth = calendarViewModel.calcDaysInMonth(monthInt)

    // Runs during composition for every month card, before that month's category flow is read
    // below.
    calendarViewModel.setCategories(monthInt)
    // The outer state holds one flow per month, indexed by monthInt - 1, so it needs at least
    // monthInt entries or indexing throws; the inner list holds one string per day, indexed by day
    // - 1.
    val categories = calendarViewModel.categories.collectAsState().value[monthInt - 1].collectAsState().value

    val months = listOf(
        "January", "February", "March", "April",
        "May", "June", "July", "August",
        "September", "October", "November", "December"
    )

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        OutlinedCard(
            modifier = Modifier
                .fillMaxWidth(0.95f)
                .padding(horizontal = 0.dp, vertical = 4.dp),
            colors = CardDefaults.outlinedCardColors(
                containerColor = Color(0xFF214070)
            ),
            border = BorderStroke(1.dp, Color(0xFF214070))
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "${months[monthInt - 1]} $year",
                    color = Color.White
                )

                Column {
                    // Ceiling division by seven: 31 days gives (31 + 6) / 7 = 5 rows, 28 days
                    // gives 4.
                    val weeksInMonth = (daysInMonth + 6) / 7
                    for (week in 0 until weeksInMonth) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            for (dayOfWeek in 0..6) {
                                // Day 1 always sits in the first column; no weekday offset is
                                // applied. Week 4, column 2 gives index 30, which is day 31.
                                val dayIndex = week * 7 + dayOfWeek
                                if (dayIndex < daysInMonth) {
                                    val dayOfMonth = dayIndex + 1
                                    // A missing entry becomes an empty string, which CalendarItem
                                    // renders with no squares.
                                    val dayCategories = categories.getOrNull(dayIndex) ?: ""
                                    CalendarItem(
                                        number = dayOfMonth,
                                        month = monthInt,
                                        categories = dayCategories,
                                        modifier = Modifier.weight(1f)
                                    )
                                } else {
                                    // Takes the same weight as a day cell so the cells in a short
                                    // last row keep the width of the full rows above.
                                    Spacer(modifier = Modifier.weight(1f))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun CalendarItem(
    number: Int,
    month: Int,
    categories: String,
    modifier: Modifier = Modifier
) {
    // Dropping blank pieces makes "" give no squares, and "1--3" gives ["1", "3"].
    val cat = categories.split("-").filter { it.isNotBlank() } // e.g "1-2" -> ["1", "2"]

    OutlinedCard(
        modifier = modifier
            .aspectRatio(1f)
            .padding(2.dp),
        colors = CardDefaults.outlinedCardColors(
            containerColor = Color(0xFF0F1C34)
        ),
        border = BorderStroke(1.dp, Color(0xFF0F1C34))
    ) {
        Column(
            modifier = Modifier.padding(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = number.toString(),
                color = Color.White
            )

            Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                // One square per token in order, so a repeated token draws repeated squares.
                for (s in cat) {
                    Box(
                        modifier = Modifier
                            .size(10.dp)
                            .clip(RoundedCornerShape(3.dp))
                            .background(categoryColor(s))
                    )
                }
            }
        }
    }
}

/**
 * Only the whole numbers 1, 2 and 3 get mood colours; anything else, including " 2" whose leading
 * space makes toIntOrNull return null, falls back to light grey.
 */
private fun categoryColor(catNum: String): Color {
    return when (catNum.toIntOrNull()) {
        1 -> YellowMoodColor
        2 -> RedMoodColor
        3 -> BlueMoodColor
        else -> Color.LightGray
    }
}
