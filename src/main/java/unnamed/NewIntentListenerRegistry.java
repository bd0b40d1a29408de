package unnamed;

import android.content.Intent;

/**
 * Each added listener should be removed with the same instance to stop receiving intents.
 */
public interface NewIntentListenerRegistry {

    /**
     * Add {@link IntentConsumer} listener to receive intent objects when the activity
     * is restarted with a new intent.
     */
    void addOnNewIntentListener(@NotNull IntentConsumer<Intent> listener);

    /**
     * Remove {@link IntentConsumer} listener from receiving intent objects when the activity
     * is restarted with a new intent.
     */
    void removeOnNewIntentListener(@NotNull IntentConsumer<Intent> listener);
}
