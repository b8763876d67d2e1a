package library

import recording.RecordingSyncQueue

/** Provider setup's hold on the backup side (built anew for each view model, SwitchingProvider2 case 12). */
class LibraryStateHolder(val queue: RecordingSyncQueue)
