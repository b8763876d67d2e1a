/*
 * Keeps the paused state of filterContent, two longs and a ContentType, and resumes it through the
 * static CatalogRepository.filterContent with the owning repository as its first argument.
 */
package app.sync;

import com.evvonia.domain.model.ContentType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for CatalogRepository.filterContent.
 */
public final class ContentTypeContinuation2 extends ContinuationImpl {

    public long J$0;
    public long J$1;
    public ContentType L$0;
    public Object result;
    public int label;
    public final CatalogRepository owner;

    public ContentTypeContinuation2(CatalogRepository catalogRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = catalogRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The repository goes in as an explicit argument because filterContent is called
        // statically here.
        return CatalogRepository.filterContent(this.owner, 0L, null, null, this);
    }
}
