/*
 * Produces one of two kinds of content, depending on which constructor built the object. kind 0
 * emits an outer layout built with columnPolicy, whose spacing depends on weighted. Inside it go
 * first and second, either directly (when vertical is true) or wrapped in an inner layout built
 * with rowPolicy, and then content. kind 1 passes the two strings, the two flags and the click
 * callback to ProviderScreens.PlaylistSyncButton.
 */
package app.dashboard;

import C.C0_2;
import C.w0_2;
import C.y0_2;

import L7.Function;
import L7.Unit;
import a8.Function0;
import a8.Function2;
import app.sync4.ProviderScreens;

public final class RowComposable implements Function2 {
   /**
    * Set to 0 by the l0.g_2 constructor and to 1 by the String constructor; invoke treats any
    * value other than 0 as the button case.
    */
   public final int kind;
   /**
    * An l0.g_2 when kind is 0 and a String when kind is 1, and second follows the same rule;
    * invoke casts each one by kind.
    */
   public final Object first;
   public final Object second;
   public final boolean weighted;
   public final boolean vertical;
   /**
    * An l0.g_2 in kind 0 and a Function0 click handler in kind 1.
    */
   public final Function content;

   public RowComposable(boolean weighted, boolean vertical, l0.g_2 first, l0.g_2 second, l0.g_2 content) {
      this.kind = 0;
      this.weighted = weighted;
      this.vertical = vertical;
      this.first = first;
      this.second = second;
      this.content = content;
   }

   public RowComposable(String first, String second, boolean weighted, boolean vertical, Function0 content, int flags) {
      this.kind = 1;
      this.first = first;
      this.second = second;
      this.weighted = weighted;
      this.vertical = vertical;
      this.content = content;
   }

   @Override
   public final Object invoke(Object obj, Object obj2) {
      Unit unit = Unit.INSTANCE;
      Object second = this.second;
      Object first = this.first;
      Function content = this.content;
      switch (this.kind) {
         case 0: {
            d0.r_2 composer = (d0.r_2) obj;
            int changed = (Integer) obj2;
            if (composer.S(changed & 1, (changed & 3) != 2)) {
               C.c_2 topArrangement = C.j_2.a;
               // Example: weighted true gives g(6), and weighted false gives g(4).
               C.h_2 spacing = C.j_2.g(weighted ? (float) 6 : 4);
               r0.m_2 modifier = r0.m_2.b;
               C.C_2 columnPolicy = C.A_2.a(spacing, r0.c_2.y, composer, 0);
               int hashCode = Long.hashCode(composer.T);
               d0.n0_2 localMap = composer.l();
               r0.p_2 materialized = r0.a_2.c(composer, modifier);
               R0.h_2.h.getClass();
               R0.f_2 factory = R0.g_2.b;
               composer.f0();
               if (composer.S) {
                  composer.k(factory);
               } else {
                  composer.p0();
               }
               R0.e_2 setPolicy = R0.g_2.f;
               d0.s_2.H(setPolicy, composer, columnPolicy);
               R0.e_2 setLocals = R0.g_2.e;
               d0.s_2.H(setLocals, composer, localMap);
               Integer hash = hashCode;
               R0.e_2 setHash = R0.g_2.g;
               d0.s_2.y(composer, hash, setHash);
               R0.d_2 applyHash = R0.g_2.h;
               d0.s_2.D(composer, applyHash);
               R0.e_2 setModifier = R0.g_2.d;
               d0.s_2.H(setModifier, composer, materialized);
               l0.g_2 firstContent = (l0.g_2) first;
               l0.g_2 secondContent = (l0.g_2) second;
               // With vertical true, first and second go straight into the outer layout. With
               // vertical false, they are wrapped in an inner layout built from g(10) and
               // r0.c_2.w.
               if (this.vertical) {
                  composer.b0(-1163477871);
                  if (!(1.0F > 0.0)) {
                     D.a_2.a("invalid weight; must be greater than zero");
                  }
                  // first receives a C.k0_2 built from 1.0F, with false here and true in the other
                  // branch; second is called with no such argument.
                  firstContent.e(new C.k0_2(1.0F, false), composer, 48);
                  secondContent.h(composer, 6);
                  composer.p(false);
               } else {
                  composer.b0(-1163178752);
                  // The inner layout's modifier comes from C0_2.e applied with 1.0F to the bare
                  // modifier.
                  r0.p_2 rowModifier = C0_2.e(modifier, 1.0F);
                  r0.g_2 centerVertically = r0.c_2.w;
                  y0_2 rowPolicy = w0_2.a(C.j_2.g(10), centerVertically, composer, 54);
                  int rowHash = Long.hashCode(composer.T);
                  d0.n0_2 rowLocalMap = composer.l();
                  r0.p_2 rowMaterialized = r0.a_2.c(composer, rowModifier);
                  // The inner layout reuses factory and the setter objects captured for the outer
                  // one.
                  composer.f0();
                  if (composer.S) {
                     composer.k(factory);
                  } else {
                     composer.p0();
                  }
                  d0.s_2.H(setPolicy, composer, rowPolicy);
                  d0.s_2.H(setLocals, composer, rowLocalMap);
                  // w1.a_2.b takes the inner hash together with setHash and applyHash, where the
                  // outer layout used separate y and D calls.
                  w1.a_2.b(rowHash, composer, setHash, composer, applyHash);
                  d0.s_2.H(setModifier, composer, rowMaterialized);
                  if (!(1.0F > 0.0)) {
                     D.a_2.a("invalid weight; must be greater than zero");
                  }
                  firstContent.e(new C.k0_2(1.0F, true), composer, 48);
                  secondContent.h(composer, 6);
                  // These two closing calls mirror the inner f0 and the b0 opened above. The
                  // vertical branch has only p(false) because it opened no inner layout.
                  composer.p(true);
                  composer.p(false);
               }
               Integer contentFlags = 6;
               ((l0.g_2) content).h(composer, contentFlags);
               composer.p(true);
            } else {
               // When S rejects the change flags, nothing is emitted and V is called.
               composer.V();
            }
            return unit;
         }
         default: {
            d0.r_2 composer = (d0.r_2) obj;
            ((Integer) obj2).getClass();
            int changedFlags = d0.s_2.K(1);
            boolean vertical = this.vertical;
            Function0 onClick = (Function0) content;
            // The strings, weighted, vertical and the click handler are passed through unchanged,
            // in the same order the constructor took them.
            ProviderScreens.PlaylistSyncButton((String) first, (String) second, weighted, vertical, onClick, composer, changedFlags);
            return unit;
         }
      }
   }
}
