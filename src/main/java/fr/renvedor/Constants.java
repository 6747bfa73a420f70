/*
 * Shared constants: the package id, plus the launcher icon, layout and web view resource ids.
 */
package fr.renvedor;

import fr.quavavio.jarnicoton.R;

/**
 * Renvedor constants
 */
public interface Constants {
    String marketURL = "fr.quavavio.jarnicoton";

    int icLauncher = R.drawable.ic_launcher;
    int htmlDisplayLayout = R.layout.html_display_layout;
    int idWebview = R.id.web_view;
}
