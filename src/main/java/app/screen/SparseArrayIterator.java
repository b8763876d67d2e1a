/*
 * Walks indexes 0 up to ((U_2) holder.o).g() - 1, returning h(index) for each, starting from
 * position -1, and can remove the element last returned.
 */
package app.screen;

import D3.w_2;

import D8.t_2;

import java.util.Iterator;
import java.util.NoSuchElementException;

import r.U_2;

public final class SparseArrayIterator implements Iterator, b8.a_2 {
    public final t_2 holder;

    public boolean hasCurrent;

    public int position;

    public SparseArrayIterator(t_2 holder) {
        this.holder = holder;
        position = -1;
    }

    @Override
    public final boolean hasNext() {
        // With g() returning 3, indexes 0, 1 and 2 are returned before this turns false.
        return position + 1 < ((U_2) holder.o).g();
    }

    @Override
    public final Object next() {
        if(!hasNext()) {
            throw new NoSuchElementException();
        }
        hasCurrent = true;
        return (w_2) ((U_2) holder.o).h(++position);
    }

    @Override
    public final void remove() {
        if(!hasCurrent) {
            throw new IllegalStateException("You must call next() before you can remove an element");
        }
        U_2 sparse = (U_2) this.holder.o;
        ((w_2) sparse.h(this.position)).o = null;
        // Removal marks the slot with r.t_2.c instead of shifting values, and sets m only when the
        // slot was not already marked.
        int index = this.position;
        Object[] values = sparse.o;
        Object value = values[index];
        Object condition = r.t_2.c;
        // Replace the removed slot with the deleted sentinel.
        if(value != condition) {
            values[index] = condition;
            sparse.m = true;
        }
        // Stepping back makes the next call to next() read the same index again, e.g. after
        // removing at 2 position becomes 1 and next() reads index 2; clearing hasCurrent makes a
        // second remove throw.
        --this.position;
        hasCurrent = false;
    }
}
