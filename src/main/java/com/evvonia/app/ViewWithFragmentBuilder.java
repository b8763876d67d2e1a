/*
 * Builder type for views inside fragments, bound by ViewWithFragmentCBuilderModule.
 */
package com.evvonia.app;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

public interface ViewWithFragmentBuilder extends ViewWithFragmentComponentBuilder {
}
