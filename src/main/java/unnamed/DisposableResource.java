package unnamed;

/**
 * Implemented by objects that release what they hold through one explicit dispose call.
 */
public interface DisposableResource {

	/**
	 * Dispose this resource.
	 */
	void dispose();

}
