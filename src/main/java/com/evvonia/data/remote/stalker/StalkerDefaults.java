/*
 * Declares an empty final class that has no members at all.
 */
package com.evvonia.data.remote.stalker;

public final class StalkerDefaults {
}
