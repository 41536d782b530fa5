/*
 * Plays one TV channel handed over in intent extras: HLS links play in an ExoPlayer on this page,
 * while YouTube watch links and all other links are passed to other activities and this one
 * finishes. Around the player it shows the channel's thumbnail, name, category and views, fetches
 * related channels from the server into a list, and shows banner and interstitial ads from two ad
 * networks. Picking a related channel arrives as a Channel event on the shared event bus, which
 * this activity is registered to only between onResume and onPause, and is replayed through
 * playVideo. The player container moves between the page and a fullscreen dialog, and the inner
 * PlayerListener drives the spinner, the live badge and up to three automatic replays after
 * errors.
 */
package com.britetra.brandzmate.Activities

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.britetra.brandzmate.Adapters.RelatedChannelsAdapter
import com.britetra.brandzmate.Helpers.AnalyticsHelper
import com.britetra.brandzmate.Helpers.DatabaseHelper
import com.britetra.brandzmate.Helpers.DividerItemDecoration
import com.britetra.brandzmate.Helpers.PreferencesHelper
import com.britetra.brandzmate.Helpers.Utils
import com.britetra.brandzmate.Models.AdPrefs
import com.britetra.brandzmate.Models.Channel
import com.britetra.brandzmate.R
import com.britetra.brandzmate.TV
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.squareup.otto.Subscribe
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.uxcam.UXCam
import com.uxcam.datamodel.UXConfig

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

/**
 * State is mostly view references plus flags shared by the click listeners and the inner
 * PlayerListener; channel always holds the channel most recently set by onCreate or a bus
 * selection.
 */
class ChannelActivity : AppCompatActivity() {

    lateinit var player: SimpleExoPlayer
    lateinit var channel_views: TextView
    lateinit var channel_category: TextView
    lateinit var channel_name: TextView
    lateinit var thumbnail1: ImageView
    lateinit var progressBar: ProgressBar
    lateinit var live_badge: TextView
    /**
     * Set in onCreate and replaced by onChannelSelected; pause, resume, the retry button and the
     * error retry all read it with !!, so it must be set before any of them runs.
     */
    internal var channel: Channel? = null
    var playerListener: PlayerListener = PlayerListener()
    /**
     * Counts automatic replays after player errors; onPlayerError replays while it is below 3, and
     * showError and a newly selected channel reset it to 0.
     */
    var retryCount = 0
    /**
     * These three initializers run when the activity is constructed, so trackSelector exists when
     * onCreate builds the player; the meter feeds adaptive track selection, which picks the stream
     * quality.
     */
    internal var bandwidthMeter: BandwidthMeter = DefaultBandwidthMeter()
    internal var videoTrackSelectionFactory: TrackSelection.Factory = AdaptiveTrackSelection.Factory(bandwidthMeter)
    internal var trackSelector: TrackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
    lateinit var playerView: PlayerView
    /**
     * The play/pause button's listener flips this flag, playPrimaryStream and resume set it as they
     * start playback, and it decides what the next tap does.
     */
    var isPlaying = false
    lateinit var playPause: ImageView
    lateinit var fullScreenSmallScreen: ImageView
    lateinit var playerContainer: RelativeLayout

    lateinit var mFullScreenDialog: Dialog
    lateinit var mPlayerControls: View
    /**
     * True while mPlayerControls is shown; entering or leaving fullscreen hides the controls and
     * clears it.
     */
    var isControlsActive = false
    /**
     * True while playerContainer sits inside mFullScreenDialog instead of the page.
     */
    var mExoPlayerFullscreen = false
    /**
     * Assigned at the end of loadRelatedChannels; the interstitial error fallback reads it to get
     * the next ad unit.
     */
    lateinit var helper: PreferencesHelper


    //facebook Ads
    lateinit var bannerAd: com.facebook.ads.AdView
    private var interstitialAd: InterstitialAd? = null

    //admob ads
    var adViewAM: AdView? = null
    var adContainerView: RelativeLayout? = null


    private val TAG = "PlayerActivity"
    lateinit var prefs: AdPrefs


    /**
     * Builds a session-recording config with automatic screen-name tagging and improved capture,
     * then starts recording; onCreate calls it once.
     */
    private fun startUxCam() {
        UXCam.startWithConfiguration(UXConfig.Builder(TV.UX_CAM_KEY)
                .enableAutomaticScreenNameTagging(true).enableImprovedScreenCapture(true).build())
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel)
        AnalyticsHelper(this@ChannelActivity, "LinkChannel")
        prefs = AdPrefs(this@ChannelActivity)
        startUxCam()
        adViewAM = findViewById(R.id.adView)
        adContainerView = findViewById(R.id.adContainerView)
        // The adaptive banner is requested before the channel views are looked up; it stays hidden
        // until an ad loads.
        loadBannerAdsApp(adContainerView!!)
        channel_views = findViewById(R.id.channel_views)
        channel_category = findViewById(R.id.channel_category)
        channel_name = findViewById(R.id.channel_name)
        thumbnail1 = findViewById(R.id.thumbnail1)
        live_badge = findViewById(R.id.live_badge)
        progressBar = findViewById(R.id.progress)
        playPause = findViewById(R.id.playPause)
        fullScreenSmallScreen = findViewById(R.id.fullScreenSmallScreen)
        playerContainer = findViewById(R.id.playerContainer)
        initFullscreenDialog()
        mPlayerControls = findViewById(R.id.playerControls)
        // The player gets the adaptive trackSelector and is attached to playerView before
        // playVideo prepares any source.
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector)
        playerView = findViewById(R.id.playerview)
        playerView.player = player
        title = "Playing"
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL)
        // Extras go through String.valueOf before toInt, so an Int or a String extra both parse; a
        // missing extra becomes the text null, and toInt throws NumberFormatException on it.
        channel = Channel(java.lang.String.valueOf(intent.extras!!["channel_id"]).toInt(),
                intent.getStringExtra("channel_name"),
                intent.getStringExtra("channel_image"),
                intent.getStringExtra("channel_link"),
                java.lang.String.valueOf(intent.extras!!["channel_category"]).toInt(),
                java.lang.String.valueOf(intent.extras!!["channel_views"]))
        val databaseHelper = DatabaseHelper(this)
        databaseHelper.updateChannel(channel)
        // Tapping the player area shows or hides the control overlay and keeps isControlsActive in
        // step.
        playerContainer.setOnClickListener {
            if (!isControlsActive) {
                mPlayerControls.visibility = VISIBLE
                isControlsActive = true
            } else {
                mPlayerControls.visibility = GONE
                isControlsActive = false
            }
        }
        // Flips playWhenReady and the icon together; PlayerListener also sets the pause icon
        // whenever the player becomes ready.
        playPause.setOnClickListener {
            if (isPlaying) {
                isPlaying = false
                player.playWhenReady = false
                playPause.setImageResource(R.drawable.ic_play_button_stream)
            } else {
                isPlaying = true
                player.playWhenReady = true
                playPause.setImageResource(R.drawable.ic_pause)
            }
        }
        // One button both leaves and enters fullscreen, chosen by mExoPlayerFullscreen.
        fullScreenSmallScreen.setOnClickListener {
            if (mExoPlayerFullscreen) closeFullscreenDialog() else openFullScreen()
        }
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<View>(R.id.fullScreen).setOnClickListener { openFullScreen() }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this@ChannelActivity, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(DividerItemDecoration(this@ChannelActivity, R.drawable.divider))
        // playVideo may start another activity and call finish, but the rest of onCreate still
        // runs. It also reaches loadRelatedChannels, which assigns helper before
        // requestInterstitialAd below can need it.
        playVideo(channel!!)
        findViewById<View>(R.id.retry).setOnClickListener { loadRelatedChannels(channel!!) }

        // The 0 is the starting count that the error fallback increments on each retry.
        requestInterstitialAd(prefs.facebookInterstitial, 0)
        loadBannerAd()

    }

    private fun initFullscreenDialog() {
        // Back inside the dialog only leaves fullscreen; super is not called, so back never
        // dismisses the dialog any other way.
        mFullScreenDialog = object : Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            public override fun onBackPressed() {
                if (mExoPlayerFullscreen) closeFullscreenDialog()
            }
        }
    }

    /**
     * Every menu item, the home-up arrow included, finishes the activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds a new HLS source on each call over a default data source carrying an app user agent.
     * prepare replaces whatever source the player had, and playWhenReady makes it start as soon as
     * enough is buffered.
     */
    fun playPrimaryStream(url: String) {
        val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(this,
                Util.getUserAgent(this,
                        "Sample TV"), bandwidthMeter as DefaultBandwidthMeter)
        val hlsMediaSource: MediaSource = HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url))
        player.prepare(hlsMediaSource)
        player.addListener(playerListener)
        player.playWhenReady = true
        isPlaying = true
    }

    fun closeFullscreenDialog() {
        // Portrait is restored first, then the container is detached from the dialog's content and
        // put back under touchListener. A view can have only one parent, so addView would throw
        // IllegalStateException without the removeView before it.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        (playerContainer.parent as ViewGroup).removeView(playerContainer)
        (findViewById<View>(R.id.touchListener) as ViewGroup).addView(playerContainer)
        mExoPlayerFullscreen = false
        mFullScreenDialog.dismiss()
        // The exit button is only visible in fullscreen; openFullScreen shows it again.
        fullScreenSmallScreen.visibility = GONE
        if (isControlsActive) {
            mPlayerControls.visibility = GONE
            isControlsActive = false
        }
    }

    fun openFullScreen() {
        // Detaches the container from the page, or from an earlier dialog, before adding it to the
        // dialog at full size.
        if (playerContainer.parent != null) (playerContainer.parent as ViewGroup).removeView(playerContainer)
        mFullScreenDialog.addContentView(playerContainer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        mExoPlayerFullscreen = true
        // The keep-screen-on flag is set on the dialog window only, so it lasts while the
        // fullscreen dialog is showing.
        mFullScreenDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mFullScreenDialog.show()
        fullScreenSmallScreen.visibility = VISIBLE
        fullScreenSmallScreen.setImageResource(R.drawable.ic_exit_fullscreen)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        if (isControlsActive) {
            mPlayerControls.visibility = GONE
            isControlsActive = false
        }
    }

    /**
     * Stops the player and hides both spinner and badge, then resets retryCount so a later error
     * gets three fresh replays. The dialog cannot be cancelled, and its OK button does nothing but
     * close it.
     */
    fun showError() {
        progressBar.visibility = GONE
        live_badge.visibility = GONE
        player.stop()
        retryCount = 0
        val builder: AlertDialog.Builder = AlertDialog.Builder(this@ChannelActivity)
        builder.setMessage("Stream is currently not available")
                .setCancelable(false)
                .setPositiveButton("OK",
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, id: Int) {
                            }
                        })
        builder.show()
    }

    /**
     * pause and resume touch the player only for HLS links, the only case where playVideo prepares
     * it.
     */
    fun pause() {
        if (isM3U8(channel!!.link)) {
            player.playWhenReady = false
        }
    }

    fun resume() {
        if (isM3U8(channel!!.link)) {
            player.playWhenReady = true
            isPlaying = true
        }
    }

    override fun onPause() {
        super.onPause()
        // Unregistering before pausing keeps bus selections from reaching a paused screen;
        // onResume registers again.
        Utils.getBus().unregister(this)
        pause()
        adViewAM?.pause()
    }

    override fun onResume() {
        super.onResume()
        resume()
        Utils.getBus().register(this)
        adViewAM?.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    /**
     * Loads every requested URL in the same WebView and returns true so the system does not open
     * it elsewhere; the String overload and the WebResourceRequest overload do the same thing.
     */
    private class MyWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView,
                                              request: WebResourceRequest): Boolean {
            view.loadUrl(request.url.toString())
            return true
        }
    }

    /**
     * Inner so it can read channel and progressBar; for non-HLS links the spinner is shown until
     * page progress reaches 100.
     */
    private inner class MyWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, progress: Int) {
            if (!isM3U8(channel!!.link)) {
                if (progress == 100) progressBar.visibility = INVISIBLE else progressBar.visibility = VISIBLE
            }
        }

        /**
         * Returning true marks each console message as handled.
         */
        override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
            return true
        }
    }

    /**
     * A plain substring test anywhere in the text, so a link ending in index.m3u8?token=1 counts
     * as HLS, and so does one with m3u8 only in its query.
     */
    fun isM3U8(url: String): Boolean {
        return url.contains("m3u8")
    }

    /**
     * Fills the header from the channel, then plays HLS in place or hands the link to another
     * activity. loadRelatedChannels runs at the end in every branch.
     */
    internal fun playVideo(channel: Channel) {
        val builder: Picasso.Builder = Picasso.Builder(this@ChannelActivity)
        // A dedicated Picasso instance whose listener prints each image load failure.
        builder.listener { picasso: Picasso?, uri: Uri?, ee: Exception -> ee.printStackTrace() }
        val picasso: Picasso = builder.build()
        val bundle = Bundle()
        bundle.putString("ChannelPlay", channel.channelName)
        // NO_CACHE skips the memory cache on read and NO_STORE keeps the result out of it, so the
        // thumbnail is fetched again each time.
        picasso.load(channel.drawable).fit().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(thumbnail1)
        channel_name.text = channel.channelName
        channel_category.text = Utils.getCategory(
                channel.category)
        // For example, views 1200 is shown as 1200 - Views.
        channel_views.text = channel.views + " - Views"
        if (isM3U8(channel.link)) {
            Log.e("urlType", "its m3u8 ")
            playerView.visibility = VISIBLE
            playPrimaryStream(channel.link)
        } else {
            Log.e("urlType", "its not m3u8 ${channel.link}")

            if (channel.link.startsWith("https://www.youtube.com/watch?v=")) {
                // Splitting on the whole watch-page prefix gives an empty first element and the
                // rest second, so a link ending in the prefix plus abc123 yields abc123 at index
                // 1. Any trailing parameters stay in that value.
                val linkParts = channel.link.split("https://www.youtube.com/watch?v=")
                Log.e("youSplit", linkParts[1])
                val i = Intent(this, LiveVideoActivity::class.java)
                i.putExtra("videoId", linkParts[1])
                startActivity(i)
                // finish removes this screen, so back from the video activity does not return
                // here.
                finish()
            } else {
                val i = Intent(this, PlayerActivity::class.java)
                i.putExtra("link", channel.link)
                startActivity(i)
                finish()
            }
        }
        loadRelatedChannels(channel)
    }

    /**
     * Only clears playWhenReady; the same player instance is prepared again by the next
     * playPrimaryStream.
     */
    fun pausePlayer() {
        player.playWhenReady = false
    }

    /**
     * Otto delivers Channel events posted on the Utils bus while this activity is registered.
     * Current HLS playback is paused first, and the field is replaced only after playVideo, so
     * during that call it still holds the previous channel.
     */
    @Subscribe
    fun onChannelSelected(channel: Channel) {
        if (isM3U8(this@ChannelActivity.channel!!.link)) pausePlayer()
        retryCount = 0
        playVideo(channel)
        this@ChannelActivity.channel = channel
    }

    fun loadRelatedChannels(channel: Channel) {
        findViewById<View>(R.id.progress1).visibility = VISIBLE
        // Filled inside onResponse once the request returns, then handed to a new adapter.
        val channels: MutableList<Channel> = ArrayList()
        val adapter = findViewById<RecyclerView>(R.id.recyclerView).adapter as RelatedChannelsAdapter?
        adapter?.clear()
        // The error layout is hidden up front so that a press of the retry button shows the list
        // area again.
        if (findViewById<View>(R.id.error_layout).visibility == VISIBLE) {
            findViewById<View>(R.id.error_layout).visibility = GONE
            findViewById<View>(R.id.recyclerView).visibility = VISIBLE
        }
        // Sends the channel id as a form field in a POST; the reply comes back on the listener
        // below.
        AndroidNetworking.post("https://tv-channels.example/public/api/getRelatedChannels")
                .setTag("Splash")
                .addBodyParameter("channel_id", "" + channel.id)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(object : JSONObjectRequestListener {
                    override fun onResponse(response: JSONObject) {
                        Log.e("relatedRes", "" + response)
                        findViewById<View>(R.id.progress1).visibility = GONE
                        if (findViewById<View>(R.id.error_layout).visibility == VISIBLE) {
                            findViewById<View>(R.id.error_layout).visibility = GONE
                        }
                        // Reads the result array; each item supplies id, name, image file name,
                        // link, category id and views, and the image name is appended to the
                        // server's image path. An empty array gives an empty list.
                        val jsonArray: JSONArray = response.getJSONArray("result")
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject: JSONObject = jsonArray.getJSONObject(i)
                            val channel = Channel(jsonObject.getInt("channel_id"), jsonObject.getString("channel_name"), "https://tv-channels.example/public/chanel_image/" + jsonObject.getString("channel_image"), jsonObject.getString("channel_link"), jsonObject.getInt("channel_category_id"), jsonObject.getString("channel_views"))
                            channels.add(channel)
                        }
                        findViewById<RecyclerView>(R.id.recyclerView).adapter = RelatedChannelsAdapter(channels, this@ChannelActivity)
                    }

                    // On failure the spinner goes, the error layout appears and the list is
                    // hidden; the retry button there calls loadRelatedChannels again.
                    override fun onError(anError: ANError) {
                        findViewById<View>(R.id.progress1).visibility = GONE
                        findViewById<View>(R.id.error_layout).visibility = VISIBLE
                        findViewById<View>(R.id.recyclerView).visibility = GONE
                    }
                })
        // Runs right after the request is queued, not after it answers, so helper is set as soon
        // as this method returns.
        helper = PreferencesHelper(this)
    }

    /**
     * Each call creates a new InterstitialAd and replaces the field. A loaded ad is shown at once;
     * on error it requests again with the unit from helper, passing retryCount + 1, up to three
     * times. The parameter shadows the field, so ad retries never change the player's retry
     * counter.
     */
    internal fun requestInterstitialAd(placementId: String?, retryCount: Int) {
        interstitialAd = InterstitialAd(this, placementId)
        // Set a listener to get notified on changes or when the user interact with the ad.
        val listener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.")
            }

            override fun onInterstitialDismissed(ad: Ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.")
            }

            override fun onError(ad: Ad?, adError: AdError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.errorMessage)
                //retry requesting an ad with the fallback unit
                if (retryCount < 3) requestInterstitialAd(helper.getAltInterstitialUnit(), retryCount + 1)
            }

            override fun onAdLoaded(ad: Ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!")
                // The ad is shown the moment it loads, with no wait for a user action.
                interstitialAd!!.show()
            }

            override fun onAdClicked(ad: Ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!")
            }
        }
        // The listener is attached through the load config, so every callback above comes from
        // this request.
        interstitialAd!!.loadAd(interstitialAd!!.buildLoadAdConfig().withAdListener(listener).build())
    }

    fun loadBannerAd() {
        // A fixed 50-high banner using the placement stored in prefs, added to the adContainer
        // layout and loaded at once.
        bannerAd = com.facebook.ads.AdView(this, prefs.facebookBanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50)
        findViewById<LinearLayout>(R.id.adContainer).addView(bannerAd)
        bannerAd.loadAd()
    }

    /**
     * Emptying the container first means it only ever holds this one ad view. The size is sized to
     * the screen width, and the container is made visible only when an ad loads.
     */
    fun loadBannerAdsApp(adContainerView: RelativeLayout) {
        val adView = AdView(this)
        adView.adUnitId = prefs.admobBanner
        adContainerView.removeAllViews()
        adContainerView.addView(adView)
        val adSize = getAdSize(this)
        adView.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        adView.setAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                Log.e("admobBanner", "onAdFailedToLoad: $loadAdError")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                Log.e("admobBanner", "onAdLoaded: ")
                adContainerView.visibility = VISIBLE
            }
        })

    }

    /**
     * Converts the screen width from pixels to density-independent units, then asks for an
     * anchored adaptive size for the current orientation; for example 1080 pixels at density 2.75
     * gives 392.
     */
    private fun getAdSize(activity: Activity): AdSize {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density
        val adWidth = (widthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    /**
     * Added to the player by playPrimaryStream; it maps player events to the spinner, badge and
     * play icon and runs the error retries. The empty overrides do nothing.
     */
    inner class PlayerListener : Player.EventListener {
        override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {}

        override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}
        /**
         * runOnUiThread posts the view changes to the main thread; while loading the spinner shows
         * and the live badge hides, and the reverse when loading stops.
         */
        override fun onLoadingChanged(isLoading: Boolean) {
            if (isLoading) {
                this@ChannelActivity.runOnUiThread {
                    progressBar.visibility = VISIBLE
                    live_badge.visibility = GONE
                }
            } else {
                this@ChannelActivity.runOnUiThread {
                    live_badge.visibility = VISIBLE
                    progressBar.visibility = GONE
                }
            }
        }

        /**
         * Ready shows the pause icon, badge and no spinner; buffering shows the spinner and hides
         * the badge.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                playPause.setImageResource(R.drawable.ic_pause)
                this@ChannelActivity.runOnUiThread {
                    live_badge.visibility = VISIBLE
                    progressBar.visibility = GONE
                }
            }
            if (playbackState == Player.STATE_BUFFERING) {
                progressBar.visibility = VISIBLE
                live_badge.visibility = GONE
            }
        }

        override fun onRepeatModeChanged(repeatMode: Int) {}
        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
        /**
         * Errors with retryCount at 0, 1 and 2 each replay the channel and raise the count, so
         * three replays happen. The fourth error, with the count at 3, shows the error dialog
         * unless the activity is finishing, and showError resets the count.
         */
        override fun onPlayerError(error: ExoPlaybackException) {
            error.printStackTrace()
            Log.e("channelError", "onPlayerError: $error")
            this@ChannelActivity.runOnUiThread {
                if (retryCount < 3) {
                    pausePlayer()
                    // playVideo replays the channel held in the field and also reloads the related
                    // list.
                    playVideo(channel!!)
                    retryCount++
                } else if (!isFinishing) {
                    playPause.setImageResource(R.drawable.ic_play_button_stream)
                    showError()
                }
            }
        }

        override fun onPositionDiscontinuity(reason: Int) {}
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
        override fun onSeekProcessed() {}
    }

}
