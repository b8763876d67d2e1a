/*
 * Holds the state of ApiRepository.fetchResult across a suspension, including two Result values, a
 * String and several numeric fields. invokeSuspend stores the resumed value, sets the high bit of
 * label so the call counts as a resumption, and passes this object back into fetchResult.
 */
package app.sync;

import com.evvonia.domain.model.Result;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public long J$0;
    public long J$1;
    public String L$0;
    public Result L$1;
    public Result L$2;
    public int I$0;
    public Object result;
    public int label;

    public final ApiRepository field$apiRepository;

    public ResultContinuation(ApiRepository apiRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.field$apiRepository = apiRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.field$apiRepository.fetchResult(0L, 0L, null, 0, this);
    }
}
