package app.guide;

import app.browse.CatalogScreen;
import app.browse.CatalogState;
import app.series.ChannelListUiState;
import app.series.EpisodeRenderer;
import com.evvonia.domain.model.LibraryFilterType;
import com.evvonia.domain.model.LibrarySortBy;

/**
 * Draws one of three screens chosen by kind: 0 the guide, 1 the catalog, and any other value the
 * episode list. Fields are typed Object or L7.e_2 so both constructors can fill them with
 * different types. h casts them back per kind, and a mismatch throws ClassCastException.
 */
public final class LibraryActionHandler implements a8.e_2 {
    public final int kind;
    public final Object screenState;
    public final Object filterType;
    public final a8.c_2 onFilterChange;
    public final Object sortBy;
    public final a8.c_2 onSortChange;
    public final Object searchQuery;
    public final a8.c_2 onSearchChange;
    public final L7.e_2 firstCallback;
    public final L7.e_2 secondCallback;
    public final L7.e_2 thirdCallback;
    public final L7.e_2 fourthCallback;
    public final L7.e_2 fifthCallback;
    public final L7.e_2 sixthCallback;
    public final a8.a_2 firstAction;
    public final a8.a_2 secondAction;
    public final a8.a_2 thirdAction;
    public final a8.a_2 fourthAction;
    public final a8.a_2 fifthAction;
    public final Object focusRequester;
    public final Object selectedId;
    public final Object itemFocusRequester;

    /**
     * Builds the catalog or episode variant. kind must not be 0 here, because kind 0 casts
     * screenState to EpgUiState. changed is accepted but never stored.
     */
    public LibraryActionHandler(Object screenState, LibraryFilterType filterType, a8.c_2 onFilterChange, LibrarySortBy sortBy, a8.c_2 onSortChange, String searchQuery, a8.c_2 onSearchChange, a8.c_2 firstCallback, a8.c_2 secondCallback, a8.c_2 thirdCallback, a8.c_2 fourthCallback, a8.c_2 fifthCallback, a8.c_2 sixthCallback, a8.a_2 firstAction, a8.a_2 secondAction, a8.a_2 thirdAction, a8.a_2 fourthAction, a8.a_2 fifthAction, w0.y_2 focusRequester, Long selectedId, w0.y_2 itemFocusRequester, int changed, int kind) {
        this.kind = kind;
        this.screenState = screenState;
        this.filterType = filterType;
        this.onFilterChange = onFilterChange;
        this.sortBy = sortBy;
        this.onSortChange = onSortChange;
        this.searchQuery = searchQuery;
        this.onSearchChange = onSearchChange;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.fifthCallback = fifthCallback;
        this.sixthCallback = sixthCallback;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.focusRequester = focusRequester;
        this.selectedId = selectedId;
        this.itemFocusRequester = itemFocusRequester;
    }

    /**
     * Builds the guide variant, with kind fixed at 0. Slots are reused by position, not by
     * meaning: filterType, sortBy, searchQuery, focusRequester, selectedId and itemFocusRequester
     * all hold actions here. changed is not stored.
     */
    public LibraryActionHandler(EpgUiState screenState, a8.a_2 firstAction, a8.a_2 secondAction, a8.a_2 thirdAction, a8.a_2 fourthAction, a8.a_2 fifthAction, a8.a_2 filterType, a8.a_2 sortBy, a8.a_2 searchQuery, a8.a_2 firstCallback, a8.a_2 secondCallback, a8.a_2 thirdCallback, a8.a_2 fourthCallback, a8.a_2 fifthCallback, a8.c_2 onFilterChange, a8.c_2 onSortChange, a8.c_2 onSearchChange, a8.a_2 sixthCallback, a8.a_2 focusRequester, a8.a_2 selectedId, a8.a_2 itemFocusRequester, int changed) {
        this.kind = 0;
        this.screenState = screenState;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.filterType = filterType;
        this.sortBy = sortBy;
        this.searchQuery = searchQuery;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.fifthCallback = fifthCallback;
        this.onFilterChange = onFilterChange;
        this.onSortChange = onSortChange;
        this.onSearchChange = onSearchChange;
        this.sixthCallback = sixthCallback;
        this.focusRequester = focusRequester;
        this.selectedId = selectedId;
        this.itemFocusRequester = itemFocusRequester;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        d0.r_2 $composer = (d0.r_2) obj;
        switch (this.kind) {
            case 0:
                int $changed = d0.s_2.K(1);
                // Argument order mirrors the second constructor, not the field names. Reordering
                // either side swaps callbacks of the same type without any error.
                EpgScreenKt.renderGuideScreen((EpgUiState) this.screenState, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, (a8.a_2) this.filterType, (a8.a_2) this.sortBy, (a8.a_2) this.searchQuery, (a8.a_2) this.firstCallback, (a8.a_2) this.secondCallback, (a8.a_2) this.thirdCallback, (a8.a_2) this.fourthCallback, (a8.a_2) this.fifthCallback, this.onFilterChange, this.onSortChange, this.onSearchChange, (a8.a_2) this.sixthCallback, (a8.a_2) this.focusRequester, (a8.a_2) this.selectedId, (a8.a_2) this.itemFocusRequester, $composer, $changed);
                return L7.A_2.a;
            case 1:
                int $changed2 = d0.s_2.K(905969665);
                // Both non-guide variants pass the slots in the same order the first constructor
                // takes them.
                CatalogScreen.render((CatalogState) this.screenState, (LibraryFilterType) this.filterType, this.onFilterChange, (LibrarySortBy) this.sortBy, this.onSortChange, (String) this.searchQuery, this.onSearchChange, (a8.c_2) this.firstCallback, (a8.c_2) this.secondCallback, (a8.c_2) this.thirdCallback, (a8.c_2) this.fourthCallback, (a8.c_2) this.fifthCallback, (a8.c_2) this.sixthCallback, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, (w0.y_2) this.focusRequester, (Long) this.selectedId, (w0.y_2) this.itemFocusRequester, $composer, $changed2);
                return L7.A_2.a;
            default:
                int $changed3 = d0.s_2.K(905969665);
                EpisodeRenderer.render((ChannelListUiState) this.screenState, (LibraryFilterType) this.filterType, this.onFilterChange, (LibrarySortBy) this.sortBy, this.onSortChange, (String) this.searchQuery, this.onSearchChange, (a8.c_2) this.firstCallback, (a8.c_2) this.secondCallback, (a8.c_2) this.thirdCallback, (a8.c_2) this.fourthCallback, (a8.c_2) this.fifthCallback, (a8.c_2) this.sixthCallback, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, (w0.y_2) this.focusRequester, (Long) this.selectedId, (w0.y_2) this.itemFocusRequester, $composer, $changed3);
                return L7.A_2.a;
        }
    }
}
