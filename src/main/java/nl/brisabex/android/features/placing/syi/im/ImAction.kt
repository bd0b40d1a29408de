package nl.brisabex.android.features.placing.syi.im

import androidx.annotation.StringRes

/**
 * The action the network widget offers under an error or an empty result; [text] is its label.
 */
sealed class ImAction(@StringRes val text: Int) {
    class Retry(@StringRes text: Int) : ImAction(text)
    class AskForCarInfo(@StringRes text: Int, val request: UserInputRequest.CarInfo) : ImAction(text)
    class AskForTags(@StringRes text: Int, val request: UserInputRequest.Tags) : ImAction(text)
}
