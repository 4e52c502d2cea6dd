package at.valnoren.howllog.ui

import android.widget.DatePicker
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.rounded.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import java.util.Calendar

// Daily view with a date picker, the selected date and buttons to step one day back or forward.
@Composable
fun DailyDisplayView(navController: NavController, modifier: Modifier = Modifier, moodViewModel: MoodViewModel = viewModel(factory = AppViewModelProvider.Factory)){
    // The date is a list in [day, month, year] order. It is shown joined with dots, so [1, 2, 3]
    // appears as "1.2.3".
    val selectedDate by moodViewModel.date.collectAsState()
    val year = moodViewModel.year
    val month = moodViewModel.month
    val day = moodViewModel.day

    // These hold the picker's last choice as text. They stay empty until the user changes the
    // picker, and the Find button converts them with toInt.
    val findDay = remember { mutableStateOf("") }
    val findMonth = remember { mutableStateOf("") }
    val findYear = remember { mutableStateOf("") }

    // Both values are used only by the arrow buttons: the padding from the screen edge, and the
    // downward offset from the vertical center.
    val horizontalPadding = 10.dp
    val verticalPadding = 60.dp


    // If no date is selected yet, select today or the stored year/month/day
    LaunchedEffect(Unit) {
        // Runs once when the view enters composition and reads selectedDate as it is at that
        // moment. A date of [0, 0, 0] means no date is chosen yet. Today is used only when the
        // stored year, month and day are all zero too. The stored values are used only when all
        // three are nonzero. In any other case the date is left as it is.
        if (selectedDate == listOf<Int>(0,0,0) && year == 0 && month == 0 && day == 0)
        {
            val calendar = Calendar.getInstance()
            val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
            // Calendar.MONTH counts from 0, so 1 is added to match the 1-based months that newDate
            // receives.
            val monthOfYear = calendar.get(Calendar.MONTH) + 1
            val yr = calendar.get(Calendar.YEAR)
            // Dates are passed as [day, month, year], the same order used by line 78 and the Find
            // button.
            moodViewModel.newDate(listOf<Int>(dayOfMonth, monthOfYear, yr))
        }else if (selectedDate == listOf<Int>(0,0,0) && year != 0 && month != 0 && day != 0)
        {
            // Brings back the year, month and day stored in the view model when its date list is
            // still unset.
            moodViewModel.newDate(listOf<Int>(day, month, year))
        }

    }

    // The Box stacks the arrow buttons on top of the scrolling list. They are centered vertically
    // at the edges and then moved 60 dp down, so they stay in place while the list scrolls.
    Box(
       modifier = Modifier
           .fillMaxSize()
           .background(color = Color(0xFF0F1C34))
           .statusBarsPadding(),

       contentAlignment = Alignment.TopStart

    ){


         //Main column which holds the date picker and the list of rows
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
            ) {

            item {
                //Row that holds the date picker
                Row(
                    horizontalArrangement = Arrangement.Center,
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth()
                ){
                    //Date picker
                    AndroidView(
                        factory = { context ->
                            val datePicker = DatePicker(context)
                            val currentDate = Calendar.getInstance()
                            datePicker.init(
                                currentDate.get(Calendar.YEAR),
                                currentDate.get(Calendar.MONTH),
                                currentDate.get(Calendar.DAY_OF_MONTH)
                            ) { _, year, month, day ->
                                findDay.value = day.toString()
                                // DatePicker reports months from 0 to 11. Adding 1 stores the
                                // calendar month, so a picker month of 0 becomes "1".
                                findMonth.value = (month + 1).toString()
                                findYear.value = year.toString()
                            }
                            datePicker
                        },
                        update = { datePicker ->
                            datePicker.init(
                                datePicker.year,
                                datePicker.month,
                                datePicker.dayOfMonth
                            ) { _, year, month, day ->
                                findDay.value = day.toString()
                                // The update block calls init again with the picker's current
                                // values, so the listener keeps writing into the same remembered
                                // states after recomposition.
                                findMonth.value = (month + 1).toString()
                                findYear.value = year.toString()
                            }
                        }
                    )
                }

                //Button row underneath date picker
                Row(
                    horizontalArrangement = Arrangement.Center,
                    modifier = Modifier
                        .width((0.8 * LocalWindowInfo.current.containerSize.width.dp.value.toFloat()).dp)

                )
                {
                    //Find button for the selected date
                    Button(
                        //Updates selected date
                        onClick = {
                            moodViewModel.newDate(
                                listOf(
                                    findDay.value.toInt(),
                                    findMonth.value.toInt(),
                                    findYear.value.toInt()
                                )
                            )
                        },
                        colors = ButtonDefaults.buttonColors(Color(0xFF7EA8D3)),

                        // Trick to make Button fill the whole row hehe
                        modifier = Modifier.weight(1f).padding(end = 5.dp)
                    ) {
                        //Button label
                        Text(text = "Find", modifier = Modifier.padding(horizontal = 4.dp))
                    }

                    // This gap adds to the 5 dp padding on each button, so the two equal-weight
                    // buttons sit 14 dp apart.
                    Spacer(modifier = Modifier.width(4.dp))

                    //Button to get redirected to todays page
                    Button(
                        onClick = {
                            navController.navigate(NavRoutes.TodayEntryUI.route)
                        },
                        colors = ButtonDefaults.buttonColors(Color(0xFF7EA8D3)),

                        // Trick to make Button fill the rest of the Row hehe
                        modifier = Modifier.weight(1f).padding(start = 5.dp)
                    ) {
                        //Button label
                        Text(text = "Today", modifier = Modifier.padding(horizontal = 4.dp))

                    }
                }
            }

            // The width of 400 dp is ignored by the fillMaxWidth before it, so only the 10 dp
            // height has an effect.
            item {
                //Date picker empty space
                Spacer(modifier = Modifier.fillMaxWidth().size(height = 10.dp, width = 400.dp))

                //Shows the selected date
                Text(text = selectedDate.joinToString("."), textAlign = TextAlign.Center, modifier = Modifier
                    .fillMaxWidth(), color = Color(0xFFFFFFFF))

                //Sorter
                Text(text = "Sorted by", textAlign = TextAlign.Center, modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 25.dp), color = Color(0xFFFFFFFF))
                // This is remembered inside the item, so it lasts only while the item stays
                // composed. MenuAnchorButton reads initialOption only when it first composes, so
                // later changes here do not reset its label.
                var sortOption by remember { mutableStateOf("Sort") }

                // The first entry matches sortOption's starting value, so the button starts with a
                // label that is also in the list.
                val options = listOf("Sort", "Filter", "Time", "Alphabetical")

                Row(
                    horizontalArrangement = Arrangement.Center,
                    modifier = Modifier
                        .width((0.8 * LocalWindowInfo.current.containerSize.width.dp.value.toFloat()).dp)
                        .fillMaxWidth()
                )
                {
                    //Dropdown menu button for sorting types
                    MenuAnchorButton(
                        options = options, initialOption = sortOption, modifier = Modifier.fillMaxWidth()
                        ) { newOption ->
                            sortOption = newOption
                        }
                }
            }

            // The mood list is one lazy item, so all of it is composed together rather than row by
            // row.
            item {
                //list of moods
                DailyMoodList(navController = navController)
                // Extra space at the end so the last moods can scroll clear of the arrow buttons,
                // which sit below the vertical center.
                Spacer(modifier = Modifier.size(100.dp))
            }
        }
        //Button to decrement a date(date goes back one day)
        Button(
            onClick = { moodViewModel.dateDecButtonPress()  },
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = horizontalPadding)
                .offset(y = verticalPadding)
                .size(60.dp), //Size of the button
            colors = ButtonDefaults.buttonColors(Color(0xFF6698E3)),

            //Content
            content = {
                Icon(
                    imageVector = Icons.Rounded.KeyboardArrowLeft, // load icon from material icons
                    contentDescription = "Saved"
                )

        })

    //Button to increment a date(date goes forward one day)
    Button(
        onClick = { moodViewModel.dateIncButtonPress()  },
        modifier = Modifier
            .align(Alignment.CenterEnd)
            .padding(end = horizontalPadding)
            .offset(y = verticalPadding)
            .size(60.dp), //Size of the button
        colors = ButtonDefaults.buttonColors(Color(0xFF6698E3)),

        //Content
        content = {
            Icon(
                imageVector = Icons.Rounded.KeyboardArrowRight, // load icon from material icons
                contentDescription = "Saved"
            )
        })

    }
}



/**
 * A button whose label is the current option, with a dropdown listing every entry in options. An
 * empty list gives a menu with no items.
 */
@Composable
fun MenuAnchorButton(
    modifier: Modifier = Modifier,
    options: List<String> = listOf(),
    initialOption: String = "Sort",
    onOptionSelected: (String) -> Unit
) {
    // Var to hold what type of sort is selected
    var selectedOption by remember { mutableStateOf(initialOption) }
    // The menu opens and closes only through this flag. The button toggles it, and dismissing the
    // menu or picking an item sets it to false.
    var expanded by remember { mutableStateOf(false) }

    // Box stuff
    Box(modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center) {

    //Button
    Button(
        onClick = { expanded = !expanded }
        ) {
            // The label shows the option picked inside this composable, not the caller's state.
            Text(selectedOption)
        }
    //Drop down menu
    DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }, offset = DpOffset(0.dp, 0.dp)) {
        //For options in options list
        options.forEach { option ->
            DropdownMenuItem(
                text = { Text(option) },
                onClick = {
                    // Updates the viewModel
                    onOptionSelected(selectedOption)
                    selectedOption = option
                    //Auto closes the dropdown menu
                    expanded = false
                }
            )
        }
    }
}
}

/**
 * A modal sheet with no content. Each dismiss request flips the caller's flag instead of setting a
 * fixed value.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetTrial(sheetState: MutableState<Boolean>, modifier: Modifier = Modifier) {
    ModalBottomSheet(
        onDismissRequest = { sheetState.value = !sheetState.value },
        sheetState = rememberModalBottomSheetState(),
    ){

    }
}
