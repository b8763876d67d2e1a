/*
 * Holds the mutable playback fields and five state stores. reset returns most of them to empty
 * values for a fresh start.
 */
package playback.state;

import callbacks.Callback;

import com.evvonia.domain.model.VideoFormat;

import jobs.JobHolder;

import media.PlaybackItem;

import player.CrashInfo;
import player.PlaybackSnapshot;

import state.StateStore;

public final class PlaybackResetter {
   public JobHolder playerState;
   public Callback adState;
   public PlaybackItem currentItem;
   public PlaybackItem pendingItem;
   public float playbackSpeed;
   public long lastKnownPosition;
   public int retryCount;
   public final CrashInfo host;
   public final StateStore positionStore;
   public final StateStore durationStore;
   public final StateStore formatStore;
   public final StateStore trackStore;
   public final StateStore extraStore;

   public PlaybackResetter(CrashInfo host, StateStore positionStore, StateStore durationStore, StateStore formatStore, StateStore trackStore, StateStore extraStore) {
      this.host = host;
      this.positionStore = positionStore;
      this.durationStore = durationStore;
      this.formatStore = formatStore;
      this.trackStore = trackStore;
      this.extraStore = extraStore;
   }

   /**
    * Clears the item fields and counters and zeroes position and duration in their stores. It puts
    * a zero-sized VideoFormat and a new PlaybackSnapshot in the format and track stores.
    * playerState, adState and extraStore are left as they are.
    */
   public final void reset() {
      this.currentItem = null;
      this.pendingItem = null;
      // Speed becomes 0.0F here, while the VideoFormat below carries 1.0F as its seventh argument.
      this.playbackSpeed = 0.0F;
      this.lastKnownPosition = 0L;
      this.retryCount = 0;
      this.positionStore.setValue((Object)null, 0L);
      this.durationStore.setValue((Object)null, 0L);
      this.formatStore.setValue((Object)null, new VideoFormat(0, 0, 0.0F, 0, null, null, 1.0F, false));
      this.trackStore.setValue((Object)null, new PlaybackSnapshot());
   }
}
