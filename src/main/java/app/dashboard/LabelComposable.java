/*
 * Emits a row whose content is an optional progress indicator followed by the label text. The
 * indicator appears only when enabled is true and style is null; it is sized by size and coloured
 * with colors.accent. The text uses AppColors.textColor and the stored color object. When the
 * check on the change flags fails, nothing is emitted and V is called instead.
 */
package app.dashboard;

import C.C0_2;
import C.w0_2;
import C.y0_2;

import L7.Unit;
import a0.x0_2;
import a8.Function2;
import d5.AppColors;

public final class LabelComposable implements Function2 {
   public final boolean enabled;
   public final SyncStatus style;
   public final HomeDestination colors;
   public final float size;
   public final String label;
   public final c1.O_2 color;

   public LabelComposable(boolean enabled, SyncStatus style, HomeDestination colors, float size, String label, c1.O_2 color) {
      this.enabled = enabled;
      this.style = style;
      this.colors = colors;
      this.size = size;
      this.label = label;
      this.color = color;
   }

   @Override
   public final Object invoke(Object obj, Object obj2) {
      d0.r_2 composer = (d0.r_2) obj;
      int changed = (Integer) obj2;
      // The low two bits of changed are compared with 2, and bit 0 is passed alongside. The result
      // of S decides whether the body is emitted or skipped through V.
      if (composer.S(changed & 1, (changed & 3) != 2)) {
         r0.g_2 verticalAlignment = r0.c_2.w;
         C.h_2 arrangement = C.j_2.g(8);
         r0.m_2 modifier = r0.m_2.b;
         y0_2 rowPolicy = w0_2.a(arrangement, verticalAlignment, composer, 54);
         int hashCode = Long.hashCode(composer.T);
         d0.n0_2 localMap = composer.l();
         r0.p_2 materialized = r0.a_2.c(composer, modifier);
         R0.h_2.h.getClass();
         R0.f_2 factory = R0.g_2.b;
         composer.f0();
         // The field S, separate from the S method, chooses between calling k with the factory and
         // calling p0. The same pattern appears in PanelComposable and RowComposable.
         if (composer.S) {
            composer.k(factory);
         } else {
            composer.p0();
         }
         d0.s_2.H(R0.g_2.f, composer, rowPolicy);
         d0.s_2.H(R0.g_2.e, composer, localMap);
         d0.s_2.y(composer, hashCode, R0.g_2.g);
         d0.s_2.D(composer, R0.g_2.h);
         d0.s_2.H(R0.g_2.d, composer, materialized);
         // Progress indicator only while enabled and no status is set
         if (enabled && style == null) {
            composer.b0(1659590665);
            HomeDestination colors = this.colors;
            r0.p_2 indicatorModifier = C0_2.m(modifier, size);
            x0_2.a(2, 0, 384, 24, colors.accent, 0L, composer, indicatorModifier);
         } else {
            // Both branches call b0, each with its own key, and the p(false) that follows is
            // shared by both, so the calls line up whichever branch runs.
            composer.b0(1634041271);
         }
         composer.p(false);
         long textColor = AppColors.textColor;
         c1.O_2 color = this.color;
         // Only label, the text colour and color vary here; every other argument is fixed.
         d4.e0_2.b(label, null, textColor, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, color, composer, 0, 3120, 55290);
         composer.p(true);
      } else {
         composer.V();
      }
      return Unit.INSTANCE;
   }
}
