/*
 * Implements CredentialsApi on top of a GoogleApiClient. Each method first rejects null arguments
 * through Preconditions, then either wraps the work in an operation object that the client runs
 * and returns as a PendingResult, or, for the hint picker, builds a PendingIntent at once from the
 * client's credentials session.
 */
package unnamed;

import android.app.PendingIntent;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class CredentialsApiImpl implements CredentialsApi {
  @Override
  public final PendingResult<Status> delete(GoogleApiClient client, Credential credential) {
    Preconditions.checkNotNull(client, "client must not be null");
    Preconditions.checkNotNull(credential, "credential must not be null");
    // The operation keeps references to this API, the client and the credential; the client
    // returns the PendingResult that later holds the Status.
    return client.execute(new DeleteCredentialOp(this, client, credential));
  }

  @Override
  public final PendingResult<Status> disableAutoSignIn(GoogleApiClient client) {
    Preconditions.checkNotNull(client, "client must not be null");
    // Only the client and this API go into the operation, since disabling auto sign-in takes no
    // other input.
    return client.execute(new ScannerCallTask(this, client));
  }

  @Override
  public final PendingIntent getHintPickerIntent(GoogleApiClient client, HintRequest request) {
    Preconditions.checkNotNull(client, "client must not be null");
    Preconditions.checkNotNull(request, "request must not be null");
    // Looks up the client registered for CredentialsAuth.API; the cast assumes it is a
    // CredentialsClient, otherwise a ClassCastException is thrown here.
    CredentialsAuth.Session session = ((CredentialsClient)client.getClient(CredentialsAuth.API)).getSession();
    // Both the session and its client package name are passed, together with the caller's context
    // and the hint request.
    return HintPickerIntents.buildIntent(client.getContext(), session, request, session.getClientPackageName());
  }

  @Override
  public final PendingResult<CredentialRequestResult> request(GoogleApiClient client, CredentialRequest request) {
    Preconditions.checkNotNull(client, "client must not be null");
    Preconditions.checkNotNull(request, "request must not be null");
    // This is the one method that hands its operation to enqueue rather than execute.
    return client.enqueue(new RequestCredentialOp(this, client, request));
  }

  @Override
  public final PendingResult<Status> save(GoogleApiClient client, Credential credential) {
    Preconditions.checkNotNull(client, "client must not be null");
    Preconditions.checkNotNull(credential, "credential must not be null");
    return client.execute(new SaveCredentialOp(this, client, credential));
  }
}
