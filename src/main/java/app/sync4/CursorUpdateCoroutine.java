package app.sync4;

public final class CursorUpdateCoroutine extends R7.i implements a8.e_2 {
    public final d0.Y cursorState;

    public final boolean trackCursor;

    public final String query;

    public final d0.Y textState;

    public CursorUpdateCoroutine(boolean trackCursor, String query, d0.Y textState, d0.Y cursorState, P7.c_2 completion) {
        super(2, completion);
        this.trackCursor = trackCursor;
        this.query = query;
        this.textState = textState;
        this.cursorState = cursorState;
    }

    @Override
    public final P7.c_2 p(P7.c_2 completion, Object value) {
        return new CursorUpdateCoroutine(this.trackCursor, this.query, this.textState, this.cursorState, completion);
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((CursorUpdateCoroutine) p((P7.c_2) obj2, (l8.y_2) obj)).w(L7.A_2.a);
    }

    @Override
    public final Object w(Object obj) {
        Q7.a_2 suspended = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        String text = this.query;
        d0.Y cursor = this.cursorState;
        if (this.trackCursor) {
            Integer position = null;
            // A longer text moves the cursor to its end; otherwise keep a cursor that still fits
            if (text.length() <= ((String) this.textState.getValue()).length() || text.length() <= 0) {
                // An empty text always clears the cursor. For example, text "abc" with cursor 2
                // keeps 2, while cursor 3 or 5 becomes null.
                if (text.length() != 0) {
                    Integer previous = (Integer) cursor.getValue();
                    if (previous != null) {
                        int previousValue = previous.intValue();
                        if (previousValue < text.length()) {
                            position = Integer.valueOf(previousValue);
                        }
                    }
                }
            } else {
                position = Integer.valueOf(i8.k_2.w0(text));
            }
            // The cursor is set before the text, in both the tracking and the plain branch orders.
            cursor.setValue(position);
            this.textState.setValue(text);
        } else {
            // Without tracking, the cursor is always dropped to null, whatever the text.
            this.textState.setValue(text);
            cursor.setValue(null);
        }
        return L7.A_2.a;
    }
}
