/*
 * Mock answer that hands each invocation to the stored function and returns whatever the function
 * returns.
 */
package unnamed;

import org.mockito.invocation.InvocationOnMock;

final class LambdaAnswer implements MockAnswer {
    private final UnaryFunction function;

    LambdaAnswer(UnaryFunction unaryFunction) {
        this.function = unaryFunction;
    }

    @Override // unnamed.MockAnswer
    public final Object answer(InvocationOnMock invocationOnMock) {
        return this.function.invoke(invocationOnMock);
    }
}
