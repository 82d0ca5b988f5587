/*
 * Fades in the splash card and text over 1000 ms, then runs DelayedTask 2000 ms after each resume.
 * onPause removes the pending task, so leaving early and coming back starts the full two-second
 * wait again.
 */
package com.talletix.ebookviewerandconverter.activity

import android.os.Bundle
import android.os.Handler
import app.ui.actions.BannerAdActivity
import tasks.DelayedTask
import viewbinding.ActivitySplashBinding

class SplashActivity : BannerAdActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.cardView.animate().alpha(1.0f).setDuration(1000)
        binding.textView.animate().alpha(1.0f).setDuration(1000)
    }

    override fun onResume() {
        super.onResume()
        handler.postDelayed(launchRunnable, 2000)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(launchRunnable)
    }

    val handler = Handler()
    /**
     * The task is created with this activity when the activity is constructed, and the same
     * instance is posted on every resume.
     */
    val launchRunnable = DelayedTask(2, this)

    lateinit var binding: ActivitySplashBinding

    companion object {
        const val SPLASH_DEFAULT_VALUE: Int = 0
    }
}
