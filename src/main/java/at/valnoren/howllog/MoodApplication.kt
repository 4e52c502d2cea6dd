/*
 * Builds one MoodRepository per application on first access, using the DAO from
 * MoodDatabase.getDatabase.
 */
package at.valnoren.howllog

import android.app.Application
import at.valnoren.howllog.data.MoodRepository
import at.valnoren.howllog.db.MoodDatabase

class MoodApplication : Application() {
	val moodRepository: MoodRepository by lazy {
		val moodDao = MoodDatabase.getDatabase(this).moodDao()
		MoodRepository(moodDao)
	}
}
