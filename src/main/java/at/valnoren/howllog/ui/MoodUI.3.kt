package at.valnoren.howllog.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import at.valnoren.howllog.data.Mood

//Displays the information for the selected Date
@Composable
fun DailyDisplay(
    navController: NavController,
    moodViewModel: MoodViewModel = viewModel(factory = AppViewModelProvider.Factory),
    modifier: Modifier = Modifier
){
    // Both values are collected as state, so changing the selected date or the loaded entry
    // recomposes this screen and re-evaluates which buttons appear.
    val selectedDate = moodViewModel.date.collectAsState().value
    val moodUiState = moodViewModel.moodUiState.collectAsState().value
    // Moods are stored as one hyphen-joined string; splitting "" or a value with a trailing "-"
    // yields blank pieces, which the loop below skips.
    val moods = moodUiState.mood.moods.split("-")

    // widthIn(max = 360.dp) after fillMaxWidth caps the column, so on wide screens it fills at
    // most 360 dp.
    Column (
        modifier=modifier
            .padding(12.dp)
            .fillMaxWidth()
            .widthIn(max=360.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // The card's container and border share one colour, so the border blends in and only the
        // rounded shape is visible.
        val dateCardColors = CardDefaults.outlinedCardColors(
            containerColor = Color(0xFF284D86)
        )
        //Card container with all the informations of selected Date
        OutlinedCard(
            shape = RoundedCornerShape(12.dp),
            colors = dateCardColors,
            border = BorderStroke(1.dp, color = Color(0xFF284D86)),
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth()
                .widthIn(min = 200.dp)
        ) {
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                //Date
                Text(
                    text = "${selectedDate[0]}.${selectedDate[1]}.${selectedDate[2]}",
                    color = Color.White,
                    style = MaterialTheme.typography.titleLarge,
                )
                Column(
                    modifier=Modifier.padding(10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){
                    //The displayed Moods as Chips
                    for(mood in moods){
                        // Skips the blank pieces produced by splitting an empty or
                        // hyphen-terminated moods string, so no empty chip is drawn.
                        if(mood.isNotBlank()){
                            MoodItem(mood=mood)
                        }
                    }
                }
                Row(
                    horizontalArrangement =Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    //if it's the first entry of this date add "add" button
                    if(moodUiState.mood == Mood(0,0,0,0,"","")){
                        Button(
                            onClick = { navController.navigate("add/${selectedDate[2]}-${selectedDate[1]}-${selectedDate[0]}") },
                            modifier = Modifier
                                .width(160.dp)
                                .height(60.dp),
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0xFF6698E3),
                                contentColor = Color.White
                            )
                        ) {
                            addLabel()
                        }
                    }
                    //if not add "edit" and "delete" button
                    else {
                        //The edit button to navigate to the EDIT-Screen
                        Button(
                            onClick = { navController.navigate("edit/${selectedDate[2]}-${selectedDate[1]}-${selectedDate[0]}") },
                            modifier = Modifier.height(60.dp),
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0xFF6698E3),
                                contentColor = Color.White
                            )
                        ) {
                            editLabel()
                        }
                        //Button to delete the selected entry
                        Button(
                            onClick = { moodViewModel.deleteButtonPress() },
                            modifier = Modifier.height(60.dp),
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0xFF284D86),
                                contentColor = Color.White
                            ),
                            border = BorderStroke(2.dp, Color(0xFF6698E3))

                        ) {
                            deleteLabel()
                        }

                    }
                }
            }
        }
    }
}
