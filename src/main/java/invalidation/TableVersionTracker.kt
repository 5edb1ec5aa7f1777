package invalidation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps a version counter for each table in a single state flow. Incrementing the versions
 * of some tables publishes a new array to the collectors.
 */
class TableVersionTracker(tableCount: Int) {

    private val versions = MutableStateFlow(IntArray(tableCount))

    suspend fun collect(collector: FlowCollector<IntArray>): Nothing {
        versions.collect(collector)
    }

    fun incrementVersions(tableIds: Set<Int>) {
        if (tableIds.isEmpty()) {
            return
        }

        // A new array is built on every try so collectors never see a changed array; retry when
        // another caller replaced the value first.
        while (true) {
            val oldVersions = versions.value
            val newVersions = IntArray(oldVersions.size)
            // Ids outside 0 until tableCount are ignored.
            oldVersions.forEachIndexed { index, version ->
                newVersions[index] = if (index in tableIds) version + 1 else version
            }

            val result = versions.compareAndSet(oldVersions, newVersions)
            if (result) {
                return
            }
        }
    }
}
