/*
 * Shows the splash layout with a font from the app's assets applied to two labels, then checks
 * connectivity once. If there is an active Wi-Fi or mobile network, it opens MainActivity after
 * 1500 ms and finishes; otherwise it shows a bottom dialog that cannot be cancelled and whose
 * button is handled by DismissClickListener. The delayed launch is posted on a shared handler that
 * onDestroy clears.
 */
package sea.sha.seasharj

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import app.ui.DismissClickListener
import sea.sha.rj.R

class SplashActivity : AppCompatActivity() {
    /**
     * Created during construction on the main thread, so it posts to the main looper.
     */
    private val handler = Handler()

    override fun attachBaseContext(newBase: Context) {
        // Wrapping here, before onCreate, makes the activity's layout inflation go through
        // ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Needs a theme that provides an action bar; the !! throws otherwise.
        supportActionBar!!.hide()
        val textView: TextView = findViewById(R.id.textView1)
        val textView1: TextView = findViewById(R.id.textView2)
        textView.typeface = Typeface.createFromAsset(assets, "fonts/font2.ttf")
        textView1.typeface = Typeface.createFromAsset(assets, "fonts/font2.ttf")

        checkNetworkAndNavigate()
    }


    override fun onDestroy() {
        // A splash left before the delay ends opens no MainActivity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun checkNetworkAndNavigate() {
        val connMgr =
            applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Null when there is no active network.
        val networkInfo: NetworkInfo? = connMgr.activeNetworkInfo
        // Only Wi-Fi and mobile count as online; an active network of another type, such as
        // Ethernet, leads to the dialog.
        if (networkInfo != null && (networkInfo.type == ConnectivityManager.TYPE_WIFI ||
                    networkInfo.type == ConnectivityManager.TYPE_MOBILE)
        ) {

            handler.postDelayed({
                startActivity(Intent(this, MainActivity::class.java))
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not return here.
                finish()
            }, 1500)

        } else {
            // Nothing on this path starts MainActivity; what happens next depends on the dialog's
            // button listener.
            val log = Dialog(this)

            log.requestWindowFeature(Window.FEATURE_NO_TITLE)
            log.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            log.setContentView(R.layout.dialog_no_internet)
            val window: Window? = log.window
            val wlp: WindowManager.LayoutParams = window!!.attributes
            // Bottom gravity with full width and wrapped height anchors the dialog to the screen's
            // bottom edge, animated by DialogAnimation.
            wlp.gravity = Gravity.BOTTOM
            wlp.windowAnimations = R.style.DialogAnimation
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // Reassigning the attributes makes the window apply the changed gravity and animation.
            window.attributes = wlp
            val dismiss = log.findViewById<TextView>(R.id.tv_yes)


            dismiss.setOnClickListener(DismissClickListener(log,this))
            // With both calls, Back and touches outside cannot close the dialog; only its button
            // can.
            log.setCancelable(false)
            log.setCanceledOnTouchOutside(false)
            log.show()

        }
    }

    companion object {
        const val defaultFlag = 0
    }
}
