/*
 * Base for fluent page objects in UI tests, where T is the concrete page type that getThis()
 * returns. Action methods wrap their work in a lambda and call runOnChild, which runs it and hands
 * back the subclass, so steps can be chained. The intent checks rely on Espresso-Intents
 * recording, and the plain check methods return Unit, which ends a chain.
 */
package com.evtetec.android.core.testutils.uitests.pages

import android.app.Activity
import android.app.Instrumentation
import android.content.Intent
import android.os.RemoteException
import androidx.test.espresso.Espresso
import androidx.test.espresso.Espresso.onView
import androidx.test.espresso.intent.Intents.intended
import androidx.test.espresso.intent.Intents.intending
import androidx.test.espresso.intent.Intents.times
import androidx.test.espresso.intent.matcher.IntentMatchers.anyIntent
import androidx.test.espresso.intent.matcher.IntentMatchers.hasComponent
import androidx.test.espresso.intent.matcher.IntentMatchers.hasDataString
import androidx.test.espresso.matcher.ViewMatchers.isRoot
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.uiautomator.UiDevice
import org.hamcrest.CoreMatchers.containsString
import org.hamcrest.Matcher
import unnamed.ActivityRule
import unnamed.CustomViewActions

@Suppress("UNCHECKED_CAST")
abstract class BasePageFluent<T : BasePageFluent<T>> {
    /**
     * Runs the receiver lambda, then returns getThis(). The cast to T is unchecked, and the
     * class-level suppression covers it.
     */
    private fun (() -> Unit).runOnChild(): T {
        this()
        return this@BasePageFluent.getThis() as T
    }

    abstract fun getThis(): T

    fun checkIfIntended(matcher: Matcher<Intent>) {
        intended(matcher)
    }

    fun checkIfNavigatedTo(target: Class<out Activity>) {
        intended(hasComponent(target.name))
    }

    fun checkIfNotNavigatedTo(target: Class<out Activity>) {
        // times(0) makes the assertion pass only if no recorded intent targets that activity.
        intended(hasComponent(target.name), times(0))
    }

    /**
     * Matches when the intent's data string contains url as a substring, not only when it is
     * equal.
     */
    fun checkIfOpenUrlIntentFired(url: String): T = {
        intended(hasDataString(containsString(url)))
    }.runOnChild()

    fun finishActivity(activityRule: ActivityRule<*>): T = {
        activityRule.finishActivity()
    }.runOnChild()

    fun goBack(): T = {
        Espresso.pressBack()
    }.runOnChild()

    fun hideSoftInput(): T = {
        Espresso.closeSoftKeyboard()
    }.runOnChild()

    fun loopMainThreadForAtLeast(ms: Long): T = {
        onView(isRoot()).perform(CustomViewActions.loopMainThreadForAtLeast(ms))
    }.runOnChild()

    fun loopMainThreadUntilIdle(): T = {
        onView(isRoot()).perform(CustomViewActions.loopMainThreadUntilIdle())
    }.runOnChild()

    /**
     * Stubs every later intent to answer RESULT_OK with an empty Intent, so matched intents are
     * recorded and no real activity opens.
     */
    fun mockFutureIntents(): T = {
        intending(anyIntent())
                .respondWith(Instrumentation.ActivityResult(Activity.RESULT_OK, Intent()))
    }.runOnChild()

    /**
     * Idles first so the turn starts from a settled screen, rotates left and back to natural, then
     * loops for at least 1000ms so the activity can be rebuilt. A RemoteException from the device
     * is rethrown as a RuntimeException.
     */
    fun rotateScreen(): T = {
        loopMainThreadUntilIdle()

        val device = UiDevice.getInstance(InstrumentationRegistry.getInstrumentation())

        try {
            device.setOrientationLeft()
            device.setOrientationNatural()
        } catch (e: RemoteException) {
            throw RuntimeException(e)
        }

        loopMainThreadForAtLeast(1000)
    }.runOnChild()

}
