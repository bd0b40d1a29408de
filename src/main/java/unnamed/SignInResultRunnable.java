/*
 * Defers a sign-in response: run passes the stored processor and response, unchanged, to the
 * static handler on whichever thread executes it.
 */
package unnamed;

final class SignInResultRunnable implements Runnable {
    final SignInResponseProcessor processor;
    final com.google.android.gms.signin.internal.zak response;

    SignInResultRunnable(SignInResponseProcessor processor, com.google.android.gms.signin.internal.zak response) {
        this.processor = processor;
        this.response = response;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SignInResponseProcessor.handleSignInResponse(this.processor, this.response);
    }
}
