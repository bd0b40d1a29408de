/*
 * Single-method contract that takes a com.datadog.opentracing.a span to set its sampling priority.
 */
package unnamed;

public interface SamplingPriorityHandler {
    void setSamplingPriority(com.datadog.opentracing.a span);
}
