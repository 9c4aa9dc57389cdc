/*
 * Records the class name of each activity as it resumes and clears it on pause; it is only updated
 * after being registered as activity lifecycle callbacks.
 */
package com.eltevio.management

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Tracks which activity of the app is in front, by its fully qualified class name. */
object MyLifecycleListener : Application.ActivityLifecycleCallbacks {
    private var currentActivityName: String? = null

    /**
     * Null while none of the app's activities is resumed.
     */
    fun getCurrentActivityName(): String? = currentActivityName

    override fun onActivityResumed(activity: Activity) {
        currentActivityName = activity.javaClass.name
    }

    override fun onActivityPaused(activity: Activity) {
        // Comparing names keeps a pause that arrives after another activity's resume from clearing
        // that newer name.
        if (currentActivityName == activity.javaClass.name) currentActivityName = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
