/*
 * Passes each of the two pji callbacks on as one sji result on the held yji, pairing the status
 * with the credential, or with null when none is supplied.
 */
package unnamed;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

final class CredentialResultCallback extends pji {
   final yji pendingResult;

   CredentialResultCallback(yji pendingResult) {
      this.pendingResult = pendingResult;
   }

   @Override
   public final void zbb(Status status, Credential credential) {
      this.pendingResult.setResult(new sji(status, credential));
   }

   @Override
   public final void zbc(Status status) {
      this.pendingResult.setResult(new sji(status, (Credential)null));
   }
}
