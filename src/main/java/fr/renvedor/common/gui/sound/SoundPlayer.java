/*
 * Plays the game's sound effects and background music using assets taken from an AssetManager,
 * which must already hold them. Every effect plays at the shared sound volume. The three music
 * tracks play one after another in a loop, starting at a random one. An alarm can be scheduled to
 * start looping after a delay. Volume changes are saved to the settings.
 */
package fr.renvedor.common.gui.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Timer;

import fr.renvedor.Renvedor;
import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.exception.RenvedorException;

import java.util.Random;

public class SoundPlayer {

	private static final int NB_MUSICS = 3;
	/**
	 * Static, so it is shared by all instances, and each new instance replaces it.
	 */
	private static Timer.Task timerAlarm;

	private Sound click = null;
	private Sound popup = null;
	private Sound message = null;
	private Sound letterDrop = null;
	private Sound letterClick = null;
	private Sound wordValid = null;
	private Sound newTurn = null;
	private Sound contest = null;
	private Sound renvedor = null;
	private Sound alarm = null;
	private Sound missedWordNumber = null;
	private Sound applause = null;
	private Sound ding = null;
	/**
	 * All three tracks share one completion listener, so they play as a single rotating playlist.
	 */
	private Music[] backgroundMusic = null; // 3
	private int currentMusic = 0;
	private boolean vibrationActivated = true;
	private float musicVolume;
	private float soundVolume;

	public SoundPlayer(AssetManager assetManager) throws RenvedorException {
		click = assetManager.get(AssetNames.SOUND_CLICK, Sound.class);
		popup = assetManager.get(AssetNames.SOUND_POPUP, Sound.class);
		message = assetManager.get(AssetNames.SOUND_MESSAGE, Sound.class);
		letterDrop = assetManager.get(AssetNames.SOUND_LETTER_DROP, Sound.class);
		letterClick = assetManager.get(AssetNames.SOUND_LETTER_CLICK, Sound.class);
		wordValid = assetManager.get(AssetNames.SOUND_WORD_VALID, Sound.class);
		newTurn = assetManager.get(AssetNames.SOUND_NEW_TURN, Sound.class);
		contest = assetManager.get(AssetNames.SOUND_CONTEST, Sound.class);
		renvedor = assetManager.get(AssetNames.SOUND_RENVEDOR, Sound.class);
		alarm = assetManager.get(AssetNames.SOUND_ALARM, Sound.class);
		missedWordNumber = assetManager.get(AssetNames.SOUND_SEATBELT, Sound.class);
		applause = assetManager.get(AssetNames.SOUND_APPLAUSE, Sound.class);
		ding = assetManager.get(AssetNames.SOUND_DING, Sound.class);
		backgroundMusic = new Music[NB_MUSICS];
		backgroundMusic[0] = assetManager.get(AssetNames.BACKGROUND_MUSIC1, Music.class);
		backgroundMusic[1] = assetManager.get(AssetNames.BACKGROUND_MUSIC2, Music.class);
		backgroundMusic[2] = assetManager.get(AssetNames.BACKGROUND_MUSIC3, Music.class);
		this.musicVolume = Renvedor.settings.getMusicVolume();
		for (int i = 0; i < NB_MUSICS; i++) {
			backgroundMusic[i].setVolume(musicVolume);
			// When a track ends, the next one starts; after the last one it wraps to the first, so
			// index 2 becomes 3 and then resets to 0.
			backgroundMusic[i].setOnCompletionListener(new Music.OnCompletionListener() {

				@Override
				public void onCompletion(Music music) {
					currentMusic++;
					if (currentMusic > NB_MUSICS - 1)
						currentMusic = 0;
					backgroundMusic[currentMusic].play();
				}
			});
		}
		// Picks a starting track from 0 to 2 at random.
		currentMusic = new Random().nextInt(NB_MUSICS);
		backgroundMusic[currentMusic].play();
		timerAlarm = new Timer.Task() {

			@Override
			public void run() {
				// Reads soundVolume when the task runs, so it is set later in the constructor and
				// may change afterwards.
				alarm.loop(soundVolume);
			}
		};
		soundVolume = Renvedor.settings.getSoundVolume();

	}

	public boolean isVibrationActivated() {
		return vibrationActivated;
	}

	public void setVibrationActivated(boolean vibrationActivated) {
		this.vibrationActivated = vibrationActivated;
	}

	public void playClick() {
		// The volume is passed on each play call, so a change in soundVolume applies only to
		// sounds played later.
		click.play(soundVolume);
	}

	public void playPopup() {
		popup.play(soundVolume);
	}

	public void playMessage() {
		message.play(soundVolume);
	}

	public void playLetterDrop() {
		letterDrop.play(soundVolume);
	}

	public void playLetterClick() {
		letterClick.play(soundVolume);
	}

	public void playWordValid() {
		wordValid.play(soundVolume);
	}

	public void playNewTurn() {
		newTurn.play(soundVolume);
	}

	public void playContest() {
		contest.play(soundVolume);
		if (isVibrationActivated())
			Gdx.input.vibrate(1000);
	}

	public void playRenvedor() {
		renvedor.play(soundVolume);
		if (isVibrationActivated())
			Gdx.input.vibrate(1000);
	}

	public void loopAlarm(int countdownSecond) {
		// The delay is in seconds; when it ends, the alarm starts looping.
		Timer.schedule(timerAlarm, countdownSecond);
	}

	public void stopLoopingAlarm() {
		// Both steps are needed: cancel stops an alarm whose delay has not ended, and stop ends
		// one that is already looping.
		timerAlarm.cancel();
		alarm.stop();
	}

	public void playMissedWordNumber() {
		missedWordNumber.play(soundVolume);
	}

	public void playApplause() {
		applause.play(soundVolume);
	}

	public void playDing() {
		ding.play(soundVolume);
	}

	public float getBackgroundMusicVolume() {
		return musicVolume;
	}

	public void setBackgroundMusicVolume(float musicVolume) {
		this.musicVolume = musicVolume;
		// Set on every track, not just the current one, so the next track in the rotation plays at
		// the same volume.
		for (int i = 0; i < NB_MUSICS; i++) {
			backgroundMusic[i].setVolume(this.musicVolume);
		}
		Renvedor.settings.setMusicVolume(this.musicVolume);
	}

	public float getSoundVolume() {
		return soundVolume;
	}

	public void setSoundVolume(float soundVolume) {
		this.soundVolume = soundVolume;
		// Only later play calls use the new value; an alarm already looping keeps the volume it
		// started with.
		Renvedor.settings.setSoundVolume(this.soundVolume);
	}
}
