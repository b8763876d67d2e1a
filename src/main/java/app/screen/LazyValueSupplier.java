/*
 * Supplier whose kind picks what b() returns from the stored string: kind 0 builds a new u_2 on
 * every call, any other kind returns s_2.A(value), and nothing is cached.
 */
package app.screen;

import D3.u_2;

import d0.s_2;

public final class LazyValueSupplier implements a8.a_2 {
    public final String value;
    public final int kind;

    public LazyValueSupplier(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object b() {
        switch(this.kind) {
            case 0: {
                String value = this.value;
                return new u_2(value);
            }
            default: {
                return s_2.A(this.value);
            }
        }
    }
}
