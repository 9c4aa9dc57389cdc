/*
 * Checks the kiosk screen of a set-up terminal: lists written with saveList fill its app and URL
 * pages, and each row click is checked through the activities that Robolectric records as started.
 * The auto-launch test moves time forward with idleFor to check that each checked app starts only
 * after its wait time and that an unchecked one never starts. The redirect test calls the
 * WebViewFragment's WebViewClient directly with a hand-made redirect request.
 */
package com.eltevio.management.ui

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.data.AppAutoLaunchData
import com.eltevio.management.data.AppLaunchData
import com.eltevio.management.data.UrlData
import com.eltevio.management.data.tcp.OtmData.LauncherType
import com.eltevio.management.fragment.ManagerModeFragment
import com.eltevio.management.fragment.UserModeFragment
import com.eltevio.management.fragment.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 10: the kiosk screen's app and URL pages, and the auto launch when it is chosen from manager mode. */
@RunWith(RobolectricTestRunner::class)
class KioskScreenTest : UiTestBase() {

    /**
     * Each call takes one entry off the recorded start queue and returns its package, or null when
     * nothing new was started, so a null result proves that nothing started since the previous
     * call.
     */
    private fun nextStartedPackage(): String? = shadowOf(app).nextStartedActivity?.component?.packageName

    @Test
    fun kioskAppRowStartsTheAppAndUrlRowOpensItInTheBrowser() {
        installLaunchableApp(app, "com.example.alpha")
        saveList(app, R.string.appWhiteListFilename, listOf(AppLaunchData("com.example.alpha", "Alpha", true)))
        saveList(app, R.string.accessibleUrlListFilename, listOf(UrlData("http://localhost/help", "Help", true)))
        storeTerminal(LauncherType.KIOSK_MODE)
        val activity = launch()
        val apps = activity.findViewById<RecyclerView>(R.id.userAppLaunchRecyclerView)
        // The adapter fills after the launch, so the row count is awaited before row 0 is clicked.
        await { apps.adapter?.itemCount == 1 }
        // Drops the starts made by the launch itself, so the next read sees only the row's click.
        shadowOf(app).clearNextStartedActivities()
        apps.row(0).performClick()
        assertEquals("com.example.alpha", nextStartedPackage())

        // Pages by MenuTittle.URL.number; idle() lets the URL page build its list before row 0 is
        // read.
        activity.findViewById<ViewPager2>(R.id.view_pager_user_mode).currentItem = UserModeFragment.MenuTittle.URL.number
        idle()
        activity.findViewById<RecyclerView>(R.id.userUrlRecyclerView).row(0).performClick()
        idle()
        assertTrue(activity.currentFragment is WebViewFragment)
        assertEquals("http://localhost/help", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun userModeChosenInManagerModeStartsTheCheckedAppsInOrderAfterTheirWaitTimes() {
        listOf("com.example.alpha", "com.example.beta", "com.example.gamma").forEach { installLaunchableApp(app, it) }
        // List order is alpha (3 s), gamma (unchecked), beta (1 s); the waits run one after
        // another, not from a shared start.
        saveList(app, R.string.appAutoLaunchListFilename, listOf(
            AppAutoLaunchData("Alpha", "com.example.alpha", true, 3),
            AppAutoLaunchData("Gamma", "com.example.gamma", false, 0),
            AppAutoLaunchData("Beta", "com.example.beta", true, 1)))
        storeTerminal(LauncherType.NORMAL_MODE)
        val activity = launch()
        // Clears the launch's own starts so that the timing checks count only the auto launch.
        shadowOf(app).clearNextStartedActivities()
        activity.findViewById<RecyclerView>(R.id.standardMenuRecyclerView)
            .row(ManagerModeFragment.MenuTittle.USER_MODE.ordinal).performClick()
        idle()
        assertTrue(activity.currentFragment is UserModeFragment)
        // The auto launch request flag is expected to be false once the user mode screen shows.
        assertFalse(ManagementApp.autoLaunchRequest)

        // At 2.9 s nothing has started yet; alpha starts at 3.0 s, and beta starts 1 s later at
        // 4.0 s.
        idleFor(2_900)
        assertNull(nextStartedPackage())
        idleFor(100)
        assertEquals("com.example.alpha", nextStartedPackage())
        idleFor(900)
        assertNull(nextStartedPackage())
        idleFor(100)
        assertEquals("com.example.beta", nextStartedPackage())
        // Ten more seconds with no start shows that the unchecked gamma is skipped and nothing
        // repeats.
        idleFor(10_000)
        assertNull(nextStartedPackage())
    }

    @Test
    fun aPageThatRedirectsWhateverTheAgentGoesToItsTargetInsteadOfReloadingForever() {
        // Both the http and the https form of the page are in the accessible list, so the redirect
        // target is a listed URL.
        saveList(app, R.string.accessibleUrlListFilename, listOf(UrlData("http://localhost/help", "Help", true), UrlData("https://localhost/help", "Help", true)))
        storeTerminal(LauncherType.KIOSK_MODE)
        val activity = launch()
        // commitNow() makes the fragment's WebView exist at once, so findViewById below can find
        // it.
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, WebViewFragment.newInstance("http://localhost/help")).commitNow()
        val webView = activity.findViewById<WebView>(R.id.webView)
        // The server upgrades the page to https, with either user agent.
        val redirect = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://localhost/help")
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The same redirect is given twice; the last loaded URL must be the https target, which
        // shows that the client follows the redirect rather than reloading the http page.
        repeat(2) { shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect) }
        assertEquals("https://localhost/help", shadowOf(webView).lastLoadedUrl)
    }
}
