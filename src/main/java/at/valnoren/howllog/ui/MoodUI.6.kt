package at.valnoren.howllog.ui

import androidx.navigation.NavController

// Helpers for the add-mood screen: one saves the selected moods and then navigates to the
// main screen for the chosen date, the other only navigates to the main screen for a date.
private fun onAddMoodConfirm(
    addViewModel: AddViewModel,
    yellowMoods: List<String>,
    redMoods: List<String>,
    blueMoods: List<String>,
    navController: NavController,
    date: List<Int>
) {
    // Moods are saved before navigating, so the main screen opened next can show them.
    addViewModel.ButtonPress(yellowMoods, redMoods, blueMoods)
    // Route is built from date in reverse order, index 2 first; date needs at least three
    // elements.
    navController.navigate("main/${date[2]}-${date[1]}-${date[0]}")
}

private fun navigateToMainByDate(navController: NavController, date: List<Int>) {
    navController.navigate("main/${date[2]}-${date[1]}-${date[0]}")
}
