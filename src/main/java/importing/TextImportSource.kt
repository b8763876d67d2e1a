package importing

import recording.RemoteSource

/** The text import source (DI binding 59): provider entries read from text (see RemoteSource). */
class TextImportSource : RemoteSource
