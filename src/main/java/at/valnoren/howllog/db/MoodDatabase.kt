package at.valnoren.howllog.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [MoodEntity::class], version = 1, exportSchema = false)
abstract class MoodDatabase : RoomDatabase() {
	abstract fun moodDao(): MoodDao

	companion object {
		@Volatile
		private var INSTANCE: MoodDatabase? = null

		/**
		 * One instance per process, kept in the file mood_database, so entries stay across starts.
		 */
		fun getDatabase(context: Context): MoodDatabase {
			// The volatile read skips the lock once set; the second check stops two threads from
			// each building an instance.
			return INSTANCE ?: synchronized(this) {
				INSTANCE ?: Room.databaseBuilder(context, MoodDatabase::class.java, "mood_database")
					.build()
					.also { INSTANCE = it }
			}
		}
	}
}
