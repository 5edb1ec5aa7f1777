/*
 * Prints a marker line to standard output when a lifecycle this object observes resumes or pauses.
 */
package com.blogspot.zenravia.ui.utility

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class CameraComponent : LifecycleObserver {

    /**
     * The annotation, not the method name, picks which event calls this method.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onEvent() {
        println("$$$ ON_RESUME")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        println("$$$ ON_PAUSE")
    }
}
