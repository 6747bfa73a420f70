/*
 * Keeps the definitions checkbox, the permission service and the global settings in step, in both
 * directions. The change listener set up in the constructor passes clicks on to the settings when
 * definitions are allowed. Otherwise it undoes a check and opens the limitation dialog with the
 * given purchase listener. refreshWidgetState works the other way, from permission and settings to
 * the box, so calling it after either changes brings the box back in line.
 */
package fr.renvedor.optionmenu.gui.definitionscheckbox;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import fr.renvedor.Renvedor;
import fr.renvedor.common.model.GlobalSettings;
import fr.renvedor.services.permission.PermissionService;
import fr.renvedor.services.permission.PurchaseListener;

/**
 * Keeps the definitions checkbox in line with the permissions and the settings: without the
 * permission, the box stays unchecked and a click shows the limitation dialog.
 */
public class DefinitionsCheckboxControler {

    private final DefinitionsCheckbox checkbox;
    private final PermissionService permissionService;
    private final GlobalSettings settings;

    public DefinitionsCheckboxControler(final DefinitionsCheckbox checkbox, final PermissionService permissionService, final GlobalSettings settings,
                                        final PurchaseListener purchaseListener) {
        this.checkbox = checkbox;
        this.permissionService = permissionService;
        this.settings = settings;
        checkbox.addCheckboxListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (permissionService.areDefinitionsAllowed()) {
                    settings.setShowDefinitions(checkbox.isChecked());
                } else if (checkbox.isChecked()) {
                    // If unchecking fires this listener again, the box is then unchecked, so
                    // neither branch acts and no loop follows.
                    checkbox.setChecked(false);
                    Renvedor.nativeDialogManager.showLimitationOnDefinitions(purchaseListener);
                }
            }
        });
    }

    public void refreshWidgetState() {
        // Without the permission the box shows unchecked whatever the stored setting says; the
        // setting itself is left untouched, so it shows again once definitions are allowed.
        checkbox.setChecked(permissionService.areDefinitionsAllowed() && settings.areDefinitionsShown());
    }
}
