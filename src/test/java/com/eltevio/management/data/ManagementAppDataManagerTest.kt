/*
 * Exercises ManagementAppDataManager over a ConfigurationRepository backed by an in-memory Room
 * AppDatabase, rebuilt in setUp and closed in tearDown for each test. Values are read and written
 * by Info ordinal through the manager's indexed get and set. The tests check that written values
 * persist where a second manager on the same repository sees them, that repeated initialize leaves
 * one row, and that a value of the wrong type is refused. The last test covers JsonFileManager's
 * array save and load in the app's files directory.
 */
package com.eltevio.management.data

import android.app.Application
import androidx.room.Room
import com.eltevio.management.data.ManagementAppDataManager.Info
import com.eltevio.management.file.JsonFileManager
import com.fasterxml.jackson.core.type.TypeReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ManagementAppDataManagerTest {
    private lateinit var app: Application
    private lateinit var db: AppDatabase
    private lateinit var repository: ConfigurationRepository
    private lateinit var manager: ManagementAppDataManager

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // allowMainThreadQueries lets the repository run its queries on the test thread; the data
        // lives only until close.
        db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        repository = ConfigurationRepository(db)
        manager = ManagementAppDataManager(repository)
    }

    @After
    fun tearDown() = db.close()

    /**
     * Counts rows with plain SQL on the configurations table, bypassing the repository; use closes
     * the cursor.
     */
    private fun rowCount(): Int =
        db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM configurations").use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun valuesWrittenAreReadBackFromTheDatabase() {
        manager.initialize()
        repository.updateServerPortForSync(50001)
        manager[Info.SERVER_IP_ADDRESS.ordinal] = "127.0.0.1"
        manager.setIsActiveInstallNotification(true)

        // Reading through a second manager on the same repository shows the values reached the
        // database and not only the first manager.
        val other = ManagementAppDataManager(repository)
        assertEquals(50001, other[Info.SERVER_PORT_FOR_SYNC.ordinal] as Int)
        assertEquals("127.0.0.1", other[Info.SERVER_IP_ADDRESS.ordinal] as String)
        // IS_SYNCING was never set, so it reads back as false after initialize.
        assertEquals(false, other[Info.IS_SYNCING.ordinal] as Boolean)
        assertTrue(repository.getConfigurationById(1)!!.isActiveAppInstallNotification)
    }

    @Test
    fun initializeKeepsOneRowAndItsValues() {
        // Even before initialize, TERMINAL_NAME reads as an empty string.
        assertEquals("", manager[Info.TERMINAL_NAME.ordinal])
        manager.initialize()
        manager[Info.TERMINAL_NAME.ordinal] = "terminal-1"
        manager.initialize()
        assertEquals(1, rowCount())
        assertEquals("terminal-1", manager[Info.TERMINAL_NAME.ordinal])
    }

    @Test
    fun valueOfAnotherTypeIsRejected() {
        manager.initialize()
        try {
            // SERVER_PORT_FOR_TASK holds an Int, so assigning a String throws ClassCastException
            // and the stored 0 stays.
            manager[Info.SERVER_PORT_FOR_TASK.ordinal] = "50000"
            throw AssertionError("ClassCastException expected")
        } catch (expected: ClassCastException) {
        }
        assertEquals(0, manager[Info.SERVER_PORT_FOR_TASK.ordinal] as Int)
    }

    @Test
    fun urlListRoundTripThroughJsonFileManager() {
        val jsonFileManager = JsonFileManager()
        val type = object : TypeReference<ArrayList<UrlData>>() {}
        val urls = arrayListOf(UrlData("http://localhost/", "Local", true, false), UrlData("https://localhost:8443/a", "Other", false, true))

        // Loading a file that does not exist yet gives an empty list, not an error.
        assertTrue(jsonFileManager.loadDataArray(app, type, "urls.json").isEmpty())
        assertTrue(jsonFileManager.saveDataArray(app, urls, "urls.json"))
        assertEquals(urls, jsonFileManager.loadDataArray(app, type, "urls.json"))

        // Fields the class does not know are skipped; broken JSON gives an empty list.
        File(app.filesDir, "extra.json").writeText("""[{"url":"http://localhost/","displayName":"L","accessible":true,"unknown":1}]""")
        // The unknown field is ignored, and the fourth field, absent from the JSON, comes back as
        // false.
        assertEquals(listOf(UrlData("http://localhost/", "L", true, false)), jsonFileManager.loadDataArray(app, type, "extra.json"))
        File(app.filesDir, "broken.json").writeText("[{")
        assertTrue(jsonFileManager.loadDataArray(app, type, "broken.json").isEmpty())
    }
}
