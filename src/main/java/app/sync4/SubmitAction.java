package app.sync4;

/**
 * Reads the apiKey, buffer, username and password holders at click time and passes them, in that
 * order, to submitCredentials. Both branches are identical, so variant does not change behaviour.
 */
public final class SubmitAction implements a8.a_2 {
    public final int variant;
    public final d0.Y apiKeyState;
    public final d0.Y bufferState;
    public final d0.Y usernameState;
    public final d0.Y passwordState;
    public final PlaylistViewModel viewModel;

    public SubmitAction(PlaylistViewModel viewModel, d0.Y apiKeyState, d0.Y bufferState, d0.Y usernameState, d0.Y passwordState, int variant) {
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
                // Each holder must contain a String or null; anything else throws
                // ClassCastException when submitting.
                String apiKey = (String) this.apiKeyState.getValue();
                String buffer = (String) this.bufferState.getValue();
                String username = (String) this.usernameState.getValue();
                String password = (String) this.passwordState.getValue();
                this.viewModel.submitCredentials(apiKey, buffer, username, password);
                return L7.A_2.a;
            default:
                String apiKey2 = (String) this.apiKeyState.getValue();
                String buffer2 = (String) this.bufferState.getValue();
                String username2 = (String) this.usernameState.getValue();
                String password2 = (String) this.passwordState.getValue();
                this.viewModel.submitCredentials(apiKey2, buffer2, username2, password2);
                return L7.A_2.a;
        }
    }

    @Override
    public final Object b() {
        return submit();
    }
}
