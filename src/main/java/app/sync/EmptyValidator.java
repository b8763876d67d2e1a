/*
 * A Validator implementation that declares no members of its own.
 */
package app.sync;

import app.validation.Validator;

public final class EmptyValidator implements Validator {}
