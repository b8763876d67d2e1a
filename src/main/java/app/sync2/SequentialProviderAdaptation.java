/*
 * A value pair of a remember-sequential flag and a healthy-streak count, with equality and hashing
 * over both; ProviderAdaptationSyncContinuation keeps one in a field.
 */
package app.sync2;

public final class SequentialProviderAdaptation {
   public final boolean rememberSequential;
   public final int healthyStreak;

   public SequentialProviderAdaptation(int healthyStreak, boolean rememberSequential) {
      this.rememberSequential = rememberSequential;
      this.healthyStreak = healthyStreak;
   }

   /**
    * Component order is flag then count, the reverse of the constructor's parameter order, so
    * destructuring yields rememberSequential first.
    */
   public final boolean component1() {
      return this.rememberSequential;
   }

   public final int component2() {
      return this.healthyStreak;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SequentialProviderAdaptation)) {
         return false;
      } else {
         SequentialProviderAdaptation adaptation = (SequentialProviderAdaptation)other;
         if (this.rememberSequential != adaptation.rememberSequential) {
            return false;
         } else {
            if (this.healthyStreak != adaptation.healthyStreak) {
               return false;
            }

            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Boolean.hashCode gives 1231 for true and 1237 for false, so true with streak 2 hashes to
      // 1231 * 31 + 2 = 38163.
      return Integer.hashCode(this.healthyStreak) + Boolean.hashCode(this.rememberSequential) * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = (new StringBuilder("SequentialProviderAdaptation(rememberSequential=")).append(this.rememberSequential).append(", healthyStreak=");
      return builder.append(this.healthyStreak).append(")").toString();
   }
}
