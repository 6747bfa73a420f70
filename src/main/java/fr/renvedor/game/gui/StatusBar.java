/*
 * Lays out the 800-wide top bar: two PlayerStatus images built from the same bar region and font,
 * at x 0 and x 450, with their counters set to zero. Home and help buttons are spaced evenly in
 * the room left beside them. Names are not set here, so the name getters return null until
 * setPlayer1Name and setPlayer2Name are called.
 */
package fr.renvedor.game.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.common.gui.IconBuilder;
import fr.renvedor.exception.RenvedorException;

/**
 * This class contains components which are at the top of the game screen:<br>
 * 		- The back button<br>
 * 		- The help button<br>
 * 		- The PlayerStatus for the two players.
 *
 */
public class StatusBar extends Group {

	private final PlayerStatus player1Status;
	private final PlayerStatus player2Status;

	/**
	 * Throws RenvedorException when the bar or font region is missing from the atlas.
	 */
	public StatusBar(TextureAtlas textureAtlas, ChangeListener homeListener, ChangeListener helpListener) throws RenvedorException {
		super();
		
		TextureAtlas.AtlasRegion topBar = textureAtlas.findRegion(AssetNames.STATUS_BAR_TEXTURE);
		if(topBar == null)
			throw new RenvedorException("Texture not found : topBar");
		
		TextureAtlas.AtlasRegion arial18 = textureAtlas.findRegion(AssetNames.STATUS_BAR_FONT_TEXTURE);
		if(arial18 == null)
			throw new RenvedorException("Texture not found : arial-18-white");
		
		// A single font instance is shared by both player statuses.
		BitmapFont font = new BitmapFont(Gdx.files.internal(AssetNames.STATUS_BAR_FONT_FILE), arial18, false);
		
		player1Status = new PlayerStatus(topBar, font);
		player1Status.setX(0);
		addActor(player1Status);

		player2Status = new PlayerStatus(topBar, font);
		player2Status.setX(450);
		addActor(player2Status);



		// Body
		setPlayer1Score(0);
		setPlayer1Renvedor(0);
		setPlayer1Contest(0);
		setPlayer2Score(0);
		setPlayer2Renvedor(0);
		setPlayer2Contest(0);
		// The bar's height is taken from the bar image, while its width is fixed at 800.
		setHeight(player1Status.getHeight());
		setWidth(800);

		
		IconBuilder iconBuilder = new IconBuilder(textureAtlas, null);
		ImageButton homeButton = iconBuilder.buildButton(AssetNames.ICON_HOME);
		ImageButton helpButton = iconBuilder.buildButton(AssetNames.ICON_HELP);
		
		// The width left after both statuses and both buttons is split into three equal gaps. For
		// example, 350-wide statuses and 40-wide buttons leave 800 − 700 − 80 = 20, so each gap is
		// about 6.67 units.
		float freeSpace = (this.getWidth() - (player1Status.getWidth() + player2Status.getWidth())) - (homeButton.getWidth() + helpButton.getWidth());
		float space = freeSpace / 3f;
		// With those example widths the home button starts at 356.67, just past player 1's status
		// plus one gap.
		homeButton.setX(player1Status.getWidth() + space);
		// This centres the button vertically within the bar's height.
		homeButton.setY(this.getHeight()/2f - homeButton.getHeight()/2f);
		homeButton.addListener(homeListener);
		addActor(homeButton);

		// The help button follows the home button after one more gap. The remaining gap falls
		// before player 2's status only if that status's left edge matches the computed widths.
		helpButton.setX(homeButton.getX() + homeButton.getWidth() + space);
		// The vertical position is computed from the home button's height.
		helpButton.setY(this.getHeight()/2f - homeButton.getHeight()/2f);
		helpButton.addListener(helpListener);
		addActor(helpButton);
	}






	public void setPlayer1Name(String name) {
		player1Status.setPlayerName(name);
	}

	public void setPlayer2Name(String name) {
		player2Status.setPlayerName(name);
	}


	public void setPlayer1Score(int score) {
		player1Status.setPlayerScore(score);
	}

	public void setPlayer1Renvedor(int renvedor) {
		player1Status.setPlayerRenvedor(renvedor);
	}

	public void setPlayer1Contest(int contest) {
		player1Status.setPlayerContest(contest);
	}



	public void setPlayer2Score(int score) {
		player2Status.setPlayerScore(score);
	}

	public void setPlayer2Renvedor(int renvedor) {
		player2Status.setPlayerRenvedor(renvedor);
	}

	public void setPlayer2Contest(int contest) {
		player2Status.setPlayerContest(contest);
	}

	public String getPlayer1Name() {
		// Returns null until a name has been set.
		return player1Status.getPlayerName();
	}

	public String getPlayer2Name() {
		return player2Status.getPlayerName();
	}


}
