package at.valnoren.howllog.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored day: categories and moods are the hyphen-joined strings that AddViewModel builds.
 */
@Entity(tableName = "moods")
data class MoodEntity(
	@PrimaryKey(autoGenerate = true) val id: Int = 0,
	val year: Int,
	val month: Int,
	val day: Int,
	val categories: String,
	val moods: String
)
