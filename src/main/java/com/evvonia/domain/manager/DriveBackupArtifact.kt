package com.evvonia.domain.manager

/** A backup as stored on Google Drive: the backup file's text. */
data class DriveBackupArtifact(val content: String)
