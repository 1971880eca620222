/*
 * Runs the game as a MIDlet whose frame loop is a chain of Display.callSerially calls: each run
 * call does one frame and queues the next until pause or exit. startApp queues the first call, and
 * pauseApp stops the engine and sets mPause so the chain ends. A later startApp sets mResume and
 * queues the chain again. Lifecycle changes reach the subclass through changeState, and each frame
 * calls update with an eight-frame average time, between Engine.beginFrame and endFrame.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public abstract class GameMiniApp extends MIDlet implements Runnable {

	/** LastTime */
	private long mLastTime;

	/** mIndex */
	private int mIndex;
	/** mElapseTimeTable */
	private int[] mElapseTimeTable;
	/** mTotalElapseTime */
	private int mTotalElapseTime;
	/** mIsStart */
	private boolean mIsStart;
	/** mIsInit */
	private boolean mIsInit;
	/** mExit */
	protected boolean mExit;
	/** mShouldExit */
	private boolean mShouldExit;
	/** mPause */
	private boolean mPause;
	/** mResume */
	private boolean mResume;
	/** mLoopQueued */
	private boolean mLoopQueued;
	/** mSelf */
	private static GameMiniApp mSelf;
	/** mSkipStallCheck (false) */
	private static boolean mSkipStallCheck;
	/** mSkipProgressTiming (false) */
	private static boolean mSkipProgressTiming;

	public static GameMiniApp getInstance(){
		return mSelf;
	}

	protected GameMiniApp() {
		// The static helpers setDisplay, openUrl and getInstance all act on this stored instance,
		// so they need a subclass to have been constructed.
		mSelf = this;
		Engine.attach(this);
	}

	//  ** 0 pause
	//  ** 1 resume
	//  ** 2 first start
	//  ** 3 quit
	//  ** 5 progress timed out
	public abstract void changeState(int state);

	public abstract void onEvent(int keyCode, int pressed);

	public abstract void update(int frameTime);

	public abstract void paint(Graphics g);

	public abstract String[][] getStringTable();
	
	public abstract String getString(int id);

	public static Panel createPanel() {
		return new Panel();
	}

	protected final void initTiming() {
		mLastTime = System.currentTimeMillis();
		mIndex = 0;
		// Seeding every slot with 40 ms makes the first averages read as 25 frames per second
		// instead of being pulled toward zero.
		for (int n = 0; n < 8; n++) {
			mElapseTimeTable[n] = 40; //1000 / 25;
		}
		mTotalElapseTime = 320; //40 * 8;
	}

	public void run() {
		try {
			// Only the first run call builds the timing table, initializes the engine and reports
			// state 2.
			if (!mIsInit) {
				mElapseTimeTable = new int[8];
				initTiming();
				
				Engine.initialize();
				changeState(2);
				mIsInit = true;
			}
			
			// Resume is completed inside the queued call rather than in startApp, and endFrame
			// closes a frame before the normal frame steps continue.
			if (mResume) {
				changeState(1);
				Engine.applyState(1);
				mPause  = false;
				mResume = false;

				Engine.endFrame();
			}

			if (!mPause && !this.mExit) {
				long curTime = System.currentTimeMillis();
				int frameTime = (int) (curTime - mLastTime);
				
				// running average over the last 8 frames, each capped at 500 ms
				mLastTime = curTime;
				// With the oldest slot at 40, the total at 320 and a 1000 ms frame, the total
				// becomes 320 - 40 + 500 = 780 and the average is 97. The slot stores the raw
				// 1000, which is capped again when it is subtracted eight frames later.
				mTotalElapseTime -= Math.min(mElapseTimeTable[mIndex], 500);
				mTotalElapseTime += Math.min(frameTime, 500);
				mElapseTimeTable[mIndex] = frameTime;
				// + binds tighter than &, so the index wraps from 7 back to 0.
				mIndex = mIndex + 1 & 7;
				
				frameTime = mTotalElapseTime >> 3;
				
				// after a long stall, go through pause and resume
				if (!mSkipStallCheck && getLastFrameTime() > 2000) {
					Engine.suspend();
					Engine.stop();
					changeState(0);
					Engine.applyState(0);
					changeState(1);
					Engine.applyState(1);
				}
				mSkipStallCheck = false;
				// mSkipProgressTiming, set by skipProgressTiming, skips progress timing for one frame
				// only.
				if (!mSkipProgressTiming) {
					final ProgressState loading = Engine.getProgress();
					final int lastFrameTime = getLastFrameTime();
					if (loading.active && loading.duration != 0) {
						// Progress also uses the raw frame time. Once elapsed passes duration,
						// status becomes 1 and active is cleared, so state 5 is reported only
						// once.
						loading.elapsed += lastFrameTime;
						if (loading.elapsed > loading.duration) {
							loading.status = 1;
							loading.active = false;
							mSelf.changeState(5);
						}
					}
				}
				mSkipProgressTiming = false;
				
				Engine.beginFrame();
				update(frameTime);
				Engine.applyState(2);
				Engine.endFrame();
			}
			Thread.yield();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Leave the loop and clear mLoopQueued so startApp may queue a new one; reading
			// mLoopQueued under the same lock keeps two loops from running.
			if ((mExit) || (mPause)) {
				 synchronized (this) {
					 mLoopQueued = false;
				 }
			} else {
				// Queuing itself again is what keeps frames running; nothing else drives the loop.
				Display.getDisplay(this).callSerially(this);
			}
		}
		
		// After destroyApp(false), mShouldExit is false, so the loop itself stops the engine,
		// reports state 3 and calls notifyDestroyed.
		if (mExit && !mShouldExit) {
			Engine.stop();
			Engine.shutdown();
			changeState(3);
			notifyDestroyed();
		}
	}

	/**
	 * With unconditional false, state 3 is reported later by run; with unconditional true it is
	 * reported here.
	 */
	protected void destroyApp(boolean unconditional) {
		Engine.stop();
		Engine.shutdown();
		mShouldExit = unconditional;
		mExit = true;
		if (unconditional) changeState(3);
	}

	protected void pauseApp() {
		if (!mPause) {
			Engine.suspend();
			Engine.stop();
			changeState(0);
			Engine.applyState(0);
			mPause = true;
		}
	}

	protected void startApp() {
		if (mIsStart && mPause) {
			// Resetting mLastTime keeps the time spent paused from counting as one long frame
			// after resume.
			mLastTime = System.currentTimeMillis();
			mResume = true;
			synchronized (this) {
				if (mPause && !mLoopQueued) {
					mLoopQueued = true;
					Display.getDisplay(this).callSerially(this);
				}
			}
		} else if (!mIsStart) {
			Engine.start();
			synchronized (this) {
				if (!mLoopQueued) {
					mLoopQueued = true;
					Display.getDisplay(this).callSerially(this);
				}
			}
			mIsStart = true;
		}
	}

	private int getLastFrameTime() {
		int index;
		// Returns the most recent frame's raw time, stored one slot before mIndex, or in slot 7
		// when mIndex is 0.
		if ((index = mIndex - 1) < 0) {
			index = 7; 
		}
		return mElapseTimeTable[index];
	}

	public static void setDisplay(Displayable d) {
		Display.getDisplay(mSelf).setCurrent(d);
	}

	public static boolean openUrl(String url) {
		boolean ok = true;
		try {
			// Time spent in platformRequest would otherwise count as a stall on the next frame.
			mSkipStallCheck = true;
			// In MIDP a true result means the app must exit before the request is handled. The app
			// is destroyed with false, so run finishes the shutdown.
			if (mSelf.platformRequest(url)) {
				mSelf.destroyApp(false);
			}
		} catch (Exception e) {
			// Only an exception gives false; a request that needs an exit still returns true.
			ok = false;
		}
		return ok;
	}

	public static void skipStallCheck() {
		mSkipStallCheck = true;
	}

	public static void skipProgressTiming() {
		mSkipProgressTiming = true;
	}
}
