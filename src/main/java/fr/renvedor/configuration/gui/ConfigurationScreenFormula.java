package fr.renvedor.configuration.gui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import fr.renvedor.common.gui.Screen;
import fr.renvedor.common.gui.UiCommon;
import fr.renvedor.configuration.model.Configuration;
import fr.renvedor.exception.RenvedorException;

/**
 * Screen used by the user, before a game, to configure arguments related to formulas
 */
public class ConfigurationScreenFormula extends ConfigurationScreen {

	TextButton standardButton;
	TextButton competitionButton;

	Label standardLabel;
	Label competitionLabel;

	public ConfigurationScreenFormula(final Screen parentScreen, final Configuration modelCareerFormula) throws RenvedorException {
		// No play button, no help, and no saver or builder. onLeave therefore saves nothing for
		// this screen.
		super(parentScreen, null, null, false, false);
		// Set after super, so model is still null while initializeWidgets runs. The widgets must
		// not read it there.
		model = modelCareerFormula;
	}

	@Override
	protected void initializeWidgets() throws RenvedorException {
		standardButton = new TextButton("Standard", UiCommon.getButtonStyleForOptions(true, false));
		competitionButton = new TextButton("Compétition", UiCommon.getButtonStyleForOptions(true, false));

		standardLabel = new Label("Vous pouvez jouer avec les conjugaisons\n et former des flexions d'un\nmot deja posé", UiCommon.getLabelStyleBlack());
		competitionLabel = new Label("Ni conjugaison, ni flexions\nde mots de meme entrée", UiCommon.getLabelStyleBlack());

		// make the two buttons toggle each other
		final ClickListener toggle = new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				// change state of the buttons (unselect the other button)
				if (event.getListenerActor() == competitionButton) {
					competitionButton.setChecked(true);
					standardButton.setChecked(false);
				} else if (event.getListenerActor() == standardButton) {
					standardButton.setChecked(true);
					competitionButton.setChecked(false);
				}
			}
		};
		standardButton.addListener(toggle);
		// Listeners run in the order they were added. The toggle updates the checked state first,
		// then the back listener calls fillModel, which stores the choice before leaving.
		standardButton.addListener(clickOnPreviousListener); // ugly patch: allow user to close the screen even if one button is checked
		competitionButton.addListener(toggle);
		competitionButton.addListener(clickOnPreviousListener); // ugly patch: allow user to close the screen even if one button is checked
	}

	@Override
	protected int addWidgetsInTable() throws RenvedorException {
		table.add();
		table.add(standardButton).left().expandY().spaceRight(50);
		table.add(standardLabel).left().expandX();
		table.row();
		table.add();
		table.add(competitionButton).left().expandY().spaceRight(50);
		table.add(competitionLabel).left().expandX();
		// Three columns: an empty cell, the button and its label.
		return 3;
	}

	@Override
	protected void executePlay() throws RenvedorException {
		// useless in this screen
	}

	@Override
	protected void fillModel() throws RenvedorException {
		// update business element
		model.setCompetitionMode(competitionButton.isChecked());
	}

	@Override
	public void onEnter() {
		// super.onEnter is not called, so the saved-game panel is never shown on this screen.
		if (model.isCompetitionMode()) {
			competitionButton.setChecked(true);
		} else {
			standardButton.setChecked(true);
		}
	}

	@Override
	protected void initializeModel() {
		// Useless in this screen
	}
}
