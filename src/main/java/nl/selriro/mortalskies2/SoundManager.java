package nl.selriro.mortalskies2;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import org.cocos2d.nodes.CCDirector;

/**
 * Music and effects from res/raw, all played through one SoundPool. Music and the engine,
 * helicopter and minigun sounds are looping streams; everything else is a one-shot.
 * Called from the GL and UI threads, so every public method is synchronized.
 */
public class SoundManager
{
	private static SoundManager sSoundManager = null;
	
	// Owned by GameScene: true while its pause menu is shown.
	public boolean UserPaused = false;
	
	SoundPool mPool;
	// raw resource id -> SoundPool sample id
	SparseIntArray mSamples = new SparseIntArray();
	
	// Set by PauseAllSounds, cleared by ResumeAllSounds; nothing starts while it is set.
	boolean mPaused = false;
	
	// The wanted track (0 = none) and its stream (0 = not playing yet).
	int mMusicRes = 0;
	int mMusicStream = 0;
	
	int mEnginesStream = 0;
	float mEnginesVolume = 0;
	int mHelicopterStream = 0;
	int mMiniGunStream = 0;
	
	public static synchronized SoundManager sharedDirector()
	{
		if (sSoundManager == null)
		{
			sSoundManager = new SoundManager(CCDirector.sharedDirector().getActivity());
		}
		return sSoundManager;
	}
	
	public static SoundManager Instance()
	{
		return sSoundManager;
	}
	
	@SuppressWarnings("deprecation")
	protected SoundManager(Context context)
	{
		mPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		// Loading is asynchronous: a track asked for before its sample is ready starts here.
		mPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
		{
			public void onLoadComplete(SoundPool pool, int sampleId, int status)
			{
				SampleLoaded(sampleId, status);
			}
		});
		int[] raws = { R.raw.achievementreached, R.raw.bonusgun, R.raw.bonushealth, R.raw.bonusrocket,
				R.raw.counting, R.raw.endboss, R.raw.engines, R.raw.explosion, R.raw.helicopter,
				R.raw.invincible, R.raw.level_music2, R.raw.megabomb2, R.raw.megabombexplosion,
				R.raw.menu_music, R.raw.menuclick, R.raw.minigun, R.raw.rocket, R.raw.roger,
				R.raw.shield, R.raw.soldierdied, R.raw.star, R.raw.wingman, R.raw.wingmanready };
		for (int raw : raws)
		{
			mSamples.put(raw, mPool.load(context, raw, 1));
		}
	}
	
	synchronized void SampleLoaded(int sampleId, int status)
	{
		if (status == 0 && mMusicRes != 0 && mSamples.get(mMusicRes) == sampleId)
		{
			StartMusic();
		}
	}
	
	private boolean MusicEnabled()
	{
		return GameManager.Instance() == null || GameManager.Instance().BackGroundMusicSound;
	}
	
	private void PlayEffect(int raw, float volume)
	{
		if (!mPaused)
		{
			mPool.play(mSamples.get(raw), volume, volume, 0, 0, 1f);
		}
	}
	
	// Starts a looping stream unless it already plays; returns its stream id (0 if not started).
	private int StartLoop(int stream, int raw, float volume, int priority)
	{
		if (stream == 0 && !mPaused)
		{
			stream = mPool.play(mSamples.get(raw), volume, volume, priority, -1, 1f);
		}
		return stream;
	}
	
	private int StopLoop(int stream)
	{
		if (stream != 0)
		{
			mPool.stop(stream);
		}
		return 0;
	}
	
	private void StartMusic()
	{
		mMusicStream = StartLoop(mMusicStream, mMusicRes, 1f, 2);
	}
	
	// One track at a time; asking for the playing track again changes nothing.
	private void PlayMusic(int raw)
	{
		if (!MusicEnabled())
		{
			return;
		}
		if (mMusicRes != raw)
		{
			StopBackGroundMusic();
			mMusicRes = raw;
		}
		StartMusic();
	}
	
	public synchronized void PlayBackGroundMusicNormal()
	{
		PlayMusic(R.raw.menu_music);
	}
	
	public synchronized void PlayBackGroundMusicLevel()
	{
		PlayMusic(R.raw.level_music2);
	}
	
	public synchronized void PlayBackGroundMusicEndBoss()
	{
		PlayMusic(R.raw.endboss);
	}
	
	public synchronized void StopBackGroundMusic()
	{
		mMusicStream = StopLoop(mMusicStream);
		mMusicRes = 0;
	}
	
	public synchronized void PlayMenuClick()
	{
		PlayEffect(R.raw.menuclick, 1f);
	}
	
	public synchronized void PlayStars()
	{
		PlayEffect(R.raw.star, 1f);
	}
	
	public synchronized void PlayCounting()
	{
		PlayEffect(R.raw.counting, 1f);
	}
	
	public synchronized void PlayBonusHealth()
	{
		PlayEffect(R.raw.bonushealth, 1f);
	}
	
	public synchronized void PlayAchievementReached()
	{
		PlayEffect(R.raw.achievementreached, 1f);
	}
	
	public synchronized void PlayRoger()
	{
		PlayEffect(R.raw.roger, 1f);
	}
	
	public synchronized void PlayWingMan()
	{
		PlayEffect(R.raw.wingman, 1f);
	}
	
	// true when the wingman panel slides in, false for the 10 s reminder, played softer.
	public synchronized void PlayWingManReady(boolean first)
	{
		PlayEffect(R.raw.wingmanready, first ? 1f : 0.6f);
	}
	
	// No game-over clip exists: the music and the loops stop.
	public synchronized void PlayGameOver()
	{
		StopBackGroundMusic();
		StopEngines();
		StopHelicopter();
		StopMiniGun();
		StopElectricWave();
	}
	
	// Called every frame by each active boss; volume is the fraction of engines left.
	public synchronized void PlayEngines(float volume)
	{
		if (volume <= 0)
		{
			StopEngines();
		}
		else if (mEnginesStream == 0)
		{
			mEnginesStream = StartLoop(0, R.raw.engines, volume, 1);
			mEnginesVolume = volume;
		}
		else if (volume != mEnginesVolume)
		{
			mPool.setVolume(mEnginesStream, volume, volume);
			mEnginesVolume = volume;
		}
	}
	
	public synchronized void StopEngines()
	{
		mEnginesStream = StopLoop(mEnginesStream);
	}
	
	public synchronized void PlayHelicopter()
	{
		mHelicopterStream = StartLoop(mHelicopterStream, R.raw.helicopter, 1f, 1);
	}
	
	public synchronized void StopHelicopter()
	{
		mHelicopterStream = StopLoop(mHelicopterStream);
	}
	
	// No raw file exists for the electric wave, so it stays silent.
	public synchronized void PlayElectricWave()
	{
	}
	
	public synchronized void StopElectricWave()
	{
	}
	
	public synchronized void PlayMiniGun()
	{
		mMiniGunStream = StartLoop(mMiniGunStream, R.raw.minigun, 1f, 1);
	}
	
	public synchronized void StopMiniGun()
	{
		mMiniGunStream = StopLoop(mMiniGunStream);
	}
	
	public synchronized void PlayExplosion()
	{
		PlayEffect(R.raw.explosion, 1f);
	}
	
	public synchronized void PlayRocket()
	{
		PlayEffect(R.raw.rocket, 1f);
	}
	
	public synchronized void PlayBonusGun()
	{
		PlayEffect(R.raw.bonusgun, 1f);
	}
	
	public synchronized void PlayBonusRocket()
	{
		PlayEffect(R.raw.bonusrocket, 1f);
	}
	
	public synchronized void PlayInvincible()
	{
		PlayEffect(R.raw.invincible, 1f);
	}
	
	public synchronized void PlayShield()
	{
		PlayEffect(R.raw.shield, 1f);
	}
	
	public synchronized void PlayMegaBomb()
	{
		PlayEffect(R.raw.megabomb2, 1f);
	}
	
	public synchronized void PlayMegaBombExplosion()
	{
		PlayEffect(R.raw.megabombexplosion, 1f);
	}
	
	public synchronized void PlaySoldierDied()
	{
		PlayEffect(R.raw.soldierdied, 1f);
	}
	
	// Called twice in a row by activity.onPause after GameScene.onPause; the second call does nothing.
	public synchronized void PauseAllSounds()
	{
		if (!mPaused)
		{
			mPaused = true;
			mPool.autoPause();
		}
	}
	
	// Resumes the streams that were playing; music only while the music setting is on. A track
	// asked for while paused starts now.
	public synchronized void ResumeAllSounds()
	{
		if (mPaused)
		{
			mPaused = false;
			if (!MusicEnabled())
			{
				StopBackGroundMusic();
			}
			mPool.autoResume();
			if (mMusicRes != 0)
			{
				StartMusic();
			}
		}
	}
	
	public synchronized void cleanup()
	{
		mPool.release();
		sSoundManager = null;
	}
}
