/*
 * Bridges callbacks into delegate: the failure callbacks A and v turn the exception into a failure
 * value through P_2.p and pass it to delegate.g, while s hands the response to delegate.s together
 * with CloseQuietlyFunction.INSTANCE.
 */
package app.flow;

import D8.N_2;
import D8.j_2;
import D8.k_2;

import L7.m_2;

import java.io.IOException;

import app.playback2.P_2;

public final class CallbackFlowAdapter implements k_2, d7.d_2 {
    public final l8.k_2 delegate;

    public CallbackFlowAdapter(l8.k_2 continuation) {
        this.delegate = continuation;
    }

    @Override
    public void A(j_2 call, IOException e) {
        m_2 failure = P_2.p(e);
        this.delegate.g(failure);
    }

    @Override
    public void s(j_2 call, N_2 response) {
        CloseQuietlyFunction closeQuietlyFunction = CloseQuietlyFunction.INSTANCE;
        this.delegate.s(response, closeQuietlyFunction);
    }

    @Override
    public void v(Exception e) {
        m_2 failure = P_2.p(e);
        this.delegate.g(failure);
    }
}
