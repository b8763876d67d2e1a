/*
 * Stores the values for one LabeledInput.Content call and replays that call whenever h runs,
 * casting h's first argument to the composer type, ignoring the second and returning L7.A_2.a.
 */
package app.sync5;

public final class DataCallLambda implements a8.e_2 {
    public final int minLevel;
    public final Integer count;
    public final boolean isEnabled;
    public final int maxLevel;
    public final String label;
    public final String name;
    public final int offset;
    public final int pageSize;
    public final String slug;
    public final Long sizeBytes;
    public final int total;

    public DataCallLambda(String name, String slug, Long sizeBytes, boolean isEnabled, int minLevel, int maxLevel, String label, Integer count, int pageSize, int offset, int total, int changed) {
        this.name = name;
        this.slug = slug;
        this.sizeBytes = sizeBytes;
        this.isEnabled = isEnabled;
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
        this.label = label;
        this.count = count;
        this.pageSize = pageSize;
        this.offset = offset;
        this.total = total;
    }

    @Override
    public final Object h(Object composer, Object changed) {
        d0.r_2 composerInstance = (d0.r_2) composer;
        // K always receives the constant 1 here; no stored field affects this value.
        int changedFlags = d0.s_2.K(1);
        String name = this.name;
        String slug = this.slug;
        Long sizeBytes = this.sizeBytes;
        boolean isEnabled = this.isEnabled;
        int minLevel = this.minLevel;
        int maxLevel = this.maxLevel;
        int offset = this.offset;
        int total = this.total;
        // Values follow the constructor's parameter order, not the field declaration order; count
        // and sizeBytes are boxed and go through unchanged, null included.
        LabeledInput.Content(name, slug, sizeBytes, isEnabled, minLevel, maxLevel, this.label, this.count, this.pageSize, offset, total, composerInstance, changedFlags);
        return L7.A_2.a;
    }
}
