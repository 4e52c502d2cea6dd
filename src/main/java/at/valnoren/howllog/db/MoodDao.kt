/*
 * Room access to the moods table: one row looked up by its date, and whole entities inserted,
 * updated or deleted.
 */
package at.valnoren.howllog.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface MoodDao {
	/**
	 * Returns null when no row has that date.
	 */
	@Query("SELECT * FROM moods WHERE day = :day AND month = :month AND year = :year LIMIT 1")
	suspend fun findMoodByDate(day: Int, month: Int, year: Int): MoodEntity?

	@Insert
	suspend fun addMood(mood: MoodEntity)

	@Update
	suspend fun updateMood(mood: MoodEntity)

	@Delete
	suspend fun deleteMood(mood: MoodEntity)
}
