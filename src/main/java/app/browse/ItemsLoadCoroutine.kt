/*
 * Awaits the first emission of observeItems(items), then stops collecting.
 */
package app.browse

import kotlinx.coroutines.flow.first

suspend fun itemsLoadCoroutine(
    items: List<Any>,
    viewModel: MoviesViewModel,
): Any? =  viewModel.catalogRepository.observeItems(items).first()
