/*
 * Carries CatalogSource.syncLiveOnboarding across suspensions, keeping a Provider, a set, an
 * XtreamLiveOnboardingStateEntity, two OnboardingStage values and a long.
 */
package app.sync2;

import com.evvonia.data.local.entity.XtreamLiveOnboardingStateEntity;
import com.evvonia.domain.model.Provider;

import java.util.Set;

public final class OnboardingSyncStepCont extends R7.c_2 {
    public Provider L$0;
    public Set L$1;
    public XtreamLiveOnboardingStateEntity L$2;
    public OnboardingStage L$3;
    public OnboardingStage L$4;
    public long J$0;
    public Object result;
    public int label;
    public final CatalogSource owner;

    public OnboardingSyncStepCont(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.owner = catalogSource;
    }

    /**
     * Stores the resumed value and marks label with its top bit. It then returns whatever
     * syncLiveOnboarding returns when called with two nulls and this.
     */
    @Override
    public final Object w(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.syncLiveOnboarding(null, null, this);
    }
}
