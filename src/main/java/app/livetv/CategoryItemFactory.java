/*
 * Draws one row of a category list. n takes an item scope, an index, a composer and a change mask,
 * and reads the Category at that index from $categories. It works out whether that category is
 * selected, current and in the browse order, then passes those flags and six event objects to
 * ChannelContentComposable.CategoryItem. Each event object captures some of the constructor's
 * state holders and is stored through composer.m0. It is rebuilt only when a check on a captured
 * value returns true or composer.P() returns d0.m_2.a.
 */
package app.livetv;

import com.evvonia.domain.model.Category;

import java.util.List;
import java.util.Map;

import app.channels.ItemKeyLambda;

public final class CategoryItemFactory implements a8.g_2 {
    public final List $categories;
    public final a8.c_2 $isCategorySelected;
    public final Map $focusRequesters;
    public final boolean $multiViewActive;
    public final d0.Y $isLoading$delegate;
    public final LiveTvViewModel $viewModel;
    public final d0.Y $selectedChannel$delegate;
    public final d0.Y $sourceKind$delegate;
    public final d0.Y $state$delegate;
    public final d0.Y $selectionTarget$delegate;
    public final d0.Y $currentSelectedCategoryId$delegate;
    public final Map $index;
    public final l8.y_2 $scope;
    public final d0.Y $focusedCategory$delegate;
    public final d0.Y $showCategories$delegate;
    public final w0.y_2 $focusRequester;
    public final d0.Y $currentSelectedChannelId$delegate;
    public final d0.Y $categoryMenu$delegate;

    public CategoryItemFactory(List list, a8.c_2 function1, Map map, boolean b, d0.Y mutableState, LiveTvViewModel liveTvViewModel, d0.Y mutableState2, d0.Y mutableState3, d0.Y mutableState4, d0.Y mutableState5, d0.Y mutableState6, Map map2, l8.y_2 coroutineScope, d0.Y mutableState7, d0.Y mutableState8, w0.y_2 focusRequester, d0.Y mutableState9, d0.Y mutableState10) {
        this.$categories = list;
        this.$isCategorySelected = function1;
        this.$focusRequesters = map;
        this.$multiViewActive = b;
        this.$isLoading$delegate = mutableState;
        this.$viewModel = liveTvViewModel;
        this.$selectedChannel$delegate = mutableState2;
        this.$sourceKind$delegate = mutableState3;
        this.$state$delegate = mutableState4;
        this.$selectionTarget$delegate = mutableState5;
        this.$currentSelectedCategoryId$delegate = mutableState6;
        this.$index = map2;
        this.$scope = coroutineScope;
        this.$focusedCategory$delegate = mutableState7;
        this.$showCategories$delegate = mutableState8;
        this.$focusRequester = focusRequester;
        this.$currentSelectedChannelId$delegate = mutableState9;
        this.$categoryMenu$delegate = mutableState10;
    }

    @Override
    public final Object n(Object obj, Object obj2, Object obj3, Object obj4) {
        E.c_2 itemScope = (E.c_2) obj;
        int index = ((Number) obj2).intValue();
        d0.r_2 composer = (d0.r_2) obj3;
        int $changed = ((Number) obj4).intValue();
        int $dirty;
        // Bits 0x6 cover itemScope and bits 0x30 cover the index. When the caller leaves a group
        // at zero, it is filled from composer.f or composer.d: 4 or 32 when the check returns
        // true, 2 or 16 otherwise. For example, with $changed 0 and both checks false, $dirty
        // becomes 2 | 16 = 18. Since 18 & 0x93 is 18, not 146, the second argument to composer.S
        // is true.
        if (($changed & 0x6) == 0) {
            $dirty = (composer.f(itemScope) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= composer.d(index) ? 32 : 16;
        }
        // When composer.S returns false, the row body is skipped and only composer.V runs.
        if (composer.S($dirty & 0x1, ($dirty & 0x93) != 146)) {
            Category category = (Category) this.$categories.get(index);
            composer.b0(-908126503);
            boolean categorySelected = (Boolean) $isCategorySelected.invoke(category);
            Long categoryId = category.getId();
            Map focusRequesters = this.$focusRequesters;
            Object existingRequester = focusRequesters.get(categoryId);
            // The first time a category id appears, a new requester is stored in the shared map,
            // so every later call for that id passes the same object to CategoryItem.
            if (existingRequester == null) {
                existingRequester = new w0.y_2();
                focusRequesters.put(categoryId, existingRequester);
            }
            w0.y_2 categoryFocusRequester = (w0.y_2) existingRequester;
            d0.Y state = this.$state$delegate;
            Category selectedCategoryValue = ((LiveTvUiState) state.getValue()).selectedCategory;
            boolean isCurrentCategory;
            // The ids are compared as longs; a null selectedCategory in the UI state makes every
            // row non-current.
            if (selectedCategoryValue != null && category.getId() == selectedCategoryValue.getId()) {
                isCurrentCategory = true;
            } else {
                isCurrentCategory = false;
            }
            boolean inBrowseOrder = ((LiveTvUiState) state.getValue()).browseCategoryOrder.contains(category.getId());
            boolean multiViewActive = this.$multiViewActive;
            // The click object depends on multi-view, selection, the category, the loading holder
            // and the view model. The checks are joined with the non-short-circuit |, so every
            // check runs on each call.
            boolean clickChanged = composer.g(multiViewActive) | composer.g(categorySelected) | composer.h(category);
            d0.Y isLoading = this.$isLoading$delegate;
            clickChanged = clickChanged | composer.f(isLoading);
            LiveTvViewModel viewModel = this.$viewModel;
            clickChanged = clickChanged | composer.h(viewModel);
            Object clickAction = composer.P();
            d0.f_2 empty = d0.m_2.a;
            if (clickChanged || clickAction == empty) {
                d0.Y showCategories = this.$showCategories$delegate;
                CategoryClickAction categoryClickAction = new CategoryClickAction(multiViewActive, categorySelected, category, viewModel, showCategories, isLoading);
                composer.m0(categoryClickAction);
                clickAction = categoryClickAction;
            }
            a8.a_2 onClick = (a8.a_2) clickAction;
            // The long-click object tracks the selected-channel holder instead of the loading
            // holder. It is rebuilt when a check on that holder, multi-view, selection, the view
            // model or the category returns true.
            boolean longClickChanged = composer.g(multiViewActive) | composer.g(categorySelected);
            d0.Y selectedChannel = this.$selectedChannel$delegate;
            longClickChanged = longClickChanged | composer.f(selectedChannel) | composer.h(viewModel) | composer.h(category);
            Object longClickAction = composer.P();
            if (longClickChanged || longClickAction == empty) {
                longClickAction = new CategoryLongClickAction(multiViewActive, categorySelected, viewModel, category, selectedChannel);
                composer.m0(longClickAction);
            }
            a8.a_2 onLongClick = (a8.a_2) longClickAction;
            // The itemScope bits decide whether the focus binding is rebuilt. With 4 in bits 0x6,
            // the right-hand test is true. With 2 there, 2 ^ 6 = 4 is not above 4, so both sides
            // are false and the stored binding is reused.
            boolean scopeChanged = ((($dirty & 0xe) ^ 6) > 4 && composer.f(itemScope)) || ($dirty & 6) == 4;
            Object focusBinding = composer.P();
            if (scopeChanged || focusBinding == empty) {
                // Only itemScope and this.$focusRequester are captured, so every row binds the
                // same row-wide requester, unlike the per-category categoryFocusRequester.
                focusBinding = new d0.l0_2(itemScope, this.$focusRequester);
                composer.m0(focusBinding);
            }
            a8.a_2 onBindFocus = (a8.a_2) focusBinding;
            boolean focusChanged = composer.g(categorySelected);
            d0.Y sourceKind = this.$sourceKind$delegate;
            // The focus object captures the most values, including the source kind, the selection
            // target, the current-selection holders, the index map and the coroutine scope. Most
            // of these are checked here before it is reused.
            focusChanged = focusChanged | composer.f(sourceKind) | composer.f(state) | composer.h(category) | composer.h(viewModel) | composer.f(this.$selectionTarget$delegate) | composer.f(selectedChannel);
            d0.Y currentSelectedCategoryId = this.$currentSelectedCategoryId$delegate;
            focusChanged = focusChanged | composer.f(currentSelectedCategoryId) | composer.h(this.$index);
            l8.y_2 scope = this.$scope;
            focusChanged = focusChanged | composer.h(scope);
            Object focusAction = composer.P();
            if (focusChanged || focusAction == empty) {
                Map indexMap = this.$index;
                d0.Y selectionTarget = this.$selectionTarget$delegate;
                d0.Y currentSelectedChannelId = this.$currentSelectedChannelId$delegate;
                CategoryFocusAction categoryFocusAction = new CategoryFocusAction(categorySelected, category, viewModel, sourceKind, state, scope, selectionTarget, selectedChannel, currentSelectedChannelId, currentSelectedCategoryId, indexMap);
                composer.m0(categoryFocusAction);
                focusAction = categoryFocusAction;
            }
            a8.a_2 onFocus = (a8.a_2) focusAction;
            d0.Y focusedCategory = this.$focusedCategory$delegate;
            boolean focusedChanged = composer.f(focusedCategory) | composer.h(category);
            Object focusedAction = composer.P();
            if (focusedChanged || focusedAction == empty) {
                // ItemKeyLambda with id 2 pairs this category with the focused-category holder.
                focusedAction = new ItemKeyLambda(2, category, focusedCategory);
                composer.m0(focusedAction);
            }
            a8.a_2 onFocused = (a8.a_2) focusedAction;
            boolean categoryChanged = composer.h(category);
            Object menuAction = composer.P();
            if (categoryChanged || menuAction == empty) {
                d0.Y categoryMenu = this.$categoryMenu$delegate;
                // The menu object is checked only against the category, although it also captures
                // the category-menu holder.
                menuAction = new K.K_2(13, category, categoryMenu);
                composer.m0(menuAction);
            }
            // menuAction is the only event passed as a one-argument a8.c_2, and 0 is passed as the
            // final mask.
            ChannelContentComposable.CategoryItem(category, isCurrentCategory, categorySelected, inBrowseOrder, categoryFocusRequester, onClick, onLongClick, onBindFocus, onFocus, onFocused, (a8.c_2) menuAction, composer, 0);
            // Pairs with the composer.b0(-908126503) call made earlier on this same path.
            composer.p(false);
        } else {
            composer.V();
        }
        return L7.A_2.a;
    }
}
