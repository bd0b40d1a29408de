package unnamed

import androidx.activity.ComponentActivity

/**
 * The base of the app's screens whose whole content is Compose (set with setContent).
 */
abstract class BaseComposableActivity : ComponentActivity()
