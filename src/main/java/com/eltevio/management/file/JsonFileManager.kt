/*
 * Saves objects to files as JSON and reads them back, using JsonConverter for conversion and
 * FileManager for file access. Each of the four operation kinds holds its own ReentrantLock, so
 * calls of the same kind run one at a time, while different kinds hold different locks. Failures
 * are printed and turned into a default result: null, an empty list or false. The string-list
 * methods delegate to the generic array methods, so they share those methods' locks.
 */
package com.eltevio.management.file

import android.content.Context

import com.fasterxml.jackson.core.type.TypeReference

import com.eltevio.management.dataconversion.JsonConverter

import java.util.concurrent.locks.ReentrantLock

/**
 * Jsonデータをファイルに読み書きするためのクラスです。
 */
class JsonFileManager {
    /**
     * ロックタイプ。
     */
    enum class LockType {
        /**
         * Each constant's ordinal is its lock's index in locks.
         */
        SAVE_DATA_ARRAY,
        SAVE_DATA_PATH_SPECIFICATION,
        LOAD_DATA_ARRAY,
        LOAD_DATA_PATH_SPECIFICATION
    }

    /**
     * ファイルマネージャー。
     */
    private val fileManager = FileManager()

    /**
     * ロック。
     */
    private val locks = ArrayList<ReentrantLock>()

    /**
     * 初期化を実行します。
     *
     */
    init {
        initLocks()
    }

    /**
     * ロックを初期化します。
     *
     */
    private fun initLocks() {
        // Locks are added in ordinal order, so locks[type.ordinal] matches each LockType. A new
        // constant gets a lock with no further change.
        for (i in LockType.values().indices) {
            locks.add(ReentrantLock())
        }
    }

    /**
     * データを読み込みます。
     *
     */
    fun <T : Any> loadData(typeReference: TypeReference<T>, fileName: String, path: String): T? {
        // Stays null when the file content is empty or conversion throws.
        var data: T? = null
        val lock = locks[LockType.LOAD_DATA_PATH_SPECIFICATION.ordinal]
        lock.lock()
        try {
            val jsonData = fileManager.loadDataPathSpecification(fileName, path)
            // An empty string from FileManager counts as no data, so conversion is skipped.
            if (jsonData != "") {
                val jsonCon = JsonConverter()
                data = jsonCon.convertToDto(
                    jsonData,
                    typeReference.type as Class<T>
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Unlocking in finally releases the lock even when reading or conversion throws.
            lock.unlock()
        }
        return data
    }

    /**
     * データを読み込みます。
     *
     */
    fun <T : Any> loadDataArray(context: Context, typeReference: TypeReference<ArrayList<T>>, fileName: String): ArrayList<T> {
        // Never null. An empty list is returned when the file is empty or loading fails.
        var dataList: ArrayList<T> = ArrayList()
        val lock = locks[LockType.LOAD_DATA_ARRAY.ordinal]
        lock.lock()
        try {
            val json = fileManager.loadJson(context, fileName)
            if (json != "") {
                dataList = JsonConverter().convertToDtoArray(json, typeReference)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            lock.unlock()
        }
        return dataList
    }

    /**
     * データを読み込みます。
     */
    fun loadStringArrayList(context: Context, fileName: String): ArrayList<String> {
        // The anonymous subclass keeps ArrayList<String> as its type argument, which lets Jackson
        // see the full generic type at runtime.
        return loadDataArray(context, object : TypeReference<ArrayList<String>>() {}, fileName)
    }

    /**
     * データを保存します。
     *
     */
    fun <T : Any> saveData(data: T, fileName: String, path: String): Boolean {
        var result = false
        val lock = locks[LockType.SAVE_DATA_PATH_SPECIFICATION.ordinal]
        lock.lock()
        try {
            val json = JsonConverter().convertToStr(data)
            // False if conversion throws; otherwise FileManager's result is returned as it stands.
            result = fileManager.saveData(json, fileName, path)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            lock.unlock()
        }
        return result
    }

    /**
     * データを保存します。
     *
     */
    fun <T : Any> saveDataArray(context: Context, dataList: ArrayList<T>, fileName: String): Boolean {
        var result = false
        val lock = locks[LockType.SAVE_DATA_ARRAY.ordinal]
        lock.lock()
        try {
            val json = JsonConverter().convertArrayToStr(dataList)
            // Uses FileManager's Context-based overload, unlike the path-specified save above.
            result = fileManager.saveData(context, json, fileName)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            lock.unlock()
        }
        return result
    }

    /**
     * データを保存します。
     *
     */
    fun saveStringArrayList(context: Context, dataList: ArrayList<String>, fileName: String): Boolean {
        // Delegating means string lists share the SAVE_DATA_ARRAY lock with every other array
        // save.
        return saveDataArray(context, dataList, fileName)
    }
}
