package app.player2;

import com.evvonia.domain.model.Category;

/** Passes the category to one of two callbacks, chosen by its current selection state. */
public final class CategoryToggleAction implements a8.a_2 {
    public final boolean selected;
    public final a8.c_2 onSelect;
    public final Category category;
    public final a8.c_2 onDeselect;

    public CategoryToggleAction(boolean selected, a8.c_2 onSelect, Category category, a8.c_2 onDeselect) {
        this.selected = selected;
        this.onSelect = onSelect;
        this.category = category;
        this.onDeselect = onDeselect;
    }

    /**
     * The branch is fixed by the `selected` value captured at construction, so a changed selection
     * needs a new instance. Both callbacks receive the same category.
     */
    @Override
    public final Object b() {
        boolean selected = this.selected;
        Category category = this.category;
        (selected ? onSelect : onDeselect).invoke(category);
        return L7.A_2.a;
    }
}
