/*
 * Exposes the homepage springboard activity in this package by subclassing it unchanged.
 */
package nl.brisabex.android

class SpringboardActivity : nl.brisabex.android.features.homepage.SpringboardActivity()
