package fr.renvedor.game.gui.animation;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.scenes.scene2d.Actor;

import fr.renvedor.common.gui.animation.SimpleAnimation;

public class MessageAnimation extends SimpleAnimation
{
   private Actor back1;
   private Actor back2;
   private float messageDisplayTime = 0;
   private Timeline timeline;
   private float targetX;

   public MessageAnimation(float targetX, float messageDisplayTime)
   {
      this.targetX = targetX;
      this.messageDisplayTime = messageDisplayTime;
   }

   /**
    * Must be called before start(), which reads the positions of both actors.
    */
   public void addBackgroundToAnimate(Actor back1, Actor back2)
   {
      this.back1 = back1;
      this.back2 = back2;
   }
   
   public void setTargetX(float targetX)
   {
      this.targetX = targetX;
   }

   @Override
   public void start()
   {
      // Positions are captured when start() runs, so the closing phase returns each background to
      // where it was at that moment.
      final float originalBack1X = back1.getX();
      final float originalBack2X = back2.getX();
      final float originalTargetX = target.getX();
      // Backgrounds slide to targetX together in 0.5, then the message slides in over 0.75, holds
      // for messageDisplayTime and slides back over 0.75, then both backgrounds slide back in 0.5.
      timeline = Timeline
         .createSequence()
         .beginParallel()
         .push(Tween.to(back1, X, 0.5f).target(targetX).ease(Cubic.INOUT))
         .push(Tween.to(back2, X, 0.5f).target(targetX).ease(Cubic.INOUT)).end()
         .push(Tween.to(target, X, 0.75f).target(targetX).ease(Cubic.INOUT))
         // A pause and a way back rather than repeatYoyo's delay, which can make the tween engine
         // loop for ever when the delay ends on a rounding error.
         .pushPause(messageDisplayTime)
         .push(Tween.to(target, X, 0.75f).target(originalTargetX).ease(Cubic.INOUT))
         .beginParallel()
         .push(Tween.to(back1, X, 0.5f).target(originalBack1X).ease(Cubic.INOUT))
         .push(Tween.to(back2, X, 0.5f).target(originalBack2X).ease(Cubic.INOUT)).end();
      launch(timeline);
   }
   
   @Override
   public boolean isRunning()
   {
      return timeline != null && timeline.isStarted();
   }
   
   @Override
   protected void onCompleted()
   {
      back1.setVisible(false);
      back2.setVisible(false);
      target.setVisible(false);
      super.onCompleted();
   }
}
