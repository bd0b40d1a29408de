/*
 * Declares an activity that inherits all of Syi2Activity's behaviour unchanged.
 */
package nl.brisabex.android.features.syi

class ImSyiActivity : Syi2Activity()
