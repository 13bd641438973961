/*
 * Runs queued Runnables one per idle pass of the looper that called start, and lets subclasses
 * decide through queueIdle whether the handler stays registered.
 */
package com.ixdevex.uplive.utils.idlehandler

import android.os.Looper
import android.os.MessageQueue
import java.util.LinkedList
import java.util.Queue
import unnamed.DebugUtils
import unnamed.Logger3

abstract class IdleHandlerCommon : IIdleHandle {
    val delayTasks: Queue<Runnable?> = LinkedList()
    /**
     * Each idle pass runs at most one task, and a null entry is polled without running anything.
     */
    private val idleHandler = MessageQueue.IdleHandler {
        if (delayTasks.size > 0) {
            val poll = delayTasks.poll()
            poll?.run()
        }
        if (DebugUtils.isDebug()) {
            Logger3.logDebug("主线程空闲")
        }
        //返回true 代表 还需要用空闲时间 继续执行 返回false代表 不再执行
        return@IdleHandler queueIdle()
    }

    /**
     * Must run on the same looper thread as start, because both go through Looper.myQueue().
     */
    override fun stop() {
        delayTasks.clear()
        Looper.myQueue().removeIdleHandler(idleHandler)
    }

    override fun addTask(runnable: Runnable?) {
        delayTasks.add(runnable)
    }

    abstract fun queueIdle(): Boolean

    override fun start() {
        Looper.myQueue().addIdleHandler(idleHandler)
    }
}
