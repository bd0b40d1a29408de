/*
 * Creates and configures a Koin application, with overloads that fill in the defaults for eager
 * instance creation and the declaration block.
 */
package unnamed

fun koinApplication(
    createEagerInstances: Boolean = true,
    appDeclaration: (KoinApplication.() -> Unit)? = null,
): KoinApplication = KoinApplication.init()
    .apply {
        appDeclaration?.invoke(this)
        // Eager instances are created only after the declaration block has run.
        if (createEagerInstances) {
            createEagerInstances()
        }
    }

fun koinApplication(appDeclaration: (KoinApplication.() -> Unit)?): KoinApplication =
    koinApplication(true, appDeclaration)

fun koinApplication(createEagerInstances: Boolean): KoinApplication =
    koinApplication(createEagerInstances, null)
