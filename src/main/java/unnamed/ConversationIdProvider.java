package unnamed;

/**
 * Implementations must return a non-null conversation id.
 */
public interface ConversationIdProvider {
  /**
   * Provides the conversation id.
   */
  @NotNull
  String getConversationId();
}
