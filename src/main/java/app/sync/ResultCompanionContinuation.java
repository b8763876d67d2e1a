/*
 * Keeps the state of CategoryRepository.load while it is suspended, including an Iterator, a List,
 * two long and two int fields, and a Result.Companion. invokeSuspend puts the resumed value in
 * result, sets the high bit of label to mark a resumption, and re-enters load with this
 * continuation.
 */
package app.sync;

import com.evvonia.domain.model.Result;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultCompanionContinuation extends ContinuationImpl {
    public String L$1;
    public List L$2;
    public Result.Companion L$0;
    public Iterator L$3;
    public long J$0;
    public long J$1;
    public int field$index;
    public int field$count;
    public Object result;
    public int label;

    public final CategoryRepository field$repository;

    public ResultCompanionContinuation(CategoryRepository categoryRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.field$repository = categoryRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.field$repository.load(null, null, this);
    }
}
