/*
 * Declares no members; subclasses inherit both the CrashInfo and ComponentBinding contracts.
 */
package sync.base;

import app.crash.CrashInfo;
import app.room.support.ComponentBinding;

public abstract class AbstractProviderSource implements CrashInfo, ComponentBinding {}
