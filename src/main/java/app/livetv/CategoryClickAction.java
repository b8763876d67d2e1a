package app.livetv;

import com.evvonia.domain.model.Category;

public final class CategoryClickAction implements a8.Function0 {
    public final boolean locked;
    public final boolean needsConfirmation;
    public final Category category;
    public final LiveTvViewModel viewModel;
    public final d0.MutableState pendingCategory;
    public final d0.MutableState confirmVisible;

    public CategoryClickAction(boolean locked, boolean needsConfirmation, Category category, LiveTvViewModel viewModel,
            d0.MutableState pendingCategory, d0.MutableState confirmVisible) {
        this.locked = locked;
        this.needsConfirmation = needsConfirmation;
        this.category = category;
        this.viewModel = viewModel;
        this.pendingCategory = pendingCategory;
        this.confirmVisible = confirmVisible;
    }

    /**
     * A locked category ignores the click.
     */
    @Override
    public final Object invoke() {
        if (!this.locked) {
            Category category = this.category;
            if (this.needsConfirmation) {
                // The category is held back until the user confirms
                this.pendingCategory.setValue(category);
                this.confirmVisible.setValue(Boolean.TRUE);
            } else {
                this.viewModel.selectCategory(category);
            }
        }
        return L7.Unit.INSTANCE;
    }
}
