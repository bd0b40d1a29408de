package unnamed

/**
 * Names the performance trace that a method's body starts and stops through [PerformanceTracing].
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class PerformanceTrace(val name: String)
