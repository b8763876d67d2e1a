/*
 * drawIcon loads an android Icon into a Drawable using the Context from composer.j(O_2.b), then
 * passes it to drawDrawable, which applies a P_2 over the drawable to a sized modifier. Whenever
 * composer.t returns a scope, each method ends by storing in scope.d a callback that repeats the
 * call with the same arguments.
 */
package app.ui.content;

import C.C0_2;
import C.P_2;
import C.x_2;

import S0.O_2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

import d0.s0_2;

public final class IconRenderer {

    public static final IconRenderer INSTANCE;

    static {
        IconRenderer iconrenderer = new IconRenderer();
        INSTANCE = iconrenderer;
    }

    public final void drawDrawable(Drawable drawable, d0.r_2 composer, int n) {
        composer.d0(257732500);
        // dirty is 4 when composer.h(drawable) is true and 2 otherwise, OR'd with n. With n 0, a
        // value of 4 passes the check below, while 2 fails it because 2 & 3 equals 2.
        int dirty = (composer.h(drawable) ? 4 : 2) | n;
        if (composer.S(dirty & 1, (dirty & 3) != 2)) {
            r0.p_2 sized = C0_2.m(r0.m_2.b, x.e_2.j);
            boolean changed = composer.h(drawable);
            Object object = composer.P();
            if (changed || object == d0.m_2.a) {
                object = new P_2(20, drawable);
                composer.m0(object);
            }
            C.r_2.a(v0.f_2.d(sized, (a8.c_2) object), composer, 0);
        } else {
            composer.V();
        }
        s0_2 scope = composer.t();
        if (scope != null) {
            scope.d = new x_2(this, drawable, n, 10);
        }
    }

    public final void drawIcon(Icon icon, d0.r_2 composer, int n) {
        composer.d0(2116504409);
        int dirty = (composer.h(icon) ? 4 : 2) | n;
        if (composer.S(dirty & 1, (dirty & 0x13) != 18)) {
            Context context = (Context) composer.j(O_2.b);
            boolean changed = composer.f(icon) | composer.f(context);
            Object object = composer.P();
            if (changed || object == d0.m_2.a) {
                // Icon.loadDrawable can return null. In that case an IconLambda with index 0 is
                // stored and the method returns before drawDrawable and the later store.
                object = icon.loadDrawable(context);
                composer.m0(object);
            }
            Drawable drawable = (Drawable) object;
            if (drawable == null) {
                s0_2 scope = composer.t();
                if (scope != null) {
                    scope.d = new IconLambda(this, icon, n, 0);
                    return;
                }
                return;
            }
            drawDrawable(drawable, composer, 48);
        } else {
            composer.V();
        }
        s0_2 scope = composer.t();
        if (scope != null) {
            scope.d = new IconLambda(this, icon, n, 1);
        }
    }
}
