/*
 * Two-input suspend lambda that takes a CategorySelectionContext and a boolean and returns the
 * context either unchanged or rebuilt without one category id. invoke makes a fresh instance with
 * the same kind, stores both inputs on it and runs invokeSuspend straight away. That body has no
 * suspension point and returns the resulting context. Any kind other than 0, 1 and 2 behaves like
 * kind 3.
 */
package app.livetv;

import com.evvonia.domain.model.Category;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * Removes a virtual category from the selection when the flag is off:
 * kinds 0 and 2 remove id -998, kinds 1 and 3 remove id -1000000.
 */
public final class FilterCategoriesSuspend extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Set by invoke on the fresh instance before invokeSuspend reads it; the instance that
     * received invoke keeps its own values.
     */
    public CategorySelectionContext selection;
    /**
     * When true, the context passes through untouched; when false, the matching category is
     * filtered out.
     */
    public boolean isAdmin;
    /**
     * Selects which id is removed, and is copied to each instance that invoke creates.
     */
    public final int kind;

    /**
     * arity is handed to SuspendLambda; invoke always uses 3, matching its three parameters.
     */
    public FilterCategoriesSuspend(int arity, int kind, Continuation completion) {
        super(arity, completion);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object selectionArg, Object flagArg, Object completionArg) {
        int kind = this.kind;
        CategorySelectionContext context = (CategorySelectionContext) selectionArg;
        boolean flag = (Boolean) flagArg;
        Continuation completion = (Continuation) completionArg;
        // The branches differ only in the kind given to the new instance, so the new instance
        // filters the same id as this one.
        switch (kind) {
            case 0:
                {
                    FilterCategoriesSuspend suspend = new FilterCategoriesSuspend(3, 0, completion);
                    suspend.selection = context;
                    suspend.isAdmin = flag;
                    return suspend.invokeSuspend(Unit.INSTANCE);
                }
            case 1:
                {
                    FilterCategoriesSuspend suspend = new FilterCategoriesSuspend(3, 1, completion);
                    suspend.selection = context;
                    suspend.isAdmin = flag;
                    return suspend.invokeSuspend(Unit.INSTANCE);
                }
            case 2:
                {
                    FilterCategoriesSuspend suspend = new FilterCategoriesSuspend(3, 2, completion);
                    suspend.selection = context;
                    suspend.isAdmin = flag;
                    return suspend.invokeSuspend(Unit.INSTANCE);
                }
            default:
                {
                    FilterCategoriesSuspend suspend = new FilterCategoriesSuspend(3, 3, completion);
                    suspend.selection = context;
                    suspend.isAdmin = flag;
                    return suspend.invokeSuspend(Unit.INSTANCE);
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (kind) {
            case 0:
                {
                    CategorySelectionContext context = this.selection;
                    boolean isAdmin = this.isAdmin;
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // Rethrows if the value passed in is a failed Result; invoke passes Unit, so
                    // that path throws nothing.
                    ResultKt.throwOnFailure(result);
                    if (!isAdmin) {
                        // Keeps the original order and drops every entry with id -998, not just
                        // the first. For ids [5, -998, 7] the new list is [5, 7], and a context
                        // without -998 still gets a new list with equal contents.
                        Iterable categories = context.getCategories();
                        ArrayList list = new ArrayList<>();
                        for (Object category : categories) {
                            if (((Category) category).getId() != -998L) {
                                list.add(category);
                            }
                        }
                        // copyWithCategories receives the filtered list. When isAdmin is true this
                        // step is skipped, and the very same context object is returned.
                        context = context.copyWithCategories(list);
                    }
                    return context;
                }
            case 1:
                {
                    CategorySelectionContext context = this.selection;
                    boolean isAdmin = this.isAdmin;
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    // Same filter as kind 0, but for id -1000000: ids [3, -1000000] become [3].
                    if (!isAdmin) {
                        Iterable categories = context.getCategories();
                        ArrayList list = new ArrayList<>();
                        for (Object category : categories) {
                            if (((Category) category).getId() != -1000000L) {
                                list.add(category);
                            }
                        }
                        context = context.copyWithCategories(list);
                    }
                    return context;
                }
            case 2:
                {
                    CategorySelectionContext context = this.selection;
                    boolean isAdmin = this.isAdmin;
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    // Same as kind 0, dropping id -998.
                    if (!isAdmin) {
                        Iterable categories = context.getCategories();
                        ArrayList list = new ArrayList<>();
                        for (Object category : categories) {
                            if (((Category) category).getId() != -998L) {
                                list.add(category);
                            }
                        }
                        context = context.copyWithCategories(list);
                    }
                    return context;
                }
            default:
                {
                    CategorySelectionContext context = this.selection;
                    boolean isAdmin = this.isAdmin;
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    // Same as kind 1, dropping id -1000000.
                    if (!isAdmin) {
                        Iterable categories = context.getCategories();
                        ArrayList list = new ArrayList<>();
                        for (Object category : categories) {
                            if (((Category) category).getId() != -1000000L) {
                                list.add(category);
                            }
                        }
                        context = context.copyWithCategories(list);
                    }
                    return context;
                }
        }
    }
}
