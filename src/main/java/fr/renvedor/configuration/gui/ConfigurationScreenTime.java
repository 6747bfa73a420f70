/*
 * Time limit picker with a no-limit button, a per-round button and five per-round durations,
 * editing a Configuration shared with the calling screen. One listener keeps the buttons
 * consistent with each other. fillModel maps the checked duration to a ConfigurationTime constant
 * by position. onEnter checks the buttons that match the model's current time and may show a
 * one-time hint dialog.
 */
package fr.renvedor.configuration.gui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import fr.renvedor.common.gui.AssetNames;
import fr.renvedor.common.gui.Screen;
import fr.renvedor.common.gui.UiCommon;
import fr.renvedor.configuration.model.Configuration;
import fr.renvedor.configuration.model.ConfigurationTime;
import fr.renvedor.exception.RenvedorException;

public class ConfigurationScreenTime extends ConfigurationScreen {
    private TextButton btnTimePerRoundGlobal;
    private TextButton btnNoTime;
    private TextButton[] btnTimesPerRound;
    /**
     * Buttons for the hint dialog, built once; the list holds a single OK icon.
     */
    private Array<Button> hintButtons;

    public ConfigurationScreenTime(Screen parent, Configuration conf) throws RenvedorException {
        super(parent, null, null, false, false);
        model = conf;
    }

    @Override
    protected void initializeModel() {
    }

    @Override
    protected void initializeWidgets() throws RenvedorException {
        btnNoTime = new TextButton("Sans limite", UiCommon.getButtonStyleForOptions(true, false));
        btnTimePerRoundGlobal = new TextButton("Par coup", UiCommon.getButtonStyleForOptions(true, false));

        btnTimesPerRound = new TextButton[5];

        btnTimesPerRound[0] = new TextButton("20\"", UiCommon.getButtonStyleForOptions(true, true));
        btnTimesPerRound[1] = new TextButton("30\"", UiCommon.getButtonStyleForOptions(true, true));
        btnTimesPerRound[2] = new TextButton("40\"", UiCommon.getButtonStyleForOptions(true, true));
        btnTimesPerRound[3] = new TextButton("50\"", UiCommon.getButtonStyleForOptions(true, true));
        btnTimesPerRound[4] = new TextButton("1 mn", UiCommon.getButtonStyleForOptions(true, true));

        // Shared by all seven buttons and sets their states explicitly, whatever the button's own
        // toggle did. A duration click checks that duration alone, checks the per-round button and
        // unchecks no-limit; a no-limit click unchecks every duration. Clicking the per-round
        // button itself matches no duration, so it clears all five and leaves itself unchecked
        // while no-limit keeps its state.
        final ClickListener buttonListener = new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                btnTimePerRoundGlobal.setChecked(false);

                if (event.getListenerActor() == btnNoTime) {
                    btnNoTime.setChecked(true);
                    for (int i = 0; i < 5; ++i) {
                        btnTimesPerRound[i].setChecked(false);
                    }
                } else {
                    boolean valueSet = false;

                    for (int i = 0; i < 5; ++i) {
                        if (event.getListenerActor() == btnTimesPerRound[i]) {
                            btnTimesPerRound[i].setChecked(true);
                            valueSet = true;
                        } else {
                            btnTimesPerRound[i].setChecked(false);
                        }
                    }

                    if (valueSet) {
                        btnTimePerRoundGlobal.setChecked(true);
                        btnNoTime.setChecked(false);
                    }
                }
            }
        };

        btnNoTime.addListener(buttonListener);
        btnTimePerRoundGlobal.addListener(buttonListener);

        for (int i = 0; i < 5; ++i) {
            btnTimesPerRound[i].addListener(buttonListener);
        }

        hintButtons = new Array<Button>();
        hintButtons.add(iconBuilder.buildButton(AssetNames.ICON_OK));
    }

    @Override
    protected int addWidgetsInTable() throws RenvedorException {
        table.add();
        // No-limit gets its own row; the per-round button and the five durations share the second
        // row after an empty first cell.
        table.add(btnNoTime).spaceBottom(30).spaceRight(20);
        table.row();
        table.add();
        table.add(btnTimePerRoundGlobal).spaceBottom(30).spaceRight(20);

        for (int col = 0; col < 5; ++col) {
            table.add(btnTimesPerRound[col]).spaceBottom(30).spaceRight(20);
        }

        return 7;
    }

    @Override
    protected void fillModel() throws RenvedorException {
        if (btnNoTime.isChecked()) {
            model.setTime(ConfigurationTime.TIME_NO_LIMIT);
        } else {
            for (int i = 0; i < 5; ++i) {
                if (btnTimesPerRound[i].isChecked()) {
                    // Relies on enum order: duration index i maps to ordinal i + 1, after
                    // TIME_NO_LIMIT. For example, index 2 gives values()[3], which onEnter maps
                    // back with ordinal() - 1 = 2. With nothing checked, the model's time is left
                    // unchanged.
                    model.setTime(ConfigurationTime.values()[i + 1]);
                }
            }
        }
    }

    protected void executePlay() throws RenvedorException {
    }

    @Override
    public void onEnter() {
        // model.getTime() must be non-null here, since switching on a null enum throws
        // NullPointerException.
        switch (model.getTime()) {
            case TIME_NO_LIMIT:
                btnNoTime.setChecked(true);
                break;
            case TIME_PER_ROUND_20S:
            case TIME_PER_ROUND_30S:
            case TIME_PER_ROUND_40S:
            case TIME_PER_ROUND_50S:
            case TIME_PER_ROUND_1MN:
                btnTimesPerRound[model.getTime().ordinal() - 1].setChecked(true);
                btnTimePerRoundGlobal.setChecked(true);
                break;
        }

        // The hint needs both a dialog builder and the model flag. The flag is cleared only after
        // buildDialog succeeds, so a failure leaves the hint to be tried again on the next entry.
        if (dialogBuilder != null && model.isDisplayTimeHint()) {
            final String message = "Le saviez-vous: choisir un temps de jeu plus court\n" +
                    "    - Rapporte plus de points en cas de victoire\n" +
                    "    - A niveau égal: l'ordinateur trouve moins de solutions";

            try {
                dialogBuilder.buildDialog(300, 180, message, hintButtons);
                model.setDisplayTimeHint(false);
            } catch (RenvedorException e) {
                e.printStackTrace();
            }
        }
    }
}
