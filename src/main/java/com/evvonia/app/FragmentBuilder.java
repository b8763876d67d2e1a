/*
 * Builder type for the fragment component, bound by FragmentCBuilderModule.
 */
package com.evvonia.app;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

public interface FragmentBuilder extends FragmentComponentBuilder {
}
