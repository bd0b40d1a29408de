package unnamed;

import java.lang.reflect.Method;

final class DefaultToStringFormatter {
    private DefaultToStringFormatter() {}

    // Uses the subject's own toString if any class in its hierarchy declares one,
    // otherwise derives a description from its class name.
    static String toString(ArgMatcher<?> subject) {
        // The loop stops before Object, so the toString inherited from Object does not count.
        for (Class<?> clazz = subject.getClass();
                clazz != Object.class;
                clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (ObjectMethodChecks.isToStringMethod(method)) {
                    return subject.toString();
                }
            }
        }
        Class<?> clazz = subject.getClass();
        // Synthetic classes get an empty name instead of their generated one.
        return MatcherNames.decamelizeMatcherName(clazz.isSynthetic() ? "" : clazz.getSimpleName());
    }
}
