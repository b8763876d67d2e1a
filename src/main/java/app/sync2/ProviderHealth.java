/*
 * Immutable record of a provider's connection health: a stress level, four streak counters for
 * successes, timeouts, resets and connection failures, and a backoff deadline in milliseconds. Any
 * change means building a new instance, and equality, hashing and the text form cover all six
 * fields.
 */
package app.sync2;

public final class ProviderHealth {
   public final long backoffUntilMs;
   public final int connectionFailureStreak;
   public final int resetStreak;
   public final int stressLevel;
   public final int successStreak;
   public final int timeoutStreak;

   public ProviderHealth() {
      // Every count and the deadline start at zero.
      this(0, 0, 0, 0, 0, 0L);
   }

   /**
    * Parameters arrive as the stress level, then the four streaks, then the deadline last, which
    * differs from the field order used by equals and toString.
    */
   public ProviderHealth(int stressLevel, int successStreak, int timeoutStreak, int resetStreak, int connectionFailureStreak, long backoffUntilMs) {
      this.stressLevel = stressLevel;
      this.backoffUntilMs = backoffUntilMs;
      this.successStreak = successStreak;
      this.timeoutStreak = timeoutStreak;
      this.resetStreak = resetStreak;
      this.connectionFailureStreak = connectionFailureStreak;
   }

   @Override
   public final boolean equals(Object p) {
      if (this == p) {
         return true;
      } else if (!(p instanceof ProviderHealth)) {
         return false;
      } else {
         ProviderHealth other = (ProviderHealth)p;
         // Fields are compared one at a time, and the first difference returns false.
         if(this.stressLevel != other.stressLevel) {
            return false;
         } else if(this.backoffUntilMs != other.backoffUntilMs) {
            return false;
         } else if(this.successStreak != other.successStreak) {
            return false;
         } else if(this.timeoutStreak != other.timeoutStreak) {
            return false;
         } else if(this.resetStreak != other.resetStreak) {
            return false;
         } else {
            if(this.connectionFailureStreak != other.connectionFailureStreak) {
               return false;
            }
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Folds the fields in the order stress, backoff, success, timeout, reset, failure with
      // multiplier 31; for stressLevel 1 and every other field 0, the result is 31 to the fifth,
      // 28629151.
      int stressHash = Integer.hashCode(this.stressLevel) * 31;
      int backoffHash = Long.hashCode(this.backoffUntilMs);
      int successHash = Integer.hashCode(this.successStreak);
      int timeoutHash = Integer.hashCode(this.timeoutStreak);
      int resetHash = Integer.hashCode(this.resetStreak);
      int failureHash = Integer.hashCode(this.connectionFailureStreak);
      return failureHash + (resetHash + (timeoutHash + (successHash + (backoffHash + stressHash) * 31) * 31) * 31) * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = (new StringBuilder("ProviderHealth(stressLevel=")).append(this.stressLevel).append(", backoffUntilMs=").append(this.backoffUntilMs).append(", successStreak=").append(this.successStreak).append(", timeoutStreak=").append(this.timeoutStreak).append(", resetStreak=").append(this.resetStreak).append(", connectionFailureStreak=");
      return builder.append(this.connectionFailureStreak).append(")").toString();
   }
}
