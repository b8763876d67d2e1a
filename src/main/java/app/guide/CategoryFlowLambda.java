/*
 * Turns combined inputs into a finished state object in one of two modes, chosen by lambdaId. Mode
 * 0 maps CombinedGuideDependencies into a CombinedGuideRequest using a LiveTvViewModel. Any other
 * id maps CategoryManagerInputs into a CategoryManagerState using a CategoryManagerViewModel.
 * Callers go through e, which builds a fresh instance with the same lambdaId and view model,
 * copies its first argument into input and its Boolean second argument into enabled, then runs w
 * on that instance. w reads only those two fields and the view model.
 */
package app.guide;

import app.categories.CategoryItem;
import app.categories.CategoryManagerInputs;
import app.categories.CategoryManagerState;
import app.categories.CategoryManagerViewModel;
import app.categories.CategoryProtection;
import com.evvonia.domain.model.Category;
import com.evvonia.domain.model.CombinedCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CategoryFlowLambda extends R7.i implements a8.f_2 {
    public final int lambdaId;
    /**
     * Set by e from the second argument. Mode 0 passes it to buildCategoryList, and the other mode
     * stores it unchanged in the resulting CategoryManagerState.
     */
    public boolean enabled;
    /**
     * Holds CombinedGuideDependencies in mode 0 and CategoryManagerInputs otherwise. w casts it
     * according to lambdaId, so an input that does not match its mode throws ClassCastException.
     */
    public Object input;
    /**
     * Cast to LiveTvViewModel or CategoryManagerViewModel by lambdaId, in both e and w.
     */
    public final androidx.lifecycle.c0_2 viewModel;

    public CategoryFlowLambda(androidx.lifecycle.c0_2 viewModel, P7.c_2 continuation, int i) {
        super(3, continuation);
        this.lambdaId = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object e(Object obj, Object obj2, Object obj3) {
        // The second argument is unboxed before the switch, so it must be a non-null Boolean in
        // either mode.
        boolean enabledValue = ((Boolean) obj2).booleanValue();
        switch (this.lambdaId) {
            case 0:
                CombinedGuideDependencies combinedGuideDependencies = (CombinedGuideDependencies) obj;
                CategoryFlowLambda categoryFlowLambda = new CategoryFlowLambda((LiveTvViewModel) this.viewModel, (P7.c_2) obj3, 0);
                categoryFlowLambda.input = combinedGuideDependencies;
                categoryFlowLambda.enabled = enabledValue;
                return categoryFlowLambda.w(L7.A_2.a);
            default:
                CategoryManagerInputs inputs = (CategoryManagerInputs) obj;
                CategoryFlowLambda categoryFlowLambda2 = new CategoryFlowLambda((CategoryManagerViewModel) this.viewModel, (P7.c_2) obj3, 1);
                categoryFlowLambda2.input = inputs;
                categoryFlowLambda2.enabled = enabledValue;
                return categoryFlowLambda2.w(L7.A_2.a);
        }
    }

    @Override
    public final Object w(Object obj) {
        switch (this.lambdaId) {
            case 0:
                CombinedGuideDependencies combinedGuideDependencies = (CombinedGuideDependencies) this.input;
                boolean isEnabled = this.enabled;
                Q7.a_2 suspended = Q7.a_2.COROUTINE_SUSPENDED;
                app.playback2.P_2.T(obj);
                Iterable list = combinedGuideDependencies.combinedCategories;
                // Only the inner Category of each CombinedCategory is kept, in the original order.
                ArrayList arrayList = new ArrayList(M7.p_2.X(list, 10));
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    arrayList.add(((CombinedCategory) it.next()).getCategory());
                }
                // The requested category id, favoritesOnly, filterFavorites and anchorTime come
                // from selection.m. The int from selection.n goes both to resolveCategoryId and
                // into its own PlaylistConfig slot, and M7.x_2.m fills two more slots. For an
                // anchorTime of 7,200,000 the window runs from 3,600,000 to 28,800,000.
                N7.c_2 categoryList = LiveTvViewModel.buildCategoryList((LiveTvViewModel) this.viewModel, arrayList, combinedGuideDependencies.customCategories, isEnabled);
                // The guide window spans one hour before to six hours after the anchor time.
                return new CombinedGuideRequest(new PlaylistConfig(categoryList, M7.x_2.m, LiveTvViewModel.resolveCategoryId((LiveTvViewModel) this.viewModel, ((GuideSelectionSeed) combinedGuideDependencies.selection.m).requestedCategoryId, categoryList, ((Number) combinedGuideDependencies.selection.n).intValue(), M7.x_2.m, ((GuideSelectionSeed) combinedGuideDependencies.selection.m).favoritesOnly), ((Number) combinedGuideDependencies.selection.n).intValue(), ((GuideSelectionSeed) combinedGuideDependencies.selection.m).anchorTime, ((GuideSelectionSeed) combinedGuideDependencies.selection.m).filterFavorites, ((GuideSelectionSeed) combinedGuideDependencies.selection.m).anchorTime - 3600000, ((GuideSelectionSeed) combinedGuideDependencies.selection.m).anchorTime + 21600000), combinedGuideDependencies.providerIds);
            default:
                CategoryManagerInputs inputs = (CategoryManagerInputs) this.input;
                boolean isEnabled2 = this.enabled;
                Q7.a_2 suspended2 = Q7.a_2.COROUTINE_SUSPENDED;
                app.playback2.P_2.T(obj);
                long providerId = ((CategoryManagerViewModel) this.viewModel).providerId;
                Iterable list2 = inputs.categories;
                ArrayList arrayList2 = new ArrayList(M7.p_2.X(list2, 10));
                Iterator it2 = list2.iterator();
                Map map = inputs.favoriteIdsByType;
                Map map2 = inputs.protectionOverrides;
                while (it2.hasNext()) {
                    Category category = (Category) it2.next();
                    // restricted depends only on the category's own flags. isProtected lets an
                    // override replace the user flag, and adult categories stay protected whatever
                    // the override says. For a non-adult category with isUserProtected true and an
                    // override of false, restricted is true but isProtected is false.
                    boolean restricted = category.isAdult() || category.isUserProtected();
                    boolean isProtected;
                    if (category.isAdult()) {
                        isProtected = true;
                    } else {
                        // Overrides are looked up by CategoryProtection.keyOf, and a missing entry
                        // falls back to isUserProtected.
                        Boolean bool = (Boolean) map2.get(CategoryProtection.keyOf(category));
                        isProtected = bool != null ? bool.booleanValue() : category.isUserProtected();
                    }
                    // Favorite ids are grouped by category type. A type with no entry uses
                    // M7.x_2.m, and membership is tested on the category's id.
                    Set set = (Set) map.get(category.getType());
                    if (set == null) {
                        set = M7.x_2.m;
                    }
                    arrayList2.add(new CategoryItem(category, isProtected, set.contains(Long.valueOf(category.getId())), restricted));
                }
                // hasOverrides and overrideCount describe the override map as a whole, including
                // keys that match no listed category.
                boolean hasOverrides = !map2.isEmpty();
                int overrideCount = map2.size();
                List list3 = inputs.categories;
                int i;
                // Counts categories whose id is in their type's favorite set. An empty list skips
                // the loop and leaves zero.
                if (list3 == null || !list3.isEmpty()) {
                    i = 0;
                    for (Category category2 : (List<Category>) list3) {
                        Set set3 = (Set) map.get(category2.getType());
                        if (set3 == null) {
                            set3 = M7.x_2.m;
                        }
                        // The increment sits inside the test, so the call and throw after it run
                        // only if the count wraps below zero past Integer.MAX_VALUE.
                        if (set3.contains(category2.getId()) && (i = i + 1) < 0) {
                            app.playback2.P_2.R();
                            throw null;
                        }
                    }
                } else {
                    i = 0;
                }
                // Counts the complement with the same lookup, so for a non-empty list the two
                // counts add up to the number of categories.
                int nonFavoriteCount = 0;
                if (list3 == null || !list3.isEmpty()) {
                    for (Category category3 : (List<Category>) list3) {
                        Set set4 = (Set) map.get(category3.getType());
                        if (set4 == null) {
                            set4 = M7.x_2.m;
                        }
                        if (!set4.contains(category3.getId()) && (nonFavoriteCount = nonFavoriteCount + 1) < 0) {
                            app.playback2.P_2.R();
                            throw null;
                        }
                    }
                }
                // i is the favorite count and nonFavoriteCount the rest. selection,
                // customCategories and extras are passed through from inputs unchanged.
                return new CategoryManagerState(providerId, arrayList2, inputs.selection, isEnabled2, inputs.customCategories, hasOverrides, overrideCount, i, nonFavoriteCount, inputs.extras);
        }
    }
}
