package nl.brisabex.android.mpapi;

import com.android.volley.AuthFailureError;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import nl.brisabex.android.MpApplication;

/**
 * A {@link RetryPolicy} that refreshes the access token in case of an authentication failure
 * before the request is retried.
 */
public class RefreshTokenAwareRetryPolicy implements RetryPolicy {
    /** The current timeout in milliseconds. */
    private int mCurrentTimeoutMs;

    /** The current retry count. */
    private int mCurrentRetryCount;

    /** The retry count for OAuth status refreshes */
    private int mCurrentOAuthRetryCount;

    /** The maximum number of attempts. */
    private final int mMaxNumRetries;

    /** The maximum number of OAuth refresh attempts */
    private final int mMaxNumOAuthRetries = 2;

    /** The backoff multiplier for the policy. */
    private final float mBackoffMultiplier;

    /** The default socket timeout in milliseconds */
    public static final int DEFAULT_TIMEOUT_MS = 4000;

    /** The default number of retries */
    public static final int DEFAULT_MAX_RETRIES = 1;

    /** The default backoff multiplier */
    public static final float DEFAULT_BACKOFF_MULT = 1f;


    /**
     * Constructs a RefreshTokenAwareRetryPolicy with a specified timeout and retry configuration.
     * @param initialTimeoutMs The initial timeout for the policy.
     * @param maxNumRetries The maximum number of retries.
     * @param backoffMultiplier Backoff multiplier for the policy.
     */
    public RefreshTokenAwareRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        // The counters and timeout change on every retry, so each request needs its own instance.
        mCurrentTimeoutMs = initialTimeoutMs;
        mMaxNumRetries = maxNumRetries;
        mBackoffMultiplier = backoffMultiplier;
    }

    /**
     * Creates a new RefreshTokenAwareRetryPolicy with the default timeouts and retries.
     */
    public RefreshTokenAwareRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    @Override
    public int getCurrentTimeout() {
        return mCurrentTimeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }

    /**
     * Returns true if this policy has attempts remaining, false otherwise.
     */
    protected boolean hasAttemptRemaining() {
        // Using <= allows exactly mMaxNumRetries retries. With the default of 1, the first retry
        // passes (count 1) and the second throws (count 2).
        return mCurrentRetryCount <= mMaxNumRetries;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void retry(VolleyError error) throws VolleyError {
        // Auth failures have their own counter and neither grow the timeout nor use up normal
        // retries. Two token refreshes are allowed, and the third auth failure is rethrown.
        if (error instanceof AuthFailureError) {
            // The refresh finishes before retry returns, so the next attempt builds its headers
            // with the new token.
            mCurrentOAuthRetryCount++;

            if (mCurrentOAuthRetryCount > mMaxNumOAuthRetries) {
                // refreshing the token didn't help
                throw error;
            }

            // authentication failed, so refresh the access token before the next attempt
            MpApplication.getInstance().getNewApi().synchronousRefreshAccessToken();
        } else {
            mCurrentRetryCount++;
            // The timeout grows by timeout times multiplier, and the compound assignment truncates
            // the result to int. With the defaults, 4000 becomes 8000 and then 16000.
            mCurrentTimeoutMs += (mCurrentTimeoutMs * mBackoffMultiplier);
            if (!hasAttemptRemaining()) {
                throw error;
            }
        }
    }
}
