/*
 * Final subclass of SyncStateBase that declares no members of its own.
 */
package app.data.dao;

public final class SyncState extends SyncStateBase {
}
