/*
 * Emits a box sized by size and passed through v0.f_2.b with J.f_2.a(20), with a background built
 * from colors.accent and 0.22. colors.icon is drawn inside it, tinted with colors.accent. When S
 * rejects the change flags, the body calls V and emits nothing.
 */
package app.dashboard;

import C.C0_2;

import L7.Unit;
import a8.Function2;

public final class PanelComposable implements Function2 {
   public final float size;
   public final HomeDestination colors;
   public final float elevation;

   public PanelComposable(float size, HomeDestination colors, float elevation) {
      this.size = size;
      this.colors = colors;
      this.elevation = elevation;
   }

   @Override
   public final Object invoke(Object obj, Object obj2) {
      d0.r_2 composer = (d0.r_2) obj;
      int changed = (Integer) obj2;
      if (composer.S(changed & 1, (changed & 3) != 2)) {
         r0.m_2 modifier = r0.m_2.b;
         r0.p_2 clipped = v0.f_2.b(C0_2.m(modifier, size), J.f_2.a(20));
         HomeDestination colors = this.colors;
         // colors.accent and the 0.22 factor go into the same call, so the background follows the
         // accent colour.
         r0.p_2 background = w.v_2.f(clipped, y0.q_2.b(0.22F, colors.accent), y0.w_2.b);
         P0.Q_2 measurePolicy = C.r_2.d(r0.c_2.q, false);
         int hashCode = Long.hashCode(composer.T);
         d0.n0_2 localMap = composer.l();
         r0.p_2 materialized = r0.a_2.c(composer, background);
         R0.h_2.h.getClass();
         R0.f_2 factory = R0.g_2.b;
         composer.f0();
         if (composer.S) {
            composer.k(factory);
         } else {
            composer.p0();
         }
         d0.s_2.H(R0.g_2.f, composer, measurePolicy);
         d0.s_2.H(R0.g_2.e, composer, localMap);
         d0.s_2.y(composer, hashCode, R0.g_2.g);
         d0.s_2.D(composer, R0.g_2.h);
         d0.s_2.H(R0.g_2.d, composer, materialized);
         // The icon's modifier starts again from the bare modifier and uses elevation, not the
         // size chain used by the outer box.
         r0.p_2 iconModifier = C0_2.m(modifier, this.elevation);
         d4.z.a(colors.icon, null, iconModifier, colors.accent, composer, 48, 0);
         composer.p(true);
      } else {
         composer.V();
      }
      return Unit.INSTANCE;
   }
}
