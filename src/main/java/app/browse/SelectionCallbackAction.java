/*
 * Click handler shared by two lists. For case 0 the owner is a CatalogState and the item a Movie;
 * for any other index the owner is a ChannelListUiState and the item a Series. When the owner is
 * in selection mode, the handler writes the item to selectedState, or null when deselectOnSelect
 * is set. Otherwise it calls onSelectedMovie if its own selectionMode flag is true, and onDeselect
 * if not.
 */
package app.browse;

import app.series.ChannelListUiState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.evvonia.domain.model.Movie;
import com.evvonia.domain.model.Series;

public final class SelectionCallbackAction implements Function0<Object> {
    public final int caseIndex;
    public final Object owner;
    public final boolean deselectOnSelect;
    public final Object item;
    public final boolean selectionMode;
    public final Function1 onSelectedMovie;
    public final Function1 onDeselect;
    public final MutableState selectedState;

    public SelectionCallbackAction(Object obj, boolean z, Object obj2, boolean z2, Function1 function1, Function1 function12, MutableState mutableState, int i) {
        this.caseIndex = i;
        this.owner = obj;
        this.deselectOnSelect = z;
        this.item = obj2;
        this.selectionMode = z2;
        this.onSelectedMovie = function1;
        this.onDeselect = function12;
        this.selectedState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0: {
                boolean inSelection = ((CatalogState) this.owner).selectionMode;
                Movie item = (Movie) this.item;
                // Example: with the owner in selection mode and deselectOnSelect true, null is
                // written to selectedState; with deselectOnSelect false, the movie itself is
                // written. Neither callback runs in this branch.
                if (inSelection) {
                    Movie movie = null;
                    if (!this.deselectOnSelect) {
                        movie = item;
                    }
                    this.selectedState.setValue(movie);
                } else if (this.selectionMode) {
                    this.onSelectedMovie.invoke(item);
                } else {
                    this.onDeselect.invoke(item);
                }
                return Unit.INSTANCE;
            }
            default: {
                boolean inSelection = ((ChannelListUiState) this.owner).selectionMode;
                Series item = (Series) this.item;
                if (inSelection) {
                    Series series = null;
                    if (!this.deselectOnSelect) {
                        series = item;
                    }
                    this.selectedState.setValue(series);
                } else if (this.selectionMode) {
                    // Series callbacks receive getId() instead of the Series, whereas movie
                    // callbacks receive the Movie itself.
                    Long id = item.getId();
                    this.onSelectedMovie.invoke(id);
                } else {
                    Long id2 = item.getId();
                    this.onDeselect.invoke(id2);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
