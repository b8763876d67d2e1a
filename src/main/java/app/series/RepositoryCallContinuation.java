/*
 * Keeps the result and label of a suspended FlowMapper call. w saves the value it is resumed with,
 * flags label's sign bit, and calls the mapper's o method again, passing this object.
 */
package app.series;

import app.playback2.FlowMapper;

public final class RepositoryCallContinuation extends R7.c_2 {
    public Object result;
    public int label;
    public final FlowMapper mapper;

    public RepositoryCallContinuation(FlowMapper flowMapper, P7.c_2 continuation) {
        super(continuation);
        this.mapper = flowMapper;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.mapper.o(null, this);
    }
}
