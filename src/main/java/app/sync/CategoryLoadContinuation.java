/*
 * Holds the saved state of ApiRepository.fetchCategories while that method is suspended, and
 * re-enters it on resume. The constructor keeps the repository and the caller's continuation.
 * invokeSuspend stores the resumed value in result, flags label, and calls fetchCategories with
 * this object so the method continues from the values kept in these fields.
 */
package app.sync;

import com.evvonia.data.remote.stalker.StalkerClient;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CategoryLoadContinuation extends ContinuationImpl {
    public long J$0;
    public List L$0;
    public StalkerClient L$1;
    public Map L$2;
    public LinkedHashMap L$3;
    public Iterator L$4;
    public LinkedHashMap L$5;
    public Object L$6;
    public int field$total;
    public int field$pageIndex;
    public int field$count;
    public Object result;
    public int label;

    public final ApiRepository field$repository;

    public CategoryLoadContinuation(ApiRepository apiRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.field$repository = apiRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the high bit of label follows the Kotlin coroutine convention for telling a
        // resumption apart from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.field$repository.fetchCategories(0L, null, 0, this);
    }
}
