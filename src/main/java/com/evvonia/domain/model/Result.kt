/*
 * Success, Error and Loading carry an operation's outcome; Error and Loading are Result<Nothing>,
 * so through covariance they fit any Result<T>.
 */
package com.evvonia.domain.model

sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()

    data class Error(val message: String, val exception: Throwable? = null) : Result<Nothing>()

    data object Loading : Result<Nothing>()

    companion object {
        fun <T> success(data: T): Result<T> = Success(data)

        fun error(message: String, throwable: Throwable? = null): Result<Nothing> = Error(message, throwable)
    }
}
