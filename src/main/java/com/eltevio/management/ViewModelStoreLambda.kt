package com.eltevio.management

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ViewModelStoreLambda(private val activity: ComponentActivity) : Lambda<ViewModelStore>(0), () -> ViewModelStore {

    /**
     * Returns the activity's store on each call rather than caching it.
     */
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
