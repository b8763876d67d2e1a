/*
 * Renames a favorite category and posts a localized status containing the new name.
 */
package app.livetv

import repository.FavoriteRepositoryImpl as FavoriteStore
import com.evvonia.domain.model.Category
import kotlinx.coroutines.flow.update

/// Runs the rename favorite category action and updates screen status.
public class RenameCategoryJob(
  private val viewModel: LiveTvViewModel,
  private val category: Category,
  private val newName: String,
) {
  /**
   * The stored id is the negated category id; newName is passed as given, with no trimming or
   * empty check here.
   */
  public suspend fun execute(): Unit {
    (viewModel.favoriteRepository as FavoriteStore).renameFavoriteCategory(
      id = -category.id,
      name = newName,
    )
    viewModel.state.update {
      it.copy(statusMessage = viewModel.application.getString(R.string.status_renamed_category, newName))
    }
  }
}
