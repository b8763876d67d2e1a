/*
 * Sends the four credential-form values to PlaylistViewModel.submitCredentials when invoked. The
 * holders are read at call time, so the latest text is submitted. Both variants read the same four
 * holders and make the same call, so variant does not change the result.
 */
package app.sync4;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubmitAction implements Function0<Object> {
    public final int variant;
    public final MutableState apiKeyState;
    public final MutableState bufferState;
    public final MutableState usernameState;
    public final MutableState passwordState;
    public final PlaylistViewModel viewModel;

    /**
     * Argument order differs from field declaration order: the view model comes first and the
     * variant last.
     */
    public SubmitAction(PlaylistViewModel viewModel, MutableState apiKeyState, MutableState bufferState, MutableState usernameState, MutableState passwordState, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.apiKeyState = apiKeyState;
        this.bufferState = bufferState;
        this.usernameState = usernameState;
        this.passwordState = passwordState;
    }

    private Object submit() {
        switch (this.variant) {
            case 0:
                // Each holder must hold a String or null. Any other value throws
                // ClassCastException before submitCredentials runs.
                String apiKey = (String) this.apiKeyState.getValue();
                String buffer = (String) this.bufferState.getValue();
                String username = (String) this.usernameState.getValue();
                String password = (String) this.passwordState.getValue();
                this.viewModel.submitCredentials(apiKey, buffer, username, password);
                return Unit.INSTANCE;
            default:
                String apiKey2 = (String) this.apiKeyState.getValue();
                String buffer2 = (String) this.bufferState.getValue();
                String username2 = (String) this.usernameState.getValue();
                String password2 = (String) this.passwordState.getValue();
                this.viewModel.submitCredentials(apiKey2, buffer2, username2, password2);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invoke() {
        return submit();
    }
}
