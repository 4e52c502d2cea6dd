package at.valnoren.howllog.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

// Draws one mood as an outlined card with a coloured icon badge and its label.
@Composable
fun MoodItem(
    mood: String,
    modifier: Modifier = Modifier
) {

    // The modifier parameter is not applied here; the card always takes only its own 4dp vertical
    // padding. Container and border share one colour, so the outline does not show against the
    // fill.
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
            Box( // BOX SIZE
                modifier = Modifier
                    .size(40.dp) // Container size
                    .background(
                        color = moodToBackgoundColor(mood),
                        shape = MaterialTheme.shapes.small
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The icon is 24dp centred in a 40dp badge, leaving 8dp on each side; mood doubles
                // as the accessibility description.
                Image( // ICON SIZE
                    painter = painterResource(moodToIcon(mood)),
                    contentDescription = mood,
                    modifier = Modifier.size(24.dp) // Icon size inside the container
                )
            }

            // With weight as the only weighted child, the label takes all width left after the
            // badge, so long mood names wrap instead of pushing the badge.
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
