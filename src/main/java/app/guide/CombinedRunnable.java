package app.guide;

/**
 * Every kind runs first and then second, and returns L7.A_2.a. If first throws, second never runs.
 * Both actions must be non-null, because kind only selects between branches that behave the same.
 */
public final class CombinedRunnable implements a8.a_2 {
    public final int kind;
    public final a8.a_2 first;
    public final a8.a_2 second;

    public CombinedRunnable(a8.a_2 function0, a8.a_2 function02, int i) {
        this.kind = i;
        this.first = function0;
        this.second = function02;
    }

    @Override
    public final Object b() {
        switch (this.kind) {
            case 0:
                this.first.b();
                this.second.b();
                break;
            case 1:
                this.first.b();
                this.second.b();
                break;
            case 2:
                this.first.b();
                this.second.b();
                break;
            case 3:
                this.first.b();
                this.second.b();
                break;
            case 4:
                this.first.b();
                this.second.b();
                break;
            case 5:
                this.first.b();
                this.second.b();
                break;
            case 6:
                this.first.b();
                this.second.b();
                break;
            case 7:
                this.first.b();
                this.second.b();
                break;
            case 8:
                this.first.b();
                this.second.b();
                break;
            case 9:
                this.first.b();
                this.second.b();
                break;
            case 10:
                this.first.b();
                this.second.b();
                break;
            default:
                this.first.b();
                this.second.b();
                break;
        }
        return L7.A_2.a;
    }
}
