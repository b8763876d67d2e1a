package app.sync2

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/** The writable database of an open helper, as the maintenance code reads it. */
internal fun SupportSQLiteOpenHelper.writableDb(): SupportSQLiteDatabase = writableDatabase
