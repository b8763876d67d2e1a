/*
 * Handles a click on a category entry. A locked entry is ignored. Otherwise the category either
 * goes straight to the view model's selectCategory or, when needsConfirmation is set, is stored in
 * the caller's pending state while the caller's confirmation flag is raised. In that second case
 * the selection only happens through whatever code later reads those two states.
 */
package app.livetv;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.evvonia.domain.model.Category;

public final class CategoryClickAction implements Function0 {
    public final boolean locked;
    public final boolean needsConfirmation;
    public final Category category;
    public final LiveTvViewModel viewModel;
    public final MutableState pendingCategory;
    public final MutableState confirmVisible;

    public CategoryClickAction(boolean locked, boolean needsConfirmation, Category category, LiveTvViewModel viewModel,
            MutableState pendingCategory, MutableState confirmVisible) {
        this.locked = locked;
        this.needsConfirmation = needsConfirmation;
        this.category = category;
        this.viewModel = viewModel;
        this.pendingCategory = pendingCategory;
        this.confirmVisible = confirmVisible;
    }

    @Override
    public final Object invoke() {
        // Both flags are final and fixed at construction, so a lock that changes later has no
        // effect on an instance already built.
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
        return Unit.INSTANCE;
    }
}
