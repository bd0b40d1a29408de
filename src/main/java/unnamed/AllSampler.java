/*
 * Sampler that keeps every span it is given, returning true unconditionally.
 */
package unnamed;

public class AllSampler extends AbstractSampler {
  @Override
  public boolean doSample(com.datadog.opentracing.a span) {
    return true;
  }

  @Override
  public String toString() {
    return "AllSampler { sample=true }";
  }
}
