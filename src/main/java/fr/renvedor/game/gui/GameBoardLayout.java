/*
 * Places two game boards side by side in a parent group, one at full size and one shrunk, and
 * switches focus between them with animations. The constructor derives the shrink factor and both
 * vertical positions from the parent's size. It then sets the initial layout with player 1 large
 * and builds four animations from those same values. Each focus method starts one growing and one
 * shrinking animation and sets which board accepts touch.
 */
package fr.renvedor.game.gui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import fr.renvedor.game.gui.animation.GameBoardFocusAnimation;

public class GameBoardLayout {

	private static final float FOCUS_ANIMATION_DURATION = 0.5f;

	private static final float MARGIN = 5;

	private static final float STATUS_BAR_HEIGHT = 25;

	private final GameBoardFocusAnimation player1GrowingAnimation;

	private final GameBoardFocusAnimation player1ShrinkingAnimation;

	private final GameBoardFocusAnimation player2GrowingAnimation;

	private final GameBoardFocusAnimation player2ShrinkingAnimation;
	
	private final GameBoard player1GameBoard;

	private final GameBoard player2GameBoard;
	
	public GameBoardLayout(GameBoard gameBoard1, GameBoard gameBoard2, Group parent) {
		
		// The shrink factor makes the small board fill the width left after the big board and
		// three margins, e.g. parent 800, board 500: (800 - 515) / 500 = 0.57.
		float scaleSmallToBig = (parent.getWidth() - (gameBoard1.getWidth() + MARGIN*3)) / gameBoard1.getWidth();
		// Centres the full-size board vertically in the height left above the status bar.
		float y1Big = (parent.getHeight() - STATUS_BAR_HEIGHT - gameBoard2.getHeight()) / 2;
		// With scene2d's default origin at the bottom-left, a board scaled by s is h*s tall.
		// Placing its bottom here puts its top at y1Big + h, level with the full-size board's top.
		float y2Small = gameBoard2.getHeight() + y1Big - gameBoard2.getHeight() * scaleSmallToBig;
		
		player1GameBoard = gameBoard1;
		player2GameBoard = gameBoard2;
		
		gameBoard1.setX(MARGIN);
		gameBoard1.setY(y1Big);
		
		gameBoard2.setX(gameBoard1.getWidth() + MARGIN*2);
		gameBoard2.setY(y2Small);
		gameBoard2.setScale(scaleSmallToBig);
		 
		player1GrowingAnimation = new GameBoardFocusAnimation(1, MARGIN, y1Big, FOCUS_ANIMATION_DURATION);		
		player1ShrinkingAnimation = new GameBoardFocusAnimation(scaleSmallToBig, MARGIN, y2Small, FOCUS_ANIMATION_DURATION);		
		
		// When board 2 is large, board 1 is small and ends at MARGIN + w1*scale, so board 2 starts
		// one more margin to the right of it.
		player2GrowingAnimation = new GameBoardFocusAnimation(1, gameBoard1.getWidth() * scaleSmallToBig + MARGIN*2, y1Big, FOCUS_ANIMATION_DURATION);
		player2ShrinkingAnimation = new GameBoardFocusAnimation(scaleSmallToBig, gameBoard1.getWidth() + MARGIN*2, y2Small, FOCUS_ANIMATION_DURATION);
	}
	
	/**
	 * Only the focused board can ever be touchable, and only when toggleTouchable is true; the
	 * other board is always disabled.
	 */
	public void focusOnPlayer1( boolean toggleTouchable ) {
		
		player1GrowingAnimation.start(player1GameBoard);
		player1GameBoard.setTouchable(toggleTouchable ? Touchable.enabled : Touchable.disabled );
		player2ShrinkingAnimation.start(player2GameBoard);
		player2GameBoard.setTouchable(Touchable.disabled);
	}
	
	public void focusOnPlayer2( boolean toggleTouchable ) {
		
		player1ShrinkingAnimation.start(player1GameBoard);
		player1GameBoard.setTouchable(Touchable.disabled);
		player2GrowingAnimation.start(player2GameBoard);
		player2GameBoard.setTouchable(toggleTouchable ? Touchable.enabled : Touchable.disabled);
	}
}
