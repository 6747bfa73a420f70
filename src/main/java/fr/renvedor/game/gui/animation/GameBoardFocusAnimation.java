/*
 * Moves and scales the inherited target at the same time toward values fixed at construction, with
 * both changes taking the same duration.
 */
package fr.renvedor.game.gui.animation;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;

import fr.renvedor.common.gui.animation.SimpleAnimation;

/**
 * Animation de focalisation sur une partie du plateau : déplacement et mise à l'échelle simultanés.
 * 
 */
public class GameBoardFocusAnimation extends SimpleAnimation
{
   private final float targetScale;
   private final float targetX;
   private final float targetY;
   private final float duration;

   /**
    * Constructeur.
    */
   public GameBoardFocusAnimation(float targetScale, float targetX, float targetY, float duration)
   {
      this.targetScale = targetScale;
      this.targetX = targetX;
      this.targetY = targetY;
      this.duration = duration;
   }

   @Override
   public void start()
   {
      // A parallel timeline starts both tweens together. Because they share the duration and the
      // Cubic in-out easing, position (XY) and scale reach their targets in the same frame.
      launch(Timeline
         .createParallel()
         .push(
            Tween.to(target, XY, duration).target(targetX, targetY)
               .ease(Cubic.INOUT))
         .push(
            Tween.to(target, SCALE, duration).target(targetScale)
               .ease(Cubic.INOUT)));
   }

}
