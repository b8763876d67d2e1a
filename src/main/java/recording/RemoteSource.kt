package recording

/**
 * Provider entries that come from outside the app as text (DI binding 59, importing.TextImportSource):
 * what provider setup imports from a pasted or shared list. Its members join with provider setup.
 */
interface RemoteSource
