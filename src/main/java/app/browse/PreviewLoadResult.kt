/*
 * Catalog snapshot bundled with the preview-row loading and has-more flags as one value.
 */
package app.browse

data class PreviewLoadResult(
    val snapshot: MovieCatalogSnapshot,
    val isLoadingPreviewRows: Boolean,
    val hasMorePreviewRows: Boolean,
)
