package com.evvonia.domain.manager

/** Signed in to Google Drive. */
data class DriveSignInState(val accountEmail: String)
