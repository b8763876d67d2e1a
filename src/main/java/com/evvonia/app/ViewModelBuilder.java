/*
 * Builder type for the view-model component, bound by ViewModelCBuilderModule.
 */
package com.evvonia.app;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public interface ViewModelBuilder extends ViewModelComponentBuilder {
}
