/*
 * Saves three strings across pauses of ApiRepository.fetchPanel, along with the resume value and
 * step, and resumes fetchPanel on the same repository.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation wrapper for ApiRepository.fetchPanel.
 */
public final class PanelContinuationSix extends ContinuationImpl {

    public String L$0;
    public String L$1;
    public String L$2;
    public Object result;
    public int label;
    public final ApiRepository owner;

    public PanelContinuationSix(ApiRepository apiRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, so fetchPanel continues from the stored step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchPanel(null, null, null, this);
    }
}
