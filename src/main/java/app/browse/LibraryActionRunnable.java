/*
 * Runs one of ten actions on a MoviesViewModel, picked by caseIndex, and each one returns
 * L7.A_2.a. Five call view-model methods directly: dismiss, setSelectedCategory, refresh and
 * applyFilter. Three rewrite the state flow with a copy of the current CatalogState. Two read the
 * current state and then, if a category is present, hand a new coroutine to l8.A_2.y.
 */
package app.browse;

import com.evvonia.domain.model.Category;
import com.evvonia.domain.model.LibraryFilterType;
import com.evvonia.domain.model.LibrarySortBy;

public final class LibraryActionRunnable implements a8.a_2 {
    public final int caseIndex;
    public final MoviesViewModel viewModel;

    public LibraryActionRunnable(MoviesViewModel moviesViewModel, int i) {
        this.caseIndex = i;
        this.viewModel = moviesViewModel;
    }

    @Override
    public final Object b() {
        switch (this.caseIndex) {
            case 0:
                this.viewModel.dismiss();
                return L7.A_2.a;
            case 1: {
                MoviesViewModel moviesViewModel = this.viewModel;
                o8.i0_2 mutableStateFlow;
                Object value;
                // Read-copy-swap loop. The value is read again on every pass and the copy is built
                // from that value, so the loop ends only once h returns true for the value just
                // read. Cases 1, 2 and 5 share this shape and differ only in the two trailing ints
                // passed to copy$default.
                do {
                    mutableStateFlow = moviesViewModel.state;
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.h(value,
                        CatalogState.copy$default((CatalogState) value, null, null, null, 0, null, null, null, 0, 0, false, false, null, null,
                        null, false, null, false, null, false, false, false, false, false, 0, null, false, null,
                        null, null, null, null, null, false, null, null, false, null, false, null, null, null, -1,
                        2019)));
                return L7.A_2.a;
            }
            case 2: {
                MoviesViewModel moviesViewModel2 = this.viewModel;
                o8.i0_2 mutableStateFlow;
                Object value;
                do {
                    mutableStateFlow = moviesViewModel2.state;
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.h(value,
                        CatalogState.copy$default((CatalogState) value, null, null, null, 0, null, null, null, 0, 0, false, false, null, null,
                        null, false, null, false, null, false, false, false, false, false, 0, null, false, null,
                        null, null, null, null, null, false, null, null, false, null, false, null, null, null, -1,
                        1951)));
                return L7.A_2.a;
            }
            case 3: {
                MoviesViewModel moviesViewModel3 = this.viewModel;
                Category category = ((CatalogState) moviesViewModel3.state.getValue()).selectedCategory;
                // Without a selected category, nothing is launched. The category is read once here
                // and passed into DeleteCategoryCoroutine, so a later change of selection does not
                // change which category that coroutine receives.
                if (category != null) {
                    l8.A_2.y(androidx.lifecycle.W.h(moviesViewModel3), null, null, new DeleteCategoryCoroutine(moviesViewModel3, category, null), 3);
                }
                return L7.A_2.a;
            }
            case 4:
                this.viewModel.setSelectedCategory(null);
                return L7.A_2.a;
            case 5: {
                MoviesViewModel moviesViewModel4 = this.viewModel;
                o8.i0_2 mutableStateFlow;
                Object value;
                do {
                    mutableStateFlow = moviesViewModel4.state;
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.h(value,
                        CatalogState.copy$default((CatalogState) value, null, null, null, 0, null, null, null, 0, 0, false, false, null, null,
                        null, false, null, false, null, false, false, false, false, false, 0, null, false, null,
                        null, null, null, null, null, false, null, null, false, null, false, null, null, null,
                        -402653185, 2047)));
                return L7.A_2.a;
            }
            case 6: {
                MoviesViewModel moviesViewModel5 = this.viewModel;
                // The pending category and pendingMovieIds both come from this one snapshot, read
                // before refresh() runs. Whatever refresh changes in the state therefore does not
                // reach the values handed to LoadCategoryMoviesContinuation.
                CatalogState catalogState = (CatalogState) moviesViewModel5.state.getValue();
                Category category2 = catalogState.pendingCategory;
                // With no pending category, neither the refresh nor the load happens.
                if (category2 != null) {
                    moviesViewModel5.refresh();
                    l8.A_2.y(androidx.lifecycle.W.h(moviesViewModel5), null, null, new LoadCategoryMoviesContinuation(moviesViewModel5, category2, catalogState.pendingMovieIds, null), 3);
                }
                return L7.A_2.a;
            }
            case 7:
                this.viewModel.refresh();
                return L7.A_2.a;
            case 8: {
                MoviesViewModel moviesViewModel6 = this.viewModel;
                // Case 8 and the default case each pair a filter with a fixed sort: IN_PROGRESS
                // goes with LIBRARY, and RECENTLY_UPDATED goes with RELEASE.
                moviesViewModel6.applyFilter(LibraryFilterType.IN_PROGRESS, LibrarySortBy.LIBRARY);
                return L7.A_2.a;
            }
            // Index 9, and every other value not matched above, lands here.
            default: {
                MoviesViewModel moviesViewModel7 = this.viewModel;
                moviesViewModel7.applyFilter(LibraryFilterType.RECENTLY_UPDATED, LibrarySortBy.RELEASE);
                return L7.A_2.a;
            }
        }
    }
}
