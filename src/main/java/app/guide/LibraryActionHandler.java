/*
 * Deferred screen content. A constructor stores a screen state plus its filter, sort, search,
 * callback, action and focus values. invoke forwards them with a composer to the renderer that
 * kind selects and returns Unit. The guide constructor always sets kind 0. The other constructor
 * takes kind from its caller and serves the catalog and episode screens, which share one parameter
 * list.
 */
package app.guide;

import app.browse.CatalogScreen;
import app.browse.CatalogState;
import app.series.ChannelListUiState;
import app.series.EpisodeRenderer;
import com.evvonia.domain.model.LibraryFilterType;
import com.evvonia.domain.model.LibrarySortBy;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Draws one of three screens chosen by kind: 0 the guide, 1 the catalog, and any other value the
 * episode list. Fields are typed Object or Function so both constructors can fill them with
 * different types. h casts them back per kind, and a mismatch throws ClassCastException.
 */
public final class LibraryActionHandler implements Function2<Object, Object, Object> {
    /**
     * With the first constructor this must be nonzero, since 0 casts the fields to the guide's
     * types.
     */
    public final int kind;
    public final Object screenState;
    /**
     * Holds a LibraryFilterType for the catalog and episode screens and a Function0 for the guide.
     * sortBy follows the same pattern, and searchQuery holds a String outside the guide.
     */
    public final Object filterType;
    public final Function1 onFilterChange;
    public final Object sortBy;
    public final Function1 onSortChange;
    public final Object searchQuery;
    public final Function1 onSearchChange;
    /**
     * Declared as Function so it can hold a Function1 from the first constructor or a Function0
     * from the guide constructor; the same applies to the five callbacks after it.
     */
    public final Function firstCallback;
    public final Function secondCallback;
    public final Function thirdCallback;
    public final Function fourthCallback;
    public final Function fifthCallback;
    public final Function sixthCallback;
    /**
     * Function0 in both constructors, so these five pass through without casts.
     */
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function0 fourthAction;
    public final Function0 fifthAction;
    /**
     * For the catalog and episode screens these three hold a FocusRequester, a Long and a
     * FocusRequester; for the guide they hold three Function0 actions.
     */
    public final Object focusRequester;
    public final Object selectedId;
    public final Object itemFocusRequester;

    /**
     * Catalog and episode constructor: kind is its last argument, and the argument order matches
     * the renderer call in invoke.
     */
    public LibraryActionHandler(Object screenState, LibraryFilterType filterType, Function1 onFilterChange, LibrarySortBy sortBy, Function1 onSortChange, String searchQuery, Function1 onSearchChange, Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback, Function1 fourthCallback, Function1 fifthCallback, Function1 sixthCallback, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, Function0 fifthAction, FocusRequester focusRequester, Long selectedId, FocusRequester itemFocusRequester, int changed, int kind) {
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
     * Guide constructor. Its arguments follow renderGuideScreen's order rather than the field
     * names: the seventh to ninth arguments, stored in filterType, sortBy and searchQuery, are
     * actions.
     */
    public LibraryActionHandler(EpgUiState screenState, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, Function0 fifthAction, Function0 filterType, Function0 sortBy, Function0 searchQuery, Function0 firstCallback, Function0 secondCallback, Function0 thirdCallback, Function0 fourthCallback, Function0 fifthCallback, Function1 onFilterChange, Function1 onSortChange, Function1 onSearchChange, Function0 sixthCallback, Function0 focusRequester, Function0 selectedId, Function0 itemFocusRequester, int changed) {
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
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is ignored.
        Composer $composer = (Composer) obj;
        switch (this.kind) {
            case 0:
                int $changed = RecomposeScopeImplKt.updateChangedFlags(1);
                // The changed flags here come from the constant 1, not from any stored value.
                EpgScreenKt.renderGuideScreen((EpgUiState) this.screenState, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, (Function0) this.filterType, (Function0) this.sortBy, (Function0) this.searchQuery, (Function0) this.firstCallback, (Function0) this.secondCallback, (Function0) this.thirdCallback, (Function0) this.fourthCallback, (Function0) this.fifthCallback, this.onFilterChange, this.onSortChange, this.onSearchChange, (Function0) this.sixthCallback, (Function0) this.focusRequester, (Function0) this.selectedId, (Function0) this.itemFocusRequester, $composer, $changed);
                return Unit.INSTANCE;
            case 1:
                int $changed2 = RecomposeScopeImplKt.updateChangedFlags(905969665);
                // This call and the episode call below end with the same fixed flag value and two
                // zeros; the two differ only in the renderer and the state cast.
                CatalogScreen.render((CatalogState) this.screenState, (LibraryFilterType) this.filterType, this.onFilterChange, (LibrarySortBy) this.sortBy, this.onSortChange, (String) this.searchQuery, this.onSearchChange, (Function1) this.firstCallback, (Function1) this.secondCallback, (Function1) this.thirdCallback, (Function1) this.fourthCallback, (Function1) this.fifthCallback, (Function1) this.sixthCallback, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, (FocusRequester) this.focusRequester, (Long) this.selectedId, (FocusRequester) this.itemFocusRequester, $composer, $changed2, 0, 0);
                return Unit.INSTANCE;
            default:
                int $changed3 = RecomposeScopeImplKt.updateChangedFlags(905969665);
                EpisodeRenderer.render((ChannelListUiState) this.screenState, (LibraryFilterType) this.filterType, this.onFilterChange, (LibrarySortBy) this.sortBy, this.onSortChange, (String) this.searchQuery, this.onSearchChange, (Function1) this.firstCallback, (Function1) this.secondCallback, (Function1) this.thirdCallback, (Function1) this.fourthCallback, (Function1) this.fifthCallback, (Function1) this.sixthCallback, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, (FocusRequester) this.focusRequester, (Long) this.selectedId, (FocusRequester) this.itemFocusRequester, $composer, $changed3, 0, 0);
                return Unit.INSTANCE;
        }
    }
}
