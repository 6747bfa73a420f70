package fr.renvedor.common.gui.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Timer;

import fr.renvedor.Renvedor;
import fr.renvedor.exception.RenvedorException;

import java.util.Random;

/**
 * Plays preloaded sounds and cycles background music. All assets must already be loaded in the
 * AssetManager before construction.
 */
public class SoundPlayer {

	/**
	 * Must match the number of tracks assigned in the constructor.
	 */
	private static int NB_MUSICS = 3;
	/**
	 * Static, so each new SoundPlayer replaces the alarm task shared by all instances.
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
	private Music[] backgroundMusic = null; // 3
	private int currentMusic = 0;
	private boolean vibrationActivated = true;
	private float musicVolume;
	private float soundVolume;

	public SoundPlayer(AssetManager assetManager) throws RenvedorException {
		click = assetManager.get("data/sounds/Click_So-userA-7970_hifi.mp3", Sound.class);
		popup = assetManager.get("data/sounds/Reminder-public_d-291_hifi.mp3", Sound.class);
		message = assetManager.get("data/sounds/Beep_tim-userB-8588_hifi.mp3", Sound.class);
		letterDrop = assetManager.get("data/sounds/Fat_n_So-userC-8519_hifi.mp3", Sound.class);
		letterClick = assetManager.get("data/sounds/Scrape_S-userA-7977_hifi.mp3", Sound.class);
		wordValid = assetManager.get("data/sounds/ptwiiing-userD-8805_hifi.mp3", Sound.class);
		newTurn = assetManager.get("data/sounds/sample-userE-8606_hifi.mp3", Sound.class);
		contest = assetManager.get("data/sounds/woob-Public_D-151_hifi.mp3", Sound.class);
		renvedor = assetManager.get("data/sounds/Gong-Public_d-72_hifi.mp3", Sound.class);
		alarm = assetManager.get("data/sounds/Hi_Pitch-userC-8522_hifi.mp3", Sound.class);
		missedWordNumber = assetManager.get("data/sounds/91926__userF__ding.mp3", Sound.class);
		applause = assetManager.get("data/sounds/applause.mp3", Sound.class);
		ding = assetManager.get("data/sounds/Beep001-userG-8827_hifi.mp3", Sound.class);
		backgroundMusic = new Music[NB_MUSICS];
		backgroundMusic[0] = assetManager.get("data/music/01 - Fantastic Land - History of fantastic land.mp3", Music.class);
		backgroundMusic[1] = assetManager.get("data/music/02 - Ambiance 1 - Medieval_song.mp3", Music.class);
		backgroundMusic[2] = assetManager.get("data/music/03 - Intimes - Chateau de la Renaissance (Baroque).mp3", Music.class);
		this.musicVolume = Renvedor.settings.getMusicVolume();
		for (int i = 0; i < NB_MUSICS; i++) {
			backgroundMusic[i].setVolume(musicVolume);
			// Each finished track starts the next one, wrapping around. For example, after track 2
			// comes track 0.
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
		// Playback starts on a random track, and the completion listener then cycles from there.
		currentMusic = new Random().nextInt(NB_MUSICS);
		backgroundMusic[currentMusic].play();
		timerAlarm = new Timer.Task() {

			@Override
			public void run() {
				// The volume is read when the task runs, so it is set before use even though it is
				// assigned after the task is created.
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
		// The alarm starts looping after the given number of seconds and keeps going until
		// stopLoopingAlarm.
		Timer.schedule(timerAlarm, countdownSecond);
	}

	public void stopLoopingAlarm() {
		// Cancel drops a pending start, and stop halts a loop that is already playing.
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
		// The new volume applies to every track and is saved to settings.
		this.musicVolume = musicVolume;
		for (int i = 0; i < NB_MUSICS; i++) {
			backgroundMusic[i].setVolume(this.musicVolume);
		}
		Renvedor.settings.setMusicVolume(this.musicVolume);
	}

	public float getSoundVolume() {
		return soundVolume;
	}

	public void setSoundVolume(float soundVolume) {
		// Only later play calls use the new volume. Sounds already playing keep theirs.
		this.soundVolume = soundVolume;
		Renvedor.settings.setSoundVolume(this.soundVolume);
	}
}
