/*
 * Builds and fills the end-of-game dialog. The constructor creates every label, image and rating
 * widget at fixed coordinates, hides a level-up panel, and makes the arrow button toggle between
 * full and reduced size. setInformations fills the dialog from the players' data. It stores both
 * game historics in the JSON provider, puts the current player on the left, picks profile images
 * for a game against the computer or between two players, and shows rating progress only in rated
 * solo games. setWidgetsVisible reads the soloMode and ratedMode flags that setInformations sets,
 * so collapsing the dialog before any call uses their defaults.
 */
package fr.renvedor.game.gui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.IntMap;

import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.common.gui.IconBuilder;
import fr.renvedor.common.gui.ProgressBar;
import fr.renvedor.common.gui.QuestionDialog;
import fr.renvedor.common.gui.UiCommon;
import fr.renvedor.common.gui.animation.ScaleAnimation;
import fr.renvedor.configuration.model.ConfigurationHvsAI;
import fr.renvedor.exception.RenvedorException;
import fr.renvedor.game.controller.GameHistoricToJsonProvider;
import fr.renvedor.game.model.GameHistoric;
import fr.renvedor.game.model.PlayerInformations;

/**
 * End-of-game dialog showing each player's score, Renvedor count and contest count, plus rating
 * progress in rated games against the computer. The arrow button collapses it to a short strip and
 * expands it back.
 */
public class GameOverDialog extends QuestionDialog {

	// dialog dimensions
	private static final int HEIGHT = 360;
	private static final int HEIGHT_REDUCED = 130;
	private static final int WIDTH = 600;
	
	// control variables
	private boolean maximized = true;
	/**
	 * Set in setInformations: true when a computer configuration is supplied; it decides whether
	 * the computer image or the second player image is toggled on collapse.
	 */
	private boolean soloMode = true;
	/**
	 * Only meaningful in solo mode; it keeps the progress bar and level button hidden while
	 * collapsing or expanding unrated games.
	 */
	private boolean ratedMode = false;
	
	private final GameHistoricToJsonProvider gameHistoricToJsonProvider = new GameHistoricToJsonProvider();
	
	private Image background;
	private Label leftName;
	private Label leftScore;
	private Label leftRenvedor;
	private Label leftContest;
	private Label rightName;
	private Label rightScore;
	private Label rightRenvedor;
	private Label rightContest;
	private Image computerImage;
	private Image player1Image;
	private Image player2Image;
	private Label staticRatingText;
	private Label ratingDelta;
	private ProgressBar progressRating;
	private TextButton level;
	private final Button arrowButton;
	
	private NextLevelPanel nextLevelPanel;
	private ScaleAnimation nextLevelAnimation;
	
	public GameOverDialog(TextureAtlas atlas, ControlableGameContext context, IconBuilder iconBuilder) throws RenvedorException {
		
		super(atlas,context);
		
		background = new Image(atlas.findRegion(AssetNames.END_GAME_BACKGROUND));
		
		leftName = new Label("", UiCommon.getLabelStyleBlack());
		leftScore = new Label("", UiCommon.getLabelStyleBlack());
		leftRenvedor = new Label("", UiCommon.getLabelStyleBlack());
		leftContest = new Label("", UiCommon.getLabelStyleBlack());
		
		rightName = new Label("", UiCommon.getLabelStyleBlack());
		rightScore = new Label("", UiCommon.getLabelStyleBlack());
		rightRenvedor = new Label("", UiCommon.getLabelStyleBlack());
		rightContest = new Label("", UiCommon.getLabelStyleBlack());
		
		computerImage = new Image(atlas.findRegion(AssetNames.COMPUTER_PROFILE));
		player1Image = new Image(atlas.findRegion(AssetNames.UNKNOWN_PROFILE));
		player2Image = new Image(atlas.findRegion(AssetNames.UNKNOWN_PROFILE));
		staticRatingText = new Label("Niveau acquis:", UiCommon.getLabelStyleWhite());
		ratingDelta = new Label("+", UiCommon.getLabelStyleWhite());
		progressRating = new ProgressBar(atlas);
		
		NinePatch up;
        
        // Nine-patch with 6-pixel borders on every side. The checked state reuses the up drawable,
        // so the level button looks the same whether or not it is checked.
        up = new NinePatch(atlas.findRegion(AssetNames.NINEPATCH_BUTTON_CHECKED),  6,  6,  6,  6);
        up.setMiddleHeight(15);
        up.setMiddleWidth(15);
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = UiCommon.getDefaultBitmapFont();
        textButtonStyle.fontColor = Color.WHITE;
        textButtonStyle.up = new NinePatchDrawable(up);
        textButtonStyle.checked = textButtonStyle.up;
        
        level = new TextButton("", textButtonStyle);
        
		arrowButton = iconBuilder.buildButton(AssetNames.ICON_DOUBLE_ARROW);
		
		background.setPosition(13, 45);
		
		leftName.setPosition(38, 120);
		leftRenvedor.setPosition(193, 196);
		leftContest.setPosition(193, 166);
		leftScore.setPosition(193, 123);
		
		rightName.setPosition(330, 120);
		rightRenvedor.setPosition(470, 196);
		rightContest.setPosition(470, 166);
		rightScore.setPosition(470, 123);
		
		staticRatingText.setPosition(220, 75);
		ratingDelta.setPosition(322, 75);
		progressRating.setPosition(217, 55);
		level.setPosition(182, 59);
		
		arrowButton.setPosition(WIDTH/2 - 19, HEIGHT - 80);
		
		nextLevelPanel = new NextLevelPanel(atlas);
		// The panel starts almost invisible at a scale of 0.01. Its origin is set to its centre so
		// that scaling grows it from the middle of the dialog.
		nextLevelPanel.setScale(0.01f);
		nextLevelPanel.setVisible(false);
		nextLevelPanel.setPosition(WIDTH/2f - nextLevelPanel.getWidth()/2, HEIGHT/2f - nextLevelPanel.getHeight()/2);
		nextLevelPanel.setOrigin(nextLevelPanel.getWidth()/2, nextLevelPanel.getHeight()/2);
		nextLevelAnimation = new ScaleAnimation(0.9f, 4, true);
		
		arrowButton.addListener(new ClickListener() {
			
	         @Override
	         public void clicked(InputEvent event, float x, float y) {
	        	 
	        	 // The flag is flipped first, so the widget visibility and the branch below both
	        	 // follow the new state.
	        	 maximized = !maximized;
	        	 setWidgetsVisible(maximized);
	        	 
	        	 if(maximized) {
	        		 
	        		 // The background minimum size is changed together with the actor size,
	        		 // because otherwise the background would keep the previous minimum height.
	        		 getBackground().setMinWidth(WIDTH);
	        		 getBackground().setMinHeight(HEIGHT);
	        		 
	        		 setSize(WIDTH, HEIGHT);
	        		 
	        		 setPosition(0, -200);
	        		 // The arrow stays 80 pixels below the top edge in both sizes, so its y
	        		 // follows the current height.
	        		 arrowButton.setPosition(WIDTH/2 - 19, HEIGHT - 80);
	        	 }
	        	 else {
	        		 
	        		 getBackground().setMinWidth(WIDTH);
	        		 getBackground().setMinHeight(HEIGHT_REDUCED);
	        		 
	        		 setSize(WIDTH, HEIGHT_REDUCED);
	        		 
	        		 setPosition(0, 200);
	        		 arrowButton.setPosition(WIDTH/2 - 19, HEIGHT_REDUCED - 80);
	        	 }
	         }
	    });
		
		addActor(background);
		addActor(leftName);
		addActor(leftRenvedor);
		addActor(leftContest);
		addActor(leftScore);
		addActor(computerImage);
		addActor(rightName);
		addActor(rightRenvedor);
		addActor(rightContest);
		addActor(rightScore);
		addActor(player1Image);
		addActor(player2Image);
		addActor(staticRatingText);
		addActor(ratingDelta);
		addActor(progressRating);
		addActor(level);
		addActor(arrowButton);
		addActor(nextLevelPanel);
	}
	
	public void setInformations(String playerName1,
								String playerName2, String currentUiId, 
								IntMap<PlayerInformations> map, ConfigurationHvsAI configurationHvsAI, int bonusPoints) {
		
		// The map must hold keys 0 and 1, since .historic is read on each entry directly.
		buildHtmlStatistics(playerName1,  map.get(0).historic, playerName2, map.get(1).historic);
		
		IntMap.Values<PlayerInformations> values = map.values();
		int playerId;
		// The left column shows the current interface's player: id 1 when currentUiId matches
		// playerName2, otherwise id 0.
		int playerIdLeft = playerName2.equals(currentUiId) ? 1 : 0;
		PlayerInformations playerInformations;
		playerId = 0;
		
		// playerId counts values in iteration order starting at 0. That count alone decides the
		// column and which of the two names is shown.
		while(values.hasNext()) {
			
			playerInformations = values.next();
			
			if(playerId==playerIdLeft) {
				
				if(playerId==0)
					this.leftName.setText(playerName1);
				else 
					this.leftName.setText(playerName2);
				
				this.leftScore.setText("Score: "+playerInformations.score+" pts");
				this.leftRenvedor.setText("Nb Jarnicoton: "+playerInformations.numberOfRenvedor);
				this.leftContest.setText("Nb contest.: "+playerInformations.numberOfContest);
			}
			else {
				
				if(playerId==0)
					this.rightName.setText(playerName1);
				else 
					this.rightName.setText(playerName2);
				
				this.rightScore.setText("Score: "+playerInformations.score+" pts");
				this.rightRenvedor.setText("Nb Jarnicoton: "+playerInformations.numberOfRenvedor);
				this.rightContest.setText("Nb contest.: "+playerInformations.numberOfContest);
			}	
			
			playerId++;
		}
		
		soloMode = configurationHvsAI != null;

		if(soloMode) {
			
			ratedMode = configurationHvsAI.isRatedGame();
			
			// When this interface is the computer, the computer image goes to the left column (x
			// 30) and the human image to the right (x 315); otherwise they swap.
			if(currentUiId.equals(ConfigurationHvsAI.computerName)) {
				
				this.computerImage.setPosition(30, 138);
				this.player1Image.setPosition(315, 138);
			}
			else {
				
				this.computerImage.setPosition(315, 138);
				this.player1Image.setPosition(30, 138);
			}
			
			this.player2Image.setVisible(false);
		}
		
		else {
			
			this.player1Image.setPosition(30, 125);
			this.player2Image.setPosition(315, 125);
			
			this.computerImage.setVisible(false);
		}
		
		progressRating.setVisible(false);
		level.setVisible(false);
		
		if(soloMode) {
			
			if(!ratedMode) {
				
				this.staticRatingText.setText("");
				this.ratingDelta.setText("Partie non côtée");
				this.ratingDelta.setPosition(265, 65);
			}
			else {
				
				int points;
				
				if(configurationHvsAI.isCompetitionMode())
					points = configurationHvsAI.getCompetitionPoints();
				else
					points = configurationHvsAI.getStandardPoints();
				
				// Builds the delta text, e.g. +40 gives "(+40)", -15 gives "(-15)" and 0 gives
				// "(0)". A zero delta keeps the label's current style.
				String value = bonusPoints > 0 ? "(+" : "(";
				value += Integer.toString(bonusPoints) +")";
				
				if(bonusPoints>0)
					this.ratingDelta.setStyle(UiCommon.getLabelStyleGreen());
				else if(bonusPoints<0)
					this.ratingDelta.setStyle(UiCommon.getLabelStyleRed());
				
				this.ratingDelta.setText(value);
				// Progress within the current level is the last two digits of the points, e.g.
				// 1234 gives 0.34.
				this.progressRating.setProgression((float)(points % 100) / 100);
				progressRating.setVisible(true);
				
				// Levels are hundreds above 1000, e.g. 1234 is level 2. With a bonus of 40 the
				// previous total 1194 is level 1, so the panel below is shown. Integer division
				// truncates toward zero, so totals between 901 and 1099 all give level 0.
				int newLevel = (points-1000) / 100;
				int previousLevel = (points - bonusPoints - 1000) / 100;
				
		        level.setText(Integer.toString(newLevel));
		        level.setVisible(true);
		        
		        if(bonusPoints>0 && previousLevel<newLevel) {
		        	
		        	nextLevelPanel.updateNextLevel(newLevel);
		         	nextLevelAnimation.start(nextLevelPanel);
		        }
			}
		}
		else {
			
			this.staticRatingText.setText("");
			this.ratingDelta.setText("");
		}
	}
	 
	private void buildHtmlStatistics(String playerName1, GameHistoric gameHistoric1, String playerName2, GameHistoric gameHistoric2) {
		
		// The provider is cleared first so that repeated calls hold only this game's two
		// historics, in player 1 then player 2 order.
		gameHistoricToJsonProvider.clear();
		gameHistoricToJsonProvider.addGameHistoricToList(gameHistoric1).setPlayerName(playerName1);
		gameHistoricToJsonProvider.addGameHistoricToList(gameHistoric2).setPlayerName(playerName2);
	}
	
	private void setWidgetsVisible(boolean maximized) {

		background.setVisible(maximized);
		leftName.setVisible(maximized);
		leftRenvedor.setVisible(maximized);
		leftContest.setVisible(maximized);
		leftScore.setVisible(maximized);
		rightName.setVisible(maximized);
		rightRenvedor.setVisible(maximized);
		rightContest.setVisible(maximized);
		rightScore.setVisible(maximized);
		
		// player1Image is toggled in every mode. The second image follows the mode, so the image
		// hidden by setInformations is never shown again here.
		player1Image.setVisible(maximized);
		
		if(soloMode)
			computerImage.setVisible(maximized);
		else
			player2Image.setVisible(maximized);
		
		staticRatingText.setVisible(maximized);
		ratingDelta.setVisible(maximized);
		
		// Progress bar and level button are left untouched outside rated solo games, which keeps
		// them hidden as setInformations left them.
		if(soloMode && ratedMode){
			progressRating.setVisible(maximized);
			level.setVisible(maximized);
		}
	}

	public GameHistoricToJsonProvider getGameHistoricToJsonProvider() {
		return gameHistoricToJsonProvider;
	}
}
