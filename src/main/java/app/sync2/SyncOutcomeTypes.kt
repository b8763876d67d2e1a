package app.sync2

/** The outcome of one catalogue strategy (SuccessOutcome, PartialSyncResult, EmptyValidOutcome, FailureOutcome). */
interface DataResult

/** What loading one category's channels gave (Success or Failure). */
interface ItemState
