package com.eltevio.management.data

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The app's Room database: one table, configurations. Its implementation is the checked-in
 * AppDatabase_Impl, which Room.databaseBuilder finds by name.
 */
@Database(entities = [ManagementConfiguration::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun configurationDao(): ConfigurationDao
}
