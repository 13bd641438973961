package com.ixdevex.uplive.utils.idlehandler

/** Work that waits until the main thread is idle: start listening, queue a task, stop. */
interface IIdleHandle {
    fun start()
    fun addTask(runnable: Runnable?)
    fun stop()
}
