/*
 * Wraps MoodDao in date-keyed suspend operations and turns MoodEntity rows into Mood on read. Edit
 * and delete first look up the stored row by date and reuse its id. They do nothing when no row
 * exists.
 */
package at.valnoren.howllog.data

import at.valnoren.howllog.db.MoodDao
import at.valnoren.howllog.db.MoodEntity

class MoodRepository(private val moodDao: MoodDao) {

	//suspend requires to run in coroutine
	suspend fun findMoodByDate(date: List<Int>): Mood? {  // date as a list (day, month, year)
		val moodEntity = moodDao.findMoodByDate(date[0], date[1], date[2])
		return moodEntity?.let {
			Mood(it.id, it.year, it.month, it.day, it.categories, it.moods)
		}
	}

	suspend fun addMood(date: List<Int>, categories: String, moods: String) {
		// A new row is given id 0. The date list is reversed into fields, so [5, 3, 2024] stores
		// day 5, month 3, year 2024.
		moodDao.addMood(MoodEntity(id = 0, year = date[2], month = date[1], day = date[0], categories = categories, moods = moods))
	}

	suspend fun editMood(date: List<Int>, categories: String, moods: String) {
		val mood = moodDao.findMoodByDate(date[0], date[1], date[2])
		mood?.let {
			val updatedMood = MoodEntity(id = it.id, year = date[2], month = date[1], day = date[0], categories = categories, moods = moods)
			moodDao.updateMood(updatedMood)
		}
	}

	suspend fun deleteMood(date: List<Int>) {
		val moodEntry = moodDao.findMoodByDate(date[0], date[1], date[2])
		moodEntry?.let{
			val moodToDelete = MoodEntity(id = it.id, year = date[2], month = date[1], day = date[0], categories = it.categories, moods = it.moods)
			moodDao.deleteMood(moodToDelete)
		}
	}
}
