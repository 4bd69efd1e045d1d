package com.obsano.loopsbycdub

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import android.widget.VideoView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.startup.InitializationProvider
import com.obsano.loopsbycdub.filingsystem.FilingSystem
import com.obsano.loopsbycdub.model.ConfigModel
import com.obsano.loopsbycdub.roomcontroller.AppDatabase
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/**
 * The start of the app (README, "Start"): Robolectric hosts MainApplication and MainActivity, the
 * taps named in -Dtaps (texts, content descriptions or click labels, "back", "wait", "offline",
 * "type:TEXT", "at:XxY", "hold:XxY", "next page" or "previous page"; comma separated) are performed in order,
 * then the visible texts are printed and the screen is saved to target/start.png. Not a test: run
 * it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    private val activities = mutableListOf<ActivityController<out Activity>>()
    private val requests = mutableListOf<Intent>()

    @Test
    fun start() {
        java.util.logging.LogManager.getLogManager().reset()
        registerLoopFiles()
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        cacheRemoteConfig()
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        activities += Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        System.getProperty("taps").orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }.forEach {
            val toasts = ShadowToast.shownToastCount()
            println(if (tap(it)) "tapped: $it" else "not found: $it")
            settle()
            if (ShadowToast.shownToastCount() > toasts) println("toast: ${ShadowToast.getTextOfLatestToast()}")
        }
        windows().forEachIndexed { index, window ->
            println(if (index == 0) "visible texts:" else "visible texts of a dialog:")
            texts(window).forEach { println("  $it") }
        }
        screenshot(File(System.getProperty("screenshot", "target/start.png")))
    }

    // The host's media framework knows the catalogue's audio files, as AudioEngine opens them. (The
    // app's startup provider, which starts WorkManager, is started by hand: Robolectric starts
    // providers only on first use; frames are drawn every 16 ms of the clock.)
    private fun registerLoopFiles() {
        val catalogue = JSONObject(javaClass.getResource("/stubs/firestore.json")!!.readText()).getJSONObject("loops")
        for (id in catalogue.keys()) {
            val loop = catalogue.getJSONObject(id)
            for (key in listOf("primaryLoopFileName", "secondaryLoopFileName", "primaryLoopURL", "secondLoopURL")) {
                val name = loop.optString(key).ifEmpty { continue }
                val paths = if (key.endsWith("URL")) listOf(name) else
                    listOf(File(FilingSystem.pathLoops(), "$name.mp3").toString(), File(FilingSystem.pathLoops(), name).toString())
                paths.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it), ShadowMediaPlayer.MediaInfo(4000, 0)) }
            }
        }
    }

    // The Remote Config values of an earlier online start, cached where ConfigViewModel reads them
    // when the fetch fails (this host has no network).
    private fun cacheRemoteConfig() {
        val values = JSONObject(javaClass.getResource("/stubs/remoteconfig.json")!!.readText())
        val configDao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).configDao()
        runBlocking { values.keys().asSequence().filterNot { it.startsWith("_") }.forEach { configDao.insertValue(ConfigModel(it, values.getString(it))) } }
    }

    // Runs the main looper and lets the background work (Room, downloads) finish, then draws the
    // windows as the display would (Compose lays out new content when it is drawn). Activities the
    // app starts are opened on top, and a finished one gives the screen back to the one below.
    private fun settle() {
        repeat(40) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
        }
        val app = RuntimeEnvironment.getApplication()
        val started = shadowOf(app).nextStartedActivity
        val name = started?.component?.className
        if (started != null && (name == null || runCatching { Class.forName(name) }.isFailure)) {
            println("started: ${started.action} ${started.dataString ?: name} ${started.getStringExtra(Intent.EXTRA_SUBJECT).orEmpty()}")
        } else if (name != null) {
            requests += started
            activities.last().pause().stop()
            @Suppress("UNCHECKED_CAST")
            activities += Robolectric.buildActivity(Class.forName(name) as Class<Activity>, started).setup()
            println("opened: ${name.substringAfterLast('.')}")
            return settle()
        }
        if (activities.size > 1 && activities.last().get().isFinishing) {
            val done = activities.removeAt(activities.size - 1).pause().stop().destroy().get()
            runCatching { shadowOf(activities.last().get()).receiveResult(requests.removeAt(requests.size - 1), shadowOf(done).resultCode, shadowOf(done).resultIntent) }
            activities.last().restart().resume()
            return settle()
        }
        draw()
    }

    // The shown windows from the bottom up: the activity, then its dialogs, then the popups (menus)
    // of either, which carry their window's own token.
    private fun windows(): List<View> {
        val shown = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }
        val own = shown.filter { token(it) == token(activities.last().get().window.decorView) }
        return (own + shown.filter { popup -> own.any { token(popup) == it.windowToken } })
            .sortedBy { (it.layoutParams as WindowManager.LayoutParams).type }
    }

    private fun token(window: View) = (window.layoutParams as WindowManager.LayoutParams).token

    private fun descendants(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(descendants(view.getChildAt(i)))
    }.filter { it.isShown }

    // Nodes that are not placed (items a lazy list composes ahead of scrolling) are not on the screen.
    private fun semantics(root: View, merged: Boolean = true): Sequence<SemanticsNode> =
        descendants(root).filterIsInstance<ViewRootForTest>().flatMap {
            nodes(if (merged) it.semanticsOwner.rootSemanticsNode else it.semanticsOwner.unmergedRootSemanticsNode)
        }.filter { it.layoutInfo.isPlaced }

    private fun nodes(node: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(node)
        node.children.forEach { yieldAll(nodes(it)) }
    }

    private fun labels(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.EditableText)?.text +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            node.config.getOrNull(SemanticsActions.OnClick)?.label).filterNotNull()

    private fun texts(root: View): List<String> =
        descendants(root).mapNotNull { (it as? TextView)?.text?.toString() ?: (it as? VideoView)?.let { v -> "video " + shadowOf(v).videoURIString } }.filter { it.isNotBlank() }.toList() +
            semantics(root, merged = false).flatMap { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }.asSequence()
            }.filter { it.isNotBlank() }.toList()

    // Clicks the topmost view or Compose node that shows the name as text, content description or
    // click label; "back" presses the back key in the topmost window.
    private fun tap(name: String): Boolean {
        if (name == "back") {
            val window = windows().last()
            listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { window.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
            return true
        }
        // "at:XxY" touches the topmost window at X, Y dp from its top left corner, as a finger would;
        // "hold:XxY" keeps the finger there for a second.
        if (name.startsWith("at:") || name.startsWith("hold:")) {
            val window = windows().last()
            val (x, y) = name.substringAfter(":").split("x").map { it.toFloat() * window.resources.displayMetrics.density }
            val down = SystemClock.uptimeMillis()
            window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
            if (name.startsWith("hold:")) repeat(10) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
            return true
        }
        // "wait" only lets the clock run (one more settle).
        if (name == "wait") return true
        // "offline" takes the host's network away, as airplane mode would.
        if (name == "offline") {
            val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
            val network = connectivity.activeNetwork
            shadowOf(connectivity).setDefaultNetworkActive(false)
            shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network!!) }
            return true
        }
        // "next page" / "previous page" turn the topmost pager, as a swipe would.
        if (name == "next page" || name == "previous page") {
            val action = if (name == "next page") SemanticsActions.PageRight else SemanticsActions.PageLeft
            val pager = windows().reversed().firstNotNullOfOrNull { window ->
                semantics(window).lastOrNull { it.config.getOrNull(action) != null }
            } ?: return false
            pager.config[action].action?.invoke()
            return true
        }
        // "type:TEXT" puts TEXT into the topmost text field, as the keyboard would.
        if (name.startsWith("type:")) {
            val field = windows().reversed().firstNotNullOfOrNull { window ->
                semantics(window).lastOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
            } ?: return false
            field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(name.removePrefix("type:")))
            return true
        }
        for (window in windows().reversed()) {
            val node = semantics(window).lastOrNull { node ->
                name in labels(node) && node.config.getOrNull(SemanticsActions.OnClick) != null
            } ?: semantics(window).filter { name in labels(it) }.mapNotNull { labelled ->
                nodes(labelled).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
            }.lastOrNull()
            if (node != null) {
                node.config[SemanticsActions.OnClick].action?.invoke()
                return true
            }
            val view = descendants(window).lastOrNull {
                (it as? TextView)?.text?.toString() == name || it.contentDescription?.toString() == name
            }
            var clickable = view
            while (clickable != null && !clickable.isClickable) clickable = clickable.parent as? View
            if (clickable != null) {
                clickable.performClick()
                return true
            }
        }
        return false
    }

    // Draws every window at its place on the screen, the activity first and dialogs above it.
    private fun draw(): Bitmap {
        val screen = windows().first()
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (window in windows()) {
            val params = window.layoutParams as WindowManager.LayoutParams
            if (window != screen && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val place = Rect()
            Gravity.apply(params.gravity, window.width, window.height, Rect(0, 0, screen.width, screen.height), place)
            canvas.save()
            canvas.translate(place.left.toFloat(), place.top.toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }

    private fun screenshot(file: File) {
        file.parentFile?.mkdirs()
        file.outputStream().use { draw().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }
}
