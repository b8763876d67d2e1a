/*
 * Declares no members, so implementing it adds a type tag and no behavior.
 */
package com.evvonia.data.remote.stalker;

public interface StalkerMarker {
}
