/*
 * Keeps one player's name and three counters as text, each with an offset that centres it in a
 * fixed column of the top-bar image. Each setter rebuilds its text and measures it with a
 * GlyphLayout to recompute the offset. draw then paints the bar image and the four strings at the
 * actor's position plus those offsets.
 */
package fr.renvedor.game.gui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.StringBuilder;

/**
 * Draws one player's name, score, Renvedor count and contest count over the top-bar image. Offsets
 * are relative to the actor, so moving it moves the text.
 */
class PlayerStatus extends Image {

	/**
	 * The name column spans x 9 to 153 inside the bar. Every field is vertically centred on the
	 * same base line, y 27.
	 */
	private static final float PLAYER_NAME_AREA_X = 9;
	private static final float PLAYER_NAME_AREA_WIDTH = 144;
	private static final float PLAYER_NAME_Y_BASE = 27;

	/**
	 * Starts null and is set only through setPlayerName.
	 */
	private String playerName;
	private float playerNameX = 0;
	private float playerNameY = 0;
	
	/**
	 * The builders are cleared and refilled in place rather than replaced. The constructor sizes
	 * only their initial capacity.
	 */
	private final StringBuilder playerScore = new StringBuilder(4);
	private float playerScoreX = 0;
	private float playerScoreY = 0;
	
	private final StringBuilder playerRenvedor = new StringBuilder(3);
	private float playerRenvedorX = 0;
	private float playerRenvedorY = 0;
	
	private final StringBuilder playerContest = new StringBuilder(3);
	private float playerContestX = 0;
	private float playerContestY = 0;
	
	private final BitmapFont font;

	public PlayerStatus(TextureRegion topBar, BitmapFont font) {
		super(topBar);
		this.font = font;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
		GlyphLayout glyphLayout = new GlyphLayout(font, playerName);
		// Example: a name 100 units wide gives x = 9 + (144 − 100) / 2 = 31. A glyph height of 14
		// gives y = 27 + 7 = 34.
		playerNameX = PLAYER_NAME_AREA_X + ((PLAYER_NAME_AREA_WIDTH - glyphLayout.width) / 2);
		playerNameY = PLAYER_NAME_Y_BASE + (glyphLayout.height/2);
	}

	public void setPlayerScore(int playerScore) {
		this.playerScore.setLength(0);
		this.playerScore.append(playerScore);
		GlyphLayout glyphLayout = new GlyphLayout(font, this.playerScore.toString());
		// The score column starts at x 159 and is 44 wide. A 20-wide score lands at x = 159 + 12 =
		// 171.
		playerScoreX = 159 + ((44 - glyphLayout.width) / 2);
		playerScoreY = PLAYER_NAME_Y_BASE + (glyphLayout.height/2);
	}

	public void setPlayerRenvedor(int renvedor) {
		this.playerRenvedor.setLength(0);
		this.playerRenvedor.append(renvedor);
		GlyphLayout glyphLayout = new GlyphLayout(font, this.playerRenvedor.toString());
		// The Renvedor column starts at x 247 and is 21 wide.
		playerRenvedorX = 247 + ((21 - glyphLayout.width) / 2);
		playerRenvedorY = PLAYER_NAME_Y_BASE + (glyphLayout.height/2);
	}

	public void setPlayerContest(int nbContest) {
		this.playerContest.setLength(0);
		this.playerContest.append(nbContest);
		GlyphLayout glyphLayout = new GlyphLayout(font, this.playerContest.toString());
		// The contest column starts at x 322 and is 20 wide.
		playerContestX = 322 + ((20 - glyphLayout.width) / 2);
		playerContestY = PLAYER_NAME_Y_BASE + (glyphLayout.height/2);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The bar image is drawn first so the four strings appear on top of it.
		super.draw(batch, parentAlpha);
		font.draw(batch, playerName, getX() + playerNameX, getY() + playerNameY);
		font.draw(batch, playerScore, getX() + playerScoreX, getY() + playerScoreY);
		font.draw(batch, playerRenvedor, getX() + playerRenvedorX, getY() + playerRenvedorY);
		font.draw(batch, playerContest, getX() + playerContestX, getY() + playerContestY);
	}	
}
