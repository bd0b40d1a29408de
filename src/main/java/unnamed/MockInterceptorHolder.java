package unnamed;

import org.mockito.internal.creation.bytebuddy.MockMethodInterceptor;

/**
 * Gives access to the mock method interceptor of a mock.
 */
public interface MockInterceptorHolder {

  /**
   * Paired with the getter below, which returns the interceptor stored here.
   */
  void setMockitoInterceptor(MockMethodInterceptor mockMethodInterceptor);

  MockMethodInterceptor getMockitoInterceptor();
}
