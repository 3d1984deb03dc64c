package nz.co.meldavia.android.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

import nz.co.meldavia.android.util.JSALogUtil;

/**
  * WARNING unsurprisingly JSAStatefulMediaPlayer is not a thread-safe class.
  * WARNING The notable exception to this is internal locking of state within the class
  * WARNING so state will always be accessed in a coherent way between multiple threads,
  * WARNING even if write-access to the reference is not controlled. However the pseudo-data consistency
  * WARNING does not apply to the rest of the class using the Android MediaPlayer class.
  * State and buffering change callbacks are delivered through a handler bound to the looper
  * of the thread that created the player (or the main looper if that thread has none).
  * <p>
  * Calls that are not valid in the current state of the player are ignored instead of
  * being passed on to the MediaPlayer.
  */
public class JSAStatefulMediaPlayer extends MediaPlayer {

    // ****************************************************************************
    // ENUMS
    // ****************************************************************************

    public enum State {
        IDLE,
        INITIALIZED,
        PREPARING,
        PREPARED,
        STARTED,
        PAUSED,
        STOPPED,
        PLAYBACK_COMPLETED,
        END,
        ERROR
    }

    // ****************************************************************************
    // INTERFACES
    // ****************************************************************************

    public interface OnStateChangeListener {
        void onStateChanged(JSAStatefulMediaPlayer player, State oldState, State newState);
    }

    public interface OnBufferingChangeListener{
        void onBufferingChanged(MediaPlayer mediaPlayer, boolean buffering);
    }

    // ****************************************************************************
    // PRIVATE CLASS MEMBERS
    // ****************************************************************************

    private State state = State.IDLE;
    private State stateBeforeError;
    private OnStateChangeListener stateChangeListener;

    private DataSourceOrigin dataSourceOrigin;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    private MediaPlayer.OnInfoListener infoListener;
    private OnBufferingChangeListener bufferingChangeListener;
    private int bufferingStep = 1;
    private int bufferedPercent;
    private boolean buffering;
    private final Handler handler;
    private boolean debugEnabled;

    private MediaPlayer nextPlayer;

    /**
      * Clears the current percentage being buffered and updates the
      * listener through the handler if any change occurred.
      *
      * Buffering% goes back to 0, not the actual buffer level in millis
      */
    private void resetBufferedPercent(){
        // Only a change away from zero notifies the listener, so resetting an already-cleared
        // player posts nothing.
        boolean update = false;
        // The flag is decided under the lock but the callback is posted after it is released, so
        // the listener never runs while this object is locked.
        synchronized(this){
            if(bufferedPercent != 0) {
                update = true;
                bufferedPercent = 0;
            }
        }

        if(update) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the runnable runs, not when it was posted, so a
                    // listener set in between receives this update.
                    MediaPlayer.OnBufferingUpdateListener listener = bufferingUpdateListener;
                    if (listener != null) {
                        listener.onBufferingUpdate(JSAStatefulMediaPlayer.this, 0);
                    }
                }
            });
        }
    }

    /**
      * Stops any buffering state and updates the listener through the handler if required
      */
    private void clearBuffering(){
        boolean update = false;
        synchronized(this){
            if(buffering){
                update = true;
                buffering = false;
            }
        }

        if(update){
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    OnBufferingChangeListener listener = bufferingChangeListener;
                    if (listener != null) {
                        listener.onBufferingChanged(JSAStatefulMediaPlayer.this, false);
                    }
                }
            });
        }
    }

    /**
      * Runs the runnable straight away if called on the handler's thread while this object's
      * lock is not held, otherwise posts it to the handler.
      */
    private void postToHandler(Runnable runnable){

        // A callback run inline while the lock is held would run user code under the player's lock
        // and could deadlock against another thread; in that case it is always posted instead.
        boolean binaryLocking = Thread.holdsLock(this);

        // Inline delivery happens only on the handler's own looper thread, which keeps callbacks
        // on one thread either way.
        if(handler.getLooper() == Looper.myLooper() && !binaryLocking){
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
      * Default constructor preserving the super implementation. Sets the default state member
      * to State.IDLE and sets JSAStatefulMediaPlayer internal listeners (overriding any listeners
      * being passed in).
      */
    public JSAStatefulMediaPlayer(boolean debugEnabled) {

        // The internal listeners must be installed on super before any call can change state,
        // because they are the only path for async transitions such as PREPARING to PREPARED.
        super();

        // we override so that we can keep our own internal states
        super.setOnErrorListener(new InternalOnErrorListener());
        super.setOnCompletionListener(new InternalOnCompletionListener());
        super.setOnPreparedListener(new InternalOnPreparedListener());
        super.setOnBufferingUpdateListener(new InternalOnBufferingUpdateListener());
        super.setOnInfoListener(new InternalOnInfoListener());

        this.debugEnabled = debugEnabled;

        if(debugEnabled) {
            // log because we start as IDLE
            logState();
        }

        // set the handler all handlers will post to
        if(Looper.myLooper() != null){
            handler = new Handler(Looper.myLooper());
        } else {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
      * Sets the State value but if this results in a change in state the state change
      * will be logged (if logging has been enabled) AND if a state change listener is
      * in place the listener will be notified through the handler.
      */
    private void changeState(final State state){

        if(state == null){
            throw new IllegalArgumentException("state cannot be null");
        }

        final State oldState;
        final State newState;

        synchronized(this) {

            // Setting the same state twice is a no-op, so listeners see only real transitions and
            // never oldState equal to newState.
            if (state == this.state) {
                return;
            }

            oldState = this.state;
            this.state = state;
            newState = this.state;

            logState();

            // This is called with the lock held, so postToHandler always posts rather than running
            // inline, and the listener runs after the lock is released.
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    OnStateChangeListener listener = stateChangeListener;
                    if(listener != null){
                        listener.onStateChanged(JSAStatefulMediaPlayer.this, oldState, newState);
                    }
                }
            });
        }
    }

    /**
      * Returns true if the state of the player is not in error and not in ending state. Obviously
      * this is not a guarantee that any particular operation (especially on on an async operation)
      * will succeed, especially under some very weird case race conditions but it is a start.
      */
    public synchronized boolean isUsable(){
        // Only ERROR and END count as unusable; IDLE and PREPARING still pass this check.
        return (state != State.ERROR && state != State.END);
    }

    /**
      * Returns true if the player is in a state that you can call start() on, otherwise false.
      * This only checks the state of the player, not the underlying data source.
      */
    public synchronized boolean canStart() {
        // These are the states from which start() is forwarded; start() silently returns in any
        // other state.
        return state == State.PREPARED || state == State.STARTED || state == State.PAUSED || state == State.PLAYBACK_COMPLETED;
    }

    /**
      * Returns true if the player is in a state that you can call stop() on, otherwise false.
      * This only checks the state of the player, not the underlying data source.
      */
    public synchronized boolean canStop() {
        return state == State.PREPARED || state == State.STARTED || state == State.STOPPED || state == State.PAUSED || state == State.PLAYBACK_COMPLETED;
    }

    /**
     * Logs the error codes together with this player's identity when debugging is enabled.
     */
    protected void logError(int what, int extra) {
        if(!debugEnabled) {
            return;
        }

        // The identity hash tells apart log lines from several players whose toString output is
        // alike.
        JSALogUtil.logVerboseFor(this + " error " + what + " " + extra + " - " + System.identityHashCode(this), JSAStatefulMediaPlayer.class);
    }

    /**
     * Logs the current state together with this player's identity when debugging is enabled.
     */
    protected void logState() {
        if(!debugEnabled) {
            return;
        }

        JSALogUtil.logVerboseFor(this + " " + state.toString() + " - " + System.identityHashCode(this), JSAStatefulMediaPlayer.class);
    }

    /**
      * Internal method to set what method was used to specify a data source - for now just
      * to make it easier to work out which method was used to prepare the player for playback.
      */
    protected void setDataSourceOrigin(DataSourceOrigin dataSourceOrigin) {

        synchronized(this) {
            // The origin is recorded after a data source succeeds and cleared to null on reset and
            // release.
            if (dataSourceOrigin == this.dataSourceOrigin) {
                return;
            }

            this.dataSourceOrigin = dataSourceOrigin;
        }
    }

    /**
      * Attaches an auxiliary effect to the player. A typical auxiliary effect is a reverberation effect which can be applied on any sound source
      * that directs a certain amount of its energy to this effect. This amount is defined by setAuxEffectSendLevel(float). See android.media.audiofx.Virtualizer
      * for the definition of an auxiliary effect, and setAuxEffectSendLevel(float) for the command to set the level of the effect sent.
      */
    @Override
    public void attachAuxEffect(int effectId) {

        synchronized (this) {
            if (canAttachAuxEffect()){

                try {
                    super.attachAuxEffect(effectId);
                } catch (IllegalStateException e){
                    JSALogUtil.logError("error calling attachAuxEffect in state: " + state);
                    // The exception is logged and then rethrown unchanged, so callers still see
                    // the MediaPlayer failure.
                    throw e;
                }
            }
        }
    }

    /**
     * Gets the current playback position.
     */
    @Override
    public int getCurrentPosition() {

        synchronized (this) {
            // A query made in a state that is not allowed returns 0 instead of reaching
            // MediaPlayer.
            if(canGetCurrentPosition()){

                try {
                    return super.getCurrentPosition();
                } catch (IllegalStateException e){
                    JSALogUtil.logError("error calling getCurrentPosition in state: " + state);
                    throw e;
                }
            }
        }

        // 'default'
        return 0;
    }

    /**
     * Gets the duration of the file.
     */
    @Override
    public int getDuration() {
        synchronized (this) {
            if(canGetDuration()){

                try {
                    return super.getDuration();
                } catch (IllegalStateException e){
                    JSALogUtil.logError("error calling getDuration in state: " + state);
                    throw e;
                }
            }
        }

        // 'default'
        return 0;
    }

    /**
     * Returns the height of the video.
     */
    @Override
    public int getVideoHeight() {

        synchronized (this) {
            if(canGetVideoSize()){

                try {
                    return super.getVideoHeight();
                } catch (IllegalStateException e){
                    JSALogUtil.logError("error calling getVideoHeight in state: " + state);
                    throw e;
                }
            }
        }

        // 'default'
        return 0;
    }

    /**
     * Returns the width of the video.
     */
    @Override
    public int getVideoWidth() {

        synchronized (this) {
            if(canGetVideoSize()){

                try {
                    return super.getVideoWidth();
                } catch (IllegalStateException e){
                    JSALogUtil.logError("error calling getVideoWidth in state: " + state);
                    throw e;
                }
            }
        }

        // 'default'
        return 0;
    }

    /**
      * Check whether the media player is playing.
      */
    @Override
    public boolean isPlaying() {

        synchronized (this) {

            // In IDLE, ERROR and END this reports false without calling MediaPlayer; in every
            // other state the real value is returned.
            if(state == State.IDLE
                || state == State.ERROR
                || state == State.END){

                return false;
            }

            try {
                return super.isPlaying();
            } catch (IllegalStateException e){
                JSALogUtil.logError("error calling isPlaying in state: " + state);
                throw e;
            }
        }
    }

    /**
      * Returns true if the state of the player is not idle, preparing, in error or in ending state. Obviously
      * this is not a guarantee that any particular operation (especially on on an async operation) will succeed, especially
      * under some very weird case race conditions but it is a start for safe state management.
      */
    public synchronized boolean canAttachAuxEffect(){
        return (state != State.IDLE
            && state != State.PREPARING
            && state != State.ERROR
            && state != State.END);
    }

    /**
     * Pauses playback.
     */
    @Override
    public void pause() {
        synchronized(this) {

            if(!canPause()){
                return;
            }

            try {
                // The state changes only after super.pause() returns; if it throws, the state
                // stays as it was.
                super.pause();
            } catch (IllegalStateException e){
                JSALogUtil.logError("error calling pause in state: " + state);
                throw e;
            }

            changeState(State.PAUSED);
        }

        // pausing with buffer, means not buffering at all
        clearBuffering();
    }

    /**
     * Prepares the player for playback, synchronously. After setting the datasource and
     * the display surface, you need to either call prepare() or prepareAsync(). For streams,
     * you should call prepareAsync(), which returns immediately, rather than blocking until
     * enough data has been buffered.
     */
    @Override
    public void prepare() throws IOException {

        synchronized (this) {

            if(canPrepare() == false){
                return;
            }

            try {
                // A synchronous prepare holds this object's lock until it finishes, so every other
                // call on this player blocks for that time.
                super.prepare();
            } catch (IllegalStateException e){
                JSALogUtil.logError("error calling prepare in state: " + state);
                throw e;
            }

            changeState(State.PREPARED);
        }
    }

    /**
     * Prepares the player for playback, asynchronously. After setting the datasource and
     * the display surface, you need to either call prepare() or prepareAsync().
     * For streams, you should call prepareAsync(), which returns immediately, rather than blocking until enough data has been buffered.
     */
    @Override
    public void prepareAsync() {
        synchronized (this) {

            if(canPrepare() == false){
                return;
            }

            try {
                super.prepareAsync();
            } catch (IllegalStateException e){
                JSALogUtil.logError("error calling prepareAsync in state: " + state);
                throw e;
            }

            // The move to PREPARED happens later in InternalOnPreparedListener, which accepts it
            // only while still PREPARING.
            changeState(State.PREPARING);
        }
    }

    /**
      * Returns true if the player is in a state that you can call prepare() or prepareAsync() on (given
      * that all other important setup has also been done such as setting a data source and setting a
      * surface), otherwise false;
      */
    public synchronized boolean canPrepare(){
        return state == State.INITIALIZED || state == State.STOPPED;
    }

    /**
     * Releases resources associated with this MediaPlayer object. It is considered good
     * practice to call this method when you're done using the MediaPlayer. In particular,
     * whenever an Activity of an application is paused (its onPause() method is called),
     * or stopped (its onStop() method is called), this method should be invoked to release the
     * MediaPlayer object, unless the application has a special need to keep the object around.
     * In addition to unnecessary resources (such as memory and instances of codecs) being held,
     * failure to call this method immediately if a MediaPlayer object is no longer needed may also
     * lead to continuous battery consumption for mobile devices, and playback failure for other
     * applications if no multiple instances of the same codec are supported on a device.
     * Even if multiple instances of the same codec are supported, some performance degradation
     * may be expected when unnecessary multiple instances are used at the same time.
     */
    @Override
    public void release() {
        synchronized(this) {
            // Releasing twice is ignored; once in END, reset() and every state check refuse
            // further calls.
            if (this.state == State.END) {
                return;
            }

            try {
                super.release();
            } catch (IllegalStateException e){
                JSALogUtil.logError("error calling release in state: " + state);
                throw e;
            }

            changeState(State.END);
            // The origin is cleared inside the same lock as the state change, so END and a null
            // origin always appear together.
            setDataSourceOrigin(null);
        }

        // Buffering flags are cleared after the lock is released so the posted callbacks run
        // unlocked.
        clearBuffering();
        resetBufferedPercent();
    }

    /**
     * Resets the MediaPlayer to its uninitialized state. After calling this method,
     * you will have to initialize it again by setting the data source and calling prepare().
     */
    @Override
    public void reset() {
        synchronized (this) {

            // A released player cannot be reset back to IDLE; the call is silently ignored.
            if(state == State.END){
                return;
            }

            try {
                super.reset();
            } catch (IllegalStateException e){
                JSALogUtil.logError("error calling reset in state: " + state);
                throw e;
            }

            changeState(State.IDLE);
            setDataSourceOrigin(null);
        }

        clearBuffering();
        resetBufferedPercent();
    }

    /**
      * Returns true if the player is in a state where the video size can be retrieved eg. the width or height,
      * otherwise false. This only checks the state of the player, not the underlying data source.
      */
    public synchronized boolean canGetVideoSize(){
        return state == State.PREPARED || state == State.STARTED || state == State.PAUSED || state == State.STOPPED || state == State.PLAYBACK_COMPLETED;
    }

    /**
      * Returns true if the player is in a state where the current position can be retrieved
      * otherwise false. This only checks the state of the player, not the underlying data source.
      */
    public synchronized boolean canGetCurrentPosition(){
        // STOPPED and PLAYBACK_COMPLETED pass this check, unlike in canSeek.
        return state != State.IDLE
                && state != State.PREPARING
                && state != State.ERROR
                && state != State.END;
    }

    /**
      * Returns true if the player is in a state where the duration can be retrieved
      * (eg. getDuration), otherwise false. This only checks the state of the player, not the underlying data source.
      */
    public synchronized boolean canGetDuration(){
        return state == State.PREPARED
                || state == State.STARTED
                || state == State.STOPPED
                || state == State.PAUSED
                || state == State.PLAYBACK_COMPLETED;
    }

    /**
      * Seeks to specified position in media. Note must be in the allowed state
      * to seek to a position.
      */
    @Override
    public void seekTo(int msec) {
        synchronized (this) {
            if(canSeek()){

                try {
                    super.seekTo(msec);
                } catch (IllegalStateException e){
                    JSALogUtil.logError("error calling seekTo in state: " + state);
                    throw e;
                }
            }
        }
    }

    /**
      * Returns true if the player is in a state where the seekTo method can be called, otherwise false.
      * This only checks the state of the player, not the underlying data
      * source.
      */
    public synchronized boolean canSeek(){

        return state == State.PREPARED
                || state == State.STARTED
                || state == State.PAUSED
                || state == State.PLAYBACK_COMPLETED;
    }

    /**
     * Sets the audio session ID.
     */
    @Override
    public void setAudioSessionId(int sessionId) {
        synchronized (this) {
            if(canSetAudioSessionId()){

                try {
                    super.setAudioSessionId(sessionId);
                } catch (IllegalStateException e){
                    JSALogUtil.logError("error calling setAudioSessionId in state: " + state);
                    throw e;
                }
            }
        }
    }

    /**
     * Sets the audio stream type for this MediaPlayer. See AudioManager for a list of stream types.
     * For music or media playback, use AudioManager.STREAM_MUSIC.
     */
    @Override
    public void setAudioStreamType(int streamType) {

        synchronized (this) {
            if(canSetAudioStreamType()){

                try {
                    super.setAudioStreamType(streamType);
                } catch (IllegalStateException e){
                    JSALogUtil.logError("error calling setAudioStreamType in state: " + state);
                    throw e;
                }
            }
        }
    }

    /**
      * Returns true if the player is in a state that you can call setAudioSessionId() on, otherwise false.
      */
    public synchronized boolean canSetAudioSessionId(){
        // The audio session can only be set before a data source is given.
        return (state == State.IDLE);
    }

    /**
      * Returns true if the player is in a state that you can call setAudioStreamType() on, otherwise false.
      */
    public synchronized boolean canSetAudioStreamType(){
        return state != State.ERROR
            && state != State.END;
    }

    /**
     * Sets the data source (Uri) to use.
     */
    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {

        synchronized (this) {

            // data source may only be set in the idle state
            if (state == State.IDLE) {

                try {
                    super.setDataSource(context, uri);
                } catch (IllegalStateException e){
                    JSALogUtil.logError("error calling setDataSource in state: " + state + " with uri: " + uri);
                    throw e;
                }

                changeState(State.INITIALIZED);
                setDataSourceOrigin(DataSourceOrigin.URI);
            }
        }
    }

    /**
     * Sets the data source (Uri with request headers) to use.
     */
    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {

        synchronized (this) {

            // data source may only be set in the idle state
            if (state == State.IDLE) {
                try{
                    super.setDataSource(context, uri, headers);
                } catch (IllegalStateException e){
                    JSALogUtil.logError("error calling setDataSource in state: " + state + " with uri: " + uri);
                    throw e;
                }

                changeState(State.INITIALIZED);
                setDataSourceOrigin(DataSourceOrigin.URI);
            }
        }
    }

    /**
     * Sets the data source (FileDescriptor) to use. It is the caller's responsibility to close the file descriptor.
     */
    @Override
    public void setDataSource(FileDescriptor fd) throws IOException {
        synchronized (this) {

            // data source may only be set in the idle state
            if (state == State.IDLE) {
                try{
                    super.setDataSource(fd);
                } catch (IllegalStateException e){
                    JSALogUtil.logError("error calling setDataSource in state: " + state + " with file descriptor: " + fd);
                    throw e;
                }

                changeState(State.INITIALIZED);
                setDataSourceOrigin(DataSourceOrigin.FILE_DESCRIPTOR);
            }
        }
    }

    /**
     * Sets the data source (FileDescriptor) to use. It is the caller's responsibility to close the file descriptor.
     * The descriptor must be seekable.
     */
    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {

        synchronized (this) {

            // data source may only be set in the idle state
            if (state == State.IDLE) {
                try{
                    super.setDataSource(fd, offset, length);
                } catch (IllegalStateException e){
                    JSALogUtil.logError("error calling setDataSource in state: " + state + " with file descriptor: " + fd);
                    throw e;
                }

                changeState(State.INITIALIZED);
                setDataSourceOrigin(DataSourceOrigin.FILE_DESCRIPTOR);
            }
        }
    }

    /**
     * Sets the data source (file-path or http URL) to use.
     */
    @Override
    public void setDataSource(String path) throws IOException {

        synchronized (this) {

            // data source may only be set in the idle state
            if (state == State.IDLE) {

                try{
                    super.setDataSource(path);
                } catch (IllegalStateException e){
                    JSALogUtil.logError("error calling setDataSource in state: " + state + " with path: " + path);
                    throw e;
                }

                changeState(State.INITIALIZED);
                setDataSourceOrigin(DataSourceOrigin.STRING);
            }
        }
    }

    /**
      * Returns true if the player is in a state that you can call setLooping() on, otherwise false.
      */
    public synchronized boolean canSetLooping(){
        return state != State.ERROR
            && state != State.END;
    }

    /**
     * Sets the player to be looping or non-looping - ignored while in error or ending state.
     */
    @Override
    public void setLooping(boolean looping) {

        synchronized (this) {
            if (canSetLooping()){

                try {
                    super.setLooping(looping);
                } catch (IllegalStateException e){
                    JSALogUtil.logError("error calling setLooping in state: " + state);
                    throw e;
                }
            }
        }
    }

    /**
     * Returns true if the player is in a state that you can call setNextMediaPlayer() on, otherwise false.
     */
    public synchronized boolean canSetNextMediaPlayer(){
        return state != State.IDLE
                && state != State.END;
    }

    /**
     * Sets the player to start when this one completes - ignored while idle or in ending state.
     */
    @Override
    public void setNextMediaPlayer(MediaPlayer next) {

        synchronized (this) {
            if (canSetNextMediaPlayer()){

                try {
                    super.setNextMediaPlayer(next);
                } catch (IllegalStateException e){
                    JSALogUtil.logError("error calling setNextMediaPlayer in state: " + state);
                    throw e;
                }

                // The next player is recorded only after super accepts it, so a rejected call
                // leaves the old value.
                nextPlayer = next;
            }
        }
    }

    /**
     * Register a callback to be invoked when the buffered percentage of the media source changes.
     */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        // Only the field is replaced; super keeps the internal listener from the constructor, so
        // state tracking goes on whatever is passed here.
        bufferingUpdateListener = listener;
    }

    /**
     * Register a callback to be notified when the end of the media source has been reached during playback.
     */
    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    /**
     * Register a callback to be notified when an error occurs during playback.
     */
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Register a callback to be notified of audio and video information.
     */
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    /**
     * Register a callback to be notified when the media source is ready for playback.
     */
    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    /**
      * Sets the volume on this player. This API is recommended for balancing the output
      * of audio streams within an application. Unless you are writing an application
      * to control user settings, this API should be used in preference to setStreamVolume(int,
      * int, int) which acts on the absolute volume of a particular stream.
      */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {

        synchronized (this){

            if(isUsable()){

                try {
                    super.setVolume(leftVolume, rightVolume);
                } catch (IllegalStateException e){
                    JSALogUtil.logError("error calling setVolume in state: " + state);
                    throw e;
                }
            }
        }
    }

    /**
     * Starts or resumes playback. If playback had previously been paused,
     * playback will continue from where it was paused. If playback had
     * been stopped, or never started before, playback will start at the
     * beginning.
     */
    @Override
    public void start() {

        synchronized (this) {
            if (canStart() == false) {
                return;
            }

            try {
                super.start();
            } catch (IllegalStateException e){
                JSALogUtil.logError("error calling start in state: " + state);
                throw e;
            }

            // A successful start ends any buffering indication, so the listener is told buffering
            // is false.
            changeState(State.STARTED);
        }

        clearBuffering();
    }

    /**
     * Stops playback.
     */
    @Override
    public void stop() {

        synchronized (this) {
            if (canStop() == false) {
                return;
            }

            try {
                super.stop();
            } catch (IllegalStateException e){
                JSALogUtil.logError("error calling stop in state: " + state);
                throw e;
            }

            changeState(State.STOPPED);
        }

        // Stopping clears buffering and sets the buffered percentage back to 0, so a later prepare
        // starts from 0.
        clearBuffering();
        resetBufferedPercent();
    }

    /**
     * Returns true if the player is in a state where pause() can be called, otherwise false.
     */
    public synchronized boolean canPause() {
        return state == State.STARTED || state == State.PAUSED;
    }

    /**
      * An internal state listener class to update MediaPlayer state.
      */
    private class InternalOnBufferingUpdateListener implements OnBufferingUpdateListener {

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {

            boolean notify = false;

            synchronized (JSAStatefulMediaPlayer.this) {

                // Updates are thinned to bucket changes of size bufferingStep; with a step of 10,
                // going from 42 to 47 is the same bucket (4) and is not passed on, but 47 to 51
                // is.
                int percentOne = (bufferedPercent / bufferingStep);
                int percentTwo = (percent / bufferingStep);

                if (percentOne != percentTwo) {
                    notify = true;
                }

                // The raw percentage is stored even when nothing is passed on, so the next bucket
                // comparison uses the latest value.
                bufferedPercent = percent;
            }

            OnBufferingUpdateListener listener = bufferingUpdateListener;

            if (notify && listener != null) {
                // Called directly on MediaPlayer's callback thread, not through the handler,
                // unlike the reset path.
                listener.onBufferingUpdate(mp, percent);
            }
        }
    }

    /**
     * An internal state listener class to update MediaPlayer state.
     */
    private class InternalOnCompletionListener implements OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {

            synchronized (JSAStatefulMediaPlayer.this) {

                // A completion arriving after release must not move END back to
                // PLAYBACK_COMPLETED.
                if (state == State.END) {
                    return;
                }

                // A completion that follows an unhandled error keeps the player in ERROR.
                if (state != State.ERROR) {
                    changeState(State.PLAYBACK_COMPLETED);
                }
            }

            OnCompletionListener listener = completionListener;

            if (listener != null) {
                listener.onCompletion(mp);
            }

        }
    }

    /**
     * An internal state listener class to update MediaPlayer state.
     */
    private class InternalOnErrorListener implements OnErrorListener {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            synchronized (JSAStatefulMediaPlayer.this) {

                // Errors after release are reported as handled so MediaPlayer does nothing more
                // with them.
                if (state == State.END) {
                    return true;
                }

                // The state before the error is saved before moving to ERROR and kept only while
                // the user listener runs.
                setStateBeforeError(state);
                changeState(State.ERROR);
            }

            boolean consumed = false;
            OnErrorListener listener = errorListener;

            if (listener != null) {
                consumed = listener.onError(mp, what, extra);
                setStateBeforeError(null);
                logError(what, extra);
            }

            // With no user listener this returns false, so MediaPlayer treats the error as
            // unhandled.
            return consumed;
        }
    }

    /**
     * An internal state listener class to update MediaPlayer state.
     */
    private class InternalOnInfoListener implements OnInfoListener {

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            boolean notify = false;
            boolean bufferNotification = false;
            synchronized (JSAStatefulMediaPlayer.this) {

                switch (what) {

                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:

                        // Repeated BUFFERING_START events notify only once until a matching
                        // BUFFERING_END.
                        notify = !buffering;
                        buffering = true;
                        // Only set on start, so the listener gets true for start and false for
                        // end.
                        bufferNotification = true;
                        break;

                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        notify = buffering;
                        buffering = false;
                        break;
                }

            }

            OnBufferingChangeListener bufferingChangeListener = JSAStatefulMediaPlayer.this.bufferingChangeListener;

            if (notify && bufferingChangeListener != null) {
                bufferingChangeListener.onBufferingChanged(JSAStatefulMediaPlayer.this, bufferNotification);
            }

            OnInfoListener infoListener = JSAStatefulMediaPlayer.this.infoListener;

            // Info events are always passed on, including buffering ones; the result is false when
            // no listener is set.
            return infoListener != null && infoListener.onInfo(mp, what, extra);
        }
    }

    /**
     * An internal state listener class to update MediaPlayer state.
     */
    private class InternalOnPreparedListener implements OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {

            synchronized (JSAStatefulMediaPlayer.this) {

                // A prepared callback that arrives after reset, release or an error is dropped, so
                // the state cannot jump back to PREPARED.
                if (!state.equals(State.PREPARING)) {
                    return;
                }

                changeState(State.PREPARED);
            }

            OnPreparedListener listener = preparedListener;

            if (listener != null) {
                listener.onPrepared(mp);
            }
        }
    }

    /**
      * Indicates which setDataSource(..) overload was used to set the data source.
      */
    public static enum DataSourceOrigin {
        URI, FILE_DESCRIPTOR, STRING
    }

    private void setStateBeforeError(State stateBeforeError) {
        this.stateBeforeError = stateBeforeError;
    }
}
