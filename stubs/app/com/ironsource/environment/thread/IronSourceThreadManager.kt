// Stand-in for the ironSource / Unity LevelPlay ads SDK, which no public registry serves: a plain
// replacement with only the members the app calls. No ad is ever served ("no fill").
package com.ironsource.environment.thread

import java.util.concurrent.CountDownLatch

object IronSourceThreadManager {
    /** Runs the task, then releases whoever waits on the latch. */
    @JvmStatic fun b(task: Runnable, latch: CountDownLatch) {
        task.run()
        latch.countDown()
    }
}
