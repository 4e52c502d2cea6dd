/*
 * Builds the Compose screens for a daily mood log: a navigation host with a day view and an
 * add/edit view, plus the pieces those views draw. The day view keeps its selected date in
 * MoodViewModel as a [day, month, year] list. The picker's Find button sets that list and the
 * arrow buttons call the view model's step methods. DailyDisplay and MoonDisplay read the list
 * back to show the stored moods and a moon picture. Moods arrive as one string that DailyDisplay
 * splits at "-" and renders with moodToBackgroundColor and moodToIcon. The add view collects
 * twelve on/off choices in three lists of four and hands them to AddViewModel on Save, which leads
 * to "main/year-month-day".
 */
package at.valnoren.howllog.ui

import android.widget.DatePicker
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.rounded.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import at.valnoren.howllog.R
import at.valnoren.howllog.data.Mood
import coil.compose.AsyncImage
import java.util.Calendar
import java.util.Locale

// #region AddView Variables
//Colors for Background based on mood-type
val YellowMoodColor = Color(0xFFD0C89A)
/**
 * Each group colour is used by four mood names in moodToBackgroundColor and by one row of four
 * cards in AddMoodView, so changing a value here recolours both places.
 */
val RedMoodColor = Color(0xFF811723)
val BlueMoodColor = Color(0xFF0F519F)

//set Background Color according to MoodType
fun moodToBackgroundColor(mood:String): Color{
    // Matching ignores case because the name is lowercased with Locale.ROOT, so a label such as
    // "No Hunger" from AddMoodView hits the "no hunger" branch whatever the device language is.
    // Any name outside the twelve listed falls back to light grey.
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
    // Uses the same lowercase keys as moodToBackgroundColor, so a name gets its badge colour and
    // its icon from the same match. The key "hunger" maps to the drawable named hungry, and
    // unknown names get the launcher foreground drawable.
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
    // Starts on the DailyView route. The year, month and day arguments declared below are not read
    // by any composable here; each screen builds its state from view models instead.
    NavHost(
        navController=navController,
        startDestination= Routes.DailyView.route,
        modifier=modifier
    ) {
        composable(Routes.DailyView.route) {
            DailyDisplayView(
                navController=navController,
            )
        }
        // Reuses DailyDisplayView for a date-specific route, so both day destinations draw the
        // same screen and differ only in their declared arguments.
        composable(Routes.SpecificDailyView.route,
            arguments= listOf(
                navArgument("year"){type = NavType.IntType},
                navArgument("month"){type = NavType.IntType},
                navArgument("day") { type = NavType.IntType },
                ))
        {
            DailyDisplayView(
                navController=navController,
            )
        }
        // The add/edit destination declares a string argument next to the date. AddMoodView
        // separately reads a type from AddViewModel and treats "edit" as editing.
        composable(Routes.AddView.route,
            arguments= listOf(
                navArgument("type"){type = NavType.StringType},
                navArgument("year"){type = NavType.IntType},
                navArgument("month"){type = NavType.IntType},
                navArgument("day"){type = NavType.IntType},

            ))
        {
            AddMoodView(
                navController=navController,
            )
        }
    }
}

/**
 * Shows a moon picture for a [day, month, year] date. The view model's moonPhase string is used in
 * two ways: if it starts with "http" it is loaded as an image with Coil's AsyncImage, otherwise it
 * is shown as plain text. The same state can therefore carry either a URL or a message.
 */
@Composable
fun MoonDisplay(selectedDate: List<Int>,moodViewModel: MoodViewModel = viewModel(factory  = AppViewModelProvider.Factory)) {
    val moonPhaseUrl by moodViewModel.moonPhase.collectAsState()

    // Guards against the unset [0, 0, 0] date and against lists that do not have three parts.
    // Returning here skips the LaunchedEffect below, so no load is requested until all three parts
    // are non-zero.
    if (selectedDate.size != 3 || selectedDate.any { it == 0 }) {
        Text(
            text = "Loading moon…",
            color = Color.White
        )
        return
    }

    // Index order is day, month, year, which matches the lists that DailyDisplayView builds.
    val day = selectedDate[0]
    val month = selectedDate[1]
    val year = selectedDate[2]

    // Zero-pads month and day into a year-first date, e.g. [3, 7, 2024] becomes "2024-07-03". The
    // navigation routes elsewhere in this file build dates without this padding.
    val dateString = "$year-${month.toString().padStart(2, '0')}-${day.toString().padStart(2, '0')}"

    // Keyed on the date string, so loadMoonPhase runs once for each distinct date and again
    // whenever the selected date changes, not on every recomposition.
    LaunchedEffect(key1 = dateString) {
        moodViewModel.loadMoonPhase(dateString)
    }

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

// Daily view with a date picker, the selected date and buttons to step one day back or forward.
@Composable
fun DailyDisplayView(navController: NavController, modifier: Modifier = Modifier, moodViewModel: MoodViewModel = viewModel(factory = AppViewModelProvider.Factory)){
    // date is observed as state, so the screen recomposes on each change. year, month and day are
    // plain properties read once per composition and are only used by the start-up effect below.
    val selectedDate by moodViewModel.date.collectAsState()
    val year = moodViewModel.year
    val month = moodViewModel.month
    val day = moodViewModel.day

    // These hold the picker's last choice as text. They start from the date the picker starts on
    // (today), and the Find button converts them with toInt.
    val findDay = remember { mutableStateOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()) }
    val findMonth = remember { mutableStateOf((Calendar.getInstance().get(Calendar.MONTH) + 1).toString()) }
    val findYear = remember { mutableStateOf(Calendar.getInstance().get(Calendar.YEAR).toString()) }

    // Both arrow buttons share these values, so they sit the same distance from the edges and the
    // same distance below the vertical centre.
    val horizontalPadding = 10.dp
    val verticalOffset = 60.dp


    // If no date is selected yet, select today or the stored year/month/day
    LaunchedEffect(Unit) {
        // Runs once when the screen enters composition. In the first case nothing is selected and
        // nothing is stored, so today is used, e.g. 3 July 2024 gives [3, 7, 2024]. In the second
        // case nothing is selected but all three stored fields are non-zero, so they are restored.
        // If a date is already selected, or only some stored fields are zero, nothing changes.
        if (selectedDate == listOf<Int>(0,0,0) && year == 0 && month == 0 && day == 0)
        {
            val calendar = Calendar.getInstance()
            val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
            // Calendar.MONTH counts from 0, so 1 is added to turn July into 7.
            val monthOfYear = calendar.get(Calendar.MONTH) + 1
            val yr = calendar.get(Calendar.YEAR)
            // Dates are passed as [day, month, year], the same order used by the branch below and
            // the Find button.
            moodViewModel.newDate(listOf<Int>(dayOfMonth, monthOfYear, yr))
        }else if (selectedDate == listOf<Int>(0,0,0) && year != 0 && month != 0 && day != 0)
        {
            moodViewModel.newDate(listOf<Int>(day, month, year))
        }

    }

    // The Box stacks the two arrow buttons, which are declared after the list, on top of the
    // LazyColumn. They stay fixed at the left and right edges, 60.dp below centre, while the list
    // scrolls beneath them.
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

            // The picker keeps its own date and does not follow selectedDate. It only writes into
            // findDay, findMonth and findYear, and nothing reaches the view model until Find is
            // pressed; Find's toInt calls always get strings made by Int.toString.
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
                                // DatePicker reports months from 0, so 1 is added to keep
                                // findMonth in the 1 to 12 form that newDate receives.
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
                                // On every update the picker is initialised again with the date it
                                // already shows. This keeps the displayed date and attaches a
                                // fresh listener that writes into the same remembered states.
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
                        .width((0.8 * LocalWindowInfo.current.containerSize.width.dp.value).dp)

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

                    // Adds 4.dp to the 5.dp end and start paddings of the two weighted buttons, so
                    // the gap between them is 14.dp. The Today button that follows pushes the
                    // DailyView route onto the back stack instead of calling newDate.
                    Spacer(modifier = Modifier.width(4.dp))

                    //Button to get redirected to todays page
                    Button(
                        onClick = {
                            navController.navigate(Routes.DailyView.route)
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

            // The date line joins selectedDate with dots, e.g. [3, 7, 2024] shows as "3.7.2024".
            item {
                //Date picker empty space
                Spacer(modifier = Modifier.fillMaxWidth().size(height = 10.dp, width = 400.dp))

                //Shows the selected date
                Text(text = selectedDate.joinToString("."), textAlign = TextAlign.Center, modifier = Modifier
                    .fillMaxWidth(), color = Color.White)

                //Sorter
                Text(text = "Sorted by", textAlign = TextAlign.Center, modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 25.dp), color = Color.White)
                // sortOption only receives values from the menu callback and is passed back as the
                // menu's initial label.
                var sortOption by remember { mutableStateOf("Sort") }

                // These are the entries shown in the dropdown; "Sort" is also the starting label.
                val options = listOf("Sort", "Filter", "Time", "Alphabetical")

                // The window width in pixels is used as a dp number and scaled by 0.8, e.g. a
                // window 1080 px wide gives 864.dp.
                Row(
                    horizontalArrangement = Arrangement.Center,
                    modifier = Modifier
                        .width((0.8 * LocalWindowInfo.current.containerSize.width.dp.value).dp)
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

            // DailyDisplay and MoonDisplay get MoodViewModel through viewModel() under the same
            // owner as this screen, so they see the same date. MoonDisplay receives that date
            // explicitly, while DailyDisplay collects it itself.
            item {
                //list of moods
                DailyDisplay(navController = navController)
                MoonDisplay(selectedDate)
                // Leaves 100.dp of empty space at the end of the list, on top of the 24.dp bottom
                // content padding.
                Spacer(modifier = Modifier.size(100.dp))
            }
        }
        //Button to decrement a date(date goes back one day)
        Button(
            onClick = { moodViewModel.dateDecButtonPress()  },
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = horizontalPadding)
                .offset(y = verticalOffset)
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
            .offset(y = verticalOffset)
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
 * A button that shows the current option and toggles a DropdownMenu listing the options.
 * selectedOption is seeded from initialOption only on first composition, because remember has no
 * key, so later values of initialOption do not replace it. Picking an item calls onOptionSelected,
 * changes the label to that item and closes the menu.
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
    // The button opens the menu; picking an item or a dismiss request, such as tapping outside,
    // closes it.
    var expanded by remember { mutableStateOf(false) }

    // Box stuff
    Box(modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center) {

    //Button
    Button(
        onClick = { expanded = !expanded }
        ) {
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

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetTrial(sheetState: MutableState<Boolean>, modifier: Modifier = Modifier) {
    ModalBottomSheet(
        onDismissRequest = { sheetState.value = !sheetState.value },
        sheetState = rememberModalBottomSheetState(),
    ){

    }
}

//Displays the information for the selected Date
@Composable
fun DailyDisplay(
    navController: NavController,
    moodViewModel: MoodViewModel = viewModel(factory = AppViewModelProvider.Factory),
    modifier: Modifier = Modifier
){
    // date must hold three entries, because the card below indexes [0], [1] and [2] directly.
    val selectedDate = moodViewModel.date.collectAsState().value
    val moodUiState = moodViewModel.moodUiState.collectAsState().value
    // The stored moods are one string split at "-", e.g. "Happy-Sad" gives ["Happy", "Sad"]. A
    // moods string with no "-" and no text splits into a single blank element, which the
    // isNotBlank check below skips.
    val moods = moodUiState.mood.moods.split("-")

    Column (
        modifier=modifier
            .padding(12.dp)
            .fillMaxWidth()
            .widthIn(max=360.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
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
                        if(mood.isNotBlank()){
                            MoodItem(mood=mood)
                        }
                    }
                }
                // Exactly one branch is drawn: Add only when the loaded entry equals
                // Mood(0,0,0,0,"",""), and Edit plus Delete for any other value. Delete calls
                // deleteButtonPress and stays on this screen.
                Row(
                    horizontalArrangement =Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    //if it's the first entry of this date add "add" button
                    if(moodUiState.mood == Mood(0,0,0,0,"","")){
                        // Builds the route year first without zero padding, e.g. [3, 7, 2024]
                        // navigates to "add/2024-7-3". The Edit button below uses the same pattern
                        // with "edit/".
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
                            Text("Add")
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
                            Text("Edit")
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
                            Text("Delete")
                        }

                    }
                }
            }
        }
    }
}

// Draws one mood as an outlined card with a coloured icon badge and its label.
@Composable
fun MoodItem(
    mood: String,
    modifier: Modifier = Modifier
) {

    // The same mood string picks the badge colour, the icon, the content description and the
    // label. A name unknown to the two lookup functions is still shown, with a light grey badge
    // and the launcher icon.
    OutlinedCard(
        modifier = Modifier
            .padding(vertical = 4.dp),
        colors = CardDefaults.outlinedCardColors(containerColor = Color(0xFF152B4C)),
        border = BorderStroke(1.dp, Color(0xFF152B4C))
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 40.dp badge with the 24.dp icon centred inside it leaves 8.dp on each side.
            Box( // BOX SIZE
                modifier = Modifier
                    .size(40.dp) // Container size
                    .background(
                        color = moodToBackgroundColor(mood),
                        shape = MaterialTheme.shapes.small
                    ),
                contentAlignment = Alignment.Center
            ) {
                Image( // ICON SIZE
                    painter = painterResource(moodToIcon(mood)),
                    contentDescription = mood,
                    modifier = Modifier.size(24.dp) // Icon size inside the container
                )
            }

            // weight lets the label take the width that remains in the row after the badge.
            Text(
                text = mood,
                modifier = Modifier
                    .weight(0.8f)
                    .padding(start = 12.dp),
                color = Color.White,
                style = MaterialTheme.typography.titleSmall
            )
        }
    }
}

/**
 * Lets the user choose moods for one date. Twelve cards in three coloured rows toggle entries in
 * three boolean lists. Save passes those lists to AddViewModel.ButtonPress together with a
 * navigation callback, and Cancel navigates back without touching the view model. In edit mode the
 * lists are first filled from the existing entry's mood string.
 */
@Composable
fun AddMoodView(navController: NavController,
				modifier: Modifier = Modifier,
				addViewModel: AddViewModel = viewModel(factory = AppViewModelProvider.Factory)
){
	// date is read as [day, month, year]; both navigation helpers index it as [2]-[1]-[0].
	val date = addViewModel.date.collectAsState().value
	val type = addViewModel.type.collectAsState().value

	// Position i in each list matches labels[i] in the rows built below, e.g. yellowMoods[1] is
	// "No Hunger". The lists are remembered state lists, so they are changed in place and each
	// toggle causes a recomposition.
	val yellowMoods = remember { mutableStateListOf(false, false, false, false) }
	val redMoods = remember { mutableStateListOf(false, false, false, false) }
	val blueMoods = remember { mutableStateListOf(false, false, false, false) }

	// This screen obtains its own MoodViewModel through viewModel(). The moods string of its
	// current entry is what edit mode preloads.
	val moodViewModel: MoodViewModel = viewModel(factory = AppViewModelProvider.Factory)
	val existingMood: Mood = moodViewModel.moodUiState.collectAsState().value.mood

	// When editing, preselect the moods of the existing entry
	LaunchedEffect(type) {
		// The effect is keyed on type alone, so it runs on entering composition and whenever type
		// changes. It uses existingMood as read at that moment, and a later change to existingMood
		// alone does not run it again.
		if(type=="edit"){
			addViewModel.loadExistingMood(existingMood.moods, yellowMoods, redMoods, blueMoods)
		}
	}

	// verticalScroll comes before background and statusBarsPadding, so the background and the
	// status bar padding are part of the scrolled content and move with it.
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
				// Each Triple ties a boolean list, its group colour and four labels. Each label,
				// once lowercased, is a key of moodToBackgroundColor that maps to the same colour
				// as its row, so these cards and the badges in MoodItem agree.
				val moodRows = listOf(
					Triple(yellowMoods, YellowMoodColor, listOf("Hunger", "No Hunger", "Tired", "Insomnia")),
					Triple(redMoods, RedMoodColor, listOf("Angry", "Sad", "Nervous", "Happy")),
					Triple(blueMoods, BlueMoodColor, listOf("Hairy", "Howling", "Feral", "Transformed")),
				)
				// The inner loop is fixed to indices 0..3, so each boolean list and label list
				// must hold at least four entries.
				moodRows.forEach { (moodList, color, labels) ->
					Row(
						modifier = Modifier,
						horizontalArrangement = Arrangement.Start,
						verticalAlignment = Alignment.Top
					) {
						(0..3).forEach { index ->
							val isSelected = moodList[index]
							// A click flips the list entry and the card recomposes. Selected cards
							// turn white with a 2.dp border in the group colour, and unselected
							// ones are filled with the colour and have no border.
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
			// The remembered lists themselves are passed, so ButtonPress sees the toggles as they
			// stand at the moment of the press.
			Button(onClick = { onAddMoodConfirm(addViewModel, yellowMoods, redMoods, blueMoods, navController, date) },
				modifier = Modifier
					.width(100.dp)
					.height(50.dp),
				shape = RoundedCornerShape(10.dp),
				colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF6698E3), contentColor = Color.White)
			) {
				Text("Save")
			}
			Spacer(modifier = Modifier.padding(4.dp))
			// Back to the daily view of this date, e.g. date [3, 7, 2024] gives "main/2024-7-3".
			Button(onClick = { navigateToMainByDate(navController, date) },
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

// Helpers for the add-mood screen: one saves the selected moods and then navigates to the
// main screen for the chosen date, the other only navigates to the main screen for a date.
private fun onAddMoodConfirm(
    addViewModel: AddViewModel,
    yellowMoods: List<Boolean>,
    redMoods: List<Boolean>,
    blueMoods: List<Boolean>,
    navController: NavController,
    date: List<Int>
) {
    // Navigation is handed over as the callback, so it happens only if and when ButtonPress
    // invokes it.
    addViewModel.ButtonPress(yellowMoods, redMoods, blueMoods) {
        // Builds the same "main/year-month-day" route as navigateToMainByDate, so Save and Cancel
        // lead to the same destination.
        navController.navigate("main/${date[2]}-${date[1]}-${date[0]}")
    }
}

private fun navigateToMainByDate(navController: NavController, date: List<Int>) {
    navController.navigate("main/${date[2]}-${date[1]}-${date[0]}")
}
