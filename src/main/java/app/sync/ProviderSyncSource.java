/*
 * Abstract base that implements SyncSource but adds no members itself.
 */
package app.sync;

import app.repository.SyncSource;

public abstract class ProviderSyncSource implements SyncSource {
}
