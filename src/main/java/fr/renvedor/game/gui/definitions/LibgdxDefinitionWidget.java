/*
 * A libgdx group holding an icon and one label, acting as the definition widget. A definition or
 * the invalid-word message sets the label text and runs the appearance animation, which fades the
 * whole group in and back out. The disabled notice instead sets the group fully opaque without
 * animating, so it stays visible.
 */
package fr.renvedor.game.gui.definitions;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.common.gui.animation.SimpleAnimation;
import fr.renvedor.definitions.Definition;
import fr.renvedor.exception.RenvedorException;

public class LibgdxDefinitionWidget extends Group implements DefinitionWidget
{
   private static final DefinitionShownFormater DEFINITION_FORMATER = new DefinitionShownFormater();
   private Label label;
   private SimpleAnimation animation;

   public LibgdxDefinitionWidget(TextureAtlas atlas, Label.LabelStyle labelStyle) throws RenvedorException
   {
      initializeIcon(atlas);
      initializeLabel(labelStyle);
      initializeAppearanceAnimation();
   }

   private void initializeIcon(TextureAtlas atlas) throws RenvedorException
   {
      TextureAtlas.AtlasRegion atlasRegion = atlas.findRegion(AssetNames.DEFINITION_ICON);
      if (atlasRegion == null)
      {
         // When the atlas lacks the icon region, construction fails instead of producing a widget
         // with no icon.
         throw new RenvedorException("1455589172_BeOS_Help_book texture not found.");
      }
      addActor(new Image(atlasRegion));
   }

   private void initializeLabel(Label.LabelStyle labelStyle)
   {
      label = new Label("", labelStyle);
      // The label is offset from the group origin so its text sits beside the icon, which was
      // added first.
      label.setPosition(20, 10);
      addActor(label);
   }

   private void initializeAppearanceAnimation()
   {
      animation = new AppearanceAnimation();
      animation.setTarget(this);
      // The group starts transparent, so nothing shows until an animation or the disabled notice
      // raises alpha.
      getColor().a = 0;
   }

   @Override
	public void showDefinition(Definition definition)
   {
      label.setText(DEFINITION_FORMATER.format(definition));
      animation.start();
   }

   @Override
	public void showWordIsNotValidMessage()
   {
      label.setText("Le mot joué est invalide");
      animation.start();
   }

   @Override
	public void showDefinitionNotActivated()
   {
      label.setText("L'affichage de la définition des mots n'est pas activé. L'activation se fait dans les options du jeu.");
      getColor().a = 1;
   }

}
