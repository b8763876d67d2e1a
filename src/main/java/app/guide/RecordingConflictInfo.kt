/*
 * Holds the items a pending RecordingRequest clashes with, that request and the program title,
 * with value equality over all three fields.
 */
package app.guide

import com.evvonia.domain.model.RecordingRequest

class RecordingConflictInfo(
    val conflictingItems: List<*>,
    val pendingRequest: RecordingRequest,
    val programTitle: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordingConflictInfo) return false

        if (conflictingItems != other.conflictingItems) return false
        if (pendingRequest != other.pendingRequest) return false
        if (programTitle != other.programTitle) return false

        return true
    }

    /**
     * Combines the three hashes in field order with multiplier 31, matching the fields equals
     * checks. conflictingItems uses the list's own equality, so item order counts for standard
     * lists.
     */
    override fun hashCode(): Int {
        var result = conflictingItems.hashCode()
        result = result * 31 + pendingRequest.hashCode()
        result = result * 31 + programTitle.hashCode()
        return result
    }

    override fun toString(): String {
        return "RecordingConflictInfo(conflictingItems=$conflictingItems, pendingRequest=$pendingRequest, programTitle=$programTitle)"
    }
}
