/*
 * Fades the inherited target in, holds it, then fades it out, using a sequence of two alpha
 * tweens.
 */
package fr.renvedor.game.gui.definitions;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import fr.renvedor.common.gui.animation.SimpleAnimation;

class AppearanceAnimation extends SimpleAnimation
{
   private static final float FADEIN_PHASE_DURATION_IN_SECONDS = 1;
   private static final float FADEOUT_PHASE_DURATION_IN_SECONDS = 1;
   private static final float DISPLAY_DURATION_IN_SECONDS = 4;

   public AppearanceAnimation()
   {
   }

   @Override
   public void start()
   {
      Tween fadeIn = Tween.to(target, ALPHA, FADEIN_PHASE_DURATION_IN_SECONDS)
         .target(1);

      // The 4 s delay runs before this fade begins, so alpha stays at 1 from 1 s to 5 s and the
      // whole run lasts 6 s.
      Tween fadeOut = Tween.to(target, ALPHA, FADEOUT_PHASE_DURATION_IN_SECONDS)
         .delay(DISPLAY_DURATION_IN_SECONDS)
         .target(0);

      launch(Timeline
         .createSequence()
         .push(fadeIn)
         .push(fadeOut));
   }
}
