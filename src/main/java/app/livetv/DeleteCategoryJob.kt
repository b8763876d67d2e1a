/*
 * Deletes a favorite category and posts a localized status with its name.
 */
package app.livetv

import repository.FavoriteRepositoryImpl as FavoriteStore
import com.evvonia.domain.model.Category
import kotlinx.coroutines.flow.update

/// Runs the delete favorite category action and updates screen status.
public class DeleteCategoryJob(
  private val viewModel: LiveTvViewModel,
  private val category: Category,
) {
  /**
   * The id is negated, so category 4 is deleted as -4; selection is not cleared here.
   */
  public suspend fun execute(): Unit {
    (viewModel.favoriteRepository as FavoriteStore).deleteFavoriteCategory(-category.id)
    viewModel.state.update {
      it.copy(statusMessage = viewModel.application.getString(R.string.status_deleted_category, category.name))
    }
  }
}
