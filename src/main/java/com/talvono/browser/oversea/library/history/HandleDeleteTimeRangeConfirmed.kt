/*
 * Deletes history for a chosen time frame, or all history when none is chosen, then purges the
 * engine's history and signals completion. Deleting is dispatched first, and the purge job is
 * joined before Deleted is dispatched. The final callback runs on the main dispatcher.
 */
package com.talvono.browser.oversea.library.history

import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.handleDeleteTimeRangeConfirmed(
    controller: HistoryInteractor,
    frame: RemoveTimeFrame?
) {
    controller.dispatcher.dispatch(HistoryFragmentAction.Deleting)
    // 未选择时间范围时删除全部历史记录。
    when (frame) {
        null -> controller.storage.deleteEverything()
        RemoveTimeFrame.LastHour -> {
            val time = Calendar.getInstance()
            time.add(Calendar.HOUR_OF_DAY, -1)
            controller.storage.deleteVisitsBetween(time.time.time, Long.MAX_VALUE)
        }
        RemoveTimeFrame.SinceYesterday -> {
            val time = Calendar.getInstance()
            time.set(Calendar.HOUR_OF_DAY, 0)
            time.set(Calendar.MINUTE, 0)
            time.set(Calendar.SECOND, 0)
            time.set(Calendar.MILLISECOND, 0)
            // Midnight today moved back one day gives the start of yesterday, and the
            // Long.MAX_VALUE upper bound covers every later visit.
            time.add(Calendar.DAY_OF_YEAR, -1)
            controller.storage.deleteVisitsBetween(time.time.time, Long.MAX_VALUE)
        }
    }
    // 等待派发的操作处理完成，再退出删除状态。
    controller.jobs.dispatch(mozilla.components.browser.state.action.EngineAction.PurgeHistoryAction).join()
    controller.dispatcher.dispatch(HistoryFragmentAction.Deleted)
    launch(Dispatchers.Main) { controller.onTimeFrameDeleted() }
}
