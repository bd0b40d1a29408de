/*
 * Adds nothing to Syi2Activity; all its behaviour comes from the base class.
 */
package com.evtetec.android.features.syi

class ImSyiActivity : Syi2Activity()
