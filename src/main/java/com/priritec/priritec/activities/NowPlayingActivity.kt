/*
 * Runs the radio now-playing screen: it shows a station's current track, toggles playback, skips,
 * moves to the next track when one ends, and records likes. Presenter replies arrive in
 * onRadioTune, onCurrentRadio, onNextTrack, onLikeTrack and onDislikeTrack. These copy the
 * ResRadioModel into fields and views and store it in AppPreferenceManager, so onCreate and
 * onResume can redraw without the network; the tune and next replies also store the stream URL.
 * Playback goes through RadioManager and its service's ExoPlayer, which is polled each second on
 * seekbarHandler to move the seekbar and request the next track. Playback status strings arrive
 * over EventBus between onStart and onStop.
 */
package com.priritec.priritec.activities

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.priritec.priritec.R
import com.priritec.priritec.databinding.ActivityNowPlayingBinding
import com.priritec.priritec.helper.AppLog
import com.priritec.priritec.helper.AudioSongService
import com.priritec.priritec.helper.NetworkAlertUtility
import com.priritec.priritec.models.radio.ReqRadioModel
import com.priritec.priritec.models.radio.ResRadioModel
import com.priritec.priritec.models.track.ReqNextTrackModel
import com.priritec.priritec.models.track.ResDislikeTrackModel
import com.priritec.priritec.models.track.ResLikeTrackModel
import com.priritec.priritec.musicPlayer.player.PlayerManager
import com.priritec.priritec.musicPlayer.player.RadioConstants
import com.priritec.priritec.musicPlayer.player.RadioManager
import com.priritec.priritec.preference.AppPreferenceManager
import com.priritec.priritec.presenter.RadioPresenter
import com.priritec.priritec.presenter.TrackPresenter
import com.priritec.priritec.view.IRadioView
import com.priritec.priritec.view.ITrackView
import com.priritec.priritec.view.ServiceCallbacks
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import retrofit2.Response

import unnamed.AppUtils

/**
 * Implements IRadioView and ITrackView so the presenters can report back to it. It also implements
 * ServiceCallbacks so the bound AudioSongService can ask it for the next track through
 * callApiForService.
 */
class NowPlayingActivity : BaseActivity(), IRadioView, ITrackView, ServiceCallbacks {

    private val KEY_TRACK_SELECTOR_PARAMETERS = "track_selector_parameters"

    /**
     * Bundle keys for the start state that onSaveInstanceState writes and onCreate reads back when
     * the activity is recreated.
     */
    private val KEY_WINDOW = "window"

    private val KEY_POSITION = "position"
    private val KEY_AUTO_PLAY = "auto_play"

    /**
     * Metadata of the track on screen, copied from the latest ResRadioModel by onCreate, onResume
     * and the presenter replies. track_id stays null until one of them has run, which keeps the
     * like buttons inert.
     */
    private var track_id: Int? = null
    private var image_url: String? = null
    private var song_name: String? = null
    private var artist_name: String? = null
    private var album_name: String? = null

    /**
     * True when the stored current station equals the station_id of the intent, or when the screen
     * was opened with from_noti. In onCreate it decides between redrawing the stored track and
     * asking the server.
     */
    private var is_sameStation: Boolean? = false
    /**
     * Set only by a 429 reply in onNextTrack and not cleared anywhere in this class. From then on,
     * the next button and callApiForService show the skip-limit dialog instead of sending a
     * request.
     */
    private var is_limit_exceeded: Boolean? = false
    private var is_allow_like_unlike: Boolean = true

    /**
     * Read from the isTablet resource; every play or pause icon change picks the drawable with the
     * _t suffix when it is true.
     */
    private var tabletSize: Boolean = false
    /**
     * Copy of url_song handed to radioManager.playOrPause; an empty value skips the call.
     */
    internal var streamURL: String = ""

    private lateinit var binding: ActivityNowPlayingBinding
    private lateinit var radioPresenter: RadioPresenter
    private lateinit var trackModel: ResRadioModel
    private lateinit var trackPresenter: TrackPresenter

    /**
     * ExoPlayer handed over by AudioSongService in onServiceConnected. It stays null until then,
     * and while null, initializePlayer does nothing and updateTextTask skips the seekbar update.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Created in onCreate and released in onDestroy; onCreate pauses playback through its
     * transport controls.
     */
    private var mediaSession: MediaSessionCompat? = null
    private var transportControls: MediaControllerCompat.TransportControls? = null
    private var trackSelector: DefaultTrackSelector? = null
    private var trackSelectorParameters: DefaultTrackSelector.Parameters? = null
    private var mediaSource: MediaSource? = null

    /**
     * Start state saved by onSaveInstanceState; initializePlayer applies startAutoPlay. A fresh
     * launch gets auto-play on with an unset window and position, and a recreated activity gets
     * the values held at save time.
     */
    private var startAutoPlay: Boolean = false
    private var startWindow: Int = 0
    private var startPosition: Long = 0

    /**
     * Taken from the intent in onCreate, 0 when the extra is missing. It is stored as the current
     * station for the next launch's comparison.
     */
    private var station_id: Int? = null
    private var station_name: String? = null
    /**
     * Stream location of the current track, written from a tune or next reply and reloaded from
     * preferences in onResume. The play button restarts from it after a stop.
     */
    private var url_song: String? = null
    /**
     * Assigned by manageHandlerThreadTask. onDestroy checks isInitialized before removing it,
     * while removeAllCallBacks relies on its try block to absorb the exception thrown if it was
     * never assigned.
     */
    lateinit var runnableSeekbar: Runnable
    /**
     * Tracks the service connection; onRadioTune unbinds only while it is true.
     */
    private var isBound: Boolean = false

    /**
     * Created in onCreate with RadioManager.with; every stream start in this activity goes through
     * its playOrPause.
     */
    lateinit var radioManager: RadioManager

    /**
     * Service object taken from the binder; it receives this activity through setCallbacks.
     */
    private var audioSongService: AudioSongService? = null
    var serviceIntent: Intent? = null

    /**
     * Set by the PlaybackStatus_STOPPED event. The next play tap then restarts the stream from
     * url_song instead of toggling playWhenReady, and clears the flag.
     */
    private var isStopped = false

    /**
     * Shared by all instances: isPlaying and isLikeTrack are bound into the layout, mainHandler
     * posts to the main thread, and seekbarHandler uses the looper of the thread that first
     * initializes the companion. Because the handlers are static, clearing their queues with a
     * null token also drops anything else posted to them.
     */
    companion object {
        var isPlaying = ObservableBoolean()
        var isLikeTrack = ObservableBoolean()
        val mainHandler: Handler = Handler(Looper.getMainLooper())
        var seekbarHandler: Handler = Handler()
    }

    /**
     * Refreshes the seekbar once a second from player and reposts itself on mainHandler until
     * removed. Positions are in whole seconds: at contentPosition 1500 ms the second is 1, so the
     * max is set from the duration (215000 ms gives 215) and the progress becomes 1. When player
     * is null it only reposts.
     */
    private val updateTextTask = object : Runnable {
        override fun run() {

            if (player != null) {
                if ((player!!.contentPosition / 1000).toString().equals("1")) {
                    findViewById<SeekBar>(R.id.seekbar_song).setMax((player!!.duration / 1000).toInt())
                }
                findViewById<SeekBar>(R.id.seekbar_song).setProgress((player!!.contentPosition / 1000).toInt())
            }

            mainHandler.postDelayed(this, 1000)
        }
    }

    /**
     * Arms end-of-track auto-advance in manageSeekBarProgress. It is cleared when the next request
     * is sent, so a track end triggers one request, and a 202 reply in onNextTrack re-arms it.
     */
    private var isNextAutoPlay = true


    /**
     * Same flow as the next button: unless the skip limit was hit, it asks TrackPresenter for the
     * next track with skip "true", or opens NoConnectionActivity when offline.
     */
    override fun callApiForService() {
        if (!is_limit_exceeded!!) {
            // player is set only in onServiceConnected, so a non-null player is taken to mean the
            // service is bound; it is unbound before the next track is requested.
            if (player != null) unbindService(connection)
            if (NetworkAlertUtility.isConnectingToInternet(this)) {
                val reqNextTrackModel: ReqNextTrackModel = ReqNextTrackModel()
                reqNextTrackModel.setAsset_format("mp3")
                reqNextTrackModel.setProtocol("http")
                reqNextTrackModel.setSkip("true")

                trackPresenter.nextUpdateTrack(this, reqNextTrackModel, true)
            } else {
                // The extras let NoConnectionActivity come back to this screen for the same
                // station, and finish removes this instance from the back stack.
                startActivity(Intent(this, NoConnectionActivity::class.java)
                        .putExtra("to_activity", "now_playing")
                        .putExtra("station_name", getIntent().getStringExtra("station_name"))
                        .putExtra("station_id", station_id))
                AppUtils.leftToRightAnim(this)
                finish()
            }
        } else {
            skipSongLimitDialog(this, resources.getString(R.string.skip_limit_trial_exceeded))
        }
    }

    /**
     * On connect it marks the service bound, attaches the service's ExoPlayer to playerView, keeps
     * the service and player, and registers this activity as the service's callbacks. A disconnect
     * only clears isBound.
     */
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            isBound = true
            if (service is AudioSongService.AudioServiceBinder) {
                findViewById<PlayerView>(R.id.playerView).setPlayer(service.getExoPlayerInstance())
                audioSongService = service.getservice()
                player = service.getExoPlayerInstance()
            }
            audioSongService!!.setCallbacks(this@NowPlayingActivity)

        }

        override fun onServiceDisconnected(className: ComponentName) {

            isBound = false
        }
    }

    /**
     * Sets up the binding, presenters, media session and click handlers, and restores the start
     * state. It then picks one of three load paths described below, and records the station as
     * current only after that choice.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_now_playing)
        // Cleared again in onPause and onDestroy, so the preference reports whether this screen is
        // in front.
        AppPreferenceManager.setCurrentScreenIsNowPlaying(this,true)

        tabletSize = resources.getBoolean(R.bool.isTablet)
        isPlaying.set(true)
        binding.isPlaying = isPlaying
        binding.isLikeTrack = isLikeTrack
        // Both presenters get this activity as their view; their results come back through the
        // IRadioView and ITrackView overrides below.
        radioManager = RadioManager.with(this@NowPlayingActivity)
        radioPresenter = RadioPresenter()
        radioPresenter.setView(this)
        trackPresenter = TrackPresenter()
        trackPresenter.setView(this)

        // The session is made active, and its transport controls are used for the initial pause
        // below.
        mediaSession = MediaSessionCompat(this, javaClass.simpleName)
        transportControls = mediaSession!!.getController().getTransportControls()
        mediaSession!!.setActive(true)
        findViewById<SeekBar>(R.id.seekbar_song).setPadding(0, 0, 0, 0)

        // The stations bar is shown and acts as a back press, which plays the slide-out animation
        // in onBackPressed.
        findViewById<RelativeLayout>(R.id.rlStations).setVisibility(View.VISIBLE)
        findViewById<RelativeLayout>(R.id.rlStations).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })

        // isPlaying was set true before the layout was bound; it now drops to false so the bound
        // views start in the paused state.
        isPlaying.set(false)
        transportControls!!.pause()

        // Manual skip: sends skip "true" with true as the last argument, while the end-of-track
        // path in manageSeekBarProgress sends "false" and false. After a 429 only the limit dialog
        // appears.
        findViewById<AppCompatImageView>(R.id.ivNext).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (!is_limit_exceeded!!) {
                    if (NetworkAlertUtility.isConnectingToInternet(this@NowPlayingActivity)) {
                        val reqNextTrackModel: ReqNextTrackModel = ReqNextTrackModel()
                        reqNextTrackModel.setAsset_format("mp3")
                        reqNextTrackModel.setProtocol("http")
                        reqNextTrackModel.setSkip("true")

                        trackPresenter.nextUpdateTrack(this@NowPlayingActivity, reqNextTrackModel, true)

                    } else {
                        startActivity(Intent(this@NowPlayingActivity, NoConnectionActivity::class.java)
                                .putExtra("to_activity", "now_playing")
                                .putExtra("station_name", getIntent().getStringExtra("station_name"))
                                .putExtra("station_id", station_id))
                        AppUtils.leftToRightAnim(this@NowPlayingActivity)
                        finish()
                    }
                } else {
                    skipSongLimitDialog(this@NowPlayingActivity,
                            resources.getString(R.string.skip_limit_trial_exceeded))
                }
            }
        })

        // The action follows isLikeTrack, not the icon tapped. A liked track gets a dislike
        // request and any other track a like request, and the icons are swapped before the reply.
        // On success, onLikeTrack or onDislikeTrack redraws them from the server's answer.
        findViewById<AppCompatImageView>(R.id.ivLikeTrack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (NetworkAlertUtility.isConnectingToInternet(this@NowPlayingActivity)) {
                    // Only one like or dislike request may be outstanding; onLikeTrack and
                    // onDislikeTrack re-open the gate whatever the status.
                    // track_id is set only after a track has been loaded; a tap before that sends
                    // nothing.
                    if (is_allow_like_unlike && track_id != null) {
                        is_allow_like_unlike = false
                        if (isLikeTrack.get()) {
                            findViewById<AppCompatImageView>(R.id.ivLikeTrack).setVisibility(View.VISIBLE)
                            findViewById<AppCompatImageView>(R.id.ivUnLikeTrack).setVisibility(View.GONE)
                            trackPresenter.setDislikeTrack(this@NowPlayingActivity, track_id!!)
                        } else {
                            findViewById<AppCompatImageView>(R.id.ivLikeTrack).setVisibility(View.GONE)
                            findViewById<AppCompatImageView>(R.id.ivUnLikeTrack).setVisibility(View.VISIBLE)
                            trackPresenter.setLikeTrack(this@NowPlayingActivity, track_id!!)
                        }
                    }
                } else {
                    startActivity(Intent(this@NowPlayingActivity, NoConnectionActivity::class.java)
                            .putExtra("to_activity", "now_playing")
                            .putExtra("station_name", getIntent().getStringExtra("station_name"))
                            .putExtra("station_id", station_id))
                    AppUtils.leftToRightAnim(this@NowPlayingActivity)
                    finish()
                }
            }
        })

        // Identical to the ivLikeTrack handler, so a tap on either icon toggles the like state in
        // the same way.
        findViewById<AppCompatImageView>(R.id.ivUnLikeTrack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (NetworkAlertUtility.isConnectingToInternet(this@NowPlayingActivity)) {
                    if (is_allow_like_unlike && track_id != null) {
                        is_allow_like_unlike = false
                        if (isLikeTrack.get()) {
                            findViewById<AppCompatImageView>(R.id.ivLikeTrack).setVisibility(View.VISIBLE)
                            findViewById<AppCompatImageView>(R.id.ivUnLikeTrack).setVisibility(View.GONE)
                            trackPresenter.setDislikeTrack(this@NowPlayingActivity, track_id!!)
                        } else {
                            findViewById<AppCompatImageView>(R.id.ivLikeTrack).setVisibility(View.GONE)
                            findViewById<AppCompatImageView>(R.id.ivUnLikeTrack).setVisibility(View.VISIBLE)
                            trackPresenter.setLikeTrack(this@NowPlayingActivity, track_id!!)
                        }
                    }
                } else {
                    startActivity(Intent(this@NowPlayingActivity, NoConnectionActivity::class.java)
                            .putExtra("to_activity", "now_playing")
                            .putExtra("station_name", getIntent().getStringExtra("station_name"))
                            .putExtra("station_id", station_id))
                    AppUtils.leftToRightAnim(this@NowPlayingActivity)
                    finish()
                }
            }
        })

        // A recreated activity takes the saved auto-play, window and position; a fresh one builds
        // default track selector parameters and resets the start state.
        if (savedInstanceState != null) {
            startAutoPlay = savedInstanceState.getBoolean(KEY_AUTO_PLAY)
            startWindow = savedInstanceState.getInt(KEY_WINDOW)
            startPosition = savedInstanceState.getLong(KEY_POSITION)
        } else {
            trackSelectorParameters = DefaultTrackSelector.ParametersBuilder().build()
            clearStartPosition()
        }

        // Shown until a track model supplies the station name from the server.
        findViewById<AppCompatTextView>(R.id.toolbar_title).setText(
                getIntent().getStringExtra("station_name"))
        station_id = getIntent().getIntExtra("station_id", 0)

        // Compared as strings, so a stored station "12" matches an extra of 12. A from_noti launch
        // counts as the same station whatever is stored.
        is_sameStation = AppPreferenceManager.getCurrentStation(this@NowPlayingActivity) == station_id.toString()
        if (getIntent().hasExtra("from_noti") && getIntent().getBooleanExtra("from_noti",false)) is_sameStation = true
        // Same station with a stored model: redraw from preferences without the network. Same
        // station without one: getCurrentRadioCall fetches the current track without starting
        // playback. Another station: getRadioTuneCall tunes it and starts the stream.
        if (is_sameStation!!) {
            if (AppPreferenceManager.getTrackModel(this@NowPlayingActivity) != null && !AppPreferenceManager.getTrackModel(this@NowPlayingActivity).equals("")) {

                if (player != null) {
                    if (player!!.playWhenReady) {
                        findViewById<AppCompatImageView>(R.id.ivPlay).setVisibility(View.GONE)
                    } else {
                        findViewById<AppCompatImageView>(R.id.ivPlay).performClick()
                    }
                } else if (player != null) {
                    if (!player!!.playWhenReady &&
                            player!!.getPlaybackState() == Player.STATE_READY) {
                        player!!.playWhenReady = true
                        player!!.getPlaybackState()
                    }
                }

                // The stored model is the one this class wrote after the last successful tune,
                // current or next reply, or like change.
                val responseModel: ResRadioModel = AppPreferenceManager.getTrackModel(this@NowPlayingActivity)

                isLikeTrack.set(true)

                song_name = responseModel.getTrack().getName()
                station_name = responseModel.getStation().getName()
                track_id = responseModel.getTrack().getId()
                artist_name = responseModel.getTrack().getArtist().getName()
                album_name = responseModel.getTrack().getAlbum().getName()
                image_url = responseModel.getTrack().getAlbum().getImageLocationLarge()
                isLikeTrack.set(responseModel.getMeta().getCurrentUserLiked())

                if (isLikeTrack.get()) {
                    findViewById<AppCompatImageView>(R.id.ivLikeTrack).setVisibility(View.GONE)
                    findViewById<AppCompatImageView>(R.id.ivUnLikeTrack).setVisibility(View.VISIBLE)
                } else {
                    findViewById<AppCompatImageView>(R.id.ivLikeTrack).setVisibility(View.VISIBLE)
                    findViewById<AppCompatImageView>(R.id.ivUnLikeTrack).setVisibility(View.GONE)
                }
                findViewById<AppCompatTextView>(R.id.tv_song_name).setText(song_name)
                findViewById<AppCompatTextView>(R.id.toolbar_title).setText(station_name)
                findViewById<AppCompatTextView>(R.id.tv_singer).setText(artist_name)
                // The album name follows the singer with a dash separator.
                findViewById<AppCompatTextView>(R.id.tv_album_name).setText(" - " + album_name)

                // The default track icon shows while the image loads and when it fails.
                Glide.with(this)
                        .load(image_url)
                        .apply(RequestOptions()
                                .placeholder(R.drawable.default_track_icon)
                                .error(R.drawable.default_track_icon))
                        .into(findViewById<AppCompatImageView>(R.id.ivTrack))
                findViewById<SeekBar>(R.id.seekbar_song).getProgress()

                binding.isLikeTrack = isLikeTrack

            } else {
                getCurrentRadioCall()
            }
        } else {
            getRadioTuneCall()
        }

        // Written after the comparison above, so reopening the same station later takes the
        // stored-model path.
        AppPreferenceManager.setCurrentStation(this@NowPlayingActivity, station_id.toString())
        // After a stop, the stream restarts from url_song. Otherwise the tap toggles the service
        // player's playWhenReady and stops updateTextTask. With the time limit on, it also starts
        // or cancels the service's background time-limit tracking to match.
        findViewById<AppCompatImageView>(R.id.ivPlay).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (isStopped) {
                    streamURL = url_song.toString()
                    if (!TextUtils.isEmpty(streamURL)) {
                        radioManager.playOrPause(streamURL)
                    }
                    isStopped = false
                } else {
                    RadioManager.getService().getExoPlayer().playWhenReady = !RadioManager.getService().getExoPlayer().playWhenReady

                    try {
                        mainHandler.removeCallbacks(updateTextTask)
                        mainHandler.removeCallbacksAndMessages(updateTextTask)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (AppPreferenceManager.getIsTimeLimitOnOff(this@NowPlayingActivity)) {
                        if (RadioManager.getService().getExoPlayer().playWhenReady) {
                            RadioManager.getService().storeTimeLimitInBackground(true)
                        } else {
                            RadioManager.getService().removeHandlerCallback()
                        }
                    }
                }

                // The icon follows RadioConstants.isSongPlaying as flipped here, not the player
                // state, so that flag has to stay in step with playback. The tune and next replies
                // set it to true after a 201 or 202.
                if (RadioConstants.isSongPlaying) {
                    RadioConstants.isSongPlaying = false
                    if (tabletSize) {
                        findViewById<AppCompatImageView>(R.id.ivPlay).setImageResource(R.drawable.selector_play_t)
                    } else {
                        findViewById<AppCompatImageView>(R.id.ivPlay).setImageResource(R.drawable.selector_play)
                    }
                } else {
                    RadioConstants.isSongPlaying = true
                    if (tabletSize) {
                        findViewById<AppCompatImageView>(R.id.ivPlay).setImageResource(R.drawable.selector_pause_t)
                    } else {
                        findViewById<AppCompatImageView>(R.id.ivPlay).setImageResource(R.drawable.selector_pause)
                    }
                }
            }
        })

        AppLog.e("Player Timer : ", player?.duration.toString())
    }

    /**
     * Does nothing until the service has supplied player. Otherwise it stops the player, applies
     * startAutoPlay and attaches it to playerView.
     */
    private fun initializePlayer(is_reset: Boolean) {
        if (player != null) {
            player!!.stop()
            player!!.setPlayWhenReady(startAutoPlay)
            findViewById<PlayerView>(R.id.playerView).setPlayer(player)
            if (is_reset) {
                Uri.parse(AppPreferenceManager.getCurrentSong(this))
            }
        }
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        return ProgressiveMediaSource.Factory(
                DefaultHttpDataSourceFactory("exoplayer-codelab")).createMediaSource(uri)
    }

    /**
     * Registers for the EventBus statuses handled in onEvent, and onStop unregisters. On API
     * levels above 23 the player is prepared here, on older ones in onResume.
     */
    public override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        if (Util.SDK_INT > 23) {
            initializePlayer(true)
            findViewById<PlayerView>(R.id.playerView)
        }
    }

    /**
     * Marks the screen as in front, restarts the seekbar refresh and starts the polling loop. It
     * then redraws the track and play icon from the service and stored state, which covers changes
     * made while another screen was showing.
     */
    public override fun onResume() {
        super.onResume()
        AppPreferenceManager.setCurrentScreenIsNowPlaying(this,true)

        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer(true)
            findViewById<PlayerView>(R.id.playerView)
        }

        if (PlayerManager.getExoPlayer() != null) {
            object : Runnable {
                override fun run() {
                    if ((PlayerManager.getExoPlayer()!!.contentPosition / 1000).toString() == "1") {
                        findViewById<SeekBar>(R.id.seekbar_song).setMax((PlayerManager.getExoPlayer()!!.duration / 1000).toInt())
                    }
                    findViewById<SeekBar>(R.id.seekbar_song).setProgress((PlayerManager.getExoPlayer()!!.contentPosition / 1000).toInt())
                    mainHandler.postDelayed(this, 1000)
                }
            }
        }

        // Removing before posting keeps a single updateTextTask loop when onResume runs again.
        try {
            mainHandler.removeCallbacks(updateTextTask)
            mainHandler.removeCallbacksAndMessages(updateTextTask)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mainHandler.post(updateTextTask)

        // RadioManager.getService() is expected to be available here; its player supplies the
        // seekbar max in whole seconds.
        val exoPlayer: SimpleExoPlayer = RadioManager.getService().getExoPlayer()
        AppLog.e("Resume Seekbar MAX : ", findViewById<SeekBar>(R.id.seekbar_song).max.toString())
        AppLog.e("Resume Seekbar MAX : ", (exoPlayer.duration / 1000).toString())

        // Reloads the stream URL that the tune and next replies stored, so a play after a stop
        // uses the latest track.
        url_song = AppPreferenceManager.getCurrentSong(this)
        AppLog.e("URL SONG : ", url_song)

        findViewById<SeekBar>(R.id.seekbar_song).setMax((exoPlayer.duration / 1000).toInt())
        // manageHandlerThreadTask clears mainHandler, which also drops the updateTextTask just
        // posted, and starts the one-second loop on seekbarHandler.
        manageHandlerThreadTask()

        // While the service plays, the track details are redrawn from the stored model.
        if (RadioManager.getService().isPlaying) {
            if (tabletSize) {
                findViewById<AppCompatImageView>(R.id.ivPlay).setImageResource(R.drawable.selector_pause_t)
            } else {
                findViewById<AppCompatImageView>(R.id.ivPlay).setImageResource(R.drawable.selector_pause)
            }
            if (AppPreferenceManager.getTrackModel(this@NowPlayingActivity) != null) {

                AppLog.e("OnResume", "OnResume Called")

                val responseModel: ResRadioModel = AppPreferenceManager.getTrackModel(this@NowPlayingActivity)

                song_name = responseModel.getTrack().getName()
                station_name = responseModel.getStation().getName()
                track_id = responseModel.getTrack().getId()
                artist_name = responseModel.getTrack().getArtist().getName()
                album_name = responseModel.getTrack().getAlbum().getName()
                image_url = responseModel.getTrack().getAlbum().getImageLocationLarge()
                isLikeTrack.set(responseModel.getMeta().getCurrentUserLiked())

                if (isLikeTrack.get()) {
                    findViewById<AppCompatImageView>(R.id.ivLikeTrack).setVisibility(View.GONE)
                    findViewById<AppCompatImageView>(R.id.ivUnLikeTrack).setVisibility(View.VISIBLE)
                } else {
                    findViewById<AppCompatImageView>(R.id.ivLikeTrack).setVisibility(View.VISIBLE)
                    findViewById<AppCompatImageView>(R.id.ivUnLikeTrack).setVisibility(View.GONE)
                }

                findViewById<AppCompatTextView>(R.id.tv_song_name).setText(song_name)
                findViewById<AppCompatTextView>(R.id.toolbar_title).setText(station_name)
                findViewById<AppCompatTextView>(R.id.tv_singer).setText(artist_name)
                findViewById<AppCompatTextView>(R.id.tv_album_name).setText(" - " + album_name)

                Glide.with(this)
                        .load(image_url)
                        .apply(RequestOptions()
                                .placeholder(R.drawable.default_track_icon)
                                .error(R.drawable.default_track_icon))
                        .into(findViewById<AppCompatImageView>(R.id.ivTrack))
            }
        } else {
            if (tabletSize) {
                findViewById<AppCompatImageView>(R.id.ivPlay).setImageResource(R.drawable.selector_play_t)
            } else {
                findViewById<AppCompatImageView>(R.id.ivPlay).setImageResource(R.drawable.selector_play)
            }
        }

        // This block runs last, so its icon replaces the one chosen above from the service state;
        // RadioConstants.isSongPlaying decides what is shown.
        if (RadioConstants.isSongPlaying) {
            RadioConstants.isSongPlaying = true
            AppLog.e("isSongPlaying : ", "Play = TRUE")
            if (tabletSize) {
                findViewById<AppCompatImageView>(R.id.ivPlay).setImageResource(R.drawable.selector_pause_t)
            } else {
                findViewById<AppCompatImageView>(R.id.ivPlay).setImageResource(R.drawable.selector_pause)
            }
        } else {
            AppLog.e("isSongPlaying : ", "Play = FALSE")
            if (tabletSize) {
                findViewById<AppCompatImageView>(R.id.ivPlay).setImageResource(R.drawable.selector_play_t)
            } else {
                findViewById<AppCompatImageView>(R.id.ivPlay).setImageResource(R.drawable.selector_play)
            }
            RadioConstants.isSongPlaying = false
        }
    }

    /**
     * Clears the in-front flag and stops updateTextTask. The seekbarHandler loop keeps running, so
     * auto-advance can still request the next track while another screen is showing.
     */
    override fun onPause() {
        super.onPause()
        AppPreferenceManager.setCurrentScreenIsNowPlaying(this,false)

        if (Util.SDK_INT <= 23) {
            findViewById<PlayerView>(R.id.playerView)
        }

        try {
            mainHandler.removeCallbacks(updateTextTask)
            Log.d("onPaused", "Okay")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops both refresh loops, releases the media session and clears the in-front flag.
     */
    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacks(updateTextTask)
        if (::runnableSeekbar.isInitialized) seekbarHandler.removeCallbacks(runnableSeekbar)
        mediaSession?.release()
        AppPreferenceManager.setCurrentScreenIsNowPlaying(this,false)
    }

    private fun releasePlayer() {
        if (player != null) {
            player!!.release()
            player = null
            mediaSource = null
        }
    }

    /**
     * Copies the player state into the start fields first, then writes them. For example, a player
     * at 42 s with playWhenReady true saves auto-play true and position 42000.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        updateTrackSelectorParameters()
        updateStartPosition()
        outState.putBoolean(KEY_AUTO_PLAY, startAutoPlay)
        outState.putInt(KEY_WINDOW, startWindow)
        outState.putLong(KEY_POSITION, startPosition)
    }

    private fun updateTrackSelectorParameters() {
        if (trackSelector != null) {
            trackSelectorParameters = trackSelector!!.getParameters()
        }
    }

    /**
     * Without a player the previous start values are kept; Math.max clamps a negative position to
     * 0.
     */
    private fun updateStartPosition() {
        if (player != null) {
            startAutoPlay = player!!.getPlayWhenReady()
            startWindow = player!!.getCurrentWindowIndex()
            startPosition = Math.max(0, player!!.getContentPosition())
        }
    }

    /**
     * Auto-play on, with an unset window and position; a fresh launch uses these values.
     */
    private fun clearStartPosition() {
        startAutoPlay = true
        startWindow = C.INDEX_UNSET
        startPosition = C.TIME_UNSET
    }

    /**
     * A 202 carries the next track: it starts the stream, restarts the seekbar loop, stores the
     * URL and model, and redraws the screen. A 429 records the skip limit and stops playback, and
     * other codes hide the loader and show an error. Any exception, such as a missing field
     * reached through !!, is only printed.
     */
    override fun onNextTrack(response: Response<ResRadioModel>) {
        try {
            if (response.raw().code() == 202) {

                // Re-armed before anything else so the new track can auto-advance at its end.
                isNextAutoPlay = true
                if (response.body() != null) {
                    url_song = response.body()!!.resource.location
                    streamURL = url_song.toString()
                    if (!TextUtils.isEmpty(streamURL)) {
                        radioManager.playOrPause(streamURL)
                    }

                    // Clearing with a null token empties both handler queues, dropping
                    // updateTextTask and the old seekbar loop before manageHandlerThreadTask
                    // starts a new one.
                    try {
                        mainHandler.removeCallbacks(null)
                        mainHandler.removeCallbacksAndMessages(null)
                        seekbarHandler.removeCallbacks(null)
                        seekbarHandler.removeCallbacksAndMessages(null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    manageHandlerThreadTask()

                    AppPreferenceManager.setCurrentSong(this, "")
                    AppPreferenceManager.setCurrentSong(this, url_song)

                    song_name = response.body()!!.track.name
                    station_name = response.body()!!.station.name
                    track_id = response.body()!!.track.id
                    artist_name = response.body()!!.track.artist.name
                    album_name = response.body()!!.track.album.name
                    image_url = response.body()!!.track.album.imageLocationLarge
                    isLikeTrack.set(response.body()!!.meta.currentUserLiked)

                    if (isLikeTrack.get()) {
                        findViewById<AppCompatImageView>(R.id.ivLikeTrack).setVisibility(View.GONE)
                        findViewById<AppCompatImageView>(R.id.ivUnLikeTrack).setVisibility(View.VISIBLE)
                    } else {
                        findViewById<AppCompatImageView>(R.id.ivLikeTrack).setVisibility(View.VISIBLE)
                        findViewById<AppCompatImageView>(R.id.ivUnLikeTrack).setVisibility(View.GONE)
                    }
                    findViewById<AppCompatTextView>(R.id.tv_song_name).setText(song_name)
                    findViewById<AppCompatTextView>(R.id.toolbar_title).setText(station_name)
                    findViewById<AppCompatTextView>(R.id.tv_singer).setText(artist_name)
                    findViewById<AppCompatTextView>(R.id.tv_album_name).setText(" - " + album_name)

                    Glide.with(applicationContext)
                            .load(image_url)
                            .apply(RequestOptions()
                                    .placeholder(R.drawable.default_track_icon)
                                    .error(R.drawable.default_track_icon))
                            .into(findViewById<AppCompatImageView>(R.id.ivTrack))

                    // Persisted so onLikeTrack, onDislikeTrack, onResume and a later onCreate can
                    // read the same track back.
                    trackModel = response.body()!!

                    AppPreferenceManager.setTrackModel(this@NowPlayingActivity, trackModel)
                    if (tabletSize) {
                        findViewById<AppCompatImageView>(R.id.ivPlay).setImageResource(R.drawable.selector_pause_t)
                    } else {
                        findViewById<AppCompatImageView>(R.id.ivPlay).setImageResource(R.drawable.selector_pause)
                    }
                    // Keeps the play button's flag in step with the stream just started.
                    RadioConstants.isSongPlaying = true
                } else {
                    toast(this, response.message())
                }
            } else if (response.raw().code() == 400) {
                enableLoadingBar(this@NowPlayingActivity, false, "")
                showDialogError(this@NowPlayingActivity, this.getResources().getString(
                        R.string.incorrect_error))
            } else if (response.raw().code() == 401) {
                enableLoadingBar(this@NowPlayingActivity, false, "")
                toast(this@NowPlayingActivity, response.raw().message())
            } else if (response.raw().code() == 409) {
                enableLoadingBar(this@NowPlayingActivity, false, "")
                toast(this@NowPlayingActivity, response.raw().message())
            } else if (response.raw().code() == 500) {
                enableLoadingBar(this@NowPlayingActivity, false, "")
                toast(this@NowPlayingActivity, response.raw().message())
            } else if (response.raw().code() == 429) {
                // From here on, the next button and callApiForService stop at the limit dialog.
                is_limit_exceeded = true
                enableLoadingBar(this@NowPlayingActivity, false, "")

                // The dialog appears only when the preference reports this screen in front; the
                // limit is recorded either way.
                if(AppPreferenceManager.getIsNowPlayingScreen(applicationContext))
                    skipSongLimitDialog(this@NowPlayingActivity, this@NowPlayingActivity.getResources().getString(
                            R.string.skip_limit_trial_exceeded))

                // Stops the seekbar loop and the service player, since no next track will follow.
                removeAllCallBacks()
            } else {
                enableLoadingBar(this@NowPlayingActivity, false, "")
                toast(this@NowPlayingActivity, response.raw().message())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a tune request for station_id, as a string, with mp3 over http. Offline, it opens
     * NoConnectionActivity and finishes instead.
     */
    private fun getRadioTuneCall() {
        if (NetworkAlertUtility.isConnectingToInternet(this@NowPlayingActivity)) {
            val getRadioTuneModel: ReqRadioModel = ReqRadioModel()
            getRadioTuneModel.setAssetFormat("mp3")
            getRadioTuneModel.setProtocol("http")
            getRadioTuneModel.setStationId(station_id.toString())

            radioPresenter.getRadioTuneCall(this@NowPlayingActivity, getRadioTuneModel)
        } else {
            startActivity(Intent(this@NowPlayingActivity, NoConnectionActivity::class.java)
                    .putExtra("to_activity", "now_playing")
                    .putExtra("station_name", getIntent().getStringExtra("station_name"))
                    .putExtra("station_id", station_id))
            AppUtils.leftToRightAnim(this@NowPlayingActivity)
            finish()
        }
    }

    /**
     * Asks the presenter for the current radio without building a request model. Offline, it opens
     * NoConnectionActivity and finishes.
     */
    private fun getCurrentRadioCall() {
        if (NetworkAlertUtility.isConnectingToInternet(this@NowPlayingActivity)) {
            radioPresenter.getCurrentRadioCall(this@NowPlayingActivity)
        } else {
            startActivity(Intent(this@NowPlayingActivity, NoConnectionActivity::class.java)
                    .putExtra("to_activity", "now_playing")
                    .putExtra("station_name", getIntent().getStringExtra("station_name"))
                    .putExtra("station_id", station_id))
            AppUtils.leftToRightAnim(this@NowPlayingActivity)
            finish()
        }
    }

    /**
     * Lets the presenters use this activity as their Context.
     */
    override fun getContext(): Context {
        return this
    }

    /**
     * A 201 carries the tuned station's track: the URL is stored and played, mainHandler is
     * cleared, and the screen and stored model are updated as in onNextTrack, but the seekbar loop
     * is not restarted here. A 403 shows the trial-expired dialog, and most other failure codes
     * show the server's message.
     */
    override fun onRadioTune(response: Response<ResRadioModel>) {
        try {
            if (response.raw().code() == 201) {

                if (response.body() != null) {
                    url_song = response.body()!!.resource.location
                    AppPreferenceManager.setCurrentSong(this, "")
                    AppPreferenceManager.setCurrentSong(this, url_song)
                    // The bound service is released before the stream is handed to radioManager.
                    if (isBound) {
                        unbindService(connection)
                    }

                    streamURL = url_song.toString()
                    if (!TextUtils.isEmpty(streamURL)) {
                        radioManager.playOrPause(streamURL)
                    }


                    // Drops updateTextTask and anything else queued on mainHandler.
                    try {
                        mainHandler.removeCallbacks(null)
                        mainHandler.removeCallbacksAndMessages(null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                    song_name = response.body()!!.track.name
                    station_name = response.body()!!.station.name
                    track_id = response.body()!!.track.id
                    artist_name = response.body()!!.track.artist.name
                    album_name = response.body()!!.track.album.name
                    image_url = response.body()!!.track.album.imageLocationLarge
                    isLikeTrack.set(response.body()!!.meta.currentUserLiked)

                    if (isLikeTrack.get()) {
                        findViewById<AppCompatImageView>(R.id.ivLikeTrack).setVisibility(View.GONE)
                        findViewById<AppCompatImageView>(R.id.ivUnLikeTrack).setVisibility(View.VISIBLE)
                    } else {
                        findViewById<AppCompatImageView>(R.id.ivLikeTrack).setVisibility(View.VISIBLE)
                        findViewById<AppCompatImageView>(R.id.ivUnLikeTrack).setVisibility(View.GONE)
                    }
                    findViewById<AppCompatTextView>(R.id.tv_song_name).setText(song_name)
                    findViewById<AppCompatTextView>(R.id.toolbar_title).setText(station_name)
                    findViewById<AppCompatTextView>(R.id.tv_singer).setText(artist_name)
                    findViewById<AppCompatTextView>(R.id.tv_album_name).setText(" - " + album_name)

                    Glide.with(this)
                            .load(image_url)
                            .apply(RequestOptions()
                                    .placeholder(R.drawable.default_track_icon)
                                    .error(R.drawable.default_track_icon))
                            .into(findViewById<AppCompatImageView>(R.id.ivTrack))

                    AppPreferenceManager.setTrackModel(this@NowPlayingActivity, response.body())
                    if (tabletSize) {
                        findViewById<AppCompatImageView>(R.id.ivPlay).setImageResource(R.drawable.selector_pause_t)
                    } else {
                        findViewById<AppCompatImageView>(R.id.ivPlay).setImageResource(R.drawable.selector_pause)
                    }
                    RadioConstants.isSongPlaying = true
                } else {
                    toast(this, response.message())
                }
            } else if (response.raw().code() == 400) {
                toast(this@NowPlayingActivity, response.raw().message())
            } else if (response.raw().code() == 401) {
                toast(this@NowPlayingActivity, response.raw().message())
            } else if (response.raw().code() == 403) {
                showTrialExpiredDialogNowPlay(this@NowPlayingActivity,
                        this@NowPlayingActivity.resources.getString(R.string.dialog_trial_expire_title),
                        this@NowPlayingActivity.resources.getString(R.string.dialog_trial_expire_message))
            } else if (response.raw().code() == 404) {
            } else if (response.raw().code() == 409) {
                toast(this@NowPlayingActivity, response.raw().message())
            } else if (response.raw().code() == 500) {
                toast(this@NowPlayingActivity, response.raw().message())
            } else {
                toast(this@NowPlayingActivity, response.raw().message())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows and stores the current track of the station without starting playback; a 200 body is
     * assumed non-null.
     */
    override fun onCurrentRadio(response: Response<ResRadioModel>) {
        try {
            // A failing status hides the loader. A 400 shows the error dialog, a 404 adds nothing
            // more, and the rest show the server's message.
            if (response.raw().code() == 200) {

                isLikeTrack.set(true)

                song_name = response.body()!!.track.name
                station_name = response.body()!!.station.name
                track_id = response.body()!!.track.id
                artist_name = response.body()!!.track.artist.name
                album_name = response.body()!!.track.album.name
                image_url = response.body()!!.track.album.imageLocationLarge
                isLikeTrack.set(response.body()!!.meta.currentUserLiked)

                if (isLikeTrack.get()) {
                    findViewById<AppCompatImageView>(R.id.ivLikeTrack).setVisibility(View.GONE)
                    findViewById<AppCompatImageView>(R.id.ivUnLikeTrack).setVisibility(View.VISIBLE)
                } else {
                    findViewById<AppCompatImageView>(R.id.ivLikeTrack).setVisibility(View.VISIBLE)
                    findViewById<AppCompatImageView>(R.id.ivUnLikeTrack).setVisibility(View.GONE)
                }
                findViewById<AppCompatTextView>(R.id.tv_song_name).setText(song_name)
                findViewById<AppCompatTextView>(R.id.toolbar_title).setText(station_name)
                findViewById<AppCompatTextView>(R.id.tv_singer).setText(artist_name)
                findViewById<AppCompatTextView>(R.id.tv_album_name).setText(" - " + album_name)

                Glide.with(this)
                        .load(image_url)
                        .apply(RequestOptions()
                                .placeholder(R.drawable.default_track_icon)
                                .error(R.drawable.default_track_icon))
                        .into(findViewById<AppCompatImageView>(R.id.ivTrack))

                binding.isLikeTrack = isLikeTrack
                AppPreferenceManager.setTrackModel(this@NowPlayingActivity, response.body())

            } else if (response.raw().code() == 400) {
                enableLoadingBar(this@NowPlayingActivity, false, "")
                showDialogError(this@NowPlayingActivity, this.getResources().getString(
                        R.string.incorrect_error))
            } else if (response.raw().code() == 401) {
                enableLoadingBar(this@NowPlayingActivity, false, "")
                toast(this@NowPlayingActivity, response.raw().message())
            } else if (response.raw().code() == 404) {
                enableLoadingBar(this@NowPlayingActivity, false, "")
            } else if (response.raw().code() == 409) {
                enableLoadingBar(this@NowPlayingActivity, false, "")
                toast(this@NowPlayingActivity, response.raw().message())
            } else if (response.raw().code() == 500) {
                enableLoadingBar(this@NowPlayingActivity, false, "")
                toast(this@NowPlayingActivity, response.raw().message())
            } else {
                enableLoadingBar(this@NowPlayingActivity, false, "")
                toast(this@NowPlayingActivity, response.raw().message())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The like gate reopens first, so it is open again after any status, even if a later step
     * throws. A 201 marks the stored model as liked and shows the liked icon.
     */
    override fun onLikeTrack(response: Response<ResLikeTrackModel>) {
        try {
            is_allow_like_unlike = true
            if (response.raw().code() == 201) {
                // Read back from preferences rather than taken from the field, which is assigned
                // only here, in onDislikeTrack and in onNextTrack.
                trackModel = AppPreferenceManager.getTrackModel(this@NowPlayingActivity)
                trackModel.meta.currentUserLiked = true
                AppPreferenceManager.setTrackModel(this@NowPlayingActivity, trackModel)
                isLikeTrack.set(true)

                if (isLikeTrack.get()) {
                    findViewById<AppCompatImageView>(R.id.ivLikeTrack).setVisibility(View.GONE)
                    findViewById<AppCompatImageView>(R.id.ivUnLikeTrack).setVisibility(View.VISIBLE)
                } else {
                    findViewById<AppCompatImageView>(R.id.ivLikeTrack).setVisibility(View.VISIBLE)
                    findViewById<AppCompatImageView>(R.id.ivUnLikeTrack).setVisibility(View.GONE)
                }
            } else if (response.raw().code() == 400) {
                enableLoadingBar(this@NowPlayingActivity, false, "")
                showDialogError(this@NowPlayingActivity, this.getResources().getString(
                        R.string.incorrect_error))
            } else if (response.raw().code() == 401) {
                enableLoadingBar(this@NowPlayingActivity, false, "")
                toast(this@NowPlayingActivity, response.raw().message())
            } else if (response.raw().code() == 409) {
                enableLoadingBar(this@NowPlayingActivity, false, "")
                toast(this@NowPlayingActivity, response.raw().message())
            } else if (response.raw().code() == 500) {
                enableLoadingBar(this@NowPlayingActivity, false, "")
                toast(this@NowPlayingActivity, response.raw().message())
            } else {
                enableLoadingBar(this@NowPlayingActivity, false, "")
                toast(this@NowPlayingActivity, response.raw().message())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mirror of onLikeTrack: the gate reopens first, and a 202 marks the stored model as not liked
     * and shows the like icon.
     */
    override fun onDislikeTrack(response: Response<ResDislikeTrackModel>) {
        try {
            is_allow_like_unlike = true
            if (response.raw().code() == 202) {
                trackModel = AppPreferenceManager.getTrackModel(this@NowPlayingActivity)
                trackModel.meta.currentUserLiked = false
                AppPreferenceManager.setTrackModel(this@NowPlayingActivity, trackModel)
                isLikeTrack.set(false)

                if (isLikeTrack.get()) {
                    findViewById<AppCompatImageView>(R.id.ivLikeTrack).setVisibility(View.GONE)
                    findViewById<AppCompatImageView>(R.id.ivUnLikeTrack).setVisibility(View.VISIBLE)
                } else {
                    findViewById<AppCompatImageView>(R.id.ivLikeTrack).setVisibility(View.VISIBLE)
                    findViewById<AppCompatImageView>(R.id.ivUnLikeTrack).setVisibility(View.GONE)
                }
            } else if (response.raw().code() == 400) {
                enableLoadingBar(this@NowPlayingActivity, false, "")
                showDialogError(this@NowPlayingActivity, this.getResources().getString(
                        R.string.incorrect_error))
            } else if (response.raw().code() == 401) {
                enableLoadingBar(this@NowPlayingActivity, false, "")
                toast(this@NowPlayingActivity, response.raw().message())
            } else if (response.raw().code() == 409) {
                enableLoadingBar(this@NowPlayingActivity, false, "")
                toast(this@NowPlayingActivity, response.raw().message())
            } else if (response.raw().code() == 500) {
                enableLoadingBar(this@NowPlayingActivity, false, "")
                toast(this@NowPlayingActivity, response.raw().message())
            } else {
                enableLoadingBar(this@NowPlayingActivity, false, "")
                toast(this@NowPlayingActivity, response.raw().message())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The slide animation is applied after the default back handling finishes the activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_left_in_exit, R.anim.slide_left_out_exit)
    }

    /**
     * Receives playback status strings posted on EventBus while the activity is registered. Paused
     * and playing update the play icon, an error shows a toast, and loading does nothing.
     */
    @Subscribe
    fun onEvent(status: String) {
        when (status) {
            "PlaybackStatus_LOADING" -> {
            }
            "PlaybackStatus_ERROR" -> {
                Toast.makeText(this, R.string.no_stream, Toast.LENGTH_SHORT).show()
            }
            "PlaybackStatus_PAUSED" -> {
                AppLog.e("PlaybackStatus.PAUSED","Radio Paused Notification")
                if (tabletSize) {
                    findViewById<AppCompatImageView>(R.id.ivPlay).setImageResource(R.drawable.selector_play_t) } else {
                    findViewById<AppCompatImageView>(R.id.ivPlay).setImageResource(R.drawable.selector_play) }
            }
            "PlaybackStatus_PLAYING" -> {
                AppLog.e("PlaybackStatus.PAUSED","Radio Playing Notification")
                if (tabletSize) {
                    findViewById<AppCompatImageView>(R.id.ivPlay).setImageResource(R.drawable.selector_pause_t) } else {
                    findViewById<AppCompatImageView>(R.id.ivPlay).setImageResource(R.drawable.selector_pause) }
            }
            "PlaybackStatus_NEXT" -> {
                // Routed through the next button so the skip limit and connectivity checks apply.
                findViewById<AppCompatImageView>(R.id.ivNext).performClick()
            }
            "PlaybackStatus_STOPPED" -> {
                // Stops the seekbar loop and the service player, and sets isStopped so the next
                // play tap restarts the stream.
                removeAllCallBacks()
                isStopped = true
            }
        }
    }

    /**
     * Clears mainHandler, then starts a loop on seekbarHandler that first runs after one second
     * and feeds manageSeekBarProgress with the service player's position and duration. The player
     * is read once here, so each tick polls that same instance.
     */
    private fun manageHandlerThreadTask() {
        try {
            mainHandler.removeCallbacks(null)
            mainHandler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val exoPlayer: SimpleExoPlayer = RadioManager.getService().getExoPlayer()
        // Tick period in milliseconds.
        val delay = 1000
        // Polls the service player and reposts itself to keep the seekbar in sync; the repost comes
        // first, so a removal during manageSeekBarProgress ends the loop
        runnableSeekbar = object : Runnable {
            override fun run() {
                seekbarHandler.postDelayed(this, delay.toLong())
                manageSeekBarProgress(exoPlayer.contentPosition, exoPlayer.duration)
            }
        }
        seekbarHandler.postDelayed(runnableSeekbar, 1000)
    }

    /**
     * Runs on each seekbar tick and takes the seekbar over from updateTextTask. It sets the
     * progress and, at second 1, the max in whole seconds, then checks whether the track has
     * ended.
     */
    @Synchronized
    fun manageSeekBarProgress(contentPosition: Long, duration: Long) {

        try {
            mainHandler.removeCallbacks(updateTextTask)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        AppLog.e("Total Duration : ", duration.toString())
        if ((contentPosition / 1000).toString() == "1") {
            AppLog.e("Seekbar MAX Duration : ", (duration / 1000).toString())

            findViewById<SeekBar>(R.id.seekbar_song).setMax((duration / 1000).toInt())
        }
        findViewById<SeekBar>(R.id.seekbar_song).setProgress((contentPosition / 1000).toInt())

        AppLog.e("contentPosition", contentPosition.toString())
        AppLog.e("duration", Math.abs(duration).toString())

        // Math.abs makes an unknown duration, C.TIME_UNSET, which is negative, into an end that is
        // never reached. For example, a duration of 180000 ms and a position of 180200 ms count as
        // the end.
        if (contentPosition >= Math.abs(duration)) {

            // At the end, if auto-advance is armed and the player wants to play, it disarms and
            // asks for the next track with skip "false". It then removes the seekbar loop and
            // stops the player until onNextTrack starts the new stream. Offline, a toast shows and
            // the loop keeps ticking, so the check repeats each second.
            if (isNextAutoPlay) {
                if (RadioManager.getService().getExoPlayer().playWhenReady) {
                    Log.e("Play Next :", "Play Next Song Automatically : ")
                    if (NetworkAlertUtility.isConnectingToInternet(this)) {
                        isNextAutoPlay = false
                        val reqNextTrackModel: ReqNextTrackModel = ReqNextTrackModel()
                        reqNextTrackModel.setAsset_format("mp3")
                        reqNextTrackModel.setProtocol("http")
                        reqNextTrackModel.setSkip("false")

                        trackPresenter.nextUpdateTrack(this, reqNextTrackModel, false)
                        // The tick reposted itself before calling here, so this removal is what
                        // ends the loop.
                        seekbarHandler.removeCallbacksAndMessages(null)

                        RadioManager.getService().getExoPlayer().stop()
                        RadioManager.getService().getExoPlayer().playWhenReady = false
                    } else {
                        toast(this, resources.getString(R.string.no_internet))
                    }
                } else {
                    AppLog.e("Remove Callbacks", "Remove Callbacks")
                    removeAllCallBacks()
                }
            }else{
                AppLog.e("Remove Callbacks", "Remove Callbacks")
                removeAllCallBacks()
            }
        }
    }

    /**
     * Paired with the registration in onStart, so status events reach onEvent only while the
     * activity is started.
     */
    public override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)

        if (Util.SDK_INT > 23) {
            findViewById<PlayerView>(R.id.playerView)
        }
    }

    /**
     * Removes the seekbar loop and stops the service player. An unassigned runnableSeekbar or a
     * missing service only leads to a printed stack trace.
     */
    private fun removeAllCallBacks(){
        try {
            seekbarHandler.removeCallbacks(runnableSeekbar)
            RadioManager.getService().getExoPlayer().stop()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
