/*
 * Holds the suspended state of LiveTvViewModel.loadCategoryChannels. When resumed, it records the
 * result, sets the sign bit of label and calls back into that method with this continuation, so
 * the method resumes from its saved label rather than from its null arguments.
 */
package app.livetv;

import com.evvonia.domain.model.Category;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CategoryContinuation extends ContinuationImpl {
    public Category category;
    public Object result;
    public int label;
    public final LiveTvViewModel viewModel;

    public CategoryContinuation(LiveTvViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadCategoryChannels(null, null, this);
    }
}
