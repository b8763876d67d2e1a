/*
 * Turns a category and a view model into a no-argument callback whose behaviour depends on kind,
 * so one class can serve several category buttons or menu entries. Some kinds call a view-model
 * method directly, some launch a job in the view model's coroutine scope, and kinds 4 and 5
 * rewrite the view model's state flow in place. Every branch returns Unit, and kind, category and
 * view model are fixed at construction.
 */
package app.livetv;

import androidx.lifecycle.ViewModelKt;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.evvonia.domain.model.Category;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Handles the actions offered for a single category; {@code kind} selects the action.
 */
public final class CategoryAction implements Function0 {
    /**
     * Chosen at construction. Values 0 to 7 have their own branches, and any other value falls
     * into the default branch, which behaves like kind 2.
     */
    public final int kind;
    public final Category category;
    public final LiveTvViewModel viewModel;

    /**
     * Shortcut constructor that fixes kind to 3, the branch that acts on two special category ids.
     */
    public CategoryAction(Category category, LiveTvViewModel viewModel) {
        kind = 3;
        this.category = category;
        this.viewModel = viewModel;
    }

    public CategoryAction(LiveTvViewModel viewModel, Category category, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.category = category;
    }

    @Override
    public final Object invoke() {
        // Kinds 1 and 7 both select the category, and kind 2 and the default branch both show its
        // options, so changing one of a pair does not change the other.
        switch (kind) {
            case 0:
                {
                    LiveTvViewModel viewModel = this.viewModel;
                    Category category = this.category;
                    // A locked state skips the apply job, but the error is cleared either way.
                    if (!((LiveTvUiState) viewModel.state.getValue()).isLocked()) {
                        // launch returns at once, so clearError below can run while the job is
                        // still pending. The job is tied to the view model's scope and ends if the
                        // view model is cleared.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CategoryApplyJob(viewModel, category, null));
                    }
                    viewModel.clearError();
                    return Unit.INSTANCE;
                }
            case 1:
                this.viewModel.selectCategory(this.category);
                return Unit.INSTANCE;
            case 2:
                this.viewModel.showCategoryOptions(this.category);
                return Unit.INSTANCE;
            case 3:
                {
                    // Only two ids start a job: -998 launches ClearVirtualCategoryJob and -1000000
                    // launches ClearSpecialCategoryJob. Any other id, such as 5, launches nothing
                    // and only clears the error.
                    long id = this.category.getId();
                    LiveTvViewModel viewModel = this.viewModel;
                    if (id == -998L) {
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearVirtualCategoryJob(viewModel, null));
                    } else if (id == -1000000L) {
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearSpecialCategoryJob(viewModel, null));
                    }
                    viewModel.clearError();
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    LiveTvViewModel viewModel = this.viewModel;
                    Category category = this.category;
                    // Virtual categories other than -999 and -998 only
                    if (category.isVirtual() && !ArraysKt.toSet(new Long[]{-999L, -998L}).contains(category.getId())) {
                        // For example, a virtual category with id -999 leaves the state untouched,
                        // while a virtual one with id 42 is stored.
                        MutableStateFlow state;
                        Object value;
                        LiveTvUiState uiState;
                        // Read-modify-write loop. The new state is built from the snapshot just
                        // read, and compareAndSet stores it only if no other writer changed the
                        // flow in the meantime. Otherwise it retries with a fresh snapshot, so
                        // concurrent updates are not lost.
                        do {
                            state = viewModel.state;
                            value = state.getValue();
                            uiState = (LiveTvUiState) value;
                        } while (!state.compareAndSet(value,
                                LiveTvUiState.copy$default(uiState, null, null, null, false, null, null, false, null, null, null,
                                null, null, null, false, false, false, false, false, null, null, null, null, null, false,
                                null, null, null, true, category, null, false, null, 0, null, null, null, null, false,
                                null, null, null, null, false, null, null, 0, 0, 536870911, 131007)));
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    LiveTvViewModel viewModel = this.viewModel;
                    Category category = this.category;
                    // Virtual categories other than -999 and -998 only
                    if (category.isVirtual() && !ArraysKt.toSet(new Long[]{-999L, -998L}).contains(category.getId())) {
                        MutableStateFlow state;
                        Object value;
                        LiveTvUiState uiState;
                        // Same retry loop as kind 4, but the category and its true flag go into
                        // different argument slots of copy$default, with a different trailing mask
                        // pair, so the two kinds set different parts of the state.
                        do {
                            state = viewModel.state;
                            value = state.getValue();
                            uiState = (LiveTvUiState) value;
                        } while (!state.compareAndSet(value,
                                LiveTvUiState.copy$default(uiState, null, null, null, false, null, null, false, null, null, null,
                                null, null, null, false, false, false, false, false, null, null, null, null, null, false,
                                null, null, null, false, null, null, true, category, 0, null, null, null, null, false,
                                null, null, null, null, false, null, null, 0, 0, -1, 131004)));
                    }
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    LiveTvViewModel viewModel = this.viewModel;
                    Category category = this.category;
                    // Unlike kind 0, the error is cleared before the open job is launched, and
                    // there is no lock check.
                    viewModel.clearError();
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CategoryOpenJob(viewModel, category, null));
                    return Unit.INSTANCE;
                }
            case 7:
                this.viewModel.selectCategory(this.category);
                return Unit.INSTANCE;
            default:
                this.viewModel.showCategoryOptions(this.category);
                return Unit.INSTANCE;
        }
    }
}
