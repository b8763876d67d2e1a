/*
 * Pairs an id with a remote id as a value type: equality compares both numbers, hashCode combines
 * them, and toString prints both.
 */
package app.data.dao;

public final class RemoteIdMapping {
    public final long id;
    public final long remoteId;

    public RemoteIdMapping(long id, long remoteId) {
        this.id = id;
        this.remoteId = remoteId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteIdMapping)) {
            return false;
        }
        RemoteIdMapping remoteIdMapping = (RemoteIdMapping) obj;
        return this.id == remoteIdMapping.id && this.remoteId == remoteIdMapping.remoteId;
    }

    @Override
    public final int hashCode() {
        // 31 times the id's hash plus the remote id's, wrapping on overflow: id 1 and remoteId 2
        // give 33.
        return Long.hashCode(this.remoteId) + Long.hashCode(this.id) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RemoteIdMapping(id=");
        sb.append(this.id);
        sb.append(", remoteId=");
        return sb.append(this.remoteId).append(")").toString();
    }
}
