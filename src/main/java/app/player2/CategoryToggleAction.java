/*
 * Invokes one of two one-argument callbacks with the stored category and returns Unit.INSTANCE;
 * selected, fixed at construction, picks which one.
 */
package app.player2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.evvonia.domain.model.Category;

/** Passes the category to one of two callbacks, chosen by its current selection state. */
public final class CategoryToggleAction implements Function0 {
    public final boolean selected;
    public final Function1 onSelect;
    public final Category category;
    public final Function1 onDeselect;

    public CategoryToggleAction(boolean selected, Function1 onSelect, Category category, Function1 onDeselect) {
        this.selected = selected;
        this.onSelect = onSelect;
        this.category = category;
        this.onDeselect = onDeselect;
    }

    @Override
    public final Object invoke() {
        boolean selected = this.selected;
        Category category = this.category;
        (selected ? onSelect : onDeselect).invoke(category);
        return Unit.INSTANCE;
    }
}
