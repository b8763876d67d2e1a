package app.sync2;

/**
 * Each lock owns its own mutex, created with it, plus a mutable timestamp.
 */
public final class ProviderLock {
   public final u8.d_2 mutex = new u8.d_2();
   public long timestamp;
}
