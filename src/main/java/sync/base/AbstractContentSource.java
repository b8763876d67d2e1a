/*
 * An abstract base that combines CrashInfo and ComponentBinding without adding members.
 */
package sync.base;

import app.crash.CrashInfo;
import app.room.support.ComponentBinding;

public abstract class AbstractContentSource implements CrashInfo, ComponentBinding {
}
