package at.valnoren.howllog.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import at.valnoren.howllog.data.Mood

@Composable
fun AddMoodView(navController: NavController,
				modifier: Modifier = Modifier,
				addViewModel: AddViewModel = viewModel(factory = AppViewModelProvider.Factory)
){
	val date = addViewModel.date.collectAsState().value
	val type = addViewModel.type.collectAsState().value

	// Each list holds exactly four flags, one per card in its row; the row loop indexes 0..3 and
	// each labels list has four entries, so all three must stay the same length.
	val yellowMoods = remember { mutableStateListOf(false, false, false, false) }
	val redMoods = remember { mutableStateListOf(false, false, false, false) }
	val blueMoods = remember { mutableStateListOf(false, false, false, false) }

	val moodViewModel: MoodViewModel = viewModel(factory = AppViewModelProvider.Factory)
	val existingMood: Mood = moodViewModel.moodUiState.collectAsState().value.mood

	// When editing, preselect the moods of the existing entry
	LaunchedEffect(type) {
		if(type=="edit"){
			addViewModel.loadExistingMood(existingMood.moods, yellowMoods, redMoods, blueMoods)
		}
	}

	Column(modifier = Modifier
		.fillMaxSize()
		.verticalScroll(rememberScrollState())
		.background(color = Color(0xFF0F1C34))
		.statusBarsPadding(),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		Row(
			modifier = Modifier.padding(4.dp),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			Text(text ="Select all Moods that apply:", color = Color.White, style = MaterialTheme.typography.titleMedium,)
		}
		OutlinedCard(modifier = Modifier.padding(6.dp),
			border = BorderStroke(width = 1.dp, color = Color(0xFF214070))
		) {
			Column(modifier = Modifier
				.background(color = Color(0xFF152A4C))
				.padding(4.dp),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				// Row order here sets the on-screen order only; each row toggles its own list, so
				// reordering rows does not change what is saved.
				val moodRows = listOf(
					Triple(yellowMoods, Color(0xFFD0C89A), listOf("", "", "", "")),
					Triple(redMoods, Color(0xFF811723), listOf("", "", "", "")),
					Triple(blueMoods, Color(0xFF0F519F), listOf("", "", "", "")),
				)
				moodRows.forEach { (moodList, color, labels) ->
					Row(
						modifier = Modifier,
						horizontalArrangement = Arrangement.Start,
						verticalAlignment = Alignment.Top
					) {
						(0..3).forEach { index ->
							val isSelected = moodList[index]
							// Toggling an element of a snapshot state list triggers recomposition,
							// which recomputes isSelected and the card colours.
							OutlinedCard(
								onClick = { moodList[index] = !moodList[index] },
								modifier = Modifier
									.weight(1f)
									.padding(4.dp),
								colors = CardDefaults.outlinedCardColors(
									containerColor = if (isSelected) Color.White else color
								),
								border = BorderStroke(
									width = if (isSelected) 2.dp else 0.dp,
									color = color
								)
							) {
								Text(text = labels[index], color = Color.Black)
							}
						}
					}
				}
			}
		}
		Column(modifier = Modifier.padding(8.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// The same three lists passed to loadExistingMood are passed here in the same yellow,
			// red, blue order, so the selection is read when Save is clicked.
			Button(onClick = { addViewModel.saveDayMood(yellowMoods, redMoods, blueMoods, navController, date) },
				modifier = Modifier
					.width(100.dp)
					.height(50.dp),
				shape = RoundedCornerShape(10.dp),
				colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF6698E3), contentColor = Color.White)
			) {
				Text("Save")
			}
			Spacer(modifier = Modifier.padding(4.dp))
			// The route is built from the first three date entries, e.g. date [3, 7, 2024] gives
			// "MoodView/3.7/2024", so date needs at least three elements.
			Button(onClick = { navController.navigate("MoodView/" + date[0] + "." + date[1] + "/" + date[2]) },
				modifier = Modifier
					.width(100.dp)
					.height(50.dp),
				shape = RoundedCornerShape(10.dp),
				border = BorderStroke(width = 2.dp, color =  Color(0xFF6698E3)),
				colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF0F1C34), contentColor = Color.White)
			) {
				Text("Cancel")
			}
		}
	}
}
